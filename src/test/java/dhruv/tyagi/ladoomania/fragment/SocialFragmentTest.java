/*
 * Robolectric tests of the App Ladoo and Social Ladoo screens of MainActivity. Each test stores
 * records with the store helper, each dated TODAY or YESTERDAY and carrying an offline flag. It
 * then opens a screen by tapping its label in the bottom navigation and waits until the scroll
 * view is visible before checking views by id. Records stored before open are seen by the first
 * read. Records stored later appear only after a pull-down on the swipe view and an idle of the
 * main looper. The network test removes the active network, then restores it so it can check both
 * the no-internet path and its recovery.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.d;
import com.google.firebase.database.f;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.activity.FullScreenAd;
import dhruv.tyagi.ladoomania.activity.MainActivity;
import dhruv.tyagi.ladoomania.model.LadooModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {
    /**
     * Both dates come from SocialFragment.formatDate, so they match the strings the fragment
     * compares against. They are fixed once, when the class loads.
     */
    private static final String TODAY = SocialFragment.formatDate(new Date());
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day back, so this string differs from TODAY.
     */
    private static final String YESTERDAY = SocialFragment.formatDate(new Date(System.currentTimeMillis() - 86400000L));
    private String imageUrl;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with the certificate installed and a fresh
        // image URL.
        Host.installSigningCertificate();
        imageUrl = Host.png("ladoo.png").toString();
    }

    /** Stores a record as BackendActivity does. */
    private void store(String node, String date, String offlineFlag) {
        d records = f.a().a(node);
        String key = records.a().c();
        records.a(key).a(new LadooModel("ladoo", imageUrl, "Answer three questions", "https://example.com/" + date,
                "9:00 PM", date, "Back tomorrow", offlineFlag));
    }

    private void open(String bottomItem) throws Exception {
        // setup() takes the activity through create, start and resume before the navigation item
        // is tapped by its label.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(activity.findViewById(R.id.navigation), bottomItem);
        // Blocks until the fragment has made its scroll view visible, so the assertions that
        // follow see a finished first load.
        Host.waitUntil(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsTodaysAppLadooAndOpensItsLink() throws Exception {
        // YESTERDAY is stored first, so the date, link and texts checked below show that the
        // record dated TODAY is chosen over an older one.
        store(BackendActivity.appDatabaseName, YESTERDAY, "false");
        store(BackendActivity.appDatabaseName, TODAY, "false");
        open("App Ladoo");

        assertEquals(TODAY, text(R.id.dateView));
        // ladooView holds the screen's name, not the record's "ladoo" name.
        assertEquals("App Ladoo", text(R.id.ladooView));
        assertEquals("Answer three questions", text(R.id.long_description));
        assertEquals("9:00 PM", text(R.id.showtiming));
        assertEquals(View.GONE, visibility(R.id.noDataTextView));
        ImageView image = activity.findViewById(R.id.profileImageView);
        Host.waitForPng(image);

        image.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenAd.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/" + TODAY, web.getStringExtra("url"));
    }

    @Test
    public void offlineRecordShowsItsMessage() throws Exception {
        // A today record flagged "true" replaces the normal view: its message is shown, and the
        // date and image are hidden.
        store(BackendActivity.appDatabaseName, TODAY, "true");
        open("App Ladoo");

        assertEquals(View.VISIBLE, visibility(R.id.noDataTextView));
        assertEquals("Back tomorrow", text(R.id.noDataTextView));
        assertEquals(View.GONE, visibility(R.id.dateView));
        assertEquals(View.GONE, visibility(R.id.profileImageView));
    }

    @Test
    public void noRecordOrNoneOfTodayShowsNoDataThenRefreshReadsAgain() throws Exception {
        // With no record stored at all, only the no-data view is shown.
        open("App Ladoo");
        assertEquals(View.VISIBLE, visibility(R.id.noDataTextView));
        assertEquals(View.GONE, visibility(R.id.dateView));

        // A YESTERDAY record still counts as no data, even with the offline flag set.
        store(BackendActivity.appDatabaseName, YESTERDAY, "true");
        Host.pullDown(activity.findViewById(R.id.swipe));
        // Idling the main looper runs the work that the refresh posted, before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.noDataTextView));
        assertEquals(View.GONE, visibility(R.id.dateView));

        // Only a record dated TODAY makes a refresh show the date view again.
        store(BackendActivity.appDatabaseName, TODAY, "false");
        Host.pullDown(activity.findViewById(R.id.swipe));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.dateView));
        assertEquals(TODAY, text(R.id.dateView));
    }

    @Test
    public void noNetworkShowsNoInternetUntilARefreshReadsAgain() throws Exception {
        store(BackendActivity.appDatabaseName, YESTERDAY, "false");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be put back after the offline part of
        // the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, opening the screen takes the no-internet path: message,
        // animation and toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("App Ladoo");

        assertEquals("Internet Connection is not working", text(R.id.noDataTextView));
        assertEquals(View.VISIBLE, visibility(R.id.animation_view));
        assertEquals(View.GONE, visibility(R.id.dateView));
        assertEquals("Ooops!,Internet Connection Problem", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Host.pullDown(activity.findViewById(R.id.swipe));
        shadowOf(Looper.getMainLooper()).idle();
        // Only YESTERDAY's record exists, so after the network returns a refresh shows "No ladoo
        // for today". This shows the refresh checked the network again and read the records again.
        assertEquals("No ladoo for today", text(R.id.noDataTextView));
    }

    @Test
    public void socialScreenShowsTodaysSocialLadoo() throws Exception {
        // Both nodes hold a today record. The "Social Ladoo" label below shows that the social
        // screen, not the app screen, is open.
        store(BackendActivity.appDatabaseName, TODAY, "false");
        store(BackendActivity.socialDatabaseName, TODAY, "false");
        open("Social Ladoo");

        assertEquals("Social Ladoo", text(R.id.ladooView));
        assertEquals(TODAY, text(R.id.dateView));
        activity.findViewById(R.id.profileImageView).performClick();
        assertEquals("https://example.com/" + TODAY, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
