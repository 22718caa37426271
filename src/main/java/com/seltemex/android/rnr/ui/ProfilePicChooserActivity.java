/*
 * Lets the user crop an image whose URI arrives in the "chosenImageUri" intent extra and then
 * upload the result as their profile picture. onCreate decodes the image, optionally locks the
 * crop frame to a square, and downscales it so that neither side exceeds 2000 px. The confirm
 * button starts a background thread that writes the cropped bitmap to a file and passes it to
 * Profile.uploadUserProfileImage. Both upload callbacks dismiss the progress dialog, record the
 * outcome in a static flag on EveryUserProfileActivity and close this screen.
 */
package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.MediaUtil;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.api.Profile;
import com.seltemex.android.rnr.util.api.UserActions;

import java.io.File;

public class ProfilePicChooserActivity extends AppCompatActivity {

    private static String TAG = "Profile Pic Chooser Activity";
    private Button imageChoosenBtn, cancelBtn;


    private ProgressDialog progress;
    private CropImageView cropperImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_chooser);
        // Must run before the extras are handled, because it assigns cropperImageView, which the
        // aspect-ratio and bitmap calls below use.
        setLayoutRef();
        Uri chosenImageUri;
        Bundle extras = getIntent().getExtras();
        // Bundle.getBoolean yields false for a missing key, so the crop stays free-form unless the
        // caller asks for a square.
        boolean squareImage = extras.getBoolean("squareImage");
        if (squareImage) {
            cropperImageView.setAspectRatio(1, 1);
        }
        // Any failure to open or decode the URI is only logged, and the crop view is left without
        // an image.
        try {
            chosenImageUri =(Uri) extras.get("chosenImageUri");
            // decodeStream returns null for data it cannot decode, and setImageForCroppoing
            // ignores a null bitmap.
            Bitmap bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(chosenImageUri));
            setImageForCroppoing(bmp);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    private void setLayoutRef() {
        // The dialog is only created here. It is shown on confirm and dismissed by the upload
        // callbacks.
        progress = Methods.createProgressDailogue(ProfilePicChooserActivity.this, "Uploading Image");
        imageChoosenBtn = (Button) findViewById(R.id.choose_prof_image_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_profile_btn);
        cropperImageView = (CropImageView) findViewById(R.id.CropImageView);
        imageChoosenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                // Cropping, writing the file and starting the upload run off the UI thread. The
                // two else branches below only write a log line.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (cropperImageView.getCroppedImage() != null) {
                            File imageFile = MediaUtil.storeBitmap(cropperImageView.getCroppedImage());
                            if (null != imageFile && imageFile.exists()) {
                                uploadProfileImage(imageFile);
                            }else {
                                Logger.e(TAG,"file doest exist");
                            }
                        }else {
                            Logger.e(TAG,"image bitmap is null");
                        }
                    }
                }).start();

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Keeps the aspect ratio while capping the longest side at 2000 px, using integer division.
     * For example, 4000 wide by 3000 high becomes 2000 by 3000*2000/4000 = 1500. A bitmap 1000
     * wide by 3000 high becomes 666 by 2000.
     */
    private void setImageForCroppoing(Bitmap bmp) {
        if (bmp != null) {
            int height = bmp.getHeight();
            int width = bmp.getWidth();
            int biggestSide = Math.max(height, width);
            if (biggestSide > 2000) {
                // When the sides are equal, this height branch is taken, which gives the same
                // result as the width branch.
                if (biggestSide == height) {
                    //we need to scale the height
                    int newHeaight = 2000;
                    int newWidth = (width * newHeaight) / height;
                    bmp = UploadPhotoMethods.getResizedBitmap(bmp, newWidth, newHeaight);
                } else {
                    //we need to scale the width
                    int newWidth = 2000;
                    int newHeight = (height * newWidth) / width;
                    bmp = UploadPhotoMethods.getResizedBitmap(bmp, newWidth, newHeight);
                }
            }
            cropperImageView.setImageBitmap(bmp);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile_pic_chooser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both outcomes finish the activity. The static flag tells EveryUserProfileActivity whether
     * the new image was stored.
     */
    private void uploadProfileImage(File file) {
        Profile profile = new Profile();
        profile.uploadUserProfileImage(this, file, new Profile.ImageUploadListner() {
            @Override
            public void onImageUpload(String imageUrl) {
                // Skips the dismiss when the activity is already finishing or the dialog is no
                // longer shown.
                if (!isFinishing() && progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(ProfilePicChooserActivity.this, R.string.image_uploaded, Toast.LENGTH_LONG).show();
                EveryUserProfileActivity.setProfileImageUploaded(true);
                UserActions userActions = new UserActions();
                // Requests fresh user details before this screen closes.
                userActions.fetchUserDetails(ProfilePicChooserActivity.this, false, false);
                finish();
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (!isFinishing() && progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // Leaves reporting of the failure to RestClient.
                RestClient.handleErrorResponse(ProfilePicChooserActivity.this, code, errorMessage);
                EveryUserProfileActivity.setProfileImageUploaded(false);
                finish();
            }
        });
    }
}
