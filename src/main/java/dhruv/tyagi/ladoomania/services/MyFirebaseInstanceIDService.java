/*
 * On each token refresh callback, fetches a string through the FirebaseInstanceId call chain and
 * only writes it to logcat at debug level, without keeping it.
 */
package dhruv.tyagi.ladoomania.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshToken = FirebaseInstanceId.a().e();
        //Displaying token on logcat
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshToken);
    }
}
