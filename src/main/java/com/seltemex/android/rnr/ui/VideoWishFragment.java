/*
 * Lets the user pick an invited recipient, record a short video with the device camera and upload
 * it to that recipient. Creating the view asks Appreciate for invited users, and its
 * onComplete(JSONArray) callback fills two parallel lists and the spinner. The record button
 * launches a capture intent whose result in onActivityResult sets isVideoUploaded and fileUri. The
 * upload button needs both a recorded video and a connection, shows a progress dialog and calls
 * uploadVideo; the onComplete or onError callback then dismisses the dialog, and success redirects
 * to the feed.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.MediaUtil;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.Appreciate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoWishFragment extends Fragment implements Appreciate.VideoUploadingListener {
    private static final String TAG = "Video Wish";
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Spinner labels; index 0 holds the "Select Name" placeholder, so the name at position n
     * matches userIds at n - 1.
     */
    private List<String> userNames = new ArrayList<String>();
    private List<Long> userIds = new ArrayList<Long>();
    private Context context;
    private View rootView;
    private Spinner usersSpinner;
    private Button recordVideo, uploadVideo;
    private ProgressDialog progressDialog;
    private Uri fileUri;
    private Appreciate wish;
    /**
     * Becomes true once the camera returns RESULT_OK; the upload button does nothing until then.
     */
    private boolean isVideoUploaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_video_wish, container, false);
        context = rootView.getContext();
        wish = new Appreciate(this);
        recordVideo = (Button) rootView.findViewById(R.id.record_video_button);
        uploadVideo = (Button) rootView.findViewById(R.id.upload_video_button);
        usersSpinner = (Spinner) rootView.findViewById(R.id.user_list_scroll);
        // The fragment's fields outlive its view, so both lists are emptied before the placeholder
        // is added and users are requested again.
        userNames.clear();
        userIds.clear();
        userNames.add(0, "Select Name");
        if (Validator.isConnected(context)) {
            wish.getLSAInvitedUsers(context);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
        recordVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Kept in a field because onActivityResult and the upload click read the same
                // location later.
                fileUri = MediaUtil.getOutputMediaFileUri(2);
                // set the output video file
                camera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // front camera, 30 second limit, low quality
                camera.putExtra("android.intent.extras.CAMERA_FACING", 1);
                camera.putExtra("android.intent.extra.durationLimit", 30);
                camera.putExtra("EXTRA_VIDEO_QUALITY", 0);
                // start the Video Capture Intent
                startActivityForResult(camera, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
            }
        });

        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a recorded video or a connection the click is ignored with no message.
                if (isVideoUploaded && Validator.isConnected(context)) {
                    try {
                        progressDialog = Methods.createProgressDailogue(context, "In Progress...");
                        progressDialog.show();

                        //Recipient id
                        Long videoUserId = userIds.get(usersSpinner.getSelectedItemPosition() - 1);

                        // The id is taken at the selected position minus one, which skips the
                        // placeholder: position 1 reads userIds index 0.
                        if (videoUserId != null) {
                            wish.uploadVideo(fileUri.getPath(), videoUserId, context);
                        } else {
                            Toast.makeText(context, "Please select any user", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // An array index failure during the lookup closes the dialog opened above
                        // and asks the user to pick a recipient.
                        Logger.e(TAG, "Exception :" + e);
                        progressDialog.dismiss();
                        Toast.makeText(context, "Please select any user", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // Any other failure closes the dialog and is only logged.
                        progressDialog.dismiss();
                        Logger.e(TAG, "Exception :" + e);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this fragment's window once its view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "result code : " + requestCode);
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                isVideoUploaded = true;
                // Falls back to the uri carried by the result intent when no output uri was kept
                // before launch.
                if (fileUri == null && data != null) {
                    fileUri = data.getData();
                }
                // video successfully recorded
                if (fileUri != null) {
                    Logger.d(TAG, "File uri path :" + fileUri);
                    Toast.makeText(context,
                            "Video saved to:\n" +
                                    fileUri.getPath(), Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {

                // user cancelled Video capture
                Toast.makeText(context,
                        "Recording cancelled",
                        Toast.LENGTH_SHORT).show();

            } else {
                // failed to capture video
                Toast.makeText(context,
                        "Video can not be captured. Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onComplete() {
        // Upload finished: the dialog shown by the upload click is closed before leaving for the
        // feed.
        progressDialog.dismiss();
        Methods.redirectToFeed(context);
    }

    @Override
    public void onComplete(JSONArray response) {

        // An empty array leaves only the placeholder in the spinner and shows a toast.
        if (response.length() > 0) {
            for (int x = 0; x < response.length(); x++) {
                try {
                    // Both values are read before either list grows, so an entry missing a field
                    // is skipped without misaligning userNames and userIds.
                    String name = response.getJSONObject(x).getString("first_name");
                    long id = response.getJSONObject(x).getLong("id");
                    userNames.add(name);
                    userIds.add(id);

                } catch (JSONException e) {
                    Logger.e(TAG, "" + e);
                }
            }

        } else {
            Toast.makeText(context, "You have no invites.", Toast.LENGTH_LONG).show();
        }

        // Position 0, the placeholder, is reported as disabled so it cannot be picked from the
        // dropdown.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_dropdown_item,
                        userNames) {
                    @Override
                    public boolean isEnabled(int position) {
                        return position != 0;
                    }

                    @Override
                    public boolean areAllItemsEnabled() {
                        return false;
                    }
                };
        usersSpinner.setAdapter(adapter);

    }

    @Override
    public void onError(String message, Integer code) {
        // Closes the upload dialog; the message and code are not shown to the user.
        progressDialog.dismiss();
    }

    @Override
    public void onError(VolleyError error) {
        // Request-level failures are handed to Methods.onServerError with this fragment's context.
        Methods.onServerError(error, context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics start and stop are paired with the fragment's onStart and onStop, reported
        // against the host activity.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }
}
