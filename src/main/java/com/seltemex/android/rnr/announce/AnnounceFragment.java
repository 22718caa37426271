/*
 * Builds a screen where a user writes an announcement with a subject and text, may attach a photo
 * from the camera or the gallery, may pick one user to post on behalf of, and submits it.
 * Inflation wires the views first, and then the stored user details decide which features are
 * visible: the mail checkbox, the image picker and the on-behalf field. Submit checks
 * connectivity, turns the fields into an AnnounceData and hands it to AnnouncePresenter. Its
 * AnnounceResponse callback either shows a success dialog and then redirects to the feed, or
 * passes the error to RestClient. Picking an image goes through a chooser dialog,
 * startActivityForResult with request code 0 for the camera and 1 for the gallery, and
 * onActivityResult, which stores selectedUriImage so validation can turn it into a File. Typing in
 * the on-behalf field starts a user search that refills the adapter's list, and the token
 * callbacks keep at most one selected user in toUser.
 */
package com.seltemex.android.rnr.announce;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own TextWatcher and TokenListener for the on-behalf field, so the search state and
 * the selected user live in this class's fields.
 */
public class AnnounceFragment extends Fragment implements TextWatcher, TokenCompleteTextView.TokenListener {
    static final String TAG = "AnnounceFragment";
    /**
     * Captured in onCreateView and used by every click handler and callback below, so those
     * handlers assume the view has already been created.
     */
    private Activity activity;
    private AnnouncePresenter announcePresenter;
    private CheckBox mailTriggerSwitch;
    private EditText announceMessagesEditText;
    private EditText announceSubject;
    private Button submit;
    /**
     * Hold the last values read by validateForAnnounce and are overwritten on every submit
     * attempt.
     */
    private String announceText;
    private String announceSubjectString;
    private UserActions userAction;

    //image picker
    private Uri cameraImageSaveUri = null;
    private ImageView image;
    private View removeImageContainer, selectImage;
    /**
     * Null means nothing is attached; removeImage resets it and validateForAnnounce converts it to
     * a File.
     */
    private Uri selectedUriImage;
    private String selectedImageBitmap;
    private View containerBg;
    /**
     * Rebuilt on every openImageChooser call; onActivityResult dismisses whichever instance was
     * last shown.
     */
    private Dialog chooserDialog;
    /**
     * Backing list handed to the adapter, so it must stay the same instance and be changed in
     * place before notifyDataSetChanged.
     */
    private List<User> userList = new ArrayList<>();
    private ArrayAdapter<User> userArrayAdapter;
    private TextInputLayout announceMessageParent, announceSubjectParent;
    private ProgressBar autoPopulateProgressBar;
    /**
     * Selected on-behalf users; onTokenAdded clears it before adding, so it holds zero or one
     * entry and only the first is sent.
     */
    private List<User> toUser = new ArrayList<>();

