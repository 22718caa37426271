/*
 * Feeds a navigation drawer list in which position 0 is a header and positions 1 to n show the
 * menu items at index position − 1. The header shows a brand logo, the profile picture, the name
 * and the email. The constructor stores the activity, drawer, list and profile URL in static
 * fields, so the static helpers and the static nested ViewHolder read whatever the most recently
 * built adapter stored. Tapping a row closes the drawer and, after 380 ms, flags only that row as
 * selectable. displayView then does one of four things: it swaps a fragment into frame_container,
 * starts an activity, logs the user out or requests a store token. The selectable flag decides the
 * row text color and the action bar title on the next bind.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.announce.AnnounceFragment;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.AuthResponse;
import com.seltemex.android.rnr.model.Bean.NavDrawerItem;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.poll.PollFragment;
import com.seltemex.android.rnr.quiz.QuizFragment;
import com.seltemex.android.rnr.ui.AnalyticsFragment;
import com.seltemex.android.rnr.ui.AppreciateFragment;
import com.seltemex.android.rnr.ui.BudgetFragment;
import com.seltemex.android.rnr.ui.GiftFragment;
import com.seltemex.android.rnr.ui.Help_Content_Fragment;
import com.seltemex.android.rnr.ui.HomeFragment;
import com.seltemex.android.rnr.ui.RewardApprovalFragment;
import com.seltemex.android.rnr.ui.RewardFragment;
import com.seltemex.android.rnr.ui.SpotFragment;
import com.seltemex.android.rnr.ui.WishFragment;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.util.BrandLogoLoader;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.wall_of_fame.WallOfFameActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    private static final String TAG = "Menu Adapter";

    /**
     * Static so the nested ViewHolder can read and mark it; index i belongs to adapter position i
     * + 1 because the header takes position 0.
     */
    private static List<NavDrawerItem> menuItems;
    private ImageLoader imageLoader;
    private String strURL;
    private String name;
    private String email;
    private BrandLogoLoader imgLoader;
    private NetworkImageView imgView;
    private static String profilePicUrl;
    /**
     * Must be an AppCompatActivity, because updateView, onBindViewHolder and displayView cast it
     * to reach the support action bar.
     */
    private static Activity context;
    private static SlidingRootNav menuDrawer;
    private static RecyclerView mRecyclerView;


    /**
     * Only stores references and decodes the name; the brand logo URL is looked up once here and
     * reused each time a header view is created.
     */
    public MenuAdapter(Activity context1, SlidingRootNav drawer, RecyclerView mmRecyclerView, List<NavDrawerItem> menuList, String name, String email, String image) {
        context = context1;
        strURL = new BrandLogoLoader(context).getBrandLogoURL();
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        menuItems = menuList;
        this.name = Methods.decodeHtmlText(name);
        this.email = email;
        profilePicUrl = image;
        menuDrawer = drawer;
        mRecyclerView = mmRecyclerView;

    }

    /**
     * Flags only the item titled "home" (ignoring case) as selectable and sets the bar title to
     * Home; the row colors change only when the rows are next bound, since no notify call is made
     * here.
     */
    private static void updateView() {
        ((AppCompatActivity) context).getSupportActionBar().setTitle("Home");
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getTitle().equalsIgnoreCase("home")) {
                menuItems.get(i).setIsSelectable(true);
            } else {
                menuItems.get(i).setIsSelectable(false);
            }
        }
    }

    /**
     * Shows a progress dialog, requests a store token, and on success starts the store
     * HomeActivity with the token under "Token". productTitle is added only when it is neither
     * null nor empty. When the response or its token is null, the dialog is dismissed and nothing
     * else happens. Failures are passed to RestClient.handleErrorResponse.
     */
    public static void getStoreToken(final Activity context, final String productTitle) {

        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "Please wait..");
        progressDialog.show();
        ApiExecutor.build(context, RequestType.GET_STORE_TOKEN, new ResponseCallback<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse data, int responseCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (data != null && data.getAccessToken() != null) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("Token", data.getAccessToken());
                    if(productTitle != null && !productTitle.equals(""))
                        intent.putExtra("productTitle", productTitle);

                 /* To capture the request client app */
                    MyperksApplication application = (MyperksApplication)
                            context.getApplicationContext();
                    // The requesting package name is stored on the application before the activity
                    // starts, and the same stored value is read back as the analytics attribute
                    // below.
                    application.setmRequestedStoreClientAppPackagename("com.seltemex.android.rnr.ui.HomeActivity");
                    context.startActivity(intent);

            /* Fabric Answer */
                    if (null != application.getFabricAnswerInstance()) {
                        application.getFabricAnswerInstance().logCustom(new CustomEvent("Store Visit")
                                .putCustomAttribute("Requested_App_Name", application.getmRequestedStoreClientAppPackagename()));
                    }

                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                RestClient.handleErrorResponse(context, errorCode, message);

            }
        }).execute();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM or TYPE_HEADER returns null, which onBindViewHolder
        // guards against.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false); //Inflating the layout
            ViewHolder vhItem = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
            return vhItem;

        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_header, parent, false); //Inflating the layout
            // The logo loads only when the device is connected and the URL is non-null and
            // non-empty; otherwise the view is hidden.
            imgView = (NetworkImageView) v.findViewById(R.id.brand_image);
            if (Validator.isConnected(context) && strURL != null && !strURL.equals("")) {
                imgView.setImageUrl(strURL, imageLoader);
                imgView.setVisibility(View.VISIBLE);
            } else
                imgView.setVisibility(View.GONE);

            ViewHolder vhHeader = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
            return vhHeader;

        }
        return null;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            // HolderId is 1 for item rows and 0 for the header, as set in the ViewHolder
            // constructor. For example, position 3 binds menuItems.get(2).
            if (holder.HolderId == 1) {
                holder.textView.setText(menuItems.get(position - 1).getTitle()); // Setting the Text with the array of our Titles
                holder.imageView.setImageResource(menuItems.get(position - 1).getIcon());// Settimg the image with array of our icons

                holder.imageView.setColorFilter(ColorFromAPI.brandColorCode(context));

                // Binding the selected row also overwrites the action bar title, so the title
                // follows whichever item is flagged selectable.
                if (menuItems.get(position - 1).isSelectable()) {
                    NavDrawerItem navDrawerItem = menuItems.get(position - 1);
                    if (navDrawerItem != null && navDrawerItem.getTitle() != null)
                        ((AppCompatActivity) context).getSupportActionBar().setTitle(navDrawerItem.getTitle());
                    holder.textView.setTextColor(ColorFromAPI.brandColorCode(context));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.darker_gray));
                }
            } else if (holder.HolderId == 0) {
                // Reloads the profile picture on each header bind through the static
                // profileImageView captured by the header holder.
                setProfileImage();
                holder.Name.setText(name);
                holder.email.setText(email);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 menu items give 6 positions: the header at 0 and items at 1 to 5.
        return menuItems.size() + 1; // the number of items in the list will be +1 the titles including the header view.
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {// Returns true if the position is the header view
        return position == 0;
    }

    /**
     * Loads into the profileImageView stored by the last header holder created. replaceAll treats
     * "thumb" as a regular expression and replaces every occurrence with "large". The same person
     * drawable serves as both the loading and the error image.
     */
    public static void setProfileImage() {
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

        if (profilePicUrl != null)
            imageLoader.get(profilePicUrl.replaceAll("thumb", "large"),
                    ImageLoader.getImageListener(ViewHolder.profileImageView, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
        else
            imageLoader.get("",
                    ImageLoader.getImageListener(ViewHolder.profileImageView, R.drawable.ic_action_person,
                            R.drawable.ic_action_person));
    }

    /**
     * Works like setProfileImage, but takes the URL from the locally stored UserDetails instead of
     * the constructor value. It does nothing when the details, the image or the image URL is null.
     */
    public static void setProfileImageFromLocal(Activity activity) {
        UserActions userActions = new UserActions();
        UserDetails userDetails = userActions.getUserDetails(activity);

        if (null != userDetails) {
            if (null != userDetails.getImage() && null != userDetails.getImage().getImageUrl()) {
                String profilePicUrl = userDetails.getImage().getImageUrl();
                ImageLoader imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

                if (profilePicUrl != null)
                    imageLoader.get(profilePicUrl.replaceAll("thumb", "large"),
                            ImageLoader.getImageListener(ViewHolder.profileImageView, R.drawable.ic_action_person,
                                    R.drawable.ic_action_person));
                else
                    imageLoader.get("",
                            ImageLoader.getImageListener(ViewHolder.profileImageView, R.drawable.ic_action_person,
                                    R.drawable.ic_action_person));
            }
        }
    }

    /**
     * Acts only when the given activity is the rnr HomeActivity; for any other activity the
     * spinner is left as it is. visiableFeedFiltersSpinner below follows the same rule to show the
     * spinner.
     */
    private static void invisiableFeedFiltersSpinner(Activity activity) {

        if (activity instanceof com.seltemex.android.rnr.ui.HomeActivity) {
            final com.seltemex.android.rnr.ui.HomeActivity activity1 = (com.seltemex.android.rnr.ui.HomeActivity) MenuAdapter.context;
            activity1.invisiableFeedFilterSpinner();

        }
    }

    private static void visiableFeedFiltersSpinner(Activity activity) {
        if (activity instanceof com.seltemex.android.rnr.ui.HomeActivity) {
            final com.seltemex.android.rnr.ui.HomeActivity activity1 = (com.seltemex.android.rnr.ui.HomeActivity) MenuAdapter.context;
            activity1.visiableFeedFilterSpinner();

        }
    }

    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views in order to recycle them
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;
        ImageView profile;
        NetworkImageView brandLogo;
        TextView Name;
        TextView email;
        int HolderId;
        /**
         * Static so the static setProfileImage methods can reach the header's picture; each new
         * header holder overwrites it.
         */
        private static ImageView profileImageView;
        LinearLayout parentLinearlayout;


        /**
         * Only TYPE_ITEM builds a row holder; any other value is treated as the header.
         */
        public ViewHolder(View itemView, int ViewType) {
            //Creating ViewHolder constructor with View and viewType As a parameter
            super(itemView);
            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                parentLinearlayout = (LinearLayout) itemView.findViewById(R.id.parentLinearlayout);
                itemView.setOnClickListener(this);
                HolderId = 1;
            } else {
                Name = (TextView) itemView.findViewById(R.id.name); // Creating TextView object with the id of name from menu_header.xml
                email = (TextView) itemView.findViewById(R.id.email); // Creating TextView object with the id of email from menu_header.xml
                profile = (ImageView) itemView.findViewById(R.id.circleView);
                brandLogo = (NetworkImageView) itemView.findViewById(R.id.brand_image);
                MenuAdapter.ViewHolder.profileImageView = profile;
                // Requests the drawer to close, then opens the profile screen after the same 380
                // ms delay that row taps use.
                profile.setOnClickListener(new View.OnClickListener() {//used to view the profle page from header view
                    @Override
                    public void onClick(View v) {
                        menuDrawer.closeMenu(true);
                        Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context.getApplicationContext(), EveryUserProfileActivity.class);
                                context.startActivity(intent);
                            }
                        };
                        handler.postDelayed(runnable, 380);
                    }
                });
                HolderId = 0;
            }
        }

        @Override
        public void onClick(View v) {
            menuDrawer.closeMenu(true);
            Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                public void run() {
                    for (int i = 0; i <= menuItems.size() - 1; i++) {
                        if (i == getAdapterPosition() - 1) {
                            menuItems.get(i).setIsSelectable(true);
                        } else {
                            menuItems.get(i).setIsSelectable(false);
                        }
                    }

                    try {
                        displayView(getAdapterPosition());
                    } catch (Exception e) {
                        Logger.e(TAG, "" + e);
                    }
                }
            };
            handler.postDelayed(runnable, 380);


        }

        /**
         * Returns early on a null or empty list. Position 1, the first item, always opens
         * HomeFragment whatever its id. Every other position is routed by the item's numeric id.
         * Every id that builds a fragment, other than Home, hides the feed filter spinner, and
         * only Home shows it.
         */
        public void displayView(int position) throws Exception {
            if (menuItems == null || menuItems.isEmpty())
                return;

            Fragment fragment = null;
            NavDrawerItem navDrawerItem = menuItems.get(position - 1);
            // The title is set from the item before routing, so ids that build no fragment still
            // change it unless their case resets it.
            if (navDrawerItem != null && navDrawerItem.getTitle() != null) {
                ((AppCompatActivity) MenuAdapter.context).getSupportActionBar().setTitle(navDrawerItem.getTitle());
            }
            if (position == 1) {// Checking the fragment item.
                MenuAdapter.visiableFeedFiltersSpinner(MenuAdapter.context);
                fragment = new HomeFragment();
            } else {
                int currentItemId = navDrawerItem.getId();
                switch (currentItemId) {
                    case 55:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new AppreciateFragment();
                        break;

                    case 56:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new WishFragment();
                        break;
                    case 112:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new AnnounceFragment();
                        break;

                    case 113:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new QuizFragment();
                        break;
                    case 58:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new RewardFragment();
                        break;
                    case 59:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new RewardApprovalFragment();
                        break;

                    case 66:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new SpotFragment();
                        break;
                    case 57:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new GiftFragment();
                        break;
                    case 173:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new PollFragment();
                        Logger.i(TAG, "There is not such type of id");
                        break;

                    case 75:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new AnalyticsFragment();
                        break;

                    case 74:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new BudgetFragment();
                        break;

                    case 141:
                        MenuAdapter.invisiableFeedFiltersSpinner(MenuAdapter.context);
                        fragment = new Help_Content_Fragment();
                        break;

                    // Logout clears the title and builds no fragment, so no transaction follows.
                    case 1003:
                        ((AppCompatActivity) MenuAdapter.context).getSupportActionBar().setTitle("");
                        UserActions userAction = new UserActions();
                        userAction.logoutUser(MenuAdapter.context);
                        break;

                    // Starts a separate activity and resets the title to Home; fragment stays
                    // null, so the container is left unchanged.
                    case 123:// wall of fame
                        ((AppCompatActivity) MenuAdapter.context).getSupportActionBar().setTitle("Home");
                        Intent intent = new Intent(context.getApplicationContext(), WallOfFameActivity.class);
                        context.startActivity(intent);
                        break;

                    case 1002:
                        ((AppCompatActivity) MenuAdapter.context).getSupportActionBar().setTitle("Home");
                        Intent mIntent = new Intent(context.getApplicationContext(), EveryUserProfileActivity.class);
                        context.startActivity(mIntent);
                        break;
                    // Re-flags the home item before requesting the store token. A null
                    // productTitle means the intent carries no product extra.
                    case 99:// Gift Store title
                        MenuAdapter.updateView();
                        getStoreToken(MenuAdapter.context, null);
                        break;
                    // Unknown ids leave fragment null, so nothing is replaced, although the title
                    // was already set from the item.
                    default:
                        Logger.i(TAG, "There is not such type of id");
                        break;
                }
            }

            // commitAllowingStateLoss lets the replacement go through even after the activity has
            // saved its state, though that change may then be lost on restore. Afterwards the rnr
            // HomeActivity, if that is the host, is told through notifyDataSetChangedNow.
            if (fragment != null) {
                if (MenuAdapter.context instanceof FragmentActivity) {
                    final FragmentActivity activity = (FragmentActivity) MenuAdapter.context;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commitAllowingStateLoss();
                    if (MenuAdapter.context instanceof com.seltemex.android.rnr.ui.HomeActivity) {
                        final com.seltemex.android.rnr.ui.HomeActivity activity1 = (com.seltemex.android.rnr.ui.HomeActivity) MenuAdapter.context;
                        activity1.notifyDataSetChangedNow();
                    }
                }
            }

        }
    }
}
