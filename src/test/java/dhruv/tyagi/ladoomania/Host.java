package dhruv.tyagi.ladoomania;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part of a run: what an installed app has, and waiting for the app's threads. */
public final class Host {
    /** The package's signing certificate, as an installed app has one. */
    public static final Signature CERTIFICATE = new Signature("308201a53082010ea003020102020101");

    public static void installSigningCertificate() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{CERTIFICATE};
    }

    /** Runs the main thread's work until the condition holds, as background work finishes. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
