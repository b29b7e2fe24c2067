/*
 * Tests MainMenuFragment against a real local HTTP server. serve writes the entries as a JSON
 * array to a cache file and, the first time, starts FetchDataServer on it with a free port; later
 * calls only rewrite the file, which the refresh test expects the running server to pick up.
 * answer and serveWith instead start a plain HttpServer with a fixed reply or a handler. Either
 * way ApiConstants.fetchDataUrl is pointed at the chosen port before open() builds MainActivity
 * and taps Main Menu, and tearDown stops whatever server is held.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import backend.FetchDataServer;
import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.activity.FullScreenAd;
import dhruv.tyagi.ladoomania.activity.MainActivity;
import dhruv.tyagi.ladoomania.data.ApiConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest {
    /**
     * Uses the fragment's own formatter, so entries dated TODAY have the same text the fragment
     * asks for.
     */
    private static final String TODAY = MainMenuFragment.formatDate(new Date());
    private File data;
    private HttpServer server;
    /**
     * The file URI string of the cached ladoo.png, put into every entry's image_url.
     */
    private String imageUrl;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.installSigningCertificate();
        imageUrl = Host.png("ladoo.png").toString();
        data = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ladoos.json");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Each entry's texts are derived from name, for example "last description" and "last timing",
     * so the assertions can tell which entry is on screen.
     */
    private JSONObject entry(String date, String social, String app, String name) throws Exception {
        return new JSONObject().put("date", date).put("social", social).put("app", app)
                .put("long_description", name + " description").put("show_timing", name + " timing")
                .put("usefull_linkl", "https://example.com/" + name).put("image_url", imageUrl);
    }

    private void serve(JSONObject... entries) throws Exception {
        Files.write(data.toPath(), new JSONArray(java.util.Arrays.asList(entries)).toString().getBytes(StandardCharsets.UTF_8));
        if (server == null) {
            // Port 0 lets the OS pick a free port, read back through getAddress().
            server = FetchDataServer.start(data, 0);
            ApiConstants.fetchDataUrl = "http://localhost:" + server.getAddress().getPort() + "/fetch_data.php";
        }
    }

    /** A server that answers every request with that body. */
    private void answer(final String body) throws Exception {
        serveWith(exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length comes from the UTF-8 byte count, not the character count, so the declared
            // body length is exact.
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
    }

    /** A server that hands every request to that handler. */
    private void serveWith(HttpHandler handler) throws Exception {
        // Bound to loopback with port 0, so the OS picks a free port. An earlier held server is
        // replaced without being stopped, so callers stop it first.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        // The context is at "/", so this URL and any other path reach the handler.
        ApiConstants.fetchDataUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void open() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        Host.tap(activity.findViewById(R.id.navigation), "Main Menu");
        // Fails the test if the first answer has not landed within ten seconds.
        waitForAnswer();
    }

    private void waitForAnswer() throws Exception {
        // Both conditions are needed: after a pull-down the scroll view is still visible from the
        // earlier load, so visibility alone would not wait for the new answer.
        Host.waitUntil(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe)).b());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void postsTodaysQueryAndShowsTheLastEntry() throws Exception {
        // Three of the four entries carry today's date and two of those have app "1". The screen
        // is expected to show the last of those two, "last", rather than "first".
        serve(entry(TODAY, "0", "1", "first"), entry("2020-01-01", "0", "1", "old"),
                entry(TODAY, "1", "0", "social"), entry(TODAY, "0", "1", "last"));
        open();

        assertEquals(TODAY, text(R.id.dateView));
        assertEquals("App Ladoo", text(R.id.ladooView));
        assertEquals("last description", text(R.id.long_description));
        assertEquals("last timing", text(R.id.showtiming));
        // The picture arrives asynchronously from the file URI, and waitForPng matches its 7-pixel
        // width.
        Host.waitForPng((ImageView) activity.findViewById(R.id.profileImageView));

        // Both the link and the picture open FullScreenAd with the entry's usefull_linkl value.
        for (int id : new int[]{R.id.usefulLink, R.id.profileImageView}) {
            activity.findViewById(id).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(FullScreenAd.class.getName(), web.getComponent().getClassName());
            assertEquals("https://example.com/last", web.getStringExtra("url"));
        }
    }

    @Test
    public void emptyAnswerShowsNoDataThenRefreshPostsAgain() throws Exception {
        // The only entry carries another date, so nothing matches: the no-data view shows while
        // the date and link are hidden.
        serve(entry("2020-01-01", "0", "1", "old"));
        open();
        assertEquals(View.VISIBLE, visibility(R.id.noDataTextView));
        assertEquals(View.GONE, visibility(R.id.dateView));
        assertEquals(View.GONE, visibility(R.id.usefulLink));

        // Rewrites the file behind the running server, and the pull-down then fetches again.
        serve(entry(TODAY, "0", "1", "new"));
        Host.pullDown(activity.findViewById(R.id.swipe));
        waitForAnswer();
        assertEquals(View.VISIBLE, visibility(R.id.dateView));
        assertEquals("new description", text(R.id.long_description));
    }

    @Test
    public void otherStatusIsToastedAndMalformedAnswerShowsNoData() throws Exception {
        // An answer with no entries, only an apimessage, whose text becomes a toast.
        answer("{\"apimessage\":\"No ladoo today\"}");
        open();
        assertEquals("No ladoo today", ShadowToast.getTextOfLatestToast());

        // Stopped first, since serveWith replaces the field without stopping the old server.
        server.stop(0);
        // A non-JSON body is expected to fall back to the no-data view.
        answer("<html>Server error</html>");
        Host.pullDown(activity.findViewById(R.id.swipe));
        waitForAnswer();
        assertEquals(View.VISIBLE, visibility(R.id.noDataTextView));
        assertEquals(View.GONE, visibility(R.id.dateView));
    }

    @Test
    public void noServerShowsNoInternet() throws Exception {
        // Starting and then stopping the server leaves fetchDataUrl on a port with no listener.
        // Clearing server keeps tearDown from stopping it again.
        serve();
        server.stop(0);
        server = null;
        open();

        assertEquals("Ooops!,Internet Connection Problem", ShadowToast.getTextOfLatestToast());
        assertEquals("Internet Connection is not working", text(R.id.noDataTextView));
        assertEquals(View.VISIBLE, visibility(R.id.animation_view));
        assertEquals(View.GONE, visibility(R.id.dateView));
    }

    @Test
    public void errorAfterLeavingIsDropped() throws Exception {
        // The handler blocks on this latch, holding the reply until the screen is gone.
        CountDownLatch left = new CountDownLatch(1);
        serveWith(exchange -> {
            try {
                left.await();
            } catch (InterruptedException ignored) {
            }
            // A length of -1 means no body, so the request ends with status 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Host.tap(screen.get().findViewById(R.id.navigation), "Main Menu");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen goes through pause, stop and destroy while its request is still pending.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        left.countDown();
        long deadline = System.currentTimeMillis() + 10000;
        // Sleeps while the main looper is idle, so the loop ends once the failed request's
        // callback has been posted, or after ten seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The error arrived after destroy, so no toast may have been shown.
        assertNull(ShadowToast.getLatestToast());
    }
}
