/*
 * Drives the screen for sending an appreciation. The user picks recipients or a unit, optional CC
 * users, attributes, a badge and one attachment (image, ecard, video or audio), then submits.
 * onCreateView wires the views and starts a chain of requests: config, then attributes, then
 * ecards, then screen-field labels. Each earlier step calls the next even when it fails, and only
 * a screen-field failure shows the retry view. The chosen recipients, URIs and ecard live in
 * fields that the token listeners, onActivityResult, validation and submission all read and reset.
 * Once the server returns feed ids, any video or audio file is handed to an upload service.
 */
package com.seltemex.android.rnr.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.announce.AnnounceFragment;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.AppreciateGlobalRequest;
import com.seltemex.android.rnr.model.AppreciateScreenFields;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.AttachmentOption;
import com.seltemex.android.rnr.model.Bean.AppreciateConfig;
import com.seltemex.android.rnr.model.Bean.AppreciateRequest;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.Image;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.GroupNameCompletion;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.adapters.AttachmentListAdapter;
import com.seltemex.android.rnr.model.adapters.BadgeAdapter;
import com.seltemex.android.rnr.reward.UploadAppreciateMediaData;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.MyTagHandler;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.GridLayoutRecycleView;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the badge adapter's click callback, so a badge tapped in the grid dialog becomes the
 * badge that submitAppreciation attaches to the request.
 */
