/*
 * Wraps one private preferences file holding a single boolean, IsFirstTimeLaunch, which reads true
 * until false is stored. setFirstTimeLaunch writes it with commit(), which saves synchronously.
 */
package dhruv.tyagi.ladoomania.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    int mode = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    public PrefManager(Context context) {
        this.context = context;
        // Readers must use the same file name.
        prefs = this.context.getSharedPreferences("blinder-welcome", mode);
        editor = prefs.edit();

    }
    public void setFirstTimeLaunch(boolean isFirstTime ){
        editor.putBoolean("IsFirstTimeLaunch", isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch(){
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }

}
