/*
 * Displays the page named by the launching intent's "url" extra in a WebView, with a progress bar
 * shown while a page loads. onCreate sets up the toolbar and the interstitial ad object, then
 * closes the activity when the extra is missing or empty. Otherwise it binds the views, installs
 * the WebView clients, starts the load and then applies further WebView settings. onDestroy
 * releases the WebView and calls b() on the interstitial.
 */
package dhruv.tyagi.ladoomania.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.facebook.ads.h;
import com.facebook.ads.j;

import dhruv.tyagi.ladoomania.R;

public class FullScreenAd extends e {


    private String tag = FullScreenAd.class.getSimpleName();
    private String url;
    private float touchStartX;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Needs webView and progressBar already bound, because the clients and touch listener
     * installed here use both fields.
     */
    private void setupWebClients() {

        webView.setWebChromeClient(new ChromeClient(this));

        webView.setWebViewClient(new WebViewClient() {
            // Finishing a page and receiving an error both hide the progress bar, and starting a
            // page shows it. Each one also invalidates the options menu so that it is rebuilt.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            // Every link followed inside the page loads in this same WebView. Returning true tells
            // the WebView that the app has handled the URL.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        webView.clearCache(true);
        webView.clearHistory();


        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        // Ignores multi-touch and keeps the touch on the x where it started, blocking horizontal scrolling
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getPointerCount() > 1) {
                    return true;
                }

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // The x saved on ACTION_DOWN is a field, so it carries over to every later
                        // event of the same gesture.
                        touchStartX = event.getX();

                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:

                        // The x is rewritten before the WebView sees the event. For example, a
                        // touch down at x=120 that moves to x=300 is delivered at x=120, so only
                        // the vertical motion gets through.
                        event.setLocation(touchStartX, event.getY());

                        break;

                    default:

                        break;
                }


                return false;
            }
        });


    }

    /**
     * Rebinds webView and repeats the JavaScript, scrollbar and cache/history settings, then turns
     * on zoom with on-screen controls. onCreate calls it after loadUrl has already started.
     */
    private void setupWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);



    }

    h interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            a(toolbar);
            g().a("Loco Ladoo wiki");
            g().b(true);
            g().a(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // The interstitial is created and its listener is registered before the url check, so this
        // happens even when the activity closes straight away.
        interstitialAd = new h(getApplicationContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.a();
        interstitialAd.a(new j() {

            // The only callback with a body. It calls c() on the same interstitial object.
            @Override
            public void a(com.facebook.ads.a_2 ad) {
                interstitialAd.c();
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b adError) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {


            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void e(com.facebook.ads.a_2 ad) {

            }
        });

        url = getIntent().getStringExtra("url");
        // finish() only schedules closing, so setup stops here and nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // The views must be bound before setupWebClients, whose callbacks use progressBar and
        // webView.
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setupWebClients();
        webView.loadUrl(url);
        setupWebView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because onCreate returns before webView is bound when the url
        // extra is empty.
        if (webView != null)
            webView.destroy();

        if (interstitialAd != null) {
            interstitialAd.b();
        }
    }

    /**
     * Keeps the activity context but overrides nothing, so it acts as a default WebChromeClient.
     */
    private class ChromeClient extends WebChromeClient {
        Context context;

        public ChromeClient(Context context) {
            this.context = context;
        }

    }
}
