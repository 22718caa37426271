/*
 * Builds the signed-in main screen and routes what happens on it. onCreate sets up the tool bar,
 * feed-type spinner, drawer and notification bell, puts a HomeFragment in the container, registers
 * two local broadcast receivers, starts the background configuration refresh and then handles the
 * start intent's extras; onNewIntent handles the extras of later intents the same way. The spinner
 * keeps two parallel lists that map a position to the filter key HomeFragment reloads with and to
 * the server's feed type id, and selectedFeedFilter keeps a repeated pick from reloading. The
 * notification dialog shares one list with its adapter and the cache file, and two flags gate
 * paging. Social sharing goes through SocialAccountsPresenter; a Facebook share refused for a
 * disconnected account waits in facebookShareFeedId until onActivityResult brings back the connect
 * result.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.Bean.NavDrawerItem;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.Notification;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.model.adapters.DrawerAdapter;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.model.adapters.MenuAdapter;
import com.seltemex.android.rnr.quiz.QuizFragment;
import com.seltemex.android.rnr.socialsharing.ConnectAccountsActivity;
import com.seltemex.android.rnr.socialsharing.FacebookPreview;
import com.seltemex.android.rnr.socialsharing.FacebookPreviewResponse;
import com.seltemex.android.rnr.socialsharing.FeedShareResponse;
import com.seltemex.android.rnr.socialsharing.SharingContent;
import com.seltemex.android.rnr.socialsharing.SocialAccountsPresenter;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.Notifications;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.voice_appreciation.VoiceAppreciationActivity;
import com.seltemex.android.rnr.voice_appreciation.VoiceParentViewController;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Main screen of a signed-in user: the tool bar with the feed-type spinner, the colleague search
 * and the notification bell; the sliding drawer with the company menu (MenuAdapter); and
 * R.id.frame_container, where HomeFragment (the feed) starts and MenuAdapter puts the screen of
 * each menu row.
 *
 * Extras it is started with: "id" (a String comment link id from TourScreenActivity's deep link,
 * or the int notification type of a push notification), "notificationData" (the push
 * notification's redirect id), "productTitle" (a store product to open) and, from
 * QuizQuestionActivity, the quiz menu id 113.
 */
