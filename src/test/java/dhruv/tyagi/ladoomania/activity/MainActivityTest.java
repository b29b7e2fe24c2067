/*
 * Drives MainActivity through its toolbar, side drawer and bottom bar, and checks which fragment
 * sits in R.id.containerView after each tap. setUp installs the certificate, points the fetch URL
 * away from any real backend, builds the activity and drains the main looper. Each test reads the
 * shown fragment through shown(). Taps that swap fragments are followed by an idle, so the
 * fragment transaction has run before shown() is read.
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.f;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.data.ApiConstants;
import dhruv.tyagi.ladoomania.fragment.MainMenuFragment;
import dhruv.tyagi.ladoomania.fragment.SocialFragment;
import dhruv.tyagi.ladoomania.fragment.SocialFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // Needed before the build, since the first test expects the activity's startup to log a
        // hash of this certificate.
        Host.installSigningCertificate();
        // MainMenuFragment's backend: nothing answers on this port.
        ApiConstants.fetchDataUrl = "http://localhost:9/fetch_data.php";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        drawer = activity.findViewById(R.id.drawerLayout);
    }

    @Test
    public void opensWithToolbarBannerNavigationAndHome() throws Exception {
        // getActionBar is the platform action bar, so the toolbar must have been set as the
        // activity's action bar for its title to read here.
        assertEquals("Loco Ladoo", activity.getActionBar().getTitle());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof f);
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.navigation)).getChildCount());
        assertFalse(drawer.g(Gravity.START));
        assertTrue(shown() instanceof SocialFragment);

        // "SHA" is the JDK alias for SHA-1. Base64.DEFAULT adds a trailing newline, so the first
        // KeyHash: log message must match that newline exactly too.
        byte[] digest = MessageDigest.getInstance("SHA").digest(Host.CERTIFICATE.toByteArray());
        assertEquals(Base64.encodeToString(digest, Base64.DEFAULT), ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
    }

    @Test
    public void drawerItemsGoToTheirScreens() {
        NavigationView navigation = activity.findViewById(R.id.shitstuff);
        // Opens the drawer through the toolbar's navigation button, so the drawer's items are laid
        // out and the later Home tap can be seen to close it.
        Host.tapNavigation(activity.findViewById(R.id.toolbar));
        assertTrue(drawer.g(Gravity.START));
        String[] titles = {"Home", "Loco Hint", "Share", "Rate Us"};
        // The first four children of the NavigationView must be TextViews in this order; the cast
        // fails the test if one is not.
        for (int index = 0; index < titles.length; index++) {
            assertEquals(titles[index], ((TextView) navigation.getChildAt(index)).getText().toString());
        }

        // Kept so the next assertSame can show that Home on the home screen keeps the same
        // fragment rather than replacing it.
        Object home = shown();
        Host.tap(navigation, "Home");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, shown());
        assertFalse(drawer.g(Gravity.START));

        Host.tap(navigation, "Loco Hint");
        // No idle is needed: Robolectric records each started activity at once.
        // getNextStartedActivity removes it from the queue, so each read sees only the latest
        // tap's intent.
        assertEquals(LocoHint.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Host.tap(navigation, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text is compared
        // exactly, spaces and newlines included.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Loco Ladoo - getlocoLadooNow\n\nhttps://play.google.com/store/apps/details?id=com.example.ladoomania \n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Host.tap(navigation, "Rate Us");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.ladoomania", rate.getDataString());

        // Home from another screen shows SocialFragment again.
        Host.tap(activity.findViewById(R.id.navigation), "Social Ladoo");
        shadowOf(Looper.getMainLooper()).idle();
        Host.tap(navigation, "Home");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SocialFragment);
        // After another tab has been shown, Home builds a fresh SocialFragment instead of reusing
        // the first one.
        assertNotSame(home, shown());
    }

    @Test
    public void bottomBarShowsEachFragmentAndClosesTheDrawer() throws Exception {
        View bottomBar = activity.findViewById(R.id.navigation);
        // Opens the drawer first, so the check below can see a bottom-bar tap close it.
        Host.tapNavigation(activity.findViewById(R.id.toolbar));

        Host.tap(bottomBar, "Social Ladoo");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SocialFragment2);
        assertFalse(drawer.g(Gravity.START));

        Host.tap(bottomBar, "Main Menu");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainMenuFragment);
        final View scrollView = activity.findViewById(R.id.scrollView);
        // Waits for the fragment's first load to answer before switching away, so no answer
        // arrives after the swap.
        Host.waitUntil(() -> scrollView.getVisibility() == View.VISIBLE);

        Host.tap(bottomBar, "App Ladoo");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SocialFragment);
    }

    @Test
    public void floatingButtonScrollsToTheEndAndPullingDownRefreshes() throws Exception {
        // Each tab is expected to provide the same ids: scrollView, long_description, fab and
        // swipe. They are looked up again after every swap because the views now belong to the new
        // fragment.
        for (String item : new String[]{"App Ladoo", "Social Ladoo", "Main Menu"}) {
            Host.tap(activity.findViewById(R.id.navigation), item);
            shadowOf(Looper.getMainLooper()).idle();
            final ScrollView scrollView = activity.findViewById(R.id.scrollView);
            // The first load has answered.
            Host.waitUntil(() -> scrollView.getVisibility() == View.VISIBLE);
            TextView description = activity.findViewById(R.id.long_description);
            description.setVisibility(View.VISIBLE);
            // new char[100] is 100 NUL characters, and each becomes "line\n", giving 100 lines,
            // tall enough to let the scroll view scroll.
            description.setText(new String(new char[100]).replace("\0", "line\n"));
            // A second of looper time lets layout and posted work settle before any scroll
            // position is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!item.equals("Main Menu")) {
                assertEquals(0, scrollView.getScrollY());
                // Only App Ladoo and Social Ladoo expect the floating button to scroll; Main Menu
                // skips this check.
                activity.findViewById(R.id.fab).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Applies the scroller's current position, so a scroll that has finished is
                // reflected in getScrollY.
                scrollView.computeScroll();
                // The end of the content is the child's height minus the viewport height: for
                // example, 4000 - 1920 = 2080.
                assertEquals(scrollView.getChildAt(0).getHeight() - scrollView.getHeight(), scrollView.getScrollY());
                // Back at the top, since a swipe-to-refresh layout only takes a pull when its
                // child cannot scroll further up.
                scrollView.scrollTo(0, 0);
            }

            // Counting onRefresh log lines before and after each pull means each pull must add
            // exactly one, whatever earlier tabs logged. The tab name labels any failure.
            int refreshes = ShadowLog.getLogsForTag("onRefresh").size();
            Host.pullDown(activity.findViewById(R.id.swipe));
            assertEquals(item, refreshes + 1, ShadowLog.getLogsForTag("onRefresh").size());
        }
    }

    /**
     * Looked up through the platform FragmentManager, so only platform fragments in containerView
     * are found.
     */
    private Object shown() {
        return activity.getFragmentManager().findFragmentById(R.id.containerView);
    }
}