public class AppreciateFragment extends Fragment implements
        BadgeAdapter.OnClickListener {

    private static final String TAG = "Appreciate Fragment";
    /**
     * Request codes for startActivityForResult. onActivityResult checks these and 101 first, and
     * treats any other code as an image result: 0 for the camera and anything else (1 here) for
     * the gallery.
     */
    private static int CAMERA_REQUEST_CODE_VEDIO = 1001;
    private static int GALLERY_REQUEST_CODE_VEDIO = 1002;
    private static int REQUEST_RECORD_AUDIO = 1003;
    private static int GALLERY_REQUEST_CODE_AUDIO = 1004;
    private View rootView;

    /**
     * Token field for recipients. Its tokens are mirrored in appreciateToUsers by the token
     * listener set in setLayoutRef, and isValidForm also inspects its raw text for leftover
     * typing.
     */
    private NameCompletion appreciateTo;
    private Animation upAnimation;
    /**
     * Backing list shared by the To and the CC autocomplete adapters. Each search callback clears
     * and refills it, so the field that searched last decides the entries both adapters hold.
     */
    private List<User> userList = new ArrayList<>();
    private ArrayAdapter<User> userArrayAdapter;
    private View removeAttachment;
    private TextInputLayout appreciateToParent;
    private TextInputLayout appreciateCcUserParent;
    private TextInputLayout appreciateMessageParent;

    private TextInputLayout groupNameCompletionParent;
    private TextInputLayout teamNameParent;

    private EditText appreciateMessage;
    private Button appreciateBtn;
    private TextView selectedAttributes;
    private ProgressBar autoPopulateProgressBar;
    private Context context;
    private Dialog badgeDialogue;
    private RecyclerView.Adapter mBadgeAdapter;
    private GridLayoutRecycleView mBadgeRecyclerView;
    private ImageLoader imageLoader;
    private ImageView appreciateImage;
    private ImageView audiovideoImage;
    private ImageView cameraImage;
    private View imageContainer;
    private View videoAudioContainer;
    private TextView filename;
    private TextView fileSize;
    /**
     * audioSaveUri, cameraImageSaveUri and cameraVideoSaveUri are output locations chosen before
     * launching the recorder or camera. On RESULT_OK they are copied into the matching selected*
     * field, which is what submission and upload read.
     */
    private Uri audioSaveUri = null;
    private Uri selectedAudioUri = null;
    private View clearAudioVideo;
    /**
     * Written by openCameraForImage just before the capture intent starts, and read back in the
     * request-code-0 branch of onActivityResult.
     */
    private Uri cameraImageSaveUri = null;
    private Uri cameraVideoSaveUri = null;
    private Uri selectedVideoUri = null;
    /**
     * Set by the radio group. It is true only while the team option is checked, and it controls
     * the team-name validation, the unit data in the request and the teamName field sent.
     */
    private boolean showTeamName = false;
    /**
     * Overwritten from the config in initAttributeValuesAndUpdateUI. It controls both the
     * attribute row's visibility and whether checked attributes are put into the request.
     */
    private boolean showAppreciateAttributes = true;
    /**
     * Copied from the config in initAttributesAdapter before the list's choice mode is set, so it
     * only takes effect on the next adapter rebuild.
     */
    private boolean selectSingleAttribute = false;
    /**
     * When true, setSelectedAttribute re-checks the first row whenever nothing is checked, so at
     * least one attribute is always selected.
     */
    private boolean selectAttributeCompulsion = false;
    private LinearLayout attributeLayout;
    private TextView attributeLabel;
    private Dialog attributeDialogue;
    private ListView attributeList;
    /**
     * attributes and attributeIds are parallel lists with matching indexes. The list view shows
     * the names, and a checked position is turned into an id through the same index.
     */
    private List<String> attributes = new ArrayList<>();
    private List<Long> attributeIds = new ArrayList<>();
    private List<Badge> badgeImages = new ArrayList<>();
    private RadioGroup appreciateRadio;
    private EditText teamName;
    private Uri selectedImageUri = null;
    private RelativeLayout badgeLayout;
    private ImageView defaultBadge;
    private TextView badgeTxt;
    private TextView appreciateType;
    private TextView headerText;
    private TextView teamNameLabel;
    private TextView appreciateToLabel;
    private TextView appreciateCcUserLabel;
    private TextView appreciateMessageLabel;
    private View parentView;
    private View layoutContent;
    /**
     * Tracks whether the info panel is showing. openAppreciateInfo uses it to decide between
     * revealing and hiding, and closeAppreciateInfoUi clears it before its animation ends.
     */
    private boolean isOpen;
    private View info;
    private View rewardDesc;
    private TextView appreciateInformation;
    private NetworkImageView infoImage;
    private RadioButton appreciateTeamRb;
    /**
     * Results of the latest group search. The group adapter displays this list, and it is replaced
     * wholesale on each response.
     */
    private List<Group> searchedGroupUserList = new ArrayList<>();
    private View showTeamMembers;
    private CheckBox appreciateUnitCheckBox;
    private GroupNameCompletion groupNameCompletion;
    /**
     * Groups picked in the unit field. Each new token goes in at index 0 after the previous first
     * token is removed from the field, so index 0 is the unit read by submission and by the
     * team-members screen.
     */
    private List<Group> selectedGroupUserList = new ArrayList<>();
    private TextView groupNameLabel;
    private View retry;
    private View networkStatus;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Texts the layout gives the status views. visibleRetryUI restores them for network errors
     * after a server error has replaced them.
     */
    private CharSequence defaultNetworkStatusTitle;
    private CharSequence defaultNetworkStatusSubTitle;
    private NameCompletion appreciateCcUserNameCompletion;
    private ProgressBar appreciateCcStatusBar;
    private FilteredArrayAdapter ccUserArrayAdapter;
    private FilteredArrayAdapter groupNameUserArrayAdapter;
    private View appreciateParentFrame;
    private Animation downAnimation = null;
    private View ccTextView;
    private View appreciateCcParentView;
    private Badge badgeImage;
    /**
     * State of the global switch. Every user search, attribute fetch, ecard fetch, screen-field
     * fetch and the submitted request carries it, so flipping it reloads the whole chain.
     */
    private boolean globalIndicator = false;
    /**
     * Taken from the stored user config. setLayoutRef reads it once to show or hide the global
     * switch row, so it must be set before that call.
     */
    private boolean globalImplementationInd = false;
    private TextView globalAppreciateLabel;
    private SwitchCompat globalindSwitcher;
    private String selectedEcardLabel;
    /**
     * Boxed flag from the config. Both null and false hide the CC link, and submitAppreciation
     * sends CC emails only when it is true.
     */
    private Boolean allowAdditionalCC;
    /**
     * Mirrors the CC and To token fields. The token listeners add and remove users, and the search
     * callbacks use these lists to drop users who are already chosen.
     */
    private List<User> appreciateCCUsers = new ArrayList<>();
    private List<User> appreciateToUsers = new ArrayList<>();
    private ArrayList<AttachmentOption> attachmentList;
    private TextView cameraLabel;
    private BottomSheetDialog dialog;
    private View photoResourcesMainLayout;
    private Appreciate appreciate;
    /**
     * Copied from the config; it stays null when no config has loaded, and it is sent as is in the
     * request.
     */
    private Integer typeId;
    private UserActions userActions;
    /**
     * allEcards is the full server list and is never filtered in place. ecards is the working
     * subset for the current attributes, passed to EcardsActivity and replaced by the list that
     * activity returns.
     */
    private ArrayList<UserResponse.Ecards> allEcards;
    private ArrayList<UserResponse.Ecards> ecards; //Ecard list
    private UserResponse.Ecards selectedEcard; //Selected Ecard
    private AppreciateConfig appreciateConfig;
    private ProgressDialog progressDialog;
    private Reward reward;
    private Integer minCitationLimit; //Minimum limit of citation
    private UserConfig userConfig;
    private List<IdName> appreciateAttributeList; //Attributes list
    private boolean isUnitAppreciateSelection; //Whether unit selection is available or not
    private ImageView moreBadge;
    /**
     * Index of the chosen ecard inside ecards; -1 means none chosen. It is sent to EcardsActivity
     * so it can mark the current pick.
     */
    private int selectedEcardPosition = -1;

    /**
     * Records a screen hit for analytics once per fragment creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Appreciate");
    }

    /**
     * The order below matters. initPresenter derives context from rootView, the unit and global
     * flags must exist before setLayoutRef reads them, and the CC and theme helpers use views that
     * setLayoutRef finds. The attribute list must exist before the config chain's callbacks fill
     * it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_appreciate, container, false);
        /*Check current logged in user part of unit appreciate Role
        User can see appreciate Unit selection indicator(checkbox) and use unit appreication
        Role Activity ID : 234 Appreicate to unit
        * */
        initPresenter();
        // Needs userActions and context from initPresenter, and must precede setLayoutRef, which
        // hides or shows the global switch from globalImplementationInd.
        initUnitAppreciateSelectionIndicator();
        setLayoutRef(rootView);
        setSearchListenerOnCcUsers();
        setTextChangeListener();
        setTheme();
        initBadgeDialog();
        initAttributeDialog();
        setUserArrayAdapter();
        // Starts the config, attributes, ecards and screen-fields chain without the progress
        // dialog. The network status view covers the form until screen fields arrive.
        getAppreciateConfig(false);
        return rootView;
    }

    /**
     * Sets isUnitAppreciateSelection from the user's roles, then reads the stored user config for
     * the global flag and the minimum message length. A missing config or missing section leaves
     * the defaults (false and null).
     */
    private void initUnitAppreciateSelectionIndicator() {
        isUnitAppreciateSelection = isUnitAppreciateSelectionAvailable();
        //minLimitofCitaion check
        UserConfig userConfig = userActions.getUserConfiguration(context);
        if (userConfig != null) {
            if (userConfig.getGlobalConfig() != null) {
                globalImplementationInd = userConfig.getGlobalConfig().isAppreciateInd();
            }
            if (userConfig.getMinCitationLimit() != null) {
                // Stays null when the config has no citation section; isValidForm skips the length
                // check for null or 0.
                minCitationLimit = userConfig.getMinCitationLimit().getAppreciateLength();
            }
        }
    }

    /**
     * Must run after inflation, because context comes from rootView. The API helpers created here
     * are used by every later request.
     */
    private void initPresenter() {
        context = rootView.getContext();
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        appreciate = new Appreciate();
        userActions = new UserActions();
        reward = new Reward();
        // One progress dialog shared by submission and by reloads that ask for it;
        // showProgressDialog and hideProgressDialog guard against null.
        progressDialog = Methods.createProgressDailogue(context,
                "In Progress...");


    }

    /**
     * Applies the brand colors to the header, button, info background, progress bar and the global
     * switch; appreciateBtn and globalindSwitcher must already be bound by setLayoutRef.
     */
    private void setTheme() {
        ColorFromAPI.setBrandColor(rootView, R.id.wish_messages_txt);
        ColorFromAPI.setBrandColor(rootView, R.id.wish_messages_txt_parent);
        ColorFromAPI.setButtonTintColor(appreciateBtn);
        ColorFromAPI.setBrandColor(rootView.findViewById(R.id.info_background_parent_view));
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        //For Switcher
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked},
                new int[] { }
        };
        int[] colors = new int[] {
                ColorFromAPI.getBrandColor(),
                ColorFromAPI.getBrandColor(),};
        // The checked state and the empty fallback state get the same brand color, so the switch
        // keeps the same tint whether on or off.
        CompoundButtonCompat.setButtonTintList(globalindSwitcher, new ColorStateList(states, colors));

    }

    /**
     * Builds the full-screen badge picker once with a three-column grid. The adapter is attached
     * only when the badge row is tapped, in initBadgeImages.
     */
    private void initBadgeDialog() {
        badgeDialogue = Methods.createFullScreenDialogue(context, R.layout.appreciate_badge_popup, R.style.rightToLeftAnim);
        mBadgeRecyclerView = (GridLayoutRecycleView) badgeDialogue.findViewById(R.id.appreciate_badges_recycleview);
        mBadgeRecyclerView.setHasFixedSize(true);
        mBadgeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns per row: nine badges fill three rows, and a tenth starts a fourth row.
        mBadgeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        badgeDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                badgeDialogue.dismiss();
            }
        });
    }

    /**
     * Builds the full-screen attribute picker and binds the attribute row that opens it. The
     * list's choice mode and items are set later by initAttributesAdapter, once the config and
     * attributes have loaded.
     */
    private void initAttributeDialog() {
        attributeDialogue = Methods.createFullScreenDialogue(context, R.layout.spot_attribute_list, R.style.rightToLeftAnim);
        ColorFromAPI.setBrandColor(attributeDialogue.findViewById(R.id.attribute_title_bar));
        attributeList = (ListView) attributeDialogue.findViewById(R.id.attribute_list);
        attributeLayout = (LinearLayout) rootView.findViewById(R.id.attributes_layout);
        attributeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributeDialogue.show();
            }
        });
        attributeDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributeDialogue.dismiss();
            }
        });
        // Every tap recomputes the selected-attribute text and the screen fields. The ecard is
        // then reset, because the ecard list depends on which attributes are checked and a kept
        // ecard could belong to another attribute.
        attributeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedAttribute();
                resetSelectedEcard();
            }
        });
    }

    /**
     * Adapter for the recipient dropdown over the shared userList. It inflates person rows and
     * filters by name or email, and it must be set after appreciateTo is found in setLayoutRef.
     */
    private void setUserArrayAdapter() {
        userArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one, and inflates person_layout only
                // on first use.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                CircleImageView circleImageView = ((CircleImageView) convertView.findViewById(R.id.user_profile_pic));
                // Resets the avatar to the placeholder first, so a recycled row does not show the
                // previous user's picture while the new image loads.
                circleImageView.setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(), ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person,
                        R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String mask) {
                // Matches case-insensitively on a substring of the name or the email. For example,
                // the mask "SAL" keeps a user named "Sales Desk" because "sales desk" contains
                // "sal".
                mask = mask.toLowerCase();
                return user.getName().toLowerCase().contains(mask) || user.getEmail().toLowerCase().contains(mask);
            }
        };
        appreciateTo.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        appreciateTo.setAdapter(userArrayAdapter);
    }

    /**
     * Rebuilds the attribute names and ids from the server list, sets single or multiple choice,
     * and attaches a fresh adapter. When the attribute fetch returned null or an empty list, the
     * previous names and ids are kept.
     */
    private void initAttributesAdapter() {
        if(appreciateAttributeList != null){
            attributes.clear();
            attributeIds.clear();
            for (int i = 0; i < appreciateAttributeList.size(); i++) {
                attributes.add(appreciateAttributeList.get(i).getName());
                attributeIds.add(appreciateAttributeList.get(i).getId());
            }
        }


        if (appreciateConfig != null) {
            // Read here rather than at field setup, so the choice mode follows the most recently
            // loaded config.
            selectSingleAttribute = appreciateConfig.isSingleAttributeSelection();
        }

        if (selectSingleAttribute) {
            attributeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            attributeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        attributeList.setAdapter(new ArrayAdapter<>(context,
                R.layout.attribute_list_item, attributes));
        // Checks the first row on every rebuild, so each fresh load starts with exactly one
        // attribute selected, and that attribute's id drives the screen-field subtype.
        attributeList.setItemChecked(0, true);
    }

    /**
     * Makes the config's badge the current badgeImage and loads it into the default badge view,
     * falling back to the stock drawable. This runs after each badge tap too, through
     * initAttributeValuesAndUpdateUI.
     */
    private void initBadgeImages() {
        if (appreciateConfig != null) {
            if (appreciateConfig.getBadgeImage() != null) {
                Badge badgeData = new Badge();
                badgeData.setBadgeUrl(appreciateConfig.getBadgeImage().getUrl());
                badgeData.setName(appreciateConfig.getBadgeImage().getName());
                badgeData.setId(appreciateConfig.getBadgeImage().getId());
                badgeImage = badgeData;
            }
        }
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // No image request is made when there is no badge or no URL; the layout's default drawable
        // stays in place.
        if(badgeImage != null && badgeImage.getBadgeUrl() != null){
            imageLoader.get(badgeImage.getBadgeUrl(), ImageLoader.getImageListener(defaultBadge,
                    R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }
        // The badge picker row is shown and made clickable only when badgeImages holds entries.
        // The adapter is attached each time the dialog opens.
        if (badgeImages.size() > 0) {
            moreBadge.setVisibility(View.VISIBLE);
            mBadgeAdapter = new BadgeAdapter(context, badgeImages, R.layout.view_badges, 0, this);
            badgeLayout.setVisibility(View.VISIBLE);
            badgeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    badgeDialogue.show();
                    mBadgeRecyclerView.setAdapter(mBadgeAdapter);
                }
            });
        }

    }

    /**
     * Null guard so the call is harmless if it runs before setLayoutRef has bound the bar.
     */
    private void setAutoPopulateProgressGone() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.GONE);
        }
    }

    private void setAutoPopulateProgressGoneForCCUserSearch() {
        if (appreciateCcStatusBar != null) {
            appreciateCcStatusBar.setVisibility(View.GONE);
        }
    }


    //Visiable Picture View
    private void invisiableImageAttachment() {
        ((View) appreciateImage.getParent()).setVisibility(View.GONE);
    }

    /**
     * Shows or hides the image's parent container rather than the ImageView, so the whole preview
     * block (including any frame around it) toggles together.
     */
    private void visiableImageAttachment() {
        ((View) appreciateImage.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Clears selectedImageUri only when a drawable is showing, so the URI and the preview are
     * cleared together. A URI set without a preview survives this call.
     */
    private void removeImage() {
        if (appreciateImage.getDrawable() != null) {
            appreciateImage.setImageDrawable(null);
            selectedImageUri = null;
        }
    }

    /**
     * Binds every form view and installs all listeners. It must run before the helpers that use
     * these views, and it ends by setting up single mode, the group search, the network status
     * views and the attachment chooser, then hides both attachment previews.
     */
    private void setLayoutRef(View rootView) {
        imageContainer = rootView.findViewById(R.id.image_container);
        videoAudioContainer = rootView.findViewById(R.id.video_audio_container);
        // Tapping the media preview opens the attached video or audio in an outside player.
        videoAudioContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudioOrVideo();
            }
        });
        audiovideoImage = (ImageView) rootView.findViewById(R.id.audiovideo_image);
        filename = (TextView) rootView.findViewById(R.id.filename);
        fileSize = (TextView) rootView.findViewById(R.id.file_size);
        clearAudioVideo = rootView.findViewById(R.id.clear_audio_video);
        // Clears both media URIs and hides the preview; any image or ecard is left as it was.
        clearAudioVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeVideo();
                removeAudio();
                removeVideoOrAudioAttachmentView();
            }
        });
        globalAppreciateLabel = (TextView) rootView.findViewById(R.id.global_appreciate_label);
        View globalAppreciateParentview = rootView.findViewById(R.id.global_Appreciate_parentview);
        // Decided once at view creation from globalImplementationInd; a later config change does
        // not show or hide the row.
        if(globalImplementationInd){
            globalAppreciateParentview.setVisibility(View.VISIBLE);
        } else {
            globalAppreciateParentview.setVisibility(View.GONE);
        }

        globalindSwitcher = (SwitchCompat) rootView.findViewById(R.id.globalind_switcher);
        // Clears the recipients, CC and ecard under the old scope, stores the new switch state,
        // then reloads the whole chain with the progress dialog. The flag must be set before
        // reset, because each request reads globalIndicator.
        globalindSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean compulsory) {
                resetDataOnBasisOfGlobalConfig();
                globalIndicator = compulsory;
                reset(true);
            }
        });

        appreciateInformation = (TextView) rootView.findViewById(R.id.appreciate_information);
        infoImage = (NetworkImageView) rootView.findViewById(R.id.info_image);
        parentView = rootView.findViewById(R.id.parent);
        layoutContent = rootView.findViewById(R.id.layoutContent);
        rewardDesc = rootView.findViewById(R.id.reward_desc);
        //info is a Appreciation Desciption Label
        info = rootView.findViewById(R.id.info);
        // The listener does nothing, but setting it makes the info overlay clickable, so taps on
        // it are consumed instead of reaching the form underneath.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        View rewardDescInfoImage = rootView.findViewById(R.id.reward_desc_info_image);
        rewardDescInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppreciateInfo();
            }
        });

        rewardDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppreciateInfo();
            }
        });

        appreciateType = (TextView) rootView.findViewById(R.id.appreciate_type);
        headerText = (TextView) rootView.findViewById(R.id.wish_messages_txt);
        teamNameLabel = (TextView) rootView.findViewById(R.id.team_name_label);
        appreciateToLabel = (TextView) rootView.findViewById(R.id.appreciate_to_label);
        appreciateCcUserLabel = (TextView) rootView.findViewById(R.id.appreciate_cc_user_label);
        appreciateMessageLabel = (TextView) rootView.findViewById(R.id.appreciate_message_label);
        badgeTxt = (TextView) rootView.findViewById(R.id.badge_txt);
        attributeLabel = (TextView) rootView.findViewById(R.id.attribute_label);
        appreciateParentFrame = rootView.findViewById(R.id.appreciate_parent_frame);
        appreciateCcParentView = rootView.findViewById(R.id.appreciate_cc_parent);
        // The CC section starts hidden; the user reveals it through the "cc" link, which is itself
        // shown only when additional CC is allowed.
        disableCCParentView();
        appreciateCcUserNameCompletion = (NameCompletion) rootView.findViewById(R.id.appreciate_cc_user);
        appreciateCcStatusBar = (ProgressBar) rootView.findViewById(R.id.appreciate_cc_status_bar);
        ccTextView = rootView.findViewById(R.id.cc_textview);
        // Opens the CC input and hides the link itself, so the link cannot be tapped twice.
        ccTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableCCParentView();
                ccTextView.setVisibility(View.GONE);
            }
        });


        teamName = (EditText) rootView.findViewById(R.id.team_name);
        appreciateRadio = (RadioGroup) rootView.findViewById(R.id.appreciate_radio);
        RadioButton appreciate_individual = (RadioButton) rootView.findViewById(R.id.appreciate_individual);
        appreciateTeamRb = (RadioButton) rootView.findViewById(R.id.appreciate_team);


        // The same brand-colored state list tints both radio buttons and, later, the unit
        // checkbox, so they look the same checked or not.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked},
                new int[] { }
        };
        int[] colors = new int[] {
                ColorFromAPI.getBrandColor(),
                ColorFromAPI.getBrandColor(),};
        CompoundButtonCompat.setButtonTintList(appreciate_individual, new ColorStateList(states, colors));
        CompoundButtonCompat.setButtonTintList(appreciateTeamRb, new ColorStateList(states, colors));

        appreciateRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Stores the team choice before configuring, because configureTeamAppreciation and
                // the validation code read showTeamName.
                showTeamName = i == R.id.appreciate_team;
                if (showTeamName) {
                    configureTeamAppreciation();
                } else {
                    configureSingleAppreciation();
                }
            }
        });
        appreciateMessage = (EditText) rootView.findViewById(R.id.appreciate_message);
        // Lets the multi-line message scroll inside a scrolling parent. While a finger is down the
        // parent may not steal the gesture, and on ACTION_UP it may again. Returning false lets
        // the EditText handle the touch normally.
        appreciateMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.appreciate_message) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }

                }
                return false;
            }
        });
        appreciateTo = (NameCompletion) rootView.findViewById(R.id.appreciate_to);
        badgeLayout = (RelativeLayout) rootView.findViewById(R.id.select_appreciate_badge_layout);
        moreBadge = (ImageView) rootView.findViewById(R.id.more_badge);
        defaultBadge = (ImageView) rootView.findViewById(R.id.appreciate_default_badge);
        appreciateBtn = (Button) rootView.findViewById(R.id.appreciate_now_btn);
        appreciateImage = (ImageView) rootView.findViewById(R.id.appreciateImage);
        selectedAttributes = (TextView) rootView.findViewById(R.id.selected_attributes);
        autoPopulateProgressBar = (ProgressBar) rootView.findViewById(R.id.auto_complete_status_bar);

        // Keeps appreciateToUsers in step with the tokens. In individual mode (team name hidden),
        // adding the second recipient asks whether to switch to team appreciation; because the
        // check is for exactly 2, a third recipient does not ask again.
        appreciateTo.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                if(teamName.getVisibility() == View.GONE){
                    if(appreciateToUsers.size() == 0){
                        User u = (User) o;
                        appreciateToUsers.add(u);
                        Logger.i(TAG,"user :"+u.getUserId());
                    } else {
                        User u = (User) o;
                        appreciateToUsers.add(u);
                        if(appreciateToUsers.size() == 2){
                            confirmationSwitchingToTeamAppreciation();
                        }
                    }

                } else {
                    User u = (User) o;
                    appreciateToUsers.add(u);
                }

                setAutoPopulateProgressGone();
                clearAllError();
            }

            @Override
            public void onTokenRemoved(Object o) {
                clearAllError();
                User u = (User) o;
                if (appreciateToUsers.size() > 0) {
                    appreciateToUsers.remove(appreciateToUsers.indexOf(u));
                }
                setAutoPopulateProgressGone();
            }
        });


        // Searches users as the user types. The shared list is emptied on every change, and a
        // query goes out only for 3 or more characters after token separators are stripped.
        appreciateTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userList.clear();
                // Strips the ",, " separators from the text before measuring it. For example,
                // typed text "ab" stays below the 3-character threshold and only hides the
                // spinner, while "abc" starts a search.
                String newText = editable.toString().replace(",, ", "");
                if (!"".equals(newText)
                        && newText.length() >= 3) {
                    if (Validator.isConnected(context)) {
                        autoPopulateProgressBar.setVisibility(View.VISIBLE);
                        // The global flag widens or narrows the search scope, so results depend on
                        // the switch state at the moment of typing.
                        userActions.searchUserOnBasisOfGlobalIndi(getActivity(), newText, globalIndicator,
                                new UserActions.NewUserSearchListener() {
                                    @Override
                                    public void onSearchComplete(List<User> users) {
                                        autoPopulateProgressBar.setVisibility(View.GONE);
                                        userList.clear();
                                        for (int i = 0; i < users.size(); i++) {

                                            User user = users.get(i);
                                            boolean isAlreadyContained = false;
                                            //Skip users that are already selected
                                            for (User user1 : appreciateToUsers) {
                                                if (user.getUserId().equals(user1.getUserId())) {
                                                    isAlreadyContained = true;
                                                    break;
                                                }
                                            }
                                            if (!isAlreadyContained) {
                                                userList.add(user);
                                            }


                                        }
                                        userArrayAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onSearchError(int errorCode,
                                                              String errorMessage) {
                                        autoPopulateProgressBar.setVisibility(View.GONE);
                                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                                    }
                                });
                    } else {
                        Toast.makeText(context,
                                R.string.no_internet, Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    setAutoPopulateProgressGone();
                }
            }
        });


        // Handles the back key on the root view by swapping in a new home fragment on key-up.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    HomeFragment homeFragment = new HomeFragment();
                    FragmentTransaction t = getFragmentManager()
                            .beginTransaction();
                    t.setCustomAnimations(R.anim.left_to_right,
                            R.anim.right_to_left);
                    t.replace(R.id.frame_container, homeFragment).commit();
                }
                // Returns true for every key, so all key events reaching rootView are consumed,
                // not only back.
                return true;
            }
        });
        appreciateTo.setFocusable(true);


        // Hides the keyboard, checks connectivity, then validates. Submission starts only when
        // isValidForm passes, which includes the attachment size check.
        appreciateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.hideSoftKeyboard(context, appreciateMessage);
                if (Validator.isConnected(context)) {
                    if (isValidForm()) {
                        submitAppreciation();
                    }

                } else {
                    Toast.makeText(context,
                            R.string.no_internet, Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        appreciateUnitCheckBox = (CheckBox) rootView.findViewById(R.id.appreciate_unit_checkbox);

        CompoundButtonCompat.setButtonTintList(appreciateUnitCheckBox, new ColorStateList(states, colors));

        // Unchecked before the listener is attached, so no callback fires during setup.
        appreciateUnitCheckBox.setChecked(false);
        // Checked switches to unit mode: the group field appears and the recipient and CC inputs
        // are hidden. Unchecked restores the recipient field and hides the group field and the
        // team-members link. In both cases the CC link follows allowAdditionalCC.
        appreciateUnitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean compulsory) {
                if (compulsory) {
                    enableGroupNameCompletion(); // Enable view for unit appreciate
                    disableToUserParentView();
                    disableCCParentView();
                    enableOrDisableCCTextView();
                } else{
                    disableGroupNameCompletion();
                    disableShowTeamMember();
                    enableToUserParentView();
                    disableCCParentView();
                    enableOrDisableCCTextView();
                }
            }
        });

        groupNameCompletion = (GroupNameCompletion) rootView.findViewById(R.id.group_name_completion);
        showTeamMembers = rootView.findViewById(R.id.show_team_members);
        // Opens the member list for the unit at index 0. The link is visible only when
        // selectedGroupUserList is non-empty, so get(0) has an element.
        showTeamMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), UserActivity.class);
                myIntent.putExtra("id", selectedGroupUserList.get(0).getId());
                startActivity(myIntent);
            }
        });


        // These input layouts must be bound before configureSingleAppreciation runs below, because
        // it hides the team and group parents.
        groupNameCompletionParent = (TextInputLayout) rootView.findViewById(R.id.group_name_completion_parent);
        teamNameParent = (TextInputLayout) rootView.findViewById(R.id.team_name_parent);
        appreciateCcUserParent = (TextInputLayout) rootView.findViewById(R.id.appreciate_cc_user_parent);
        appreciateMessageParent = (TextInputLayout) rootView.findViewById(R.id.appreciate_message_parent);
        appreciateToParent = (TextInputLayout) rootView.findViewById(R.id.appreciate_to_parent);
        groupNameLabel = (TextView)rootView.findViewById(R.id.group_name_label);
        // Starts in individual mode: the team name is hidden, the recipient field is focused, and
        // unit and CC controls are collapsed.
        configureSingleAppreciation();
        setSearchListenerOnGroupName();
        setTextChangeListenerOnGroup();
        setNetworkStatusUiRef(rootView);
        setVideoUiRef(rootView);
        // Both previews start hidden until an image, ecard or media file is chosen in
        // onActivityResult.
        invisiableImageAttachment();
        removeVideoOrAudioAttachmentView();

    }

    /**
     * Binds the file chooser, which opens the attachment bottom sheet whose options come from the
     * current config and ecard availability.
     */
    private void setVideoUiRef(View rootView) {

        View choose_a_file = rootView.findViewById(R.id.file_chooser);
        choose_a_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentDialog();
            }
        });


    }


    /**
     * Asks whether to switch to team mode after a second recipient is added. "Yes" checks the team
     * radio, which fires the radio listener and runs configureTeamAppreciation. "No" only closes,
     * leaving individual mode with both users chosen.
     */
    private void confirmationSwitchingToTeamAppreciation() {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Confirm");
        dialog.setContentText("You have selected multiple users.Do you want to appreciate team?");
        dialog.setConfirmText("Yes");
        dialog.setCancelText("No");
        dialog.show();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                appreciateTeamRb.setChecked(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds the loading and retry views. The retry button reloads the chain without the progress
     * dialog, because the status view already shows progress.
     */
    private void setNetworkStatusUiRef(View rootView) {
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);
        rootView.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset(false);
            }
        });
        mainContent = rootView.findViewById(R.id.appreciate_form);

        networkStatusTitle = (TextView) rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) rootView.findViewById(R.id.network_status_subtitle);
        // Saves the layout's texts before visibleRetryUI can overwrite them with the
        // server-problem strings.
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();
        rootView.findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(context));
    }

    /**
     * Reloads config, attributes, ecards and labels. The flag picks the modal dialog (true, from
     * the global switch) or the inline status view (false, from retry).
     */
    private void reset(boolean showProgressDialog) {
        getAppreciateConfig(showProgressDialog);
    }

    /**
     * Resets the form to individual mode. The team name text is cleared and its field hidden, the
     * unit checkbox, group field and team-members link are hidden, the recipient field is
     * restored, and the CC area collapses.
     */
    private void configureSingleAppreciation() {
        teamName.setText("");
        disableTeamNameCompletion();
        appreciateTo.requestFocus();
        disableAppreciateUnitcheckBox();
        disableGroupNameCompletion();
        disableShowTeamMember();
        enableToUserParentView();
        disableCCParentView();
        enableOrDisableCCTextView();
    }

    /**
     * Shows the team name and the unit checkbox (the checkbox only for users with the unit role).
     * Unchecking the box fires its listener if it was checked, which restores the recipient field.
     */
    private void configureTeamAppreciation() {
        enableTeamNameCompletion();
        teamName.requestFocus();
        enableAppreciateUnitcheckBox();
        // Always leaves team mode with the unit option off, so switching modes never keeps a stale
        // unit selection.
        appreciateUnitCheckBox.setChecked(false);
    }

    /**
     * Hides the field, its input layout and the layout's parent, so no empty row or label is left
     * behind.
     */
    private void disableTeamNameCompletion() {
        teamName.setVisibility(View.GONE);
        teamNameParent.setVisibility(View.GONE);
        View parent = (View) teamNameParent.getParent();
        parent.setVisibility(View.GONE);
    }

    private void enableTeamNameCompletion(){
        teamName.setVisibility(View.VISIBLE);
        teamNameParent.setVisibility(View.VISIBLE);
        View parent = (View) teamNameParent.getParent();
        parent.setVisibility(View.VISIBLE);
    }

    private void enableShowTeamMember() {
        showTeamMembers.setVisibility(View.VISIBLE);
    }

    private void disableShowTeamMember() {
        showTeamMembers.setVisibility(View.GONE);
    }


    private void disableToUserParentView() {
        appreciateParentFrame.setVisibility(View.GONE);
    }

    private void enableToUserParentView() {
        appreciateParentFrame.setVisibility(View.VISIBLE);
    }

    //CC Text view will be visiable
    private void enableOrDisableCCTextView() {
        // Null from an unloaded config is treated like false, so the link stays hidden until a
        // config says CC is allowed.
        if (allowAdditionalCC != null) {
            if (allowAdditionalCC) {
                ccTextView.setVisibility(View.VISIBLE);
            } else {
                ccTextView.setVisibility(View.GONE);
            }
        } else {
            ccTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the group field together with its container, mirroring the team-name helpers.
     */
    private void disableGroupNameCompletion() {

        groupNameCompletion.setVisibility(View.GONE);
        groupNameCompletionParent.setVisibility(View.GONE);
        View parent = (View) groupNameCompletionParent.getParent();
        parent.setVisibility(View.GONE);
    }

    private void enableGroupNameCompletion() {
        groupNameCompletion.setVisibility(View.VISIBLE);
        groupNameCompletionParent.setVisibility(View.VISIBLE);
        View parent = (View) groupNameCompletionParent.getParent();
        parent.setVisibility(View.VISIBLE);
    }

    private void disableAppreciateUnitcheckBox() {
        appreciateUnitCheckBox.setVisibility(View.GONE);
    }

    private void enableAppreciateUnitcheckBox() {
        // The box appears only for users with the unit role; for others it stays hidden even in
        // team mode.
        if (isUnitAppreciateSelection) {
            appreciateUnitCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter and token handling for the unit search field over searchedGroupUserList. Each row
     * shows the group name in both text slots, because groups have no email.
     */
    private void setSearchListenerOnGroupName() {
        groupNameUserArrayAdapter = new FilteredArrayAdapter<Group>(context, R.layout.person_layout, searchedGroupUserList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                Group u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getName());
                CircleImageView circleImageView = ((CircleImageView) convertView.findViewById(R.id.user_profile_pic));
                circleImageView.setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                imageLoader.get("", ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person,
                        R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(Group user, String mask) {
                mask = mask.toLowerCase();
                return user.getName().toLowerCase().contains(mask) || user.getName().toLowerCase().contains(mask);
            }
        };



        groupNameCompletion.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        groupNameCompletion.setAdapter(groupNameUserArrayAdapter);
        // Keeps only one unit selected: adding a token removes the previous first token from the
        // field, inserts the new group at index 0, then updates the team-members link.
        groupNameCompletion.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                Group u = (Group) o;
                if (selectedGroupUserList != null && selectedGroupUserList.size() > 0) {
                    groupNameCompletion.removeObject(selectedGroupUserList.get(0));
                }

                selectedGroupUserList.add(0, u);
                setShowTeamMemberVisibilty();
            }

            @Override
            public void onTokenRemoved(Object o) {
                Group u = (Group) o;
                if (selectedGroupUserList.size() > 0) {
                    selectedGroupUserList.remove(selectedGroupUserList.indexOf(u));
                }
                setShowTeamMemberVisibilty();
            }
        });


    }

    /**
     * Shows the team-members link when a unit is chosen and hides it when none is, so the link's
     * click handler always has an element at index 0.
     */
    private void setShowTeamMemberVisibilty() {
        if (selectedGroupUserList != null && selectedGroupUserList.size() > 0) {
            enableShowTeamMember();
        } else {
            disableShowTeamMember();
        }
    }


    /**
     * CC adapter built on the same userList as the recipient adapter, so whichever field searched
     * last fills both dropdowns. Its token listener mirrors tokens into appreciateCCUsers.
     */
    private void setSearchListenerOnCcUsers() {
        ccUserArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                CircleImageView circleImageView = ((CircleImageView) convertView.findViewById(R.id.user_profile_pic));
                circleImageView.setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(), ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person,
                        R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String mask) {
                mask = mask.toLowerCase();
                return user.getName().toLowerCase().contains(mask) || user.getEmail().toLowerCase().contains(mask);
            }
        };
        appreciateCcUserNameCompletion.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        appreciateCcUserNameCompletion.setAdapter(ccUserArrayAdapter);
        // Adds and removes CC users by object equality, and hides the CC spinner after each
        // change.
        appreciateCcUserNameCompletion.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                User u = (User) o;
                appreciateCCUsers.add(u);
                setAutoPopulateProgressGoneForCCUserSearch();
            }

            @Override
            public void onTokenRemoved(Object o) {
                User u = (User) o;
                if (appreciateCCUsers.size() > 0) {
                    appreciateCCUsers.remove(appreciateCCUsers.indexOf(u));
                }
                setAutoPopulateProgressGoneForCCUserSearch();
            }
        });
    }

    /**
     * Searches users for the CC field with the same 3-character rule and global scope as the
     * recipient field. Users already in the CC list are excluded.
     */
    private void setTextChangeListener() {
        appreciateCcUserNameCompletion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Separators are stripped before the length check, so tokens alone do not count
                // toward the 3 characters.
                String newText = editable.toString().replace(",, ", "");
                userList.clear();
                if (!"".equals(newText)
                        && newText.length() >= 3) {
                    if (Validator.isConnected(context)) {
                        appreciateCcStatusBar.setVisibility(View.VISIBLE);
                        userActions.searchUserOnBasisOfGlobalIndi(getActivity(), newText, globalIndicator,
                                new UserActions.NewUserSearchListener() {
                                    @Override
                                    public void onSearchComplete(List<User> users) {
                                        appreciateCcStatusBar.setVisibility(View.GONE);
                                        userList.clear();
                                        for (int i = 0; i < users.size(); i++) {

                                            User user = users.get(i);
                                            boolean isAlreadyContained = false;
                                            //Skip users that are already selected
                                            for (User user1 : appreciateCCUsers) {
                                                if (user.getUserId().equals(user1.getUserId())) {
                                                    isAlreadyContained = true;
                                                    break;
                                                }
                                            }
                                            if (!isAlreadyContained) {
                                                userList.add(user);
                                            }

                                        }
                                        ccUserArrayAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onSearchError(int errorCode,
                                                              String errorMessage) {
                                        appreciateCcStatusBar.setVisibility(View.GONE);
                                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                                    }
                                });
                    } else {
                        Toast.makeText(context,
                                R.string.no_internet, Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    setAutoPopulateProgressGoneForCCUserSearch();
                }
            }
        });
    }

    /**
     * Searches groups for the unit field. Any non-empty text triggers a request, with no minimum
     * length as the user fields have.
     */
    private void setTextChangeListenerOnGroup() {
        groupNameCompletion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newText = editable.toString().replace(",, ", "");
                if (!"".equals(newText)
                        && newText.length() >= 0) {
                    if (Validator.isConnected(context)) {
                        reward.searchGroups(getActivity(), newText, new Reward.GroupListener() {
                            @Override
                            public void getGroup(List<Group> groups) {
                                // Clears and notifies before adding, so the adapter never shows
                                // the old and new results merged, then notifies again with the new
                                // groups.
                                searchedGroupUserList.clear();
                                groupNameUserArrayAdapter.notifyDataSetChanged();
                                searchedGroupUserList.addAll(groups);
                                groupNameUserArrayAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                            }
                        });
                    } else {
                        Toast.makeText(context,
                                R.string.no_internet, Toast.LENGTH_LONG)
                                .show();
                    }

                }

            }
        });
    }

    /*
    submitAppreciation
     */
    private void submitAppreciation() {

        // Builds one request from the current form state: attributes, unit data, type, message,
        // recipients, badge, image file, media flag, team name, ecard and CC emails. It shows the
        // progress dialog and sends; media files go up separately after success.
        AppreciateRequest appreciation = new AppreciateRequest();

        //choosing value
        if (showAppreciateAttributes && attributeList.getCheckedItemPositions().size() > 0) {
            // Turns checked positions into id/name pairs using attributeIds, which is
            // index-aligned with the list rows.
            List<IdName> selectedAttributiList = Methods.getAllSelectedAttributesWithIdName(attributeList, attributeIds);
            appreciation.setAttributeList(selectedAttributiList);
        }


        // Unit data is sent only for users with the unit role in team mode. The group id is added
        // only when the checkbox is both visible and checked; validation has already ensured a
        // group is chosen.
        if (isUnitAppreciateSelection && showTeamName) {
            appreciation.setUnitInd(appreciateUnitCheckBox.isChecked());
            if (appreciateUnitCheckBox.getVisibility() == View.VISIBLE) {
                if (appreciateUnitCheckBox.isChecked()) {
                    appreciation.setGroupId(selectedGroupUserList.get(0).getId());
                }
            }

        }

        // Null when no config loaded; it is passed through unchanged.
        appreciation.setTypeId(typeId);
        appreciation.setMessage(appreciateMessage.getText().toString());
        // Always false here; an attached video or audio is signalled by the media status instead
        // and uploaded after feed ids come back.
        appreciation.setHasVideo(false);
        appreciation.setGlobalActivateInd(globalIndicator);

        //Setting To User Id
        appreciation.setTo(appreciateToUsers);

        if (badgeImage != null) {
            if (badgeImage.getBadgeUrl() != null) {
                Image image = new Image();
                image.setImageUrl(badgeImage.getBadgeUrl());
                appreciation.setBadgeImage(image);
            }
        }

        // A chosen image is converted from its URI to a File. If the path lookup fails, the URI's
        // own path is used, which works for the camera's file URI.
        if (selectedImageUri != null && getActivity() != null) { //set the file object
            String filePath = AnnounceFragment.getPath(getActivity(), selectedImageUri);
            if (filePath != null) {
                File file = new File(filePath);
                appreciation.setFile(file);
            } else {
                File file = new File(selectedImageUri.getPath());
                appreciation.setFile(file);
            }

        }

        //Add media status while video or audio is attached
        if (getActivity() != null && selectedVideoUri != null || selectedAudioUri != null) {
            // Marks the request as having media, so the server expects the separate upload started
            // from the success callback.
            appreciation.setMediaStatus(Constants.MEDIA_STATUS_MEDIA_ATTACHED);
        }


        if (showTeamName) {
            appreciation.setTeamName(teamName.getText().toString());
        }

        if (selectedEcard != null) {
            appreciation.setEcardId(selectedEcard.getId());
        }

        //This will work when allowAdditionalCC will be true
        if (allowAdditionalCC != null) {
            if (allowAdditionalCC) {
                if (appreciateCCUsers != null && appreciateCCUsers.size() > 0) {
                    // CC is sent as a list of emails, built only when additional CC is allowed and
                    // at least one CC user is chosen.
                    appreciation.setCcList(getEmailList(appreciateCCUsers));
                }
            }
        }

        /*Setting Platform value "Android"*/

        appreciation.setUserPlatform("Android");
        // Shown before the call and dismissed in both callbacks, so the user cannot submit twice
        // while a request is in flight.
        progressDialog.show();

        appreciate.submitAppreciate(getActivity(), appreciation, new Appreciate.AppreciateListener() {

            @Override
            public void success(ArrayList<Integer> feedId) {
                // On success: dismiss, toast, log an analytics event, return home, then start any
                // media upload with the returned feed ids. The media URIs are still held in
                // fields, so the upload can read them after navigation.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), (context.getString(R.string.successfully_appreciated)), Toast.LENGTH_LONG).show();
                //Add Fabric Answer Instance
                try {
                    MyperksApplication application = ((MyperksApplication)context.getApplicationContext());
                    if(application.getFabricAnswerInstance() != null){
                        application.getFabricAnswerInstance().logCustom(new CustomEvent("Appreciation"));
                    }
                } catch (Exception e) {
                    Logger.e(TAG,"" + e);
                }
                // The media upload below still runs after this call, because it relies only on
                // fields and getActivity.
                attachHomeFragment();

                //Upload media file
                if (feedId != null && !feedId.isEmpty()) {
                    // Upload needs at least one feed id; an empty or null list is only logged, and
                    // no media is sent.
                    checkAnyMediaAttacmentAvailableForUploading(feedId);
                } else {
                    Logger.e(TAG, "Feedid list is empty from server");
                }

            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        });
    }


    /**
     * Warns once about missing connectivity when the host activity is ready; the config chain
     * started earlier will then fail into the retry view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!Validator.isConnected(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delegates to the host activity, which may be null if the fragment was detached before the
     * request finished.
     */
    private void attachHomeFragment() {
        HomeFragment homeFragment = new HomeFragment();
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            homeActivity.attachHomeFragment();
        }
    }

    /**
     * Validates the form and shows field errors and toasts. It uses the unit path when unit
     * appreciation is on; otherwise it checks, in order, team name, recipients, leftover text, CC,
     * message and minimum length, then attachment size. Errors are cleared first so stale ones do
     * not linger.
     */
    private boolean isValidForm() {
        teamNameParent.setError(null);
        appreciateToParent.setError(null);
        appreciateMessageParent.setError(null);
        groupNameCompletionParent.setError(null);
        appreciateCcUserParent.setError(null);

        boolean isValidForm = true;

        // Unit appreciation needs all four: the role, team mode, a visible box and a checked box;
        // otherwise the individual or team path runs.
        if (isUnitAppreciateSelection && showTeamName && appreciateUnitCheckBox.getVisibility() == View.VISIBLE
                && appreciateUnitCheckBox.isChecked()) {
            isValidForm = validateTeamAppreciationForm();
        } else {
            if (showTeamName && TextUtils.isEmpty(teamName.getText())) {
                teamNameParent.setError(getString(R.string.team_name_required));
                Toast.makeText(context, R.string.team_name_required, Toast.LENGTH_LONG).show();
                isValidForm = false;
            } else {
                // Requires at least one chosen recipient token and non-empty field text; otherwise
                // the else branch reports that a user must be picked from the dropdown.
                if (!TextUtils.isEmpty(appreciateTo.getText()) && appreciateToUsers != null && appreciateToUsers.size() != 0) {
                    //Any text left besides the selected tokens was not picked from the drop down
                    String mStringAppreciateTo = appreciateTo.getText().toString();
                    // After removing the ",," token separators and trimming, any remaining
                    // characters count as typed text that was not picked from the dropdown.
                    mStringAppreciateTo = mStringAppreciateTo.replace(",,", "");
                    mStringAppreciateTo = mStringAppreciateTo.trim();
                    if (mStringAppreciateTo.length() > 0) {
                        appreciateToParent.setError(getString(R.string.select_user_name_from_drop_down));
                        Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                        isValidForm = false;
                    } else {

                        // CC text without any chosen CC token fails validation; an empty CC field
                        // passes.
                        if (appreciateConfig.isAllowAdditionalCc() && !TextUtils.isEmpty(appreciateCcUserNameCompletion.getText())) {
                            if (appreciateCCUsers == null || appreciateCCUsers.isEmpty()) {
                                appreciateCcUserParent.setError(getString(R.string.select_user_name_from_drop_down));
                                Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                                isValidForm = false;
                            }
                        }
                        if (isValidForm) {
                            if (TextUtils.isEmpty(appreciateMessage.getText())) {
                                appreciateMessageParent.setError(getString(R.string.message_required));
                                Toast.makeText(context, R.string.message_required, Toast.LENGTH_LONG).show();
                                isValidForm = false;
                            } else if (minCitationLimit != null && minCitationLimit != 0 &&
                                    appreciateMessage.getText().length() < minCitationLimit) {
                                // Fails with a toast but no field error, and returns at once,
                                // skipping the attachment check. Example: with a limit of 20, a
                                // 12-character message is rejected.
                                Toast.makeText(context, "Citation should be minimum " + minCitationLimit + " characters."
                                        , Toast.LENGTH_LONG).show();
                                return false;
                            }
                        }
                    }

                } else {
                    appreciateToParent.setError(getString(R.string.select_user_name_from_drop_down));
                    Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                    isValidForm = false;
                }
            }
        }

        //If video attahment is available
        if(isValidForm && (selectedVideoUri != null || selectedAudioUri != null)){
            // Attachment size is checked only when the form is otherwise valid and a video or
            // audio URI is set.
            isValidForm = validateAttachment();
        }
        return isValidForm;

    }

    /**
     * Checks for the unit path: a chosen group, then a team name, then a non-empty message. The
     * minimum citation length is applied only on the other path in isValidForm.
     */
    private boolean validateTeamAppreciationForm(){
        boolean isValidData = true;
        // No chosen group fails at once with the group error, before the team name and message are
        // looked at.
        if (selectedGroupUserList != null && selectedGroupUserList.size() != 0) {
            if (showTeamName && TextUtils.isEmpty(teamName.getText())) {
                teamNameParent.setError(getString(R.string.team_name_required));
                Toast.makeText(context, R.string.team_name_required, Toast.LENGTH_LONG).show();
                isValidData = false;
            } else {
                if (TextUtils.isEmpty(appreciateMessage.getText())) {
                    appreciateMessageParent.setError(getString(R.string.message_required));
                    Toast.makeText(context, R.string.message_required, Toast.LENGTH_LONG).show();
                    isValidData = false;
                }
            }
        } else {
            groupNameCompletionParent.setError(getString(R.string.select_appreciate_group));
            Toast.makeText(context, R.string.select_appreciate_group, Toast.LENGTH_LONG).show();
            isValidData = false;
        }
       return isValidData;
    }

    /**
     * Reports the host activity to Google Analytics as started and stopped alongside the
     * fragment's own start and stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }


    /**
     * Makes the tapped badge current, closes the picker, and shows the badge image. It then
     * re-reads the config flags, which also runs initBadgeImages.
     */
    @Override
    public void onBadgeClick(int position, View view1) {
        badgeImage = badgeImages.get(position);
        badgeDialogue.dismiss();
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        imageLoader.get(badgeImage.getBadgeUrl(), ImageLoader.getImageListener(defaultBadge, R.drawable.default_badge_appreciate,
                R.drawable.default_badge_appreciate));
        // initBadgeImages, reached through this call, replaces badgeImage with the config's badge
        // when the config has one.
        initAttributeValuesAndUpdateUI();
    }

    /**
     * Copies attribute visibility, compulsion, type id and the CC permission from the config and
     * updates the matching views, then refreshes the badges. With no config loaded it changes
     * nothing.
     */
    private void initAttributeValuesAndUpdateUI() {
        if (appreciateConfig != null) {
            showAppreciateAttributes = appreciateConfig.isShowAttributes();
            selectAttributeCompulsion = appreciateConfig.isSelectAttributeCompulsion();
            typeId = appreciateConfig.getTypeId();
            if (showAppreciateAttributes) {
                attributeLayout.setVisibility(View.VISIBLE);
            } else {
                attributeLayout.setVisibility(View.GONE);
            }
            allowAdditionalCC = appreciateConfig.isAllowAdditionalCc();

            // Same null-as-false rule as enableOrDisableCCTextView, applied here when a config
            // arrives.
            if (allowAdditionalCC != null) {
                if (allowAdditionalCC) {
                    ccTextView.setVisibility(View.VISIBLE);
                } else {
                    ccTextView.setVisibility(View.GONE);
                }
            } else {
                ccTextView.setVisibility(View.GONE);
            }
            initBadgeImages();
        }
    }

    /**
     * Normalises the attribute selection, updates the summary text and the ecard list, then
     * requests screen fields for the new subtype.
     */
    private void setSelectedAttribute() {
        // With compulsion on and nothing ever checked, the first row becomes selected.
        if (selectAttributeCompulsion && attributeList.getCheckedItemPositions().size() == 0) {
            attributeList.setItemChecked(0, true);
        }

        if (attributeList.getCheckedItemPositions().size() > 0) {
            // The checked-positions array can hold entries for rows that were unchecked. Size
            // above 0 with no true value means every row is now off, so row 0 is re-checked. For
            // example, unchecking the only checked row leaves {0:false}, and row 0 comes back.
            if (attributeList.getCheckedItemPositions().indexOfValue(true) == -1) {
                attributeList.setItemChecked(0, true);
            }
            selectedAttributes.setText(Methods.getSelectedAttributes(attributeList, attributes, "\n"));
            // Recomputes ecards for the new selection; the availability result is not needed here.
            initEcardOnBasisOfSelectedAttributesAndShowEcardStatus();
        } else {
            selectedAttributes.setText("Select Attribute");
        }
        // Sends the single selected attribute's id, or 0 when none or several are checked.
        getScreenFields(getSelectedAttributeIdForScreenFields());
    }

    /**
     * Recomputes the ecard list for the current attributes and reports whether any ecard can be
     * offered. The config's ecard type picks one of three modes: none, the default full list, or
     * ecards per attribute.
     */
    private boolean initEcardOnBasisOfSelectedAttributesAndShowEcardStatus() {
        boolean isEcardAvailable = false;
        // Without a config or an ecard type the answer is false, and ecards is left as it was.
        if (appreciateConfig != null && appreciateConfig.getEcardType() != null) {
            if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                isEcardAvailable = false;
            } else {
                if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                    if (allEcards != null) {
                        // Uses a shallow copy, so clearing ecards later (in resetSelectedEcard)
                        // does not empty allEcards.
                        ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                    }
                    isEcardAvailable = ecards != null && ecards.size() != 0;
                } else { // Attribute Wise Ecard
                    // Attribute-wise mode. Several checked attributes select ecards whose
                    // attribute id equals -1; exactly one selects ecards for that id (for example
                    // id 7 gives only ecards with attribute id 7); none clears the list.
                    List<Long> allAttributeIds = Methods.getAllSelectedAttributes(attributeList, attributeIds);

                    if (allAttributeIds.size() > 1) {
                        if (allEcards != null) {
                            ecards = getEcardList(-1);
                        }

                    } else if (allAttributeIds.size() == 1) {
                        if (allEcards != null) {
                            ecards = getEcardList(allAttributeIds.get(0));
                        }

                    } else {
                        if (ecards != null) {
                            ecards.clear();
                        }
                    }
                    isEcardAvailable = ecards != null && ecards.size() != 0;
                }

            }
        }

        return isEcardAvailable;

    }

    /**
     * Handles results for the ecard picker, the camera and the gallery for video, audio and
     * images. Each successful pick clears the other kinds of attachment, so at most one attachment
     * is held at a time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 101 is the code used when launching EcardsActivity from the attachment sheet.
        if (requestCode == 101) { // Ecard Activity
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                selectedEcardPosition = data.getIntExtra("SelectedEcardPosition",-1);
                ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                // An ecard with a URL replaces any image, video or audio and is shown in the image
                // preview. No image file is sent, only the ecard id.
                if (selectedEcard != null) {
                    if (selectedEcard.getUrl() != null) {
                        removeImage();
                        removeVideo();
                        removeAudio();
                        removeVideoOrAudioAttachmentView();
                        //Selected Ecard Url Update
                        imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(appreciateImage,
                                R.drawable.ic_flowers, R.drawable.ic_flowers));
                        visiableImageAttachment();
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // A cancel that still carries data drops the ecard selection and its position.
                ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                selectedEcardPosition = data.getIntExtra("SelectedEcardPosition",-1);
                // Every attachment is cleared too, so cancelling from the picker leaves the form
                // with none.
                removeImage();
                removeVideo();
                removeAudio();
                resetSelectedEcard();
                removeVideoOrAudioAttachmentView();
                invisiableImageAttachment();
            }

        } else if (requestCode == CAMERA_REQUEST_CODE_VEDIO) {
            if (resultCode == Activity.RESULT_OK) {
                // The recorded video went to the URI chosen before launch; the intent data is not
                // used.
                selectedVideoUri = cameraVideoSaveUri;
                removeAudio();
                removeImage();
                resetSelectedEcard();
                invisiableImageAttachment();
                setVideoAttachmentData();
                showVideoOrAudioAttachmentView();
                // Shows a toast if the file is too large, but keeps the attachment; isValidForm
                // runs this check again at submit.
                validateAttachment();
            }

        } else if (requestCode == GALLERY_REQUEST_CODE_VEDIO) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery returns the chosen video's URI in the intent data.
                selectedVideoUri = data.getData();
                removeImage();
                removeAudio();
                resetSelectedEcard();
                invisiableImageAttachment();
                setVideoAttachmentData();
                showVideoOrAudioAttachmentView();
                validateAttachment();
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO) {

            if (resultCode == Activity.RESULT_OK) {
                selectedAudioUri = audioSaveUri;
                removeImage();
                resetSelectedEcard();
                removeVideo();
                invisiableImageAttachment();
                setAudiAttachmentData();
                showVideoOrAudioAttachmentView();
                validateAttachment();
            }

        } else if (requestCode == GALLERY_REQUEST_CODE_AUDIO) {
            if (resultCode == Activity.RESULT_OK) {
                selectedAudioUri = data.getData();
                removeImage();
                resetSelectedEcard();
                removeVideo();
                invisiableImageAttachment();
                setAudiAttachmentData();
                showVideoOrAudioAttachmentView();
                validateAttachment();
            }
        } else {
            // Any other request code is an image: 0 decodes from the camera's output path, and
            // anything else decodes from the gallery URI resolved to a path.
            if (resultCode == Activity.RESULT_OK) {  //Setting the image
                Bitmap selectedImageBitmap = null;
                // Code 0 comes only from openCameraForImage, where cameraImageSaveUri was set just
                // before launch.
                if (requestCode == 0) { //camera
                    selectedImageUri = cameraImageSaveUri;
                    selectedImageBitmap = UploadPhotoMethods
                            .decodeSampledBitmapFromResource(selectedImageUri.getPath());
                } else {
                    selectedImageUri = data.getData();
                    selectedImageBitmap = UploadPhotoMethods
                            .decodeSampledBitmapFromResource(UploadPhotoMethods
                                    .getImageGalleryPathFromURI(context, selectedImageUri));
                }

                // The preview and URI change only when decoding produced a bitmap, so a failed
                // decode keeps the previous attachment.
                if (selectedImageUri != null && selectedImageBitmap != null) {
                    // removeImage clears selectedImageUri whenever a drawable is showing, so the
                    // new URI is saved first and restored afterward.
                    Uri newImageUri = selectedImageUri;
                    removeImage();
                    selectedImageUri = newImageUri;
                    removeVideo();
                    removeAudio();
                    resetSelectedEcard();
                    removeVideoOrAudioAttachmentView();
                    appreciateImage.setImageBitmap(selectedImageBitmap);
                    visiableImageAttachment();
                }
            }
        }

    }

    /**
     * Only the URI is cleared; the preview container is hidden separately by
     * removeVideoOrAudioAttachmentView.
     */
    private void removeVideo() {
        selectedVideoUri = null;

    }

    private void removeAudio() {
        selectedAudioUri = null;

    }

    /**
     * Fills the media preview with the audio icon, the file name and the formatted size. The name
     * and size are each hidden when unknown, and size lookup errors are only logged.
     */
    private void setAudiAttachmentData() {
        if (selectedAudioUri != null) {
            audiovideoImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_audiotrack_light));
            String fileNameresult = Utils.getFileName(getActivity(), selectedAudioUri);
            if (fileNameresult != null) {
                filename.setText(Utils.getFileName(getActivity(), selectedAudioUri));
                filename.setVisibility(View.VISIBLE);
            } else {
                filename.setVisibility(View.GONE);
            }
            // A failure reading the size leaves the size view as it was before, while the name is
            // already updated.
            try {
                String mediaSizeResult = Utils.getAudioFileSizeInFormat(getActivity(), selectedAudioUri);
                if (mediaSizeResult != null) {
                    fileSize.setText("(" + mediaSizeResult + ")");
                    fileSize.setVisibility(View.VISIBLE);
                } else {
                    fileSize.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.e("Appreciate Fragment", "setAudiAttachmentData " + e.toString());
            }

        }
    }

    private void setVideoAttachmentData() {
        if (selectedVideoUri != null) {
            audiovideoImage.setImageDrawable(getResources().getDrawable(R.drawable.twotone_videocam_black_48));
            String fileNameresult = Utils.getFileName(getActivity(), selectedVideoUri);
            if (fileNameresult != null) {
                filename.setText(Utils.getFileName(getActivity(), selectedVideoUri));
                filename.setVisibility(View.VISIBLE);
            } else {
                filename.setVisibility(View.GONE);
            }

            try {
                String mediaSizeResult = Utils.getVideoFileSizeInFormat(getActivity(), selectedVideoUri);
                if (mediaSizeResult != null) {
                    fileSize.setText("(" + mediaSizeResult + ")");
                    fileSize.setVisibility(View.VISIBLE);
                } else {
                    fileSize.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.e("Appreciate Fragment", "setVideoAttachmentData " + e.toString());
            }
        }
    }


    /**
     * Drops the chosen ecard and its position, clears the working list, then rebuilds it from
     * allEcards for the current attributes.
     */
    private void resetSelectedEcard() {
        selectedEcard = null;
        selectedEcardPosition = -1;
        if(ecards != null){
            ecards.clear();
        }
        // In attribute-wise mode this yields a fresh list; in default mode it re-clones allEcards,
        // so clearing above never loses the source list.
        initEcardOnBasisOfSelectedAttributesAndShowEcardStatus();
    }


    /**
     * Returns true below API 23, or when storage write is already granted. Otherwise it requests
     * the permission and returns false, so the calling open method returns without launching
     * anything.
     */
    private boolean getPermissionForWriteExternalStorage() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) == PackageManager
                    .PERMISSION_GRANTED) {
                Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");
            } else {
                // Uses the fragment's requestPermissions with code 100; the callers do not wait
                // for the answer.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                result = false;
            }
        }
        return result;
    }


    /**
     * First step of the load chain. It shows either the modal dialog or the inline status view,
     * fetches the config, then always continues to the attributes, even on error.
     */
    private void getAppreciateConfig(boolean showProgrssDailog) {
        if (showProgrssDailog) {
            showProgressDialog();
        } else {
            networkRequestIsProcessing();
        }
        appreciate.getAppreciateConfig(getActivity(), new Appreciate.AppreciateConfigListener() {
            @Override
            public void getAppreciateConfig(AppreciateConfig responseData) {
                // A null response keeps the previous config, so a reload never wipes settings that
                // were already loaded.
                if (responseData != null) {
                    appreciateConfig = responseData;
                }
                getAppreciateAttributes();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors are not shown here; the chain continues, and only a screen-field failure
                // shows the retry view.
                getAppreciateAttributes();
            }
        });
    }

    /**
     * Fetches attributes for the current global scope, then always continues to the ecards. Only a
     * non-empty response replaces the stored list.
     */
    private void getAppreciateAttributes(){

        AppreciateGlobalRequest appreciateGlobalRequest = new AppreciateGlobalRequest();
        appreciateGlobalRequest.setGlobalInd(globalIndicator);

        appreciate.getAppreciateAttributes(getActivity(), appreciateGlobalRequest, new Appreciate.AppreciateAttributeListener() {
            @Override
            public void getAppreciateAttribute(List<IdName> responseData) {
                // A null or empty response keeps the previous attribute list.
                if(responseData != null){
                    if(!responseData.isEmpty()){
                        appreciateAttributeList = responseData;
                    }
                }
                getAppreciateEcard();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getAppreciateEcard();
            }
        });
    }

    private void getAppreciateEcard(){
        // Fetches ecards for the current scope. On success allEcards is replaced (possibly with
        // null); on failure it keeps its previous value. Both paths then apply the config and
        // request screen fields.
        appreciate.fetchAppreciateEcards(getActivity(),65, globalIndicator, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> responseData) {
                allEcards = responseData;
                // Must come before the screen-field call, because it rebuilds the attribute list
                // and checks the first row, which decides the subtype id passed next.
                initAppreciateConfig();
                getScreenFields(getSelectedAttributeIdForScreenFields());
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                initAppreciateConfig();
                getScreenFields(getSelectedAttributeIdForScreenFields());
            }
        });
    }
    /**
     * Returns the id only when exactly one attribute is checked; otherwise 0. Example: checked ids
     * [5] give 5, while [5, 9] or none give 0.
     */
    private long getSelectedAttributeIdForScreenFields() {
        List<Long> allAttributeIds = Methods.getAllSelectedAttributes(attributeList, attributeIds);
        if (allAttributeIds != null) {
            if (allAttributeIds.size() == 1) {
                return allAttributeIds.get(0);
            }
        }
        return 0;

    }

    /**
     * Loads the screen's labels for the given subtype and scope. The form is hidden behind the
     * status view until the response comes: success shows it, failure shows the retry view.
     */
    private void getScreenFields(long subtypeId) {
        // Every call hides the form, so each attribute tap briefly replaces the form with the
        // status view until its labels arrive.
        networkRequestIsProcessing();
        appreciate.fetchScreenFields(getActivity(), new Appreciate.AppreciateScreenfieldsResponseListener() {
            @Override
            public void getScreenFields(AppreciateScreenFields responseData) {
                hideProgressDialog();
                setScreenFieldLabel(responseData);
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                hideProgressDialog();
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        }, Constants.ScreenFieldsIds.APPRECIATE_SCREEN_ID, subtypeId, globalIndicator);
    }


    /**
     * Applies loaded data in order: rebuild the attribute list, copy the config flags, then
     * normalise the selection. The last step also requests screen fields, so each response that
     * completes rewrites the labels.
     */
    private void initAppreciateConfig(){
        initAttributesAdapter();
        initAttributeValuesAndUpdateUI();
        setSelectedAttribute();
    }

    /**
     * Returns a new list of ecards whose attribute id equals the given id; it is empty when
     * allEcards is null or has no match.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(long id) {

        ArrayList<UserResponse.Ecards> attributeMapEcardList = new ArrayList<>();
        if (allEcards != null) {
            if(allEcards.size() > 0){
                for (int i = 0; i < allEcards.size(); i++) {
                        // Compares the long id numerically with each ecard's attribute id; -1 is
                        // the id used when several attributes are checked.
                        if (id == allEcards.get(i).getAttributeId()) {
                            attributeMapEcardList.add(allEcards.get(i));
                        }
                }
            }

        }
        return attributeMapEcardList;
    }


    /**
     * Hides the whole CC block, including its input; the chosen CC tokens stay in
     * appreciateCCUsers.
     */
    private void disableCCParentView() {
        appreciateCcParentView.setVisibility(View.GONE);
    }

    private void enableCCParentView(){
        appreciateCcParentView.setVisibility(View.VISIBLE);
    }

    //Returns true if have Role Activity ID 234
    private boolean isUnitAppreciateSelectionAvailable() {
        // Reads the stored user details; missing details or an empty role list give false.
        UserActions userActions = new UserActions();
        UserDetails userDetails = userActions.getUserDetails(getActivity());
        if (userDetails != null) {
            if (userDetails.getRoleActivityList() != null) {
                if (!userDetails.getRoleActivityList().isEmpty()) {
                    for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                        if (234 == userDetails.getRoleActivityList().get(i)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies server labels to the form. For each label, a missing entry or missing field name
     * blanks the view, and the message, badge and information texts are parsed as HTML. A null
     * response changes nothing.
     */
    private void setScreenFieldLabel(AppreciateScreenFields responseData) {
        if (responseData != null) {

            // The button text becomes empty rather than keeping the layout default whenever the
            // label is absent.
            if (responseData.getGetButtonLabel() != null) {
                if (responseData.getGetButtonLabel().getFieldName() != null) {
                    appreciateBtn.setText(responseData.getGetButtonLabel().getFieldName());
                } else {
                    appreciateBtn.setText("");
                }
            } else {
                appreciateBtn.setText("");
            }

            if (responseData.getGetTeamNameLabel() != null) {
                if (responseData.getGetTeamNameLabel().getFieldName() != null) {
                    teamNameLabel.setText(responseData.getGetTeamNameLabel().getFieldName());
                } else {
                    teamNameLabel.setText("");
                }

            } else {
                teamNameLabel.setText("");
            }

            if (responseData.getGetToLabel() != null) {
                if (responseData.getGetToLabel().getFieldName() != null) {
                    appreciateToLabel.setText(responseData.getGetToLabel().getFieldName());
                } else {
                    appreciateToLabel.setText("");
                }

            } else {
                appreciateToLabel.setText("");
            }

            if (responseData.getGetCCLabel() != null) {
                if (responseData.getGetCCLabel().getFieldName() != null) {
                    appreciateCcUserLabel.setText(responseData.getGetCCLabel().getFieldName());
                } else {
                    appreciateCcUserLabel.setText("");
                }

            } else {
                appreciateCcUserLabel.setText("");
            }

            if (responseData.getGetMessageLabel() != null) {
                if (responseData.getGetMessageLabel().getFieldName() != null) {
                    appreciateMessageLabel.setText(Html.fromHtml(responseData.getGetMessageLabel().getFieldName()));
                } else {
                    appreciateMessageLabel.setText("");
                }

            } else {
                appreciateMessageLabel.setText("");
            }


            if (responseData.getGetBadgeLabel() != null) {
                if (responseData.getGetBadgeLabel().getFieldName() != null) {
                    badgeTxt.setText(Html.fromHtml(responseData.getGetBadgeLabel().getFieldName()));
                } else {
                    badgeTxt.setText("");
                }
            } else {
                badgeTxt.setText("");
            }


            if (responseData.getGetAttributeLabel() != null) {
                if (responseData.getGetAttributeLabel().getFieldName() != null) {
                    attributeLabel.setText(responseData.getGetAttributeLabel().getFieldName());
                } else {
                    attributeLabel.setText("");
                }

            } else {
                attributeLabel.setText("");
            }

            // Unlike the other labels, the ecard label is only overwritten when present. The last
            // value is kept, and getAttachmentOptionList falls back to the string resource while
            // it is null.
            if (responseData.getGetSelectEcardLabel() != null) {
                if (responseData.getGetSelectEcardLabel().getFieldName() != null) {
                    selectedEcardLabel = responseData.getGetSelectEcardLabel().getFieldName();
                }
            }

            if (responseData.getGetHeaderTitle() != null) {
                if (responseData.getGetHeaderTitle().getFieldName() != null) {
                    headerText.setText(responseData.getGetHeaderTitle().getFieldName());

                } else {
                    headerText.setText("");
                }
            } else {
                headerText.setText("");
            }

            if (responseData.getGetTeamSelectionLabel() != null) {
                if (responseData.getGetTeamSelectionLabel().getFieldName() != null) {
                    appreciateType.setText(responseData.getGetTeamSelectionLabel().getFieldName());
                } else {
                    appreciateType.setText("");
                }
            } else {
                appreciateType.setText("");
            }

            // The information text is parsed with a custom tag handler, which Html.fromHtml calls
            // for tags it does not handle itself.
            if (responseData.get_$169() != null) {
                if (responseData.get_$169().getFieldName() != null) {
                    appreciateInformation.setText(Html.fromHtml(
                            responseData.get_$169().getFieldName(),
                            null,
                            new MyTagHandler()));
                } else {
                    appreciateInformation.setText("");
                }
            } else {
                appreciateInformation.setText("");
            }

            if (responseData.getUnitAppreciationLabel() != null) {
                if (responseData.getUnitAppreciationLabel().getFieldName() != null) {
                    appreciateUnitCheckBox.setText(responseData.getUnitAppreciationLabel().getFieldName() + "");
                } else {
                    appreciateUnitCheckBox.setText("");
                }
            } else {
                appreciateUnitCheckBox.setText("");
            }


            if (responseData.getSelectUnitLabel() != null) {
                if (responseData.getSelectUnitLabel().getFieldName() != null) {
                    groupNameLabel.setText(responseData.getSelectUnitLabel().getFieldName() + "");
                } else {
                    groupNameLabel.setText("");
                }
            } else {
                groupNameLabel.setText("");
            }


            if (responseData.get_$281Bean() != null) {
                if (responseData.get_$281Bean().getFieldName() != null) {
                    globalAppreciateLabel.setText(responseData.get_$281Bean().getFieldName() + "");
                } else {
                    globalAppreciateLabel.setText("");
                }
            } else {
                globalAppreciateLabel.setText("");
            }


            // The info image comes from the stored user config, not from this response, and is
            // loaded only when a URL exists.
            UserConfig userConfig = userActions.getUserConfiguration(context);
            if (userConfig != null) {
                if (userConfig.getAppreciateDefaultIconPath() != null) {
                    if (userConfig.getAppreciateDefaultIconPath().getUrl() != null) {
                        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                        infoImage.setImageUrl(userConfig.getAppreciateDefaultIconPath().getUrl(), imageLoader);
                    }
                }
            }
        }
    }

    /**
     * Shows the loading view and hides the retry view and the form. INVISIBLE keeps the layout's
     * space, so the screen does not jump.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

    }

    /**
     * Only the form is shown; the loading and retry views become invisible.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * For error codes other than 1001, the titles switch to the server problem text. For 1001, the
     * layout's own text is set back.
     */
    private void visibleRetryUI(int errorCode) {
        // Shows the retry view instead of the form and logs the failing code; the text choice
        // below follows the method's doc comment.
        Logger.e("Appreciate Fragment retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(context.getString(R.string.server_problem));
            networkStatusSubTitle.setText(context.getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        }
    }


    /**
     * Toggles the info panel. On Lollipop and later it reveals with a circular animation from the
     * top-right corner of the content. Example: a 1080 by 1920 parent gives an end radius of 2202,
     * which covers the whole screen.
     */
    private void openAppreciateInfo() {
        if (!isOpen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int x = layoutContent.getRight();
                int y = layoutContent.getTop();
                int startRadius = 0;
                // The radius is the parent's diagonal, so the circle reaches the farthest corner
                // from any starting point inside it.
                int endRadius = (int) Math.hypot(parentView.getWidth(), parentView.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(info, x, y, startRadius, endRadius);
                info.setVisibility(View.VISIBLE);
                anim.setDuration(500);
                anim.start();
                isOpen = true;
            } else {
                info.setVisibility(View.VISIBLE);
                isOpen = true;
            }

        } else {
            closeAppreciateInfoUi();
        }

    }

    /**
     * Hides the info panel, shrinking a circle from the larger side of the content to zero over
     * 500 ms on Lollipop and later; older versions hide it at once.
     */
    private void closeAppreciateInfoUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int x = info.getRight();
            int y = info.getTop();
            // Uses max(width, height) of layoutContent, for example 1920 for a 1080 by 1920 area.
            int startRadius = Math.max(layoutContent.getWidth(), layoutContent.getHeight());
            int endRadius = 0;
            Animator anim = ViewAnimationUtils.createCircularReveal(info, x, y, startRadius, endRadius);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The panel stays visible until the animation ends, so the shrinking circle
                    // can be seen.
                    info.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Cleared before the animation runs, so a tap during the animation starts a new
            // reveal.
            isOpen = false;
            anim.setDuration(500);
            anim.start();
        } else {
            info.setVisibility(View.GONE);
            isOpen = false;
        }


    }

    /**
     * Clears the inline errors for team name, recipients, message and group after any recipient
     * token is added or removed; the CC error is cleared only by isValidForm.
     */
    private void clearAllError() {
        teamNameParent.setError(null);
        appreciateToParent.setError(null);
        appreciateMessageParent.setError(null);
        groupNameCompletionParent.setError(null);
    }

    /**
     * Builds a new bottom sheet each time it is opened, so the options reflect the current config
     * and ecards.
     */
    private void attachmentDialog() {
        if (getActivity() != null) {
            dialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.attachment_layout);
            attachmentDialogRef(dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // The window attributes are copied and widened to full width only after
            // setContentView, and before show, so the sheet spans the screen.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        }
    }

    /**
     * Sets up the sheet: the camera/gallery panel, its animations and the two-column option grid.
     * Ids 1 (video), 2 (audio) and 3 (image) open the panel with fitting labels, and 4 opens the
     * ecard picker.
     */
    private void attachmentDialogRef(final BottomSheetDialog dialog) {
        setImageResourceslayoutRef(dialog);
        upAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.imagechooser_up_anim);
        downAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.imagechooser_down_anim);
        RecyclerView attachmentRecyclerView = (RecyclerView) dialog.findViewById(R.id.attachment_type_list);
        attachmentRecyclerView.setHasFixedSize(true);
        attachmentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        attachmentList = getAttachmentOptionList();
        // The option list is kept in attachmentList, so the camera and gallery buttons can later
        // find which option is selected.
        AttachmentListAdapter adapter = new AttachmentListAdapter(attachmentList, getActivity(), new AttachmentListAdapter.SelectedAttachmentListItem() {
            @Override
            public void seletedAttachmentListItem(AttachmentOption option) {
                if (option != null) {
                    Integer id = option.getId();
                    if (id != null) {
                        switch (id) {
                            case 1:
                                setCameraLabels();
                                visiablePhotoResourcesMainLayout();
                                break;
                            case 2:
                                setAudioLabels();
                                visiablePhotoResourcesMainLayout();
                                break;
                            case 3:
                                setCameraLabels();
                                visiablePhotoResourcesMainLayout();
                                break;
                            case 4:
                                // The ecard picker opens only when the working list has entries;
                                // otherwise the tap is only logged.
                                if (ecards != null && ecards.size() > 0) {
                                    cancelBottomSheetDialog();
                                    Intent ecardListActivity = new Intent(getActivity(), EcardsActivity.class);
                                    ecardListActivity.putExtra("SelectedEcardList",
                                            ecards);
                                    ecardListActivity.putExtra("SelectedEcardPosition",
                                            selectedEcardPosition);
                                    startActivityForResult(ecardListActivity, 101);
                                } else {
                                    Logger.d(TAG, "Ecard List is blank");
                                }
                                break;
                        }

                    }

                }

            }
        });
        attachmentRecyclerView.setAdapter(adapter);
    }


    /**
     * Binds the camera/gallery panel inside the sheet. Both buttons act on the option currently
     * marked selected: video, audio or image.
     */
    private void setImageResourceslayoutRef(BottomSheetDialog dialog) {
        cameraImage = (ImageView) dialog.findViewById(R.id.camera_image);
        cameraLabel = (TextView) dialog.findViewById(R.id.camera_label);
        photoResourcesMainLayout = dialog.findViewById(R.id.photo_resources_main_layout);
        photoResourcesMainLayout.setVisibility(View.GONE);
        View close_dialog_image = dialog.findViewById(R.id.close_dialog_image);
        close_dialog_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisiablePhotoResourcesMainLayout();
            }
        });

        View photo = dialog.findViewById(R.id.photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No option marked selected gives null, and the tap does nothing.
                Integer id = getSelectedFileType();
                if (id != null) {
                    switch (id) {
                        case 1:
                            openGalleryForVideo();
                            break;
                        case 2:
                            openGalleryForAudio();
                            break;
                        case 3:
                            openGalleryForImage();
                            break;

                    }
                }
            }

        });
        View camera = dialog.findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer id = getSelectedFileType();
                if (id != null) {
                    switch (id) {
                        case 1:
                            openCameraForVideo();
                            break;
                        case 2:
                            openAudioRecorder();
                            break;
                        case 3:
                            openCameraForImage();
                            break;

                    }
                }
            }
        });
        // Starts hidden through the upward fade, so the first tap on an option slides it into
        // view.
        invisiablePhotoResourcesMainLayout();
    }


    /**
     * Lists the attachment options in this order: video and audio (when media is allowed), ecard
     * (when any ecard is available), then image (when images are allowed). With no config, only
     * the ecard option can appear.
     */
    private ArrayList<AttachmentOption> getAttachmentOptionList() {
        ArrayList<AttachmentOption> l = new ArrayList<>();

        if (appreciateConfig != null) {
            if (appreciateConfig.isAllowMediaAppreciate()) {
                AttachmentOption at = new AttachmentOption();
                at.setName(getString(R.string.video));
                at.setId(1);
                l.add(at);
                at = new AttachmentOption();
                at.setName(getString(R.string.audio));
                at.setId(2);
                l.add(at);
            }
        }

        // Also refreshes ecards for the current attributes as a side effect, so the ecard picker
        // receives an up-to-date list.
        if (initEcardOnBasisOfSelectedAttributesAndShowEcardStatus()) {
            AttachmentOption at = new AttachmentOption();
            if (selectedEcardLabel != null) {
                at.setName(selectedEcardLabel + "");
            } else {
                at.setName(getString(R.string.ecard));
            }
            at.setId(4);
            l.add(at);
        }

        if (appreciateConfig != null) {
            if (appreciateConfig.isAppreciateWithImage()) {
                AttachmentOption at = new AttachmentOption();
                at.setName(getString(R.string.image));
                at.setId(3);
                l.add(at);
            }
        }
        return l;
    }


    /**
     * Captures a photo into a new URI that is stored before launch; request code 0 sends the
     * result to the camera branch of onActivityResult.
     */
    private void openCameraForImage() {

        if (getPermissionForWriteExternalStorage()) {

            cancelBottomSheetDialog();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
            startActivityForResult(intent, 0);
        }

    }

    private void openGalleryForImage() {
        if (getPermissionForWriteExternalStorage()) {
            cancelBottomSheetDialog();
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Code 1 matches none of the named request codes, so the result lands in the image
            // branch and is read from the intent's URI.
            startActivityForResult(pickPhoto, 1);
        }
    }

    private void openCameraForVideo() {
        if (getPermissionForWriteExternalStorage()) {
            cancelBottomSheetDialog();
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Asks the camera app for high quality and a 30-second limit, as MediaStore defines
            // these extras; the output goes to the URI stored for the result branch.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);

            cameraVideoSaveUri = UploadPhotoMethods.getNewVideoUri();
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraVideoSaveUri);

            startActivityForResult(takeVideoIntent, CAMERA_REQUEST_CODE_VEDIO);
        }
    }

    private void openGalleryForVideo() {
        if (getPermissionForWriteExternalStorage()) {
            cancelBottomSheetDialog();
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, GALLERY_REQUEST_CODE_VEDIO);
        }
    }

    private void openGalleryForAudio() {
        if (getPermissionForWriteExternalStorage()) {
            cancelBottomSheetDialog();
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, GALLERY_REQUEST_CODE_AUDIO);
        }
    }

    /**
     * Returns the id of the first option marked selected in the last built list, or null when none
     * is marked or no sheet was opened.
     */
    private Integer getSelectedFileType() {
        if (attachmentList != null) {
            for (int i = 0; i < attachmentList.size(); i++) {
                if (attachmentList.get(i).isSelected) {
                    return attachmentList.get(i).getId();
                }
            }
        }
        return null;
    }

    /**
     * Two steps: jump down by its own height with no duration, then slide back to 0 over 300 ms,
     * which makes the panel rise into place.
     */
    private void visiablePhotoResourcesMainLayout() {
        photoResourcesMainLayout.setVisibility(View.VISIBLE);
        photoResourcesMainLayout.animate()
                .translationY(photoResourcesMainLayout.getHeight())
                .alpha(1.0f)
                .setDuration(0)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.animate()
                                .translationY(0)
                                .alpha(1.0f)
                                .setDuration(300)
                                .setInterpolator(new LinearInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        photoResourcesMainLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                });

    }

    /**
     * Slides the panel up by its height while fading to transparent over 300 ms, and marks it
     * invisible when the animation ends.
     */
    private void invisiablePhotoResourcesMainLayout() {
        photoResourcesMainLayout.animate()
                .translationY(-photoResourcesMainLayout.getHeight())
                .alpha(0.0f)
                .setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Clears the video, image and ecard and hides the image preview; the audio URI and the media
     * preview are not touched here.
     */
    private void removeAttachment() {
        removeVideo();
        removeImage();
        resetSelectedEcard();
        invisiableImageAttachment();
    }


    /**
     * Null guard for when no sheet has been built yet, for example when an open method runs before
     * the first sheet is shown.
     */
    private void cancelBottomSheetDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Packages the attached media for upload: file extension, media type, the local URI as a
     * string, the feed ids and the File. It then starts the upload service with this request under
     * the "name" extra.
     */
    private void checkAnyMediaAttacmentAvailableForUploading(ArrayList<Integer> feedId) {
        if (getActivity() != null && (selectedVideoUri != null || selectedAudioUri != null)) {
            AppreicateFileInfoRequest appreicateFileInfoRequest = new AppreicateFileInfoRequest();
            AppreicateFileInfoRequest.FileInfo fileInfo = new AppreicateFileInfoRequest.FileInfo();
            // When both are somehow set, video takes priority over audio.
            if (selectedVideoUri != null) {
                String fileExtension = getFileExtension(selectedVideoUri);
                fileInfo.setFileType(fileExtension);
                // The code tags video with 852 here and audio with 853 below.
                fileInfo.setMediaType(852);
                appreicateFileInfoRequest.setDeviceLocalUri(selectedVideoUri.toString());
            } else if (selectedAudioUri != null) {
                String fileExtension = getFileExtension(selectedAudioUri);
                fileInfo.setFileType(fileExtension);
                fileInfo.setMediaType(853);
                appreicateFileInfoRequest.setDeviceLocalUri(selectedAudioUri.toString());
            }
            appreicateFileInfoRequest.setFeedId(feedId);

            File file = null;
            if (selectedVideoUri != null) {
                file = Utils.getVideoFile(getActivity(), selectedVideoUri);
            } else if (selectedAudioUri != null) {
                file = Utils.getAudioFile(getActivity(), selectedAudioUri);
            }
            appreicateFileInfoRequest.setFile(file);
            appreicateFileInfoRequest.setFileInfo(fileInfo);
            Intent intent = new Intent(getActivity(), UploadAppreciateMediaData.class);
            // The request goes to the service whole, under the same "name" key that
            // retryForAppreciateMediaFileUplaod uses.
            intent.putExtra("name", appreicateFileInfoRequest);
            getActivity().startService(intent);
        } else {
            Logger.e(TAG, " May be appreciate is null or selectedVideoUri or feed id is null");
        }

    }

    /**
     * Re-queues a stored upload request whose feed ids include feedId. It returns true when the
     * file still exists and the service starts, and also when nothing matches. It returns false,
     * after removing and saving the list, when the file is gone.
     */
    public static boolean retryForAppreciateMediaFileUplaod(long feedId, Activity activity) {
        List<AppreicateFileInfoRequest> appreicateFileInfoRequestList = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (appreicateFileInfoRequestList != null) {
            if (!appreicateFileInfoRequestList.isEmpty()) {
                for (AppreicateFileInfoRequest appreicateFileInfoRequest : appreicateFileInfoRequestList) {
                    // Example: a stored request with feed ids [10, 11] matches feedId 11; the
                    // boxed value is unboxed, so the comparison is numeric.
                    for (int i = 0; i < appreicateFileInfoRequest.getFeedId().size(); i++) {
                        if (appreicateFileInfoRequest.getFeedId().get(i) == feedId){
                            Logger.i(TAG, appreicateFileInfoRequest.toString());
                            if (appreicateFileInfoRequest.getFile() != null && appreicateFileInfoRequest.getFile().exists()) {
                                Intent intent = new Intent(activity, UploadAppreciateMediaData.class);
                                intent.putExtra("name", appreicateFileInfoRequest);
                                activity.startService(intent);
                                return true;
                            }
                            // A missing file is reported and its request dropped from the stored
                            // list, so it is not retried again.
                            Toast.makeText(activity, "File does't exist", Toast.LENGTH_LONG).show();
                            appreicateFileInfoRequestList.remove(appreicateFileInfoRequest);
                            PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequestList);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Opens the attached media in any app that can view it, granting read access to the URI. Video
     * is checked before audio, and a toast appears when no app can handle the intent.
     */
    private void playAudioOrVideo() {
        PackageManager packageManager = getActivity().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if(selectedVideoUri != null){
            intent.setDataAndType(selectedVideoUri, "video/*");
        }else if(selectedAudioUri != null){
            intent.setDataAndType(selectedAudioUri, "audio/*");
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "No application found", Toast.LENGTH_SHORT).show();
        }
    }

    private void removeVideoOrAudioAttachmentView() {
        videoAudioContainer.setVisibility(View.GONE);

    }

    private void showVideoOrAudioAttachmentView() {
        videoAudioContainer.setVisibility(View.VISIBLE);
    }


    private void openAudioRecorder() {
        // Requests record and storage permissions through the activity with code 0, asking for
        // both, one or the other as needed. Recording starts only when both are already granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    0);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {

            cancelBottomSheetDialog();
            // A fresh audio path is stored before launch. The recorder writes to that path and
            // reports back with REQUEST_RECORD_AUDIO, whose branch copies it into
            // selectedAudioUri.
            audioSaveUri = UploadPhotoMethods.getNewAudioUri();
            AndroidAudioRecorder.with(this)
                    // Required
                    .setFilePath(audioSaveUri.getPath())
                    .setColor(ColorFromAPI.brandColorCodeDark(getActivity()))
                    .setRequestCode(REQUEST_RECORD_AUDIO)

                    // Optional
                    .setSource(AudioSource.MIC)
                    .setChannel(AudioChannel.STEREO)
                    .setSampleRate(AudioSampleRate.HZ_48000)
                    .setAutoStart(false)
                    .setKeepDisplayOn(true)

                    // Start recording
                    .recordFromFragment();
        }
    }


    /**
     * Relabels the panel's second button for camera capture (video and image options) or for audio
     * recording (the audio option).
     */
    private void setCameraLabels() {
        cameraImage.setImageDrawable(getResources().getDrawable(R.drawable.outline_linked_camera_black_48));
        cameraLabel.setText("Camera");
    }

    private void setAudioLabels() {
        cameraImage.setImageDrawable(getResources().getDrawable(R.drawable.baseline_record_voice_over_black_48));
        cameraLabel.setText("Record");
    }


    /**
     * Returns the file name's extension including the dot, or an empty string when it cannot be
     * found.
     */
    private String getFileExtension(Uri uri) {
        String extension = "";
        try {
            // Example: "clip.mp4" gives ".mp4". A name without a dot makes lastIndexOf return -1
            // and substring throw, and a null name throws too. Both are caught, and "" is
            // returned.
            extension = Utils.getFileName(getActivity(), uri)
                    .substring(Utils.getFileName(getActivity(), uri).lastIndexOf("."));
        } catch (Exception e) {

        }
        return extension;
    }


    /*
    maximum file size of 100 MB
    * */

    private boolean validateAttachment() {
        //Checking file size is greater than 100 MB At the time file is chossing
        boolean isValidate = false;

        // Returns false with a toast when the video or audio file is larger than the limit, or
        // when its size cannot be read. It returns true when within the limit or when nothing is
        // attached.
        if (selectedVideoUri != null) { //Video attached
            try {
                // 1024 × 1024 × 100 = 104,857,600 bytes. The comparison is strictly greater-than,
                // so a file of exactly that size passes.
                double maxSizeLimit = 1024 * 1024 * 100; //100 MB
                double filesize = Utils.getVideoFileSizeInByte(getActivity(), selectedVideoUri);
                // Example: a 150 MB video is about 157,286,400 bytes, exceeds the limit and is
                // rejected.
                if (filesize > maxSizeLimit) {
                    Toast.makeText(getActivity(), "Video size should be less than 100 MB", Toast.LENGTH_LONG).show();
                    return isValidate;
                }
            } catch (Exception e){
                Toast.makeText(getActivity(), "Video path issue " + e.toString(), Toast.LENGTH_LONG).show();
                Logger.e(TAG ,"Video file path issue " + selectedVideoUri + " Exception: " + e.toString());
                return isValidate;
            }
        } else if(selectedAudioUri != null){ // Audio Attahced
            try {
                double maxSizeLimit = 1024 * 1024 * 100; //100 MB
                double filesize = Utils.getAudioFileSizeInByte(getActivity(), selectedAudioUri);
                if (filesize > maxSizeLimit) {
                    Toast.makeText(getActivity(), "Audio size should be less than 100 MB", Toast.LENGTH_LONG).show();
                    return isValidate;
                }
            }catch (Exception e){
                Logger.e(TAG,"Audio file path issue " + selectedAudioUri + " Exception: " + e.toString());
                Toast.makeText(getActivity(), "Audio path issue " + e.toString(), Toast.LENGTH_LONG).show();
                return isValidate;
            }
        }
        return true;
    }

    /**
     * Clears everything chosen under the previous global scope: search results, recipient and CC
     * tokens and lists, and the ecard choice, before the reload with the new scope.
     */
    private void resetDataOnBasisOfGlobalConfig() {
        userList.clear();
        if(appreciateToUsers != null){
            for (int i = 0; i < appreciateToUsers.size(); i++) {
                appreciateTo.removeObject(appreciateToUsers.get(i));
            }
            appreciateToUsers.clear();
        }

        // Clears the ecard directly rather than through resetSelectedEcard, so the list is not
        // rebuilt from the old scope's ecards before the reload.
        selectedEcard = null;
        selectedEcardPosition = -1;
        if(ecards != null){
            ecards.clear();
        }
        if(appreciateCCUsers != null){
            for (int i = 0; i < appreciateCCUsers.size(); i++) {
                appreciateCcUserNameCompletion.removeObject(appreciateCCUsers.get(i));
            }
            appreciateCCUsers.clear();
        }

    }

    /**
     * Null-guarded helpers. hideProgressDialog is called on both screen-field outcomes, so a
     * dialog opened by the global switch closes when loading ends.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Collects the CC users' emails, skipping null users and users without an email. Example:
     * three users with one missing email give a two-entry list.
     */
    private ArrayList<String> getEmailList(List<User> users) {
        ArrayList<String> uri = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if(users.get(i) != null){
                if(users.get(i).getEmail() != null){
                    uri.add(users.get(i).getEmail() + "");
                }
            }
        }
        return uri;
    }



}