public class HomeActivity extends AppCompatActivity implements Notifications.NotificationActionListener,
        Notifications.NotificationDetailsActionListener {

    private static final String TAG = "HomeActivity";

    /**
     * Appended to getCacheDir's path, so the leading slash is what puts the file inside the cache
     * directory rather than beside it.
     */
    private static final String NOTIFICATION_CACHE_FILE = "/notificationCache.json";

    private Toolbar toolbar;
    private Spinner feedTypeSpinner;
    private TextView notificationCountView;
    private SlidingRootNav slidingRootNav;
    private RecyclerView menuRecyclerView;
    private MenuAdapter menuAdapter;
    /**
     * Rows handed to MenuAdapter. buildMenuItems fills it during onCreate; after that, code here
     * only flips each row's selectable flag and then calls notifyDataSetChangedNow to redraw.
     */
    private final List<NavDrawerItem> menuItems = new ArrayList<>();

    // Feed types offered by the spinner, in spinner order: the filter key HomeFragment reloads
    // with and the server's feed type id.
    private final List<String> feedTypeFilters = new ArrayList<>();
    /**
     * Same index as feedTypeFilters. setDefaultFeedSection looks up the company's default feed
     * type id here to find the spinner position.
     */
    private final List<Integer> feedTypeIds = new ArrayList<>();
    /**
     * Filter key last loaded into the HomeFragment. Null means nothing is loaded yet, so the next
     * loadFeedType call always reloads.
     */
    private String selectedFeedFilter;

    private Notifications notificationsApi;
    /**
     * Built on the first showNotifications call and then reused. notificationProgress and
     * noNotificationView come from it, so they stay null until then.
     */
    private Dialog notificationDialog;
    private View notificationProgress;
    private View noNotificationView;
    /**
     * Backs the notification adapter. The cache and the first page replace it as a whole, and
     * later pages are appended. Its size is the offset of the next page.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private DrawerAdapter notificationAdapter;
    /**
     * True while a page request is out, so repeated scroll callbacks at the list end do not start
     * a second fetch.
     */
    private boolean notificationLoading = false;
    /**
     * Set once a page comes back empty. It stops further paging until showNotifications resets it
     * on the next opening.
     */
    private boolean allNotificationsLoaded = false;

    /**
     * Shown while a post's details load. It is dismissed by onFetchNotifDetailComplete on success
     * and by onError on failure.
     */
    private ProgressDialog progressDialog;
    private SocialAccountsPresenter socialAccountsPresenter;
    /**
     * Post whose Facebook share waits for the account to be connected; -1 means no share is
     * pending.
     */
    private long facebookShareFeedId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Background services (UserConfigProcess, the media upload) reach the app through this
        // activity.
        MyperksApplication myperksApplication = (MyperksApplication) getApplicationContext();
        myperksApplication.setActivity(this);

        setContentView(R.layout.activity_home);
        progressDialog = Methods.createProgressDailogue(this, getString(R.string.please_wait));
        // Notifications reports back through both listener interfaces this activity implements:
        // the list pages and a single post's details.
        notificationsApi = new Notifications(this, this);
        socialAccountsPresenter = new SocialAccountsPresenter(this);

        // setMenuDrawer hands the toolbar to SlidingRootNav for its menu toggle, so setToolBar has
        // to run before it.
        setToolBar();
        setFeedTypeSpinner();
        setMenuDrawer();
        setNotificationBell();

        // Only on a fresh start. After recreation the fragment manager restores the container's
        // fragment, and replacing it would throw away that fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment())
                    .commit();
        }

        // Both receivers are unregistered in onDestroy. A receiver added here needs a matching
        // unregister there, or it keeps a reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationCountReceiver,
                new IntentFilter("update_notification_count"));
        LocalBroadcastManager.getInstance(this).registerReceiver(appUpdateReceiver,
                new IntentFilter("refereshAppUpdate"));

        // Returns at once when offline. Otherwise it only starts services, so the drawer built
        // below still uses the menu stored earlier.
        refreshUserConfiguration();
        // Runs last, so the drawer rows and the fragment container already exist when an extra
        // opens a screen.
        handleIntentExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Started again as single top (push notification, quiz submitted): the extras of the new
        // intent are handled on the screen as it is.
        setIntent(intent);
        handleIntentExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the stored count right away. When online, a fresh count is requested, and the
        // badge is updated again when the update_notification_count broadcast arrives.
        updateNotificationCountView();
        if (Validator.isConnected(this)) {
            Notifications.updateNotificationCount(this);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationCountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appUpdateReceiver);
        // Showing dialogs are dismissed before super.onDestroy, so their windows are not leaked
        // when the activity goes away.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            notificationDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setToolBar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        new ColorFromAPI().setStatusBarColor(this);
        toolbar.setTitleTextColor(getResources().getColor(R.color.screen_toolbar_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.home_title);

        final View search = findViewById(R.id.search_user);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSearch(search);
            }
        });
    }

    /**
     * SearchUserViewActivity grows out of the search icon, so it gets the icon's centre.
     */
    private void openUserSearch(View searchIcon) {
        // getLocationInWindow gives the icon's top-left corner, and half its width and height are
        // added to reach its centre. For example, left 900 with width 96 gives x 948.
        int[] location = new int[2];
        searchIcon.getLocationInWindow(location);
        Intent intent = new Intent(this, SearchUserViewActivity.class);
        intent.putExtra(SearchUserViewActivity.EXTRA_CIRCULAR_REVEAL_X, location[0] + searchIcon.getWidth() / 2);
        intent.putExtra(SearchUserViewActivity.EXTRA_CIRCULAR_REVEAL_Y, location[1] + searchIcon.getHeight() / 2);
        startActivity(intent);
        // No window transition is run, so only the new screen's own reveal animation shows.
        overridePendingTransition(0, 0);
    }

    /**
     * Company, unit and own feed are always offered; the global and country feeds only to
     * companies running the app in several countries.
     */
    private void setFeedTypeSpinner() {
        feedTypeSpinner = (Spinner) findViewById(R.id.feed_type_spinner);
        UserConfig userConfig = UserActions.getUserConfiguration(this);
        // labels and the two member lists are filled together by addFeedType, so index i names the
        // same feed type in all three. The extra two types come only when
        // isGlobalImplementationInd is set, giving five positions instead of three.
        List<String> labels = new ArrayList<>();
        addFeedType(labels, getString(R.string.feed_type_company), "company", Constants.FEED_TYPE_COMPANY);
        addFeedType(labels, getString(R.string.feed_type_unit), "unit", Constants.FEED_TYPE_UNIT);
        addFeedType(labels, getString(R.string.feed_type_my_feed), "myfeed", Constants.FEED_TYPE_MY_FEED);
        if (userConfig != null && userConfig.isGlobalImplementationInd()) {
            addFeedType(labels, getString(R.string.feed_type_global), "globalfeed", Constants.FEED_TYPE_GLOBAL_FEED);
            addFeedType(labels, getString(R.string.feed_type_country), "countryfeed", Constants.FEED_TYPE_COUNTRY_FEED);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.activity_home_feed_type_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        feedTypeSpinner.setAdapter(adapter);
        // A Spinner can also call this on its first layout and after setSelection. loadFeedType
        // absorbs those calls through its equality check and its HomeFragment check.
        feedTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadFeedType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Hidden at start; setDefaultFeedSection and visiableFeedFilterSpinner later decide from
        // the configuration whether it shows.
        feedTypeSpinner.setVisibility(View.GONE);
    }

    /**
     * Keeps the three lists in step. Adding to only one of them would shift the position mapping
     * for every later type.
     */
    private void addFeedType(List<String> labels, String label, String feedFilter, Integer feedTypeId) {
        labels.add(label);
        feedTypeFilters.add(feedFilter);
        feedTypeIds.add(feedTypeId);
    }

    /**
     * The spinner only shows when the company lets its users filter the feed.
     */
    private boolean isFeedTypeFilterAllowed() {
        // The configuration is read again on each call, so a configuration refreshed in the
        // background takes effect the next time visibility is decided.
        UserConfig userConfig = UserActions.getUserConfiguration(this);
        return userConfig != null && userConfig.isFilterFeeds();
    }

    /**
     * Called by each new HomeFragment once its feed is ready: selects the company's default feed
     * type (the company feed when none is set) and loads it.
     */
    public void setDefaultFeedSection() {
        // For example, with the global feeds offered, a default id equal to FEED_TYPE_GLOBAL_FEED
        // is at index 3 and gets selected. An id that is not in the list leaves position 0, the
        // company feed.
        int position = 0;
        UserConfig userConfig = UserActions.getUserConfiguration(this);
        if (userConfig != null && userConfig.getDefaultFeedType() != null) {
            int index = feedTypeIds.indexOf(userConfig.getDefaultFeedType());
            if (index != -1) {
                position = index;
            }
        }
        visiableFeedFilterSpinner();
        // The new fragment has nothing loaded yet, so the type is loaded even when the spinner
        // already shows it.
        selectedFeedFilter = null;
        // If the spinner also reports this selection through onItemSelected, whichever of the two
        // loadFeedType calls comes second finds selectedFeedFilter already equal and returns, so
        // the feed loads once.
        feedTypeSpinner.setSelection(position);
        loadFeedType(position);
    }

    /**
     * Reloads the feed of the HomeFragment in the container with the feed type at the spinner
     * position. Picking the type already shown does nothing.
     */
    private void loadFeedType(int position) {
        // Turns away positions outside the list, such as AdapterView.INVALID_POSITION (-1).
        if (position < 0 || position >= feedTypeFilters.size()) {
            return;
        }
        String feedFilter = feedTypeFilters.get(position);
        // feedFilter is never null, so while selectedFeedFilter is null this never matches and the
        // type always loads.
        if (feedFilter.equals(selectedFeedFilter)) {
            return;
        }
        // The container may hold another menu screen. Only a HomeFragment has these reload
        // methods.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment instanceof HomeFragment) {
            // Recorded only when a reload actually happens. A pick made while another screen is
            // shown is therefore tried again on the next call.
            selectedFeedFilter = feedFilter;
            HomeFragment homeFragment = (HomeFragment) fragment;
            Logger.i(TAG, "Loading feed type " + feedFilter);
            if (feedFilter.equals("unit")) {
                homeFragment.reloadUnitData();
            } else if (feedFilter.equals("myfeed")) {
                homeFragment.reloadMyFeedData();
            } else if (feedFilter.equals("globalfeed")) {
                homeFragment.reloadGlobalData();
            } else if (feedFilter.equals("countryfeed")) {
                homeFragment.reloadCountryData();
            } else {
                homeFragment.reloadCompanyData();
            }
        } else {
            Logger.e(TAG, "Feed type changed without a home fragment");
        }
    }

    public void invisiableFeedFilterSpinner() {
        feedTypeSpinner.setVisibility(View.GONE);
    }

    public void visiableFeedFilterSpinner() {
        // Shows the spinner only if the configuration allows filtering. A call made while
        // filtering is off keeps it hidden.
        feedTypeSpinner.setVisibility(isFeedTypeFilterAllowed() ? View.VISIBLE : View.GONE);
    }

    private void setMenuDrawer() {
        // menu_list belongs to the menu layout, so it is looked up only after inject has added
        // that layout.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(toolbar)
                .withMenuLayout(R.layout.activity_home_menu)
                .inject();

        menuRecyclerView = (RecyclerView) findViewById(R.id.menu_list);
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // If no menu is stored, or the stored menu cannot be parsed, the drawer starts with no
        // rows.
        buildMenuItems(getStoredMenu());

        String name = null;
        String email = null;
        String imageUrl = null;
        // Name, email and image stay null when no user details are stored or the user has no
        // image. MenuAdapter receives them as they are.
        UserDetails userDetails = UserActions.getUserDetails(this);
        if (userDetails != null) {
            name = userDetails.getName();
            email = userDetails.getEmail();
            if (userDetails.getImage() != null) {
                imageUrl = userDetails.getImage().getImageUrl();
            }
        }
        menuAdapter = new MenuAdapter(this, slidingRootNav, menuRecyclerView, menuItems, name, email, imageUrl);
        menuRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * Returns null for a missing, empty or unparsable stored menu. Parse exceptions are logged and
     * not thrown.
     */
    private List<UserMenu> getStoredMenu() {
        try {
            String userMenuString = PrefUtils.getMenu(this);
            if (userMenuString != null && !userMenuString.equals("")) {
                Type type = new TypeToken<List<UserMenu>>() {
                }.getType();
                return new Gson().fromJson(userMenuString, type);
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return null;
    }

    /**
     * Drawer rows: the server menu in its sort order. The first row opens the feed whatever its id
     * (MenuAdapter), so it gets the home icon and starts selected.
     */
    private void buildMenuItems(List<UserMenu> userMenus) {
        if (userMenus == null) {
            return;
        }
        // Sorts a copy, so the caller's list keeps its own order.
        List<UserMenu> sortedMenus = new ArrayList<>(userMenus);
        // Ascending sortOrder; for example, orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(sortedMenus, new Comparator<UserMenu>() {
            @Override
            public int compare(UserMenu first, UserMenu second) {
                return first.getSortOrder() < second.getSortOrder() ? -1 : (first.getSortOrder() == second.getSortOrder() ? 0 : 1);
            }
        });
        for (UserMenu userMenu : sortedMenus) {
            // Null entries and nameless rows are skipped. They do not count as the first row, so
            // the home icon goes to the first row that is kept.
            if (userMenu == null || TextUtils.isEmpty(userMenu.getMenuName())) {
                continue;
            }
            NavDrawerItem item = new NavDrawerItem();
            item.setId(userMenu.getMenuId());
            item.setTitle(Methods.decodeHtmlText(userMenu.getMenuName()));
            // menuItems.isEmpty() is true only for the first row added, so that row alone gets the
            // home icon and the selected flag, whatever its menu id.
            item.setIcon(menuItems.isEmpty() ? android.R.drawable.ic_menu_myplaces : getMenuIcon(userMenu.getMenuId()));
            item.setIsSelectable(menuItems.isEmpty());
            menuItems.add(item);
        }
    }

    /**
     * Any id without a case here, including menus the server adds later, gets the generic "more"
     * icon.
     */
    private int getMenuIcon(int menuId) {
        switch (menuId) {
            case 55:
                return R.drawable.ic_flowers;
            case 56:
                return R.drawable.card_icon;
            case 57:
                return R.drawable.ic_gift;
            case 58:
                return R.drawable.ic_reward_icon;
            case 59:
                return android.R.drawable.ic_menu_agenda;
            case 66:
                return R.drawable.ic_spot_black;
            case 74:
                return android.R.drawable.ic_menu_month;
            case 75:
                return android.R.drawable.ic_menu_sort_by_size;
            case 99:
                return android.R.drawable.ic_menu_send;
            case 112:
                return R.drawable.ic_announce;
            case 113:
                return android.R.drawable.ic_menu_help;
            case 123:
                return android.R.drawable.btn_star_big_on;
            case 141:
                return android.R.drawable.ic_menu_info_details;
            case 173:
                return android.R.drawable.ic_menu_edit;
            case 1002:
                return R.drawable.ic_person_grey;
            case 1003:
                return android.R.drawable.ic_lock_power_off;
            default:
                return android.R.drawable.ic_menu_more;
        }
    }

    /**
     * Redraws the drawer rows, for example after MenuAdapter changed the selected row.
     */
    public void notifyDataSetChangedNow() {
        // menuAdapter stays null until setMenuDrawer has run, so earlier calls do nothing.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back to the feed, as the first drawer row does; used after a poll or an appreciation is
     * submitted.
     */
    public void attachHomeFragment() {
        // Marks only row 0 as selected, the same first-row rule buildMenuItems applies.
        for (int i = 0; i < menuItems.size(); i++) {
            menuItems.get(i).setIsSelectable(i == 0);
        }
        getSupportActionBar().setTitle(R.string.home_title);
        visiableFeedFilterSpinner();
        // No feed type is loaded here; that waits for the new fragment to call
        // setDefaultFeedSection. commitAllowingStateLoss lets this run after the state has been
        // saved, but the change can then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new HomeFragment())
                .commitAllowingStateLoss();
        notifyDataSetChangedNow();
    }

    /**
     * Opens the screen of a menu row, as tapping the row would (fragments only).
     */
    private void openMenuFragment(int menuId, Fragment fragment) {
        // Row 0 is never marked here, even if its id matches, because that row stands for the
        // feed. With no matching row, no row is selected and the title stays as it was.
        for (int i = 0; i < menuItems.size(); i++) {
            NavDrawerItem item = menuItems.get(i);
            item.setIsSelectable(i > 0 && item.getId() == menuId);
            if (i > 0 && item.getId() == menuId) {
                getSupportActionBar().setTitle(item.getTitle());
            }
        }
        // The spinner filters only the feed, so it is hidden for any other screen.
        invisiableFeedFilterSpinner();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss();
        notifyDataSetChangedNow();
    }

    /**
     * Each extra is handled once and then removed, so a recreated screen does not repeat it.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();

        // Checked on its own, so one intent can carry a store product as well as a notification or
        // a quiz extra.
        String productTitle = intent.getStringExtra("productTitle");
        if (productTitle != null && !productTitle.equals("")) {
            intent.removeExtra("productTitle");
            MenuAdapter.getStoreToken(this, productTitle);
        }

        // Read as Object so its runtime type can choose the branch. With notificationData present,
        // any type is passed on; without it, only a String is used and other types are ignored.
        Object id = extras.get("id");
        if (intent.hasExtra("notificationData")) {
            // Push notification: "id" is its type, the redirect id names what it is about.
            Logger.i(TAG, "Opened from a notification of type " + id);
            String redirectId = intent.getStringExtra("notificationData");
            intent.removeExtra("notificationData");
            intent.removeExtra("id");
            // The type is passed unconverted; openPushNotification compares only an Integer type
            // against 113.
            openPushNotification(id, redirectId);
        } else if (id instanceof String) {
            // Deep link from a mail: the post the comment was made on.
            intent.removeExtra("id");
            openFeedDetails((String) id);
        }

        // Read from extras, taken before the removals above, so the quiz key is found whatever
        // else the intent carried.
        String quizKey = getQuizMenuKey(extras);
        if (quizKey != null) {
            intent.removeExtra(quizKey);
            openMenuFragment(113, new QuizFragment());
        }
        // Stores the trimmed intent as this activity's intent, so later getIntent calls no longer
        // see the handled extras.
        setIntent(intent);
    }

    /**
     * A tapped push notification opens the quiz list for a quiz (type 113, the quiz menu id), the
     * post its redirect id names, or else the notification list.
     */
    private void openPushNotification(Object type, String redirectId) {
        // Quiz type 113 wins over any redirect id. A String "113" does not match, since only an
        // Integer is compared.
        if (type instanceof Integer && (Integer) type == 113) {
            openMenuFragment(113, new QuizFragment());
        } else if (redirectId != null && redirectId.trim().matches("[0-9]+")) {
            openFeedDetails(redirectId);
        } else {
            showNotifications();
        }
    }

    /**
     * QuizQuestionActivity sends the quiz menu id after a quiz is submitted, under its quiz API
     * address as the key. Returns that key, or null.
     */
    private String getQuizMenuKey(Bundle extras) {
        // The key's full text is not known in advance, so every key is checked for the /quiz
        // ending with value 113, and the first match found is returned.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (key.endsWith("/quiz") && value instanceof Integer && (Integer) value == 113) {
                return key;
            }
        }
        return null;
    }

    private void openFeedDetails(String feedId) {
        // Trims before parsing, so " 42" becomes 42. A value that is not a valid long is only
        // logged, and nothing opens.
        try {
            openFeedDetails(Long.parseLong(feedId.trim()));
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Invalid post id " + feedId);
        }
    }

    /**
     * Fetches the post and shows it in FeedDetailsActivity (onFetchNotifDetailComplete).
     */
    private void openFeedDetails(long feedId) {
        if (Validator.isConnected(this)) {
            // The progress dialog stays up until onFetchNotifDetailComplete or onError closes it.
            progressDialog.show();
            notificationsApi.fetchNotificationDetails(this, feedId);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFetchNotifDetailComplete(NewFeed newFeed) {
        progressDialog.dismiss();
        // A null post shows the "not available" toast instead of opening an empty details screen.
        if (newFeed != null) {
            Intent intent = new Intent(this, FeedDetailsActivity.class);
            intent.putExtra(getString(R.string.feed_data), newFeed);
            // This screen stays below, so closing the post returns here.
            intent.putExtra("name", false);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.feed_not_avaliable, Toast.LENGTH_LONG).show();
        }
    }

    private void setNotificationBell() {
        notificationCountView = (TextView) findViewById(R.id.notification_count);
        findViewById(R.id.notification_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotifications();
            }
        });
        // Sets the badge from the stored count as soon as the view is found, before any network
        // answer.
        updateNotificationCountView();
    }

    /**
     * The unread count stored by Notifications.updateNotificationCount.
     */
    private void updateNotificationCountView() {
        Integer count = PrefUtils.getNotificationCount(this);
        // Null or zero hides the badge. Above 99 it reads "99+": for example, 150 shows 99+ and 7
        // shows 7.
        if (count != null && count > 0) {
            notificationCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            notificationCountView.setVisibility(View.VISIBLE);
        } else {
            notificationCountView.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver notificationCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the stored count; the broadcast's extras are not used.
            updateNotificationCountView();
        }
    };

    /**
     * The list opens with the cached first page and is refreshed from the server; scrolling to
     * its end loads the next page.
     */
    private void showNotifications() {
        // Built on first use and kept, with its listeners, for every later opening. Each opening
        // reloads the rows below.
        if (notificationDialog == null) {
            notificationDialog = Methods.createFullScreenDialogue(this, R.layout.activity_home_notifications, R.style.rightToLeftAnim);
            notificationDialog.findViewById(R.id.notification_title_bar).setBackgroundColor(ColorFromAPI.brandColorCode(this));
            notificationDialog.findViewById(R.id.notification_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationDialog.dismiss();
                }
            });
            notificationProgress = notificationDialog.findViewById(R.id.notification_progress);
            noNotificationView = notificationDialog.findViewById(R.id.no_notification);
            ListView notificationList = (ListView) notificationDialog.findViewById(R.id.notification_list);
            notificationAdapter = new DrawerAdapter(this, notifications, R.layout.bell_notification_item);
            notificationList.setAdapter(notificationAdapter);
            notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onNotificationClicked(notifications.get(position));
                }
            });
            notificationList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last row is visible. For example, rows 15 to 19 of 20 give 15
                    // + 5 >= 20. It fires many times while the list rests at its end, and
                    // fetchMoreNotifications filters out the repeats.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        fetchMoreNotifications();
                    }
                }
            });
        }

        // The cached first page shows at once, before the network answer replaces it.
        notifications.clear();
        notifications.addAll(getNotificationsFromLocal());
        notificationAdapter.notifyDataSetChanged();
        // The empty message stays hidden while the refresh runs, even with an empty cache. It is
        // decided when the answer or an error arrives.
        noNotificationView.setVisibility(View.GONE);
        notificationDialog.show();

        if (Validator.isConnected(this)) {
            // A fresh opening restarts paging from the first page.
            allNotificationsLoaded = false;
            notificationLoading = true;
            notificationProgress.setVisibility(View.VISIBLE);
            notificationsApi.fetchNotification(this, 0);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            showNoNotificationMessage();
        }
    }

    private void fetchMoreNotifications() {
        // Skipped while a request is out, after an empty page, when nothing is loaded yet (so
        // paging never runs ahead of the first page) and when offline.
        if (!notificationLoading && !allNotificationsLoaded && !notifications.isEmpty() && Validator.isConnected(this)) {
            notificationLoading = true;
            notificationProgress.setVisibility(View.VISIBLE);
            // The offset is the number of rows already loaded; for example, with 20 loaded the
            // next page starts at 20.
            notificationsApi.fetchNotification(this, notifications.size());
        }
    }

    @Override
    public void onFetchingNotifComplete(List<Notification> notification) {
        notificationLoading = false;
        // The first page replaces everything, including the cached rows shown in the meantime.
        notifications.clear();
        if (notification != null) {
            notifications.addAll(notification);
        }
        // An empty first page ends paging at once.
        allNotificationsLoaded = notifications.isEmpty();
        // Cached on each first-page answer. A later mark-as-read rewrites the cache with whatever
        // rows are loaded at that time, later pages included.
        storeNotificationsInLocal(notifications);
        // The dialog's views exist only once showNotifications has built it, hence the null check
        // before touching them.
        if (notificationDialog != null) {
            notificationProgress.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
            showNoNotificationMessage();
        }
    }

    @Override
    public void onFetchingMoreNotifications(List<Notification> notification) {
        notificationLoading = false;
        // A null or empty page marks the end. Otherwise rows are appended after the existing ones,
        // and the cache is not rewritten.
        if (notification == null || notification.isEmpty()) {
            allNotificationsLoaded = true;
        } else {
            notifications.addAll(notification);
        }
        if (notificationDialog != null) {
            notificationProgress.setVisibility(View.GONE);
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures of the list and of a post's details both arrive here.
     */
    @Override
    public void onError(int errorCode, String message) {
        // Clears the loading flag so scrolling can try paging again. allNotificationsLoaded is
        // left as it was.
        notificationLoading = false;
        // Dismissed whichever request failed, since both share this callback. Dismissing a dialog
        // that is not showing is harmless.
        progressDialog.dismiss();
        if (notificationDialog != null) {
            notificationProgress.setVisibility(View.GONE);
            showNoNotificationMessage();
        }
        RestClient.handleErrorResponse(this, errorCode, message);
    }

    private void showNoNotificationMessage() {
        // Needs the dialog to have been built, because noNotificationView comes from it.
        noNotificationView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * An unread notification is marked read (and the count refreshed); the post it is about
     * opens either way.
     */
    private void onNotificationClicked(final Notification notification) {
        if (notification == null) {
            return;
        }
        // Notifications already read, or without an id, skip the server call.
        if (!notification.isPostVisitedFlag() && notification.getNotificationId() != null) {
            notificationsApi.markAsReadNotification(this, notification.getNotificationId(), new Notifications.MarkReadNotificationListener() {
                @Override
                public void success() {
                    // The flag changes only after the server confirms. The change is then written
                    // to the cache, and the badge count is requested again.
                    notification.setPostVisitedFlag(true);
                    notificationAdapter.notifyDataSetChanged();
                    storeNotificationsInLocal(notifications);
                    Notifications.updateNotificationCount(HomeActivity.this);
                }

                @Override
                public void onError() {
                    // On failure the notification stays unread, locally and in the cache.
                    Logger.e(TAG, "mark as read failed for notification " + notification.getNotificationId());
                }
            });
        }
        // Runs at once, without waiting for the mark-as-read answer.
        openFeedDetails(notification.getFeedId());
    }

    /**
     * First page of the notifications, cached in the same file Methods.logout deletes.
     */
    private void storeNotificationsInLocal(List<Notification> notificationList) {
        FileWriter writer = null;
        try {
            // FileWriter truncates the file, so the cache holds only the latest list. An empty
            // list is written as [].
            writer = new FileWriter(new File(getCacheDir().getPath() + NOTIFICATION_CACHE_FILE));
            writer.write(new Gson().toJson(notificationList));
        } catch (Exception e) {
            // Failures are logged and not passed on; callers carry on without a cache.
            Logger.e(TAG, "storeNotificationsInLocal " + e);
        } finally {
            // Closed in finally, so the file handle is released even after a failed write.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
            }
        }
    }

    private List<Notification> getNotificationsFromLocal() {
        List<Notification> notificationList = new ArrayList<>();
        File cacheFile = new File(getCacheDir().getPath() + NOTIFICATION_CACHE_FILE);
        // With no cache file yet, an empty list comes back.
        if (!cacheFile.exists()) {
            return notificationList;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder data = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line).append("\n");
            }
            Type listType = new TypeToken<List<Notification>>() {
            }.getType();
            // Gson returns null for empty content, hence the null check. Corrupt content throws,
            // is caught below, and leaves the list empty.
            List<Notification> cached = new Gson().fromJson(data.toString(), listType);
            if (cached != null) {
                notificationList.addAll(cached);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getNotificationsFromLocal " + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
            }
        }
        return notificationList;
    }

    /**
     * Refreshes the stored configuration (user details and config, menu, feed filters,
     * report-abuse reasons, screen fields, happiness, theme, widgets, FCM token, market version)
     * in the background. The drawer is built from the stored menu, so a changed menu shows from
     * the next start on.
     */
    private void refreshUserConfiguration() {
        if (!Validator.isConnected(this)) {
            return;
        }
        // One service start per request type, each intent carrying its type under "id". This loop
        // only issues the starts; the order in which they finish is not decided here.
        for (int requestId : new int[]{RequestType.FETCH_USER_DETAILS, RequestType.USER_CONFIG,
                RequestType.FETCH_USER_MENUS, RequestType.FEED_FILTERS, RequestType.REPORT_ABUSE_LIST,
                RequestType.FETCH_FEED_FILTERS_SCREEN_FIELDS, RequestType.GET_COMPANY_HAPPINESS_WIDGET,
                RequestType.GET_COMPANY_HAPPINESS_CONFIG, RequestType.FETCH_THEME_CONFIG,
                RequestType.FETCH_WIDGET_CONFIG, RequestType.UPDATE_GCM_ID, RequestType.PING}) {
            Intent intent = new Intent(this, UserConfigProcess.class);
            intent.putExtra("id", requestId);
            startService(intent);
        }
    }

    private BroadcastReceiver appUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every refereshAppUpdate broadcast, so the prompt can show again if the
            // broadcast arrives more than once.
            checkAppUpdate();
        }
    };

    /**
     * The market build code arrives with the version check; a newer build than the installed one
     * is offered, without forcing it (TourScreenActivity forces unsupported versions).
     */
    private void checkAppUpdate() {
        try {
            String marketBuildCode = PrefUtils.getAppMarketBuildVersionCode(this);
            // No stored market code means no prompt.
            if (marketBuildCode == null || marketBuildCode.equals("")) {
                return;
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, a stored "27" with installed versionCode 25 offers the update; equal or
            // lower does not. A non-numeric code throws and is caught below. isFinishing keeps the
            // dialog off a closing activity.
            if (Integer.parseInt(marketBuildCode.trim()) > packageInfo.versionCode && !isFinishing()) {
                new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getString(R.string.update_available_title))
                        .setContentText(getString(R.string.update_available_message))
                        .setConfirmText(getString(R.string.update))
                        .setCancelText(getString(R.string.later))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                openPlayStore();
                            }
                        })
                        .show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "" + e);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Invalid market build code " + e);
        }
    }

    private void openPlayStore() {
        final String appPackageName = getPackageName();
        try {
            // Tries a market: link for the store app first. If no app can handle it, the store's
            // web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            Logger.e(TAG, "" + anfe);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * True when the company allows redeeming points in the store now: its configured redemption
     * period (eppStartDate / eppEndDate, yyyy-MM-dd) includes today. Without a stored
     * configuration or a period, redemption is open.
     */
    public static boolean isReedemAvaiable(Context context) {
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        if (userConfig == null) {
            return true;
        }
        // Compared as instants against the parsed dates, which mark the start of their day.
        Date today = new Date();
        try {
            if (!TextUtils.isEmpty(userConfig.getEppStartDate())) {
                Date startDate = Constants.DATE_FORMAT_YYYY_MM_DD.parse(userConfig.getEppStartDate());
                // Today's start instant still counts as inside the period, since before() is false
                // for equal times.
                if (today.before(startDate)) {
                    return false;
                }
            }
            // With an end day D, redemption stays open until the start of D + 1, one full day past
            // the parsed midnight.
            if (!TextUtils.isEmpty(userConfig.getEppEndDate())) {
                Date endDate = Constants.DATE_FORMAT_YYYY_MM_DD.parse(userConfig.getEppEndDate());
                // The end date is the last whole day of the period.
                if (today.getTime() >= endDate.getTime() + 24L * 60 * 60 * 1000) {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "redemption period " + e);
        }
        return true;
    }

    /**
     * The voice appreciation button of the feed shows only for companies with the voice feature.
     */
    public static boolean isVoiceFeatureAvailable(Context context) {
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        // No stored configuration means no voice button.
        return userConfig != null && userConfig.isAllowVoiceFeatureInd();
    }

    /**
     * Run when the app starts: an upload or compression that was running when the app was closed
     * can no longer finish, so it is marked failed and the feed offers "Retry" for it.
     */
    public static void setStatusForUplaodingAppreciateMediaFiles(Activity activity) {
        List<AppreicateFileInfoRequest> requests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (requests == null || requests.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (AppreicateFileInfoRequest request : requests) {
            // Two running states count: compression in progress, or upload PROCESSING. Both become
            // not compressing and FAILED.
            if (request.isCompressionStatus() || (request.getUploadingStatus() != null
                    && request.getUploadingStatus().equals(Constants.UploadingStatus.PROCESSING))) {
                request.setCompressionStatus(false);
                request.setUploadingStatus(Constants.UploadingStatus.FAILED);
                changed = true;
            }
        }
        // The request objects were changed in place; the whole list is stored back, and only if at
        // least one changed.
        if (changed) {
            PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, requests);
        }
    }

    /**
     * Drops the stored upload request of a post once the server reports its media uploaded.
     */
    public static void removeAppreciateMediaRequestFromLocal(Activity activity, long feedId) {
        List<AppreicateFileInfoRequest> requests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (requests == null || requests.isEmpty()) {
            return;
        }
        boolean removed = false;
        Iterator<AppreicateFileInfoRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            AppreicateFileInfoRequest request = iterator.next();
            // Only the first feed id of each request is compared. Every request whose first id
            // matches is removed; for example, requests with ids [42] and [42, 7] both go for
            // feedId 42.
            if (request.getFeedId() != null && !request.getFeedId().isEmpty()
                    && request.getFeedId().get(0) != null && request.getFeedId().get(0) == feedId) {
                // iterator.remove deletes during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, requests);
        }
    }

    /**
     * Facebook share of a post: the server prepares the post, the user confirms it, the server
     * publishes it. When Facebook is not connected, ConnectAccountsActivity connects it first and
     * the share starts again on its result.
     */
    public void shareFeedOnFacebook(final long feedId) {
        if (!Validator.isConnected(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        socialAccountsPresenter.getFacebookPreview(feedId, new FacebookPreviewResponse() {
            @Override
            public void success(FacebookPreview facebookPreview) {
                // A preview without a message counts as a failure, because the confirmation dialog
                // shows that message.
                if (facebookPreview != null && facebookPreview.getMessage() != null) {
                    showFacebookPreview(feedId, facebookPreview);
                } else {
                    Toast.makeText(HomeActivity.this, R.string.some_thing_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void disconnected() {
                // Remembered so onActivityResult can start this share again. A second disconnected
                // answer before that result replaces the pending id.
                facebookShareFeedId = feedId;
                Intent connectAccount = new Intent(HomeActivity.this, ConnectAccountsActivity.class);
                connectAccount.putExtra("social_accouts_url", getString(R.string.api_base_url) + "v1/facebook");
                // Account id 1 is how shareAfterAccountConnected tells that a returning connect
                // result is for Facebook.
                connectAccount.putExtra("social_accout_id", 1);
                connectAccount.putExtra("sharing_content", createSharingContent(feedId));
                startActivityForResult(connectAccount, FeedAdapter.ACCOUNT_CONNECTED_CODE);
            }

            @Override
            public void failed(VolleyError volleyError) {
                // A 412 has already been answered by disconnected().
                if (!isAccountDisconnected(volleyError)) {
                    Methods.onServerError(volleyError, HomeActivity.this);
                }
            }
        });
    }

    private void showFacebookPreview(final long feedId, FacebookPreview facebookPreview) {
        // The preview may arrive after the user has left; no dialog is shown on a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.share_on_facebook))
                .setContentText(Methods.decodeHtmlText(facebookPreview.getMessage()))
                .setConfirmText(getString(R.string.share))
                .setCancelText(getString(R.string.cancel))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The toast confirms sending right away; no result of the share is waited
                        // for here.
                        socialAccountsPresenter.shareFeedOnFacebook(createSharingContent(feedId));
                        Toast.makeText(HomeActivity.this, R.string.facebook_post_sent, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private SharingContent createSharingContent(long feedId) {
        SharingContent content = new SharingContent();
        content.setId(feedId);
        content.setUserPlatform("Android");
        return content;
    }

    private static boolean isAccountDisconnected(VolleyError error) {
        // A failure without a network response, such as a timeout or no connection, is not treated
        // as a disconnected account.
        return error != null && error.networkResponse != null && error.networkResponse.statusCode == 412;
    }

    /**
     * A post whose share was refused because the account was not connected is shared once
     * ConnectAccountsActivity has connected it: Facebook through its preview, the others by
     * posting to the account's share address.
     */
    private void shareAfterAccountConnected(Intent data) {
        // Defaults to -1 when the result carries no account id, which then follows the
        // non-Facebook path.
        int accountId = data.getIntExtra("social_accout_id", -1);
        if (accountId == 1) {
            // Cleared before sharing, so a second result for the same connect does not share
            // twice.
            if (facebookShareFeedId != -1) {
                long feedId = facebookShareFeedId;
                facebookShareFeedId = -1;
                shareFeedOnFacebook(feedId);
            }
            // A Facebook result returns here even with nothing pending; the url path below is
            // never used for Facebook.
            return;
        }
        String accountUrl = data.getStringExtra("social_accouts_url");
        // Both values come from the connect result. If either is missing, nothing is shared.
        SharingContent content = (SharingContent) data.getSerializableExtra("sharing_content");
        if (accountUrl == null || content == null) {
            Logger.i(TAG, "account connected, nothing to share");
            return;
        }
        // An account url U is posted to U + "/post", with the content the connect screen carried
        // through.
        socialAccountsPresenter.shareFeedOnSocial(accountUrl + "/post", content, new FeedShareResponse() {
            @Override
            public void success(String message) {
                Toast.makeText(HomeActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void disconnected() {
                // A 412 right after connecting is only logged; the connect screen is not opened
                // again.
                Logger.e(TAG, "account still disconnected after connecting");
            }

            @Override
            public void failed(VolleyError error) {
                Methods.onServerError(error, HomeActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FeedAdapter.ACCOUNT_CONNECTED_CODE) {
            // A cancelled or empty result drops any pending Facebook share, so a later result
            // cannot revive it.
            if (resultCode == RESULT_OK && data != null) {
                shareAfterAccountConnected(data);
            } else {
                facebookShareFeedId = -1;
            }
        } else if (requestCode == FeedAdapter.WHATSAPP_SHARED_CDOE) {
            // Nothing follows a WhatsApp share except this log line.
            Logger.i(TAG, "Returned from WhatsApp share");
        }
    }

    /**
     * The microphone request of the feed's voice button (VoiceAppreciationActivity
     * .requestPermission) is answered here; once granted the voice controller opens as the tap
     * meant it to.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked. An empty array, which Android delivers when the request
        // is interrupted, counts as denied.
        if (requestCode == VoiceAppreciationActivity.REQUEST_RECORD_AUDIO_PERMISSION_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A new controller is built on each grant, with the "Appreciate" and "Spot" arguments
            // as they stand.
            VoiceParentViewController voiceParentViewController = new VoiceParentViewController(this, "Appreciate", "Spot");
            voiceParentViewController.openVoiceControllerView();
        }
    }
}
