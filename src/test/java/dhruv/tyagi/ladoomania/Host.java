/*
 * Gives tests what an installed app would have, plus helpers that act like a user.
 * installSigningCertificate must run before the activity under test is built, so the package info
 * already carries the certificate. waitUntil alternates draining the main looper with short
 * sleeps, so background threads can post and their main-thread callbacks then run. png writes
 * images whose 7-pixel width waitForPng later recognises. tap and tapNavigation find a view by
 * text or by type and click it, and pullDown feeds a synthetic drag.
 */
package dhruv.tyagi.ladoomania;

import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: what an installed app has, waiting for the app's threads, and a
 * user's touches.
 */
public final class Host {
    /** The package's signing certificate, as an installed app has one. */
    public static final Signature CERTIFICATE = new Signature("308201a53082010ea003020102020101");

    /**
     * Replaces the signatures in Robolectric's mutable package info for this app with exactly one
     * entry, CERTIFICATE, so any code reading the package signatures sees only that.
     */
    public static void installSigningCertificate() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{CERTIFICATE};
    }

    /** Runs the main thread's work until the condition holds, as background work finishes. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds from now. The condition is checked once more after each drain even past the
        // deadline, and only then does fail end the loop by throwing.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Draining before each check lets callbacks posted by background threads run before
            // the condition reads their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting");
            }
            // A 20 ms pause gives background threads time to post, so at most about 500 rounds fit
            // before the deadline.
            Thread.sleep(20);
        }
    }

    /** Writes a 7x5 PNG of that name into the app's cache, as a gallery would hold it. */
    public static Uri png(String name) throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Nothing is drawn; only the size matters, and waitForPng checks just the width of 7.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", image);
        return Uri.fromFile(image);
    }

    /** Waits until the view shows a PNG written by png(). */
    public static void waitForPng(final ImageView view) throws Exception {
        waitUntil(() -> {
            Drawable drawable = view.getDrawable();
            // Matches on width alone, so any bitmap that is 7 pixels wide passes, whatever its
            // pixels.
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 7;
        });
    }

    /** Taps the view showing that text (a menu item's label, a button) inside the group. */
    public static void tap(View group, String text) {
        View view = find(group, text);
        if (view == null) {
            fail("Nothing shows " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters of any CharSequence, so spanned or styled text with
        // the same characters matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, returning the first match, so with duplicate
            // labels the earliest one in that order is tapped.
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View found = find(((ViewGroup) view).getChildAt(index), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a toolbar's navigation button. */
    public static void tapNavigation(ViewGroup toolbar) {
        // Only direct children are searched, and the first ImageButton among them is clicked.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            if (toolbar.getChildAt(index) instanceof ImageButton) {
                toolbar.getChildAt(index).performClick();
                return;
            }
        }
        fail("No navigation button");
    }

    /** Pulls the view's content down with one finger. */
    public static void pullDown(View view) {
        // All four events share the down time now. The pointer moves from y 10 to 150 to 300 over
        // 150 ms at x 10, a 290-pixel drag straight down.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 300, 0));
    }
}
