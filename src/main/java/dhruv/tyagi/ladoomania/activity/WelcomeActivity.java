/*
 * First-run introduction: three slide layouts in a ViewPager, with a row of dot indicators and a
 * next button. The IsFirstTimeLaunch preference decides whether the slides are shown at all. Once
 * the user moves past the last slide, launchMainActivity stores false and opens MainActivity. Each
 * page change redraws the dots and relabels the button.
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.p;
import android.support.v7.app.e;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.data.PrefManager;

public class WelcomeActivity extends e implements View.OnClickListener {
    private ViewPager viewPager;
    private SlidePagerAdapter slideAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private Button nextButton;
    private PrefManager prefManager;

    /**
     * Rebuilds every dot on each call. All dots take the inactive color at index position, then
     * the dot at position takes the active color at that same index. Both color arrays therefore
     * need an entry for every slide index.
     */
    private void addBottomDots(int position) {
        dots = new TextView[layouts.length];

        int[] dotActiveColor = getResources().getIntArray(R.array.array_dot_active);
        int[] dotInActiveColor = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // &#8226; is the HTML entity for a bullet, so each dot is a bullet character at text
            // size 35.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(dotInActiveColor[position]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[position].setTextColor(dotActiveColor[position]);

    }

    /**
     * Returns the current page plus an offset. For example, getItem(+1) on page 1 gives 2.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Storing false makes later launches skip the slides. finish() takes the welcome screen off
     * the back stack.
     */
    private void launchMainActivity() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {


    }

    ViewPager.f pageChangeListener = new ViewPager.f() {

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void a(int position) {
            addBottomDots(position);
            // On the last index (2 for three slides) the label is the literal "START", since the
            // button then opens the main screen. Other pages use the string resource.
            if (position == layouts.length - 1) {
                nextButton.setText("START");
            } else {
                // still pages are left
                nextButton.setText(getString(R.string.next));
            }

        }

        @Override
        public void b(int state) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);
        // When the flag has already been set to false, MainActivity is started right away.
        if (!prefManager.isFirstTimeLaunch()) {
            launchMainActivity();
            finish();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the layout extend under the
            // status bar, which makeStatusBarTransparent then makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        nextButton = (Button) findViewById(R.id.btn_next);
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3
        };

        // Dots for page 0 are drawn before the pager is set up. After that, the page listener
        // redraws them.
        addBottomDots(0);
        makeStatusBarTransparent();

        slideAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(slideAdapter);

        viewPager.a(pageChangeListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = getItem(+1);
                // On the last page of three, current is 3, which is not below 3, so the onboarding
                // finishes instead of moving to another page.
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else {
                    launchMainActivity();
                }
            }
        });


    }

    /**
     * Inflates each slide from layouts on demand and removes it again when it is destroyed. A view
     * matches a page's key object only when it is that exact instance.
     */
    public class SlidePagerAdapter extends p {

        private LayoutInflater inflater;

        @Override
        public Object a(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;

        }

        @Override
        public int a() {
            return layouts.length;
        }

        @Override
        public boolean a(View view, Object o) {
            return view == o;

        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
        }
    }

    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
