/*
 * Form screen that lets the user pick an image from the device and upload it under either the app
 * or the social storage path. After a successful upload it writes a LadooModel, built from the
 * form fields, to the matching Firebase database node. onCreate sets up the radio group and then
 * calls setupViews, which binds the references, views and button listeners. The choose button
 * opens a picker whose result onActivityResult stores in imageUri and previews. The upload button
 * reads the checked radio button and runs uploadSocialLaddoo or uploadAppLaddoo. The two upload
 * methods follow the same flow and differ only in the path prefix and the database reference.
 */
package dhruv.tyagi.ladoomania.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.e;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.firebase.c.h;
import com.google.firebase.c.j;
import com.google.firebase.database.d;
import com.google.firebase.database.f;

import dhruv.tyagi.ladoomania.R;
import dhruv.tyagi.ladoomania.model.LadooModel;

import java.io.IOException;

public class BackendActivity extends e {
    /**
     * Package-visible and static because SocialFragment reads BackendActivity.appDatabaseName to
     * load the records written here.
     */
    static String appDatabaseName = "app_laddoo_Database";
    static String socialDatabaseName = "social_laddoo_Database";
    /**
     * The prefixes are joined to the file name with no separator, so an upload becomes, for
     * example, "app_laddoo_storage12345.png" when the current millis are 12345 and the extension
     * is png.
     */
    String appStoragePath = "app_laddoo_storage";
    String socialStoragePath = "social_laddoo_storage";
    /**
     * Request code sent with the picker intent; onActivityResult ignores any result whose code
     * differs.
     */
    int PICK_IMAGE_REQUEST = 7;

    //Storage Implementation in Firebase
    h storageReference;

    //Firebase Database Implementation
    d appDatabaseRef;
    d socialDatabaseRef;

    //Image Button declaration
    Button chooseImageButton;
    Button uploadImageButton;
    /**
     * Stored as the text "true" or "false" rather than a boolean; SocialFragment compares it with
     * equals("true").
     */
    String offlineFlag;
    ProgressDialog progressDialog;
    /**
     * Null until a pick succeeds; both upload methods refuse to run while it is null.
     */
    Uri imageUri;

    // Edit Text
    private RadioGroup radioGroup;
    EditText imageNameEditText;
    EditText descriptionEditText;
    EditText urlEditText;
    EditText showTimingEditText;
    EditText offlineMessageEditText;
    EditText ladooDateEditText;
    CheckBox checkBox;

