/*
 * Launches WelcomeActivity under Robolectric with native graphics and lays its window out at a
 * fixed 1080x1920. It then draws the window into a bitmap, writes that bitmap as a PNG, and prints
 * the showing activity's class name and the file's path.
 */
package dhruv.tyagi.ladoomania;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import dhruv.tyagi.ladoomania.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the launcher does: WelcomeActivity. The host's part:
 * the installed package has its signing certificate. Saves what shows to target/launch.png and
 * prints which activity is showing. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        // Done before the activity is built, so the package info already carries the certificate
        // when the activity starts.
        Host.installSigningCertificate();
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs work the activity posted during setup, so the drawing below reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 layout whatever display Robolectric emulates, matching
        // the bitmap's size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file lands in target under the directory the test runs from, and
        // that directory must already exist.
        File png = new File("target/launch.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Showing: " + activity.getClass().getName() + ", screenshot: " + png.getAbsolutePath());
    }
}
