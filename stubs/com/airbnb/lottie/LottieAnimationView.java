// Stand-in for the animation library's view (a renderer, not rebuilt): it loads the named
// composition from the app's assets and shows its own still image instead of rendering frames.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the composition from that asset; a missing or malformed one fails as in the library. */
    public void setAnimation(String assetName) {
        try {
            InputStream in = getContext().getAssets().open(assetName);
            try {
                // The parsed composition is thrown away, so the view keeps whatever image it
                // already had, unlike the library's view, which renders and animates it.
                new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to load composition " + assetName, e);
        }
    }

    /** Loop: a still image has nothing to repeat. */
    public void b(boolean loop) {
    }

    /** Play: a still image has no frames to play. */
    public void b() {
    }
}