    //ImageView
    ImageView imageView;
    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    private void setupViews() {
        storageReference = com.google.firebase.c.c.a().c();
        appDatabaseRef = f.a().a(appDatabaseName);
        socialDatabaseRef = f.a().a(socialDatabaseName);
        //Button implementation
        chooseImageButton = (Button) findViewById(R.id.ButtonChooseImage);
        uploadImageButton = (Button) findViewById(R.id.ButtonUploadImage);
         //Edit Text
        imageNameEditText = (EditText) findViewById(R.id.ImageNameEditText);
        descriptionEditText = (EditText) findViewById(R.id.app_description);
        urlEditText = (EditText) findViewById(R.id.url);
        showTimingEditText = (EditText) findViewById(R.id.show_timing);
        offlineMessageEditText = (EditText) findViewById(R.id.offline_message);
        ladooDateEditText = (EditText) findViewById(R.id.ladoo_Date);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
            //ImageView Implementation
        imageView = (ImageView) findViewById(R.id.ShowImageView);
        // One dialog is reused for every upload; each callback dismisses it.
        progressDialog = new ProgressDialog(this);


        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Creating intent.
                Intent intent = new Intent();

                // Setting intent type as image to select image from phone storage.
                intent.setType("image/*");

                intent.setAction(Intent.ACTION_GET_CONTENT);

                // The chosen image comes back through onActivityResult with request code 7.
                startActivityForResult(Intent.createChooser(intent, "Please Select Image"), PICK_IMAGE_REQUEST);

            }
        });

        uploadImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing checked, getCheckedRadioButtonId gives -1 and the lookup finds no
                // view, so the null check below makes the click do nothing.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton!=null) {
                    Toast.makeText(BackendActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                    // Only a button whose text equals "Social" selects the social upload; any
                    // other checked button selects the app upload.
                    if (radioButton.getText().equals("Social")) {
                        Log.e("Enter", "in Social");
                        uploadSocialLaddoo();
                    } else {
                        Log.e("Enter", "in Application");
                        uploadAppLaddoo();
                    }
                }
            }
        });
    }

    /**
     * Asks the content resolver for the MIME type of the URI and maps it to an extension, for
     * example image/png to png. For an unknown or null type the result is null, and string
     * concatenation then puts the text null after the dot.
     */
    public String getFileExtension(Uri uri) {

        ContentResolver contentResolver = getContentResolver();

        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

        return mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    // Upload Function Start from here.
    public void uploadAppLaddoo() {
        // Shows the dialog, starts the upload under appStoragePath plus the current millis plus
        // the extension, and chains three listeners on the returned task: success, failure and
        // progress.
        if (imageUri != null) {
            // Progress Dialog
            progressDialog.setTitle("Image is Uploading...");

            // Showing progressDialog.
            progressDialog.show();

            // Creating second StorageReference.
            h storageReference2nd = storageReference.a(appStoragePath + System.currentTimeMillis() + "." + getFileExtension(imageUri));

            // Adding addOnSuccessListener to second StorageReference.
            storageReference2nd.a(imageUri)
                    .a(new com.google.android.gms.d.e<j.a_2>() {
                        // The form fields are read when the upload finishes, not when the button
                        // was pressed, so any edits made during the upload are what gets saved.
                        @Override
                        public void a(j.a_2 taskSnapshot) {
                            String name = imageNameEditText.getText().toString().trim();
                            String description = descriptionEditText.getText().toString().trim();
                            String externalURL = urlEditText.getText().toString().trim();
                            String showTiming = showTimingEditText.getText().toString().trim();
                            String offlineMessage = offlineMessageEditText.getText().toString().trim();
                            String ladooDate = ladooDateEditText.getText().toString().trim();
                            // Written to the field rather than to a local variable, so the last
                            // upload's value stays on the activity.
                            offlineFlag = checkBox.isChecked() ? "true" : "false";
                            // Hiding the progressDialog after done uploading.
                            progressDialog.dismiss();

                            // Showing toast message after done uploading.
                            Toast.makeText(getApplicationContext(), "Image Uploaded Successfully ", Toast.LENGTH_LONG).show();

                            // The argument order must match the LadooModel constructor: name, the
                            // text of taskSnapshot.c(), description, URL, show timing, ladoo date,
                            // offline message, offline flag.
                            @SuppressWarnings("VisibleForTests")
                            LadooModel fileData = new LadooModel(name,taskSnapshot.c().toString(),description,externalURL,showTiming,ladooDate,offlineMessage,offlineFlag);
                            // Getting image upload ID.
                            String key = appDatabaseRef.a().c();
                            // Adding image upload id s child element into databaseReference. Database implementation
                            appDatabaseRef.a(key).a(fileData);

                        }
                    })
                    // If something goes wrong .
                    .b(new com.google.android.gms.d.d() {
                        // On failure no database record is written; the user only sees the
                        // exception's message.
                        @Override
                        public void a(Exception exception) {

                            // Hiding the progressDialog.
                            progressDialog.dismiss();

                            // Showing exception error message.
                            Toast.makeText(BackendActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    })
                    .a(new com.google.firebase.c.e<j.a_2>() {

                        // Can fire many times while the upload runs; it only resets the dialog
                        // title and does not report a percentage.
                        @Override
                        public void a(j.a_2 taskSnapshot) {
                            // Setting progressDialog Title.
                            progressDialog.setTitle("Image is Uploading...");

                        }
                    });
        } else {
            // Reached only when no image has been picked; the name field is never checked, so an
            // empty name is saved as an empty string.
            Toast.makeText(this, "Please Select Image or Add Image Name", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same steps as uploadAppLaddoo but with socialStoragePath and socialDatabaseRef; a change to
     * one flow usually needs the same change in the other.
     */
    public void uploadSocialLaddoo() {
        if (imageUri != null) {
            // Progress Dialog
            progressDialog.setTitle("Image is Uploading...");

            // Showing progressDialog.
            progressDialog.show();

            // Creating second StorageReference.
            h storageReference2nd = storageReference.a(socialStoragePath + System.currentTimeMillis() + "." + getFileExtension(imageUri));

            // Adding addOnSuccessListener to second StorageReference.
            storageReference2nd.a(imageUri)
                    .a(new com.google.android.gms.d.e<j.a_2>() {
                        @Override
                        public void a(j.a_2 taskSnapshot) {
                            // The fields are read here in a different order than in the app flow,
                            // but they are passed to the constructor in the same order.
                            String name = imageNameEditText.getText().toString().trim();
                            String description = descriptionEditText.getText().toString().trim();
                            String externalURL = urlEditText.getText().toString().trim();
                            String showTiming = showTimingEditText.getText().toString().trim();
                            String ladooDate = ladooDateEditText.getText().toString().trim();
                            String offlineMessage = offlineMessageEditText.getText().toString().trim();
                            offlineFlag = checkBox.isChecked() ? "true" : "false";
                            // Hiding the progressDialog after done uploading.
                            progressDialog.dismiss();

                            // Showing toast message after done uploading.
                            Toast.makeText(getApplicationContext(), "Image Uploaded Successfully ", Toast.LENGTH_LONG).show();

                            // The ladooDate argument still comes before offlineMessage here,
                            // matching the constructor whatever order the locals were read in.
                            @SuppressWarnings("VisibleForTests")
                            LadooModel fileData = new LadooModel(name,taskSnapshot.c().toString(),description,externalURL,showTiming,ladooDate,offlineMessage,offlineFlag);
                            // Getting image upload ID.
                            String key = socialDatabaseRef.a().c();
                            // Adding image upload id s child element into databaseReference. Database implementation
                            socialDatabaseRef.a(key).a(fileData);

                        }
                    })
                    // If something goes wrong .
                    .b(new com.google.android.gms.d.d() {
                        // Same failure handling as the app flow: the dialog is closed and the
                        // exception message is shown.
                        @Override
                        public void a(Exception exception) {

                            // Hiding the progressDialog.
                            progressDialog.dismiss();

                            // Showing exception error message.
                            Toast.makeText(BackendActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    })
                    .a(new com.google.firebase.c.e<j.a_2>() {

                        // Progress callback; only the dialog title is touched.
                        @Override
                        public void a(j.a_2 taskSnapshot) {
                            // Setting progressDialog Title.
                            progressDialog.setTitle("Image is Uploading...");

                        }
                    });
        } else {
            // Same guard message as the app flow; only a missing image leads here.
            Toast.makeText(this, "Please Select Image or Add Image Name", Toast.LENGTH_LONG).show();
        }
    }

    // Override onActivityResult method.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or an empty result leaves imageUri unchanged, so an earlier selection
        // stays in use.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {

            // Assigned before decoding, so even if the bitmap fails to load, the new URI is still
            // what gets uploaded, though the preview and button text are not updated.
            imageUri = data.getData();

            try {

                // Decodes the whole image only to show it as a preview.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                // Setting up bitmap selected image into ImageView.
                imageView.setImageBitmap(bitmap);

                // After selecting image change choose button above text.
                chooseImageButton.setText("Image Selected");

            } catch (IOException e) {

                // A decode failure is only printed; the user gets no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backend);
        // Assigned before setupViews because the upload click handler reads radioGroup.
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Starts with nothing checked, so an upload does nothing until the user picks App or
        // Social.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup group, int checkedId){
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // checkedId is -1 when the group is cleared, so clearing shows no toast.
                if (radioButton != null && checkedId > -1) {
                    Toast.makeText(BackendActivity.this, radioButton.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after setContentView and after radioGroup is set, both of which setupViews relies
        // on.
        setupViews();

    }
}
