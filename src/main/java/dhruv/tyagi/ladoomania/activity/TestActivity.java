/*
 * Shows the activity_test layout and does nothing else.
 */
package dhruv.tyagi.ladoomania.activity;

import android.os.Bundle;
import android.support.v7.app.e;

import dhruv.tyagi.ladoomania.R;

public class TestActivity extends e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