    public AnnounceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Wish");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.announce_layout, container, false);
        // Must be set before the presenter is built, because the presenter's constructor creates
        // its progress dialog from this activity.
        activity = getActivity();
        announcePresenter = new AnnouncePresenter(activity);
        userAction = new UserActions();
        // setLayoutRef has to run before setTheme, which tints the submit button that setLayoutRef
        // assigns.
        setLayoutRef(rootView);
        setTheme(rootView);
        return rootView;
    }

    private void setTheme(View rootView) {
        ColorFromAPI.setBrandColor(rootView, R.id.announce_messages_txt);
        ColorFromAPI.setButtonTintColor(submit);
    }

    /**
     * Dropping selectedUriImage removes the attachment from the next validation, and the picker
     * tile comes back in place of the preview.
     */
    private void removeImage() {
        selectedUriImage = null;
        image.setVisibility(View.GONE);
        invisibleRemoveImageController();
        selectImage.setVisibility(View.VISIBLE);
    }

    private void visibleImage() {
        image.setVisibility(View.VISIBLE);
        selectImage.setVisibility(View.GONE);
        visibleRemoveImageController();
    }

    private void setLayoutRef(View view) {
        selectImage = view.findViewById(R.id.select_image);
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        removeImageContainer = view.findViewById(R.id.remove_image_container);
        containerBg = view.findViewById(R.id.container_bg);
        mailTriggerSwitch = (CheckBox) view.findViewById(R.id.mail_trigger);
        image = (ImageView) view.findViewById(R.id.image);

        // The empty state set matches any state, so it must come after state_checked; both entries
        // use the brand color, so the box has the same tint checked or unchecked.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_checked}, // checked
                new int[] {} // any other state
        };
        int[] colors = new int[] {
                ColorFromAPI.getBrandColor(), // checked
                ColorFromAPI.getBrandColor(), // any other state
        };

        CompoundButtonCompat.setButtonTintList(mailTriggerSwitch, new ColorStateList(states, colors));

        view.findViewById(R.id.edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        view.findViewById(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });

        TextView view1 = (TextView) view.findViewById(R.id.announce_messages_txt);
        announceMessagesEditText = (EditText) view.findViewById(R.id.announce_message);
        announceSubject = (EditText) view.findViewById(R.id.announce_subject);
        submit = (Button) view.findViewById(R.id.announce_bttn);

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Offline, only a toast is shown and neither validation nor the request runs.
                if (Validator.isConnected(activity)) {
                    final AnnounceData announceData = validateForAnnounce();
                    // A null result means validation failed and the error is already set on the
                    // matching input layout.
                    if (announceData != null) {
                        announcePresenter.pushAnnounce(activity, announceData, new AnnounceResponse() {
                            @Override
                            public void success(String meesage) {
                                final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                                dialog.setTitleText("");
                                // A null message falls back to the default success string,
                                // although the presenter never passes null.
                                dialog.setContentText(meesage == null ? getString(R.string.successfully_announced) : meesage);
                                dialog.setConfirmText("Ok");
                                dialog.show();
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // The handler is created on the UI thread in this click
                                        // callback, and the feed redirect waits 130 ms after
                                        // dismissWithAnimation starts.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Methods.redirectToFeed(activity);
                                            }
                                        }, 130);
                                    }
                                });
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                // Every failure code and message is passed straight to
                                // RestClient.handleErrorResponse for display.
                                RestClient.handleErrorResponse(activity, errorCode, errorMessage);
                            }
                        });
                    }

                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Puts the view into its no-image state (preview and remove controls hidden, picker
        // shown), so the permission check below must run afterwards to be able to hide the picker
        // again.
        removeImage();

        // The mail checkbox is shown only to group admins, and validateForAnnounce sends the mail
        // flag only while the box is visible.
        if (isAnnounceEmailSenderAvailable(activity)) {
            mailTriggerSwitch.setVisibility(View.VISIBLE);
        } else {
            mailTriggerSwitch.setVisibility(View.GONE);
        }

        Logger.e(TAG, " isImageUploadPermissionAllow " + isImageUploadPermissionAllow());

        // The picker is shown only when the user's role activity list contains 163; otherwise the
        // image cannot be chosen at all.
        if(isImageUploadPermissionAllow()) {
            selectImage.setVisibility(View.VISIBLE);
        }else{
            selectImage.setVisibility(View.GONE);
        }
        setUserListenerOnBehalfGoingToAppreciate(view);
    }

    private void setUserListenerOnBehalfGoingToAppreciate(View view) {
        announceSubjectParent = (TextInputLayout) view.findViewById(R.id.announce_subjecteparent);
        announceMessageParent = (TextInputLayout) view.findViewById(R.id.announce_messageparent);

        // Suggestion adapter over userList; keepObject filters it, and getView renders name, email
        // and profile image for each row.
        userArrayAdapter = new FilteredArrayAdapter<User>(activity, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; the placeholder image set below keeps it from showing
                // the previous user's photo while the new one loads.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());

                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);

                ImageLoader imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

                // Either branch calls the loader with the same listener, which shows the
                // ic_action_person drawable as the default and on error.
                if (u.getUserImage().getImageUrl() != null) {
                    imageLoader.get(u.getUserImage().getImageUrl(),
                            ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                    R.drawable.ic_action_person, R.drawable.ic_action_person));

                } else {
                    imageLoader.get("",
                            ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                    R.drawable.ic_action_person, R.drawable.ic_action_person));
                }
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String s) {
                // Case-insensitive substring match on name or email; for example, typing "SM"
                // keeps a user whose email contains "sm".
                String s1 = s.toLowerCase();
                return user.getName().toLowerCase().contains(s1) || user.getEmail().toLowerCase().contains(s1);
            }
        };
        autoPopulateProgressBar = (ProgressBar) view.findViewById(R.id.auto_complete_status_bar);
        // The Delete click style removes a token when it is tapped, which fires onTokenRemoved,
        // while the text watcher and token listener send typing and selection back to this
        // fragment.
        NameCompletion behalfUser = (NameCompletion) view.findViewById(R.id.behalf_user);
        behalfUser.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        behalfUser.setAdapter(userArrayAdapter);
        behalfUser.setTokenListener(this);
        behalfUser.setFocusable(true);
        behalfUser.requestFocus();
        behalfUser.addTextChangedListener(this);
        View userParent = view.findViewById(R.id.behalf_user_parent_frame);
        // The on-behalf field is shown only when the role activity list contains 238.
        if (isBehalfUserSelectionAvailable()) {
            userParent.setVisibility(View.VISIBLE);
        } else {
            userParent.setVisibility(View.GONE);
        }
    }

    /**
     * Clears old errors, then checks the subject before the text, so only the first empty field
     * gets an error; for example, with both empty only the subject shows an error and null is
     * returned.
     */
    private AnnounceData validateForAnnounce() {
        AnnounceData announceData = null;
        announceMessageParent.setError(null);
        announceSubjectParent.setError(null);
        announceText = announceMessagesEditText.getText().toString();
        announceSubjectString = announceSubject.getText().toString();

        // getText().toString() returns a string, so only the empty check applies here; a subject
        // made only of spaces passes.
        if(announceSubjectString == null || announceSubjectString.equals("")){
            announceSubjectParent.setError("Please specify the announcement subject");
        }else if(announceText == null || announceText.equals("")){
            announceMessageParent.setError("Please specify the announcement text");
        } else {
            announceData = new AnnounceData();
            announceData.setAnnounceText(announceText);
            if (announceSubjectString != null) {
                announceData.setSubject(announceSubjectString);
            }
            // getActivity is checked because the fragment may be detached; the MediaStore DATA
            // column is tried first, and the URI's own path is used when that query gives no path.
            if (selectedUriImage != null && getActivity() != null) {
                String filePath = getPath(getActivity(), selectedUriImage);
                if (filePath != null) {
                    File file = new File(filePath);
                    announceData.setFile(file);
                } else {
                    File file = new File(selectedUriImage.getPath());
                    announceData.setFile(file);
                }
            }

            // When the box is hidden, i.e. the user is not a group admin, the mail flag is left
            // unset on AnnounceData.
            if(mailTriggerSwitch.getVisibility() == View.VISIBLE){
                announceData.setTriggerMail(mailTriggerSwitch.isChecked());
            }

            // Only the first selected user's id is sent, which matches onTokenAdded keeping a
            // single entry.
            if (toUser != null && toUser.size() > 0) {
                AnnounceData.User user = new AnnounceData.User();
                user.setId(toUser.get(0).getUserId());
                announceData.setOnBehalfOf(user);
            }
        }
        return announceData;
    }

    /**
     * One shared listener dispatches on the button id. Both paths need the storage permission
     * first; if it is missing, a request is made and the tap does nothing, so the user must tap
     * again.
     */
    private void openImageChooser() {
        final View.OnClickListener choosePhotoButtonsListner = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.chooseAppreciateCamera_btn:
                        if (getPermissionForWriteExternalStorage()) {
                            Intent pickPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The new URI is stored before launching so that onActivityResult can
                            // decode the photo from it.
                            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                            startActivityForResult(pickPhoto, 0);
                        }
                        break;
                    case R.id.chooseAppreciateImage_btn:
                        if (getPermissionForWriteExternalStorage()) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The gallery intent is launched only if some activity can handle it;
                            // otherwise the tap does nothing.
                            if (pickPhoto.resolveActivity(activity.getPackageManager()) != null) {
                                startActivityForResult(pickPhoto, 1);
                            }
                        }
                        break;

                }
            }
        };
        // A new dialog is built each time, and its two buttons are looked up inside it.
        chooserDialog = Methods.createImageChoser(activity);
        Button choosePhotoBtnFoGallery = (Button) chooserDialog.findViewById(R.id.chooseAppreciateImage_btn);
        Button choosePhotoBtnFoCamera = (Button) chooserDialog.findViewById(R.id.chooseAppreciateCamera_btn);

        choosePhotoBtnFoGallery.setOnClickListener(choosePhotoButtonsListner);
        choosePhotoBtnFoCamera.setOnClickListener(choosePhotoButtonsListner);

        chooserDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        announceMessagesEditText.clearFocus();
        announceSubject.clearFocus();

        chooserDialog.dismiss();
        // Canceled or failed results change nothing; the chooser is already dismissed above.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap selectedImageBitmap;
            // Any request code other than 0 is treated as a gallery pick and read from the
            // returned intent's data.
            if (requestCode == 0) {    //this mean the select photo is from camera
                selectedUriImage = cameraImageSaveUri;
                selectedImageBitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(selectedUriImage.getPath());
            } else {
                selectedUriImage = data.getData();
                selectedImageBitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(
                        UploadPhotoMethods.getImageGalleryPathFromURI(activity, selectedUriImage));
            }
            // The preview is shown only when decoding gave a bitmap; selectedUriImage is assigned
            // before this check in both branches.
            if (selectedUriImage != null && selectedImageBitmap != null) {
                image.setImageBitmap(selectedImageBitmap);
                visibleImage();
            }
            chooserDialog.dismiss();
        }
    }

    private void visibleRemoveImageController() {
        removeImageContainer.setVisibility(View.VISIBLE);
        containerBg.setVisibility(View.VISIBLE);
    }

    private void invisibleRemoveImageController() {
        removeImageContainer.setVisibility(View.GONE);
        containerBg.setVisibility(View.GONE);
    }

    /**
     * Below API 23 it returns true without checking. On 23 and above, when the permission is
     * missing it starts a request with code 100 and returns false immediately, without waiting for
     * the answer.
     */
    private boolean getPermissionForWriteExternalStorage() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            } else {
                flag = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
        return flag;
    }

    /**
     * True only when stored user details exist and mark the user as group admin; missing details
     * give false.
     */
    public static boolean isAnnounceEmailSenderAvailable(Context context) {
        UserActions userActions = new UserActions();
        UserDetails user = userActions.getUserDetails(context);
        if (user != null) {
            return user.isGroupAdmin();
        }
        return false;
    }

    /**
     * Queries the DATA column for the URI and reads the first row; returns null when the resolver
     * returns no cursor.
     */
    public static String getPath(Activity activity, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    /**
     * Scans the role activity list for 163; a null or empty list, or missing user details, gives
     * false.
     */
    private boolean isImageUploadPermissionAllow() {
        UserActions userActions = new UserActions();
        UserDetails user = userActions.getUserDetails(getActivity());
        if (user != null && user.getRoleActivityList() != null && !user.getRoleActivityList().isEmpty() && user.getRoleActivityList() != null) {
            boolean isValid = false;
            for (int i = 0; i < user.getRoleActivityList().size(); i++) {
                if (163 == user.getRoleActivityList().get(i)) {
                    isValid = true;
                    break;
                }
            }
            return isValid;
        }
        return false;
    }

    @Override
    public void onTokenAdded(Object token) {
        // Clearing first means the newest token replaces any earlier selection.
        toUser.clear();
        User u = (User) token;
        toUser.add(u);
        setAutoPopulateProgressGone();
    }

    @Override
    public void onTokenRemoved(Object token) {
        User u = (User) token;
        // Removes the entry equal to the removed token, found by indexOf.
        toUser.remove(toUser.indexOf(u));
        setAutoPopulateProgressGone();
    }

    private void setAutoPopulateProgressGone() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.GONE);
        }
    }

    private void setAutoPopulateProgressVisible() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Removes every ",, " sequence and then decides. With no user selected, two or more characters
     * start a search: "a" only hides the progress bar, while "ab" searches. With a user selected,
     * any typed text is cleared, which fires this method again with empty text, and then nothing
     * happens.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        final String currentText = editable.toString().replace(",, ", "");
        if (toUser.size() == 0) {
            if ((!TextUtils.isEmpty(currentText) && currentText.length() >= 2)) {
                // The progress bar stays visible until the search completes or fails.
                setAutoPopulateProgressVisible();
                // 68: privileged activity id used for the on-behalf user search
                userAction.searchUserOnActivityBasis(getActivity(), 68, currentText, new UserActions.NewUserSearchListener() {

                    @Override
                    public void onSearchComplete(List<User> users) {
                        setAutoPopulateProgressGone();
                        // Rebuilds the suggestions in place and skips any user whose id is already
                        // in toUser, so a selected user is not offered again.
                        userList.clear();
                        for (int i = 0; i < users.size(); i++) {
                            User u = users.get(i);
                            boolean isAlreadyContained = false;
                            for (User j : toUser) {
                                if (u.getUserId() == j.getUserId()) {
                                    isAlreadyContained = true;
                                    break;
                                }
                            }
                            if (!isAlreadyContained)
                                userList.add(u);
                        }
                        userArrayAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSearchError(int errorCode, String errorMessage) {
                        // On error the suggestion list keeps its previous contents, and only the
                        // progress bar and the error message change.
                        setAutoPopulateProgressGone();
                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                    }
                });
            } else {
                setAutoPopulateProgressGone();
            }
        } else {
            if (currentText.length() > 0) {
                editable.clear();
            }
        }
    }

    /**
     * Same scan as isImageUploadPermissionAllow, but looks for 238 and controls the on-behalf
     * field.
     */
    private boolean isBehalfUserSelectionAvailable() {
        UserActions userActions = new UserActions();
        UserDetails user = userActions.getUserDetails(getActivity());
        if (user != null && user.getRoleActivityList() != null && !user.getRoleActivityList().isEmpty() && user.getRoleActivityList() != null) {
            boolean isValid = false;
            for (int i = 0; i < user.getRoleActivityList().size(); i++) {
                if (238 == user.getRoleActivityList().get(i)) {
                    isValid = true;
                    break;
                }
            }
            return isValid;
        }
        return false;
    }
}
