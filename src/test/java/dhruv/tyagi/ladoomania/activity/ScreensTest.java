/*
 * Smoke-checks the smaller screens one at a time. TestActivity shows a single visible content
 * view, and LocoHint puts an instance of f first in its banner container. FullScreenAd loads the
 * URL from its url extra, toggles its progress bar from its web client's callbacks, and finishes
 * on the toolbar arrow or when started without a URL. Those callbacks are called by hand, because
 * Robolectric's WebView does not actually load pages.
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.facebook.ads.f;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void testActivityShowsItsScreen() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content holds exactly what setContentView added, so one child means one
        // root layout.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).isShown());
    }

    @Test
    public void hintShowsTheBannerStandIn() {
        LocoHint activity = Robolectric.setupActivity(LocoHint.class);
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // Only the type of the first child is checked, not how many children the container has.
        assertTrue(banner.getChildAt(0) instanceof f);
    }

    @Test
    public void webScreenLoadsTheUrlWithProgressAndLeavesByItsArrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenAd.class)
                .putExtra("url", "https://example.com/ladoo");
        FullScreenAd activity = Robolectric.buildActivity(FullScreenAd.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        View progressBar = activity.findViewById(R.id.progressBar);
        // The shadow records loadUrl calls, so this shows the url extra reached the WebView
        // unchanged.
        assertEquals("https://example.com/ladoo", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Loco Ladoo wiki", activity.getActionBar().getTitle());

        // The client the activity installed, taken from the shadow so its callbacks can be driven
        // directly.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "https://example.com/ladoo", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        client.onPageFinished(webView, "https://example.com/ladoo");
        assertEquals(View.GONE, progressBar.getVisibility());
        // Starting another page first means the GONE check below depends on the error callback, as
        // long as onPageStarted shows the bar again as it did above.
        client.onPageStarted(webView, "https://example.com/other", null);
        // A failed image of the page, not the page itself.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(webView, request, null);
        assertEquals(View.GONE, progressBar.getVisibility());

        assertFalse(activity.isFinishing());
        Host.tapNavigation(activity.findViewById(R.id.toolbar));
        // tapNavigation clicks the toolbar's first ImageButton, and the activity finishes instead
        // of staying open.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webScreenWithoutUrlCloses() {
        // Built with no extras at all, and already finishing once setup returns.
        FullScreenAd activity = Robolectric.buildActivity(FullScreenAd.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
