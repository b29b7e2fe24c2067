/*
 * Shows the hint layout with a banner ad view added to banner_container. The banner's listener
 * callbacks are all empty. onDestroy calls b() on the banner before the activity's own teardown
 * runs.
 */
package dhruv.tyagi.ladoomania.activity;

import android.os.Bundle;
import android.support.v7.app.e;
import android.widget.LinearLayout;

import com.facebook.ads.c;
import com.facebook.ads.f;

import dhruv.tyagi.ladoomania.R;

public class LocoHint extends e {

    f bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loco_hint);
        bannerAd = new f(this, "YOUR_HINT_BANNER_PLACEMENT_ID", com.facebook.ads.e.c);
        // Add the ad view to your activity layout
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.a();
        // The listener is attached only after a() has been called on the banner.
        bannerAd.setAdListener(new c() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b adError) {

            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onDestroy();
    }

}
