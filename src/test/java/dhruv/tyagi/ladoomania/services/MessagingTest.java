/*
 * Robolectric tests of push messaging. Starting MainActivity must print a token line to System.out
 * and subscribe to the "news" topic, which the test reads back from the "firebase-messaging"
 * preferences. The two messaging services write through android.util.Log. ShadowLog captures their
 * output, and the logged helper reads it back by tag, in order.
 */
package dhruv.tyagi.ladoomania.services;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * Returns the messages logged under that tag in the order they were written, so tests can
     * compare whole sequences.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void mainScreenSubscribesToNewsAndPrintsTheToken() {
        Host.installSigningCertificate();
        // System.out is redirected only while the activity is set up. The finally block restores
        // it even if setup throws, so other tests print normally.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.setupActivity(MainActivity.class);
        } finally {
            System.setOut(console);
        }
        String token = FirebaseInstanceId.a().e();
        // The token must directly follow "FCMTOKEN" and end with a line separator, as println
        // writes it. For token "abc" on Unix the expected text is "FCMTOKENabc\n".
        assertTrue(printed.toString().contains("FCMTOKEN" + token + System.lineSeparator()));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("firebase-messaging", 0)
                .getStringSet("topics", null).contains("news"));
    }

    @Test
    public void tokenRefreshIsLogged() {
        // Flags 0 and start id 1 are enough to run the service's command handling once.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals("Refreshed token: " + FirebaseInstanceId.a().e(), logged("MyFirebaseIIDService").get(0));
    }

    @Test
    public void messageIsLoggedWithItsDataAndNotification() {
        // Only "ladoo" ends up in the data payload, logged as "{ladoo=today}". "from" and
        // "notification.body" each get their own line.
        Intent full = new Intent().putExtra("from", "/topics/news").putExtra("ladoo", "today")
                .putExtra("notification.body", "A new ladoo is out");
        Robolectric.buildService(MyFirebaseMessagingService.class, full).create().startCommand(0, 1);
        // This intent carries only "from", so it adds just "From: server". No data or notification
        // line is written when those parts are absent.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("from", "server"))
                .create().startCommand(0, 2);

        List<String> expected = new ArrayList<String>();
        expected.add("From: /topics/news");
        expected.add("Message data payload: {ladoo=today}");
        expected.add("Message Notification Body: A new ladoo is out");
        expected.add("From: server");
        assertEquals(expected, logged("FirebaseMessageService"));
    }
}
