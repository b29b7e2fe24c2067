/*
 * Exercises BackendActivity's upload form: picking an image through a chooser, filling the text
 * fields, choosing Application or Social, and uploading. Picks are answered with content URIs
 * served by Gallery from the app's cache, so setUp registers it and writes ladoo.png before the
 * activity starts. After each upload the tests read records back through records() and compare the
 * stored file in the files directory's storage folder byte for byte with the picked one. The last
 * check starts MainActivity and expects the app record on its home screen.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.a_2;
import com.google.firebase.database.b;
import com.google.firebase.database.f;
import com.google.firebase.database.m;

import dhruv.tyagi.ladoomania.Host;
import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.activity.MainActivity;
import dhruv.tyagi.ladoomania.model.LadooModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendActivityTest {
    /**
     * Formatted with the app's own SocialFragment.formatDate, so the date typed into the form has
     * the shape the app produces. It is computed once when the class loads.
     */
    private static final String TODAY = SocialFragment.formatDate(new Date());
    private BackendActivity activity;
    private File storage;

    /** The gallery: content://ladoo.images/<name> is the file <name> in the app's cache. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Query, insert, delete and update return null or 0; the tests only open files.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.installSigningCertificate();
        // Registers Gallery under ladoo.images, the authority every picked URI uses.
        Robolectric.setupContentProvider(Gallery.class, "ladoo.images");
        Host.png("ladoo.png");
        // Only a path; the test never creates it, and the last test expects it to be absent or
        // empty.
        storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage");
        activity = Robolectric.setupActivity(BackendActivity.class);
    }

    /**
     * Plays the user's pick: it clicks the choose button, takes the intent the activity started
     * for a result, and answers RESULT_OK with a Gallery URI for that name.
     */
    private void pick(String name) {
        activity.findViewById(R.id.ButtonChooseImage).performClick();
        // Taking the request removes it from Robolectric's queue, so each pick answers its own
        // request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://ladoo.images/" + name)));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers a new m listener on the node and drains the main looper. It returns what the first
     * a callback collected, or an empty list if no callback ran during that drain.
     */
    private static List<LadooModel> records(String node) {
        final List<LadooModel> records = new ArrayList<LadooModel>();
        f.a().a(node).a(new m() {
            @Override
            public void a(a_2 snapshot) {
                for (a_2 child : snapshot.d()) {
                    // Each child is converted with child.a(LadooModel.class) and kept in the order
                    // the snapshot yields.
                    records.add(child.a(LadooModel.class));
                }
            }

            @Override
            public void a(b error) {
            }
        });
        // Records fills only when the looper runs the callback, so the list is complete on return
        // only if the callback was already posted.
        shadowOf(Looper.getMainLooper()).idle();
        return records;
    }

    @Test
    public void chooseImageAsksForAnImageAndShowsThePickedOne() {
        activity.findViewById(R.id.ButtonChooseImage).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://ladoo.images/ladoo.png")));
        // The host decodes any picked image to a blank bitmap of its own.
        ImageView shown = activity.findViewById(R.id.ShowImageView);
        // Only the drawable type is checked here, and the button's new label shows the result was
        // handled.
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals("Image Selected", ((Button) activity.findViewById(R.id.ButtonChooseImage)).getText().toString());
    }

    @Test
    public void uploadStoresTheImageThenTheRecordWhichTheHomeScreensShow() throws Exception {
        // Each row holds the radio label, the database node, the stored file name prefix and the
        // tab label.
        String[][] kinds = {{"Application", BackendActivity.appDatabaseName, "app_laddoo_storage", "App Ladoo"},
                {"Social", BackendActivity.socialDatabaseName, "social_laddoo_storage", "Social Ladoo"}};
        for (final String[] kind : kinds) {
            // The type must be chosen before the upload, and the pick must happen before it too,
            // since the upload uses the picked image.
            Host.tap(activity.findViewById(R.id.radioGroup), kind[0]);
            pick("ladoo.png");
            type(R.id.ImageNameEditText, "ladoo " + kind[0]);
            type(R.id.app_description, "Answer three questions");
            type(R.id.url, "https://example.com/" + kind[0]);
            type(R.id.show_timing, "9:00 PM");
            type(R.id.offline_message, "Back tomorrow");
            type(R.id.ladoo_Date, TODAY);
            // The Social row is sent with the checkbox ticked, so its offline flag is expected to
            // read "true", and the Application row's "false".
            boolean offline = kind[0].equals("Social");
            ((android.widget.CheckBox) activity.findViewById(R.id.checkBox)).setChecked(offline);
            activity.findViewById(R.id.ButtonUploadImage).performClick();
            // Waits for both the success toast, trailing space included, and a record under the
            // node; records() runs anew on every poll.
            Host.waitUntil(() -> "Image Uploaded Successfully ".equals(ShadowToast.getTextOfLatestToast())
                    && !records(kind[1]).isEmpty());
            // Cleared so the next row's wait cannot pass on this row's toast.
            ShadowToast.reset();

            // get(0) works because each kind writes to its own node exactly once.
            LadooModel record = records(kind[1]).get(0);
            assertEquals("ladoo " + kind[0], record.getImageName());
            assertEquals("Answer three questions", record.getLaddo_desrription());
            assertEquals("https://example.com/" + kind[0], record.getLaddo_url());
            assertEquals("9:00 PM", record.getShow_timing());
            assertEquals("Back tomorrow", record.getOffline_message());
            assertEquals(TODAY, record.getLadoo_date());
            assertEquals(String.valueOf(offline), record.getOffline_flag());
            // The stored URL is parsed as a URI and its path used as a local file, so the image
            // must land inside storage.
            File stored = new File(Uri.parse(record.getImageURL()).getPath());
            assertEquals(storage, stored.getParentFile());
            // A name must be the prefix, then digits, then .png, for example
            // app_laddoo_storage42.png; the name itself is the failure message.
            assertTrue(stored.getName(), stored.getName().matches(kind[2] + "\\d+\\.png"));
            // Equal bytes show the upload copied the picked file unchanged.
            assertArrayEquals(Files.readAllBytes(new File(activity.getCacheDir(), "ladoo.png").toPath()),
                    Files.readAllBytes(stored.toPath()));
        }

        // The app record (online) shows in full on its home screen.
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The scroll view turns visible once the home screen's first load has answered.
        Host.waitUntil(() -> main.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("App Ladoo", ((TextView) main.findViewById(R.id.ladooView)).getText().toString());
        // dateView showing TODAY ties the shown record to the date typed into the form above.
        assertEquals(TODAY, ((TextView) main.findViewById(R.id.dateView)).getText().toString());
    }

    @Test
    public void uploadWithoutImageOrTypeOrReadableImageStoresNothing() throws Exception {
        // With no type chosen, upload shows nothing, not even a toast.
        activity.findViewById(R.id.ButtonUploadImage).performClick();
        assertNull(ShadowToast.getLatestToast());

        Host.tap(activity.findViewById(R.id.radioGroup), "Application");
        // Cleared so that only a toast caused by the next click can match.
        ShadowToast.reset();
        activity.findViewById(R.id.ButtonUploadImage).performClick();
        assertEquals("Please Select Image or Add Image Name", ShadowToast.getTextOfLatestToast());

        // Gallery cannot open this name, so the upload fails. String.valueOf turns a missing
        // toast's null text into "null", so polling continues until a toast naming the file
        // appears.
        pick("missing.png");
        activity.findViewById(R.id.ButtonUploadImage).performClick();
        Host.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("missing.png"));
        // Neither a record under the app node nor any file in storage is left behind.
        assertTrue(records(BackendActivity.appDatabaseName).isEmpty());
        assertFalse(storage.exists() && storage.list().length > 0);
    }
}
