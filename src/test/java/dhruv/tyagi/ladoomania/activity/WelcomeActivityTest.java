/*
 * Checks the first-launch slide flow and the shortcut taken on later launches. The first test
 * pages through three slides with the Next button, checking each slide's title, dot colours and
 * button label. It then expects MainActivity to start, the welcome screen to finish, and
 * PrefManager to report the first launch as over. The second test sets that preference before
 * creating the activity and expects the same hand-off without any slides.
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.data.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        Host.installSigningCertificate();
    }

    @Test
    public void firstLaunchWalksThroughTheSlidesThenOpensMain() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Button next = activity.findViewById(R.id.btn_next);
        // Both arrays are indexed by slide, not by dot. On slide 1, dots 0 and 2 use inactive[1]
        // and dot 1 uses active[1].
        int[] active = activity.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = activity.getResources().getIntArray(R.array.array_dot_inactive);
        String[] titles = {"Welcome to Ladoo Mania", "App Ladoo and Social Ladoo", "A new ladoo every day"};

        for (int slide = 0; slide < 3; slide++) {
            assertEquals(titles[slide], shownSlideTitle(activity));
            LinearLayout dots = activity.findViewById(R.id.layoutDots);
            assertEquals(3, dots.getChildCount());
            for (int dot = 0; dot < 3; dot++) {
                assertEquals(dot == slide ? active[slide] : inactive[slide],
                        ((TextView) dots.getChildAt(dot)).getCurrentTextColor());
            }
            // Only the third slide's button reads START, and its click starts MainActivity.
            assertEquals(slide == 2 ? "START" : "Next", next.getText().toString());
            // No activity may start before the third click.
            assertTrue(shadowOf(activity).getNextStartedActivity() == null);
            next.performClick();
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(new PrefManager(activity).isFirstTimeLaunch());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // Written through PrefManager before the activity exists, so its create step already sees
        // a later launch.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);

        // Only create(), not setup(), so the hand-off to MainActivity must already happen during
        // onCreate.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static String shownSlideTitle(WelcomeActivity activity) {
        android.view.ViewGroup pager = activity.findViewById(R.id.view_pager);
        // Exactly one child is required, so the title read below belongs to the showing slide; it
        // is the first child of that page's root group.
        assertEquals(1, pager.getChildCount());
        return ((TextView) ((android.view.ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
