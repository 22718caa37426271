/*
 * Base activity for the store screens. On resume it registers itself as the StoreApplication's
 * current activity, and on pause or destroy it clears that registration. On resume it also
 * refreshes the toolbar and shows or hides the network-status layout. Its helpers fetch the user,
 * the countries and the cart through ApiExecutor, store the results in PrefUtils or in the
 * application's cart list, and report back through the small callback interfaces at the end. The
 * cart queries and setMenuDrawer read that shared state. The toolbar and drawer methods find their
 * views by id, so they only work once a layout containing those ids has been set.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.exception.AppException;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reciever.NetworkDisconnectReciever;
import com.seltemex.android.store.storeapplication.StoreApplication;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Toolbar lookups that fail throw inside try blocks and are only logged, so a subclass whose
 * layout lacks the toolbar still runs.
 */
public class MasterActivity extends AppCompatActivity {

    private static final String TAG = "MasterActivity";
    /**
     * Assigned in onCreate. It holds the shared cart list, the current activity and the requested
     * client package name that every helper below reads.
     */
    private StoreApplication mMyApp;
    private Dialog menuDialog;
    /**
     * Drawer built by setMenuDrawer. It stays null until that method is called, which is why the
     * toolbar user icon checks it before opening.
     */
    Drawer result;

    public StoreApplication getmMyApp() {
        return mMyApp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be StoreApplication. Every later
        // method dereferences mMyApp, so it must be set here first.
        mMyApp = (StoreApplication) getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before checkNetworkStatusUpdateStatusView because that method reads
        // getCurrentActivity. Reversing the order would make it inspect a previous activity or
        // null.
        mMyApp.setCurrentActivity(this);
        setToolBardata();
        checkNetworkStatusUpdateStatusView();
    }

    public void checkNetworkStatusUpdateStatusView() {
        Activity currentActivity = mMyApp.getCurrentActivity();
        if (currentActivity != null) {
            try {
                // The parent view is looked up in the registered activity, while this activity is
                // passed as the context for the status layout.
                View reqView = currentActivity.findViewById(R.id.parent);
                if (reqView != null) {
                    // The current connectivity flag decides whether the receiver adds the
                    // disconnected layout or removes it.
                    NetworkDisconnectReciever.addOrRemoveNetworkStatuslayout(this, reqView, CommonUtils.isConnected(this));
                } else {
                    Logger.e(TAG, new AppException().viewNotFoundException().toString());
                }
            } catch (Exception ex) {
                Logger.e("In Current Activity", "parent not found");
            }
        } else {
            Logger.e("Current Activity", "Activity is null");
        }
    }


    @Override
    protected void onPause() {
        // Clearing here keeps a paused screen from staying registered as current. onDestroy
        // repeats the call for the case where the activity finishes without this check having run.
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
        Logger.i("activity status", "activity finshed");
    }

    private void clearReferences() {
        Activity currActivity = mMyApp.getCurrentActivity();
        // The registration is cleared only when it still points at this instance, so a newer
        // activity that has already registered itself is left untouched.
        if (this.equals(currActivity))
            mMyApp.setCurrentActivity(null);
    }

    protected void setAppContentView(int viewlayout) {
        // Fresco is initialized before inflation so any Fresco-backed views in the layout find it
        // ready. This runs on every call, not once per process.
        Fresco.initialize(this);
        setContentView(viewlayout);
    }

    public void setToolBar() {

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // With no toolbar in the layout, findViewById returns null and getSupportActionBar()
            // is null, so the next line throws into the catch and only a log is written.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception er) {
            Logger.e(TAG, "tool bar is not added for requested activity");
        }

        Window window = this.getWindow();
        // setStatusBarColor exists from API 21. KITKAT_WATCH is API 20, so the strict greater-than
        // selects 21 and up. This part runs even when the toolbar setup above failed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
            window.setStatusBarColor(this.getResources().getColor(R.color.text_color_dark_gray));
    }

    /**
     * Same toolbar setup as setToolBar(), except the navigation icon calls the supplied callback
     * instead of onBackPressed, and the status bar colour is left unchanged.
     */
    public void setToolBar(final BackButtonClicked backButtonClicked) {

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backButtonClicked.backClicked();
                }
            });
        } catch (Exception er) {
            Logger.e(TAG, "tool bar is not added for requested activity");
        }

    }

    public void setToolBardata() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            final TextView addedCartSizeTv = (TextView) toolbar.findViewById(R.id.added_cart_size);
            View search = toolbar.findViewById(R.id.search);
            // Concatenating with "" passes a String. Passing the int size alone would select
            // setText(int), which treats it as a string resource id.
            addedCartSizeTv.setText("" + mMyApp.getCart().size());
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MasterActivity.this, SearchProductActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing search screen in the task and
                    // finishes the screens above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            // The badge and the cart icon both lead to the cart review screen, so tapping either
            // one behaves the same.
            toolbar.findViewById(R.id.counter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nevigateToProductReviewActivity();
                }
            });


            toolbar.findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nevigateToProductReviewActivity();
                }
            });

            AppImageView user_image = (AppImageView) toolbar.findViewById(R.id.user);
            User user = PrefUtils.getUser(MasterActivity.this);

            if (user != null) {
                if (user.getImageUrl() != null) {
                    Uri imageUri = Uri.parse("https:" + user.getImageUrl());
                }
            }


            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer opens only if setMenuDrawer has built it and it is not already
                    // open. Otherwise the tap does nothing.
                    if (result!=null&& !result.isDrawerOpen())
                        result.openDrawer();
                }
            });

        } catch (Exception er) {
            // Any missing toolbar child surfaces here as an exception, and only its text is
            // logged.
            Logger.e(TAG, "tool bar is not added for this activity " + er.toString());
        }
    }

    /**
     * Tints the toolbar icons, cart count and user image white and swaps the badge background, for
     * screens with a dark toolbar. Failures are logged, as in setToolBardata.
     */
    public void changeToolBarColor() {

        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            ((ImageView) toolbar.findViewById(R.id.search)).setColorFilter(getResources().getColor(android.R.color.white));
            ((ImageView) toolbar.findViewById(R.id.cart)).setColorFilter(getResources().getColor(android.R.color.white));

            // setBackground was added in API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                toolbar.findViewById(R.id.counter).setBackgroundDrawable(getResources().getDrawable(R.drawable.white_badge));
            } else {
                toolbar.findViewById(R.id.counter).setBackground(getResources().getDrawable(R.drawable.white_badge));
            }
            final TextView addedCartSizeTv = (TextView) toolbar.findViewById(R.id.added_cart_size);
            addedCartSizeTv.setTextColor(getResources().getColor(android.R.color.white));

            AppImageView user_image = (AppImageView) toolbar.findViewById(R.id.user);
            user_image.setColorFilter(getResources().getColor(android.R.color.white));
        } catch (Exception er) {
            Logger.e(TAG, "tool bar is not added for this activity " + er.toString());
        }
    }

    public void fetchUserdetails() {
        // Fire-and-forget refresh. The profile is stored only for HTTP 200 with a non-null body.
        // Any other outcome, including failure, is only logged and no caller is notified.
        ApiExecutor.build(this, RequestType.GET_USER, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User data, int responseCode) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (data != null)
                        PrefUtils.setUser(MasterActivity.this, data);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

                Logger.e(TAG, "error during fetch user details and error code is " + errorCode);

            }
        }).execute();
    }

    /**
     * success() is called only after a profile from an HTTP 200 has been stored. failed() receives
     * the executor's error code, or the response code when no profile was stored.
     */
    public void fetchUserdetails(final GetUserDetailsResponse getUserDetailsResponse) {
        ApiExecutor.build(this, RequestType.GET_USER, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User data, int responseCode) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (data != null) {
                        PrefUtils.setUser(MasterActivity.this, data);
                        getUserDetailsResponse.success();
                        return;
                    }


                }
                // This is reached for any non-200 code or a null body. For example, a 204 reply
                // calls failed(204) without touching the stored user.
                getUserDetailsResponse.failed(responseCode);
            }

            @Override
            public void onFailed(int errorCode, String message) {

                Logger.e(TAG, "error during fetch user details and error code is " + errorCode);
                getUserDetailsResponse.failed(errorCode);

            }
        }).execute();
    }


    public void fetchCountry(final GetCountry getCountry) {
        ApiExecutor.build(this, RequestType.COUNTRY, new ResponseCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> data, int responseCode) {
                // A 200 reply with a list replaces the stored countries, and a 204 reply clears
                // them. Any other success code leaves the stored list as it was.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    if (data != null) PrefUtils.setCountry(MasterActivity.this, data);
                } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    PrefUtils.clearCountry(MasterActivity.this);
                }
                // success() fires for every code that reaches onSuccess, not only 200 or 204, so
                // callers cannot tell whether anything was stored.
                getCountry.success();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "error during fetch country details and error code is " + errorCode);
                getCountry.failed(errorCode);


            }
        }).execute();
    }

    public void updateLocalCartSource(final GetCartResponse getCartResponse) {

        // Synchronises the application-wide cart that the toolbar count and the cart queries below
        // read.
        ApiExecutor.build(this, RequestType.GET_CART, new ResponseCallback<ArrayList<Cart>>() {
            @Override
            public void onSuccess(ArrayList<Cart> data, int responseCode) {

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // A 200 reply replaces the whole list with the server's. A null body keeps the
                    // current list.
                    if (data != null) mMyApp.setCart(data);

                } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    // A 204 reply empties the existing list in place rather than replacing it, so
                    // holders of the same list object see it emptied.
                    mMyApp.getCart().clear();
                }
                getCartResponse.success();

            }

            @Override
            public void onFailed(int errorCode, String message) {
                getCartResponse.failed(errorCode);
            }
        }).execute();
    }

    /**
     * The argument is compared with each entry's product id. The loop scans every entry without
     * stopping early and returns true if any entry matches, or false for an empty or null cart.
     */
    public boolean isAddedCart(int cartId) {

        boolean isAdded = false;
        if (mMyApp.getCart() != null && mMyApp.getCart().size() > 0) {

            for (Cart mCart : mMyApp.getCart()) {
                if (mCart.getProductId() == cartId) isAdded = true;
            }
        }


        return isAdded;

    }


    public Cart isValidQtyAvaliable() {

        if (mMyApp.getCart() != null && mMyApp.getCart().size() > 0) {

            for (Cart mCart : mMyApp.getCart()) {

                // Returns the first entry asking for more than is in stock. For example, stock 2
                // with quantity 3 is returned, while stock 3 with quantity 3 passes. Returns null
                // when every entry fits or the cart is empty.
                if (mCart.getStockQuantity() < mCart.getItemQuantity()) return mCart;

            }
        }
        return null;
    }


    public ArrayList<Cart> getCart(int productId) {
        // Always returns a new list, which is empty when nothing matches, so callers never receive
        // null.
        ArrayList<Cart> addedcart = new ArrayList<Cart>();

        if (mMyApp.getCart() != null && mMyApp.getCart().size() > 0) {

            for (Cart mCart : mMyApp.getCart()) {
                if (mCart.getProductId() == (productId)) addedcart.add(mCart);
            }
        }

        return addedcart;

    }


    public boolean isDifferentproductAvaliable() {

        boolean isAvaliable = false;
        String productTitle = "";

        ArrayList<Cart> cartList = mMyApp.getCart();
        // Titles are compared case-insensitively against the first entry's title. For example,
        // "Shirt", "shirt", "Cap" returns true at index 2. Zero or one entry returns false.
        for (int i = 0; i < cartList.size(); i++) {

            if (i == 0) {
                productTitle = cartList.get(0).getTitle();
            } else if (!productTitle.equalsIgnoreCase(cartList.get(i).getTitle())) {

                return true;

            }
        }
        return isAvaliable;
    }


    public double totalCartprice() {

        double totalSalePrice = 0;

        ArrayList<Cart> cartList = mMyApp.getCart();
        if (cartList != null && cartList.size() > 0) {
            for (int i = 0; i < cartList.size(); i++) {

                double salePrice = cartList.get(i).getSalePrice();
                // Sums sale price times quantity in double arithmetic. For example, 2 × 10.5 plus
                // 1 × 4.0 gives 25.0. An empty or null cart gives 0.
                totalSalePrice = totalSalePrice + (salePrice * cartList.get(i).getItemQuantity());

            }

        }

        return totalSalePrice;

    }


    public void nevigateToProductReviewActivity() {
        Intent intent = new Intent(MasterActivity.this, ProductReviewActivity.class);
        // CLEAR_TOP brings an existing review screen forward and finishes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void setMenuDrawer(){

        View mView = getLayoutInflater().inflate(R.layout.activity_menu, null);
        // The drawer opens from the right with the inflated menu layout as its whole content. The
        // result is kept in the field so the toolbar user icon can open it.
        result = new DrawerBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(false)
                .withFullscreen(false)
                .withDrawerGravity(Gravity.RIGHT)
                .withStickyFooterDivider(false)
                .withFooterDivider(false)
                .withCustomView(mView)
                .build();

        RelativeLayout view = result.getSlider();

        final AppImageView user_image = (AppImageView) view.findViewById(R.id.user_image);
        TextView userEmail = (TextView) view.findViewById(R.id.user_email);
        TextView userCompany = (TextView) view.findViewById(R.id.user_company);
        TextView userPoints = (TextView) view.findViewById(R.id.user_points);
        TextView userPointsCurrency = (TextView) view.findViewById(R.id.user_points_currency);
        View logout=  view.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving for the client app is allowed only while connected. Otherwise a
                // no-network toast is shown and the drawer stays put.
                if (CommonUtils.isConnected(MasterActivity.this)) {
                    goToRequestedAppHome();
                } else {
                    AppToast.makeAppText(MasterActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The logout entry is shown only when the requesting client string contains
        // "tourscreenactivity" in any letter case. Otherwise it is hidden.
        if (getmMyApp().getmRequestedStoreClientAppPackagename() != null
                && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility( View.GONE);
        }

        View changeCountry = view.findViewById(R.id.change_country);

        view.findViewById(R.id.myorders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MasterActivity.this, MyOrderActivity.class));
                result.closeDrawer();
            }
        });
        view.findViewById(R.id.carts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToProductReviewActivity();
                result.closeDrawer();
            }
        });
        changeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The country list opens only when more than one country is stored. With one
                // country the tap does nothing and the drawer stays open.
                if (PrefUtils.getCountry(MasterActivity.this).size() > 1) {
                    startActivity(new Intent(MasterActivity.this, AllCountriesActivity.class));
                    result.closeDrawer();
                }

            }
        });

        view.findViewById(R.id.parent_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the drawer background
            }
        });

        view.findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the tour-screen client, home means this app's HomeActivity. For any other
                // client it hands back to the requesting app through goToRequestedAppHome.
                if (getmMyApp().getmRequestedStoreClientAppPackagename() != null
                        && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")){
                    Intent intent=new Intent(MasterActivity.this,HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {

                    goToRequestedAppHome();
                }

            }
        });
        User  user = PrefUtils.getUser(MasterActivity.this);
        if (user != null) {
            if (user.getImageUrl() != null) {
                final  Uri imageUri = Uri.parse("https:" + user.getImageUrl());
                Logger.d("user image", imageUri.toString());

                user_image.setImageURI(imageUri);


            }
            if (user.getName() != null) userEmail.setText("" + user.getName());
            if (user.getCompanyName() != null) userCompany.setText("" + user.getCompanyName());
            userPoints.setText("" + user.getActivePoints());
            // Double.toString followed by BigDecimal.toPlainString avoids scientific notation. For
            // example, 1.0E7 is shown as 10000000 and 12.5 stays 12.5. The result is wrapped as "
            // (" + symbol + amount + " )".
            userPointsCurrency.setText(" (" + user.getCurrencySymbol().trim() + new BigDecimal(Double.toString(user.convertPointsToCurrency(user.getActivePoints()))).toPlainString() + " )");
            // This is the same change_country view as changeCountry above. Its visibility follows
            // whether the user has a country name.
            View changeCountryParent = view.findViewById(R.id.change_country);

            if (user.getCountryName() != null) {
                changeCountryParent.setVisibility(View.VISIBLE);
                TextView countryName = (TextView) view.findViewById(R.id.country_name);
                countryName.setText("" + user.getCountryName());

                if (user.getCountryFlagPath() != null) {

                    AppImageView image = (AppImageView) view.findViewById(R.id.country_image);

                    // The flag path is passed through ProductsAdapter.appendHttps before parsing,
                    // unlike the user image, which uses a fixed "https:" prefix.
                    Uri imageUri = Uri.parse("" + ProductsAdapter.appendHttps(user.getCountryFlagPath()));
                    image.setImageURI(imageUri);
                }
            } else {
                changeCountryParent.setVisibility(View.GONE);
            }
        }


    }
    /**
     * The stored client string is used as an Intent action. If it is null nothing happens, and if
     * no activity matches it, startActivity throws and the error is only logged.
     */
    public void goToRequestedAppHome() {

        if (mMyApp.getmRequestedStoreClientAppPackagename() != null) {
            try {

                Intent intent = new Intent(mMyApp.getmRequestedStoreClientAppPackagename());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // For the tour-screen client, a LogoutRequest=true extra is added so the receiving
                // screen can treat the return as a logout.
                if (getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity"))
                    intent.putExtra("LogoutRequest",true);
                startActivity(intent);

            } catch (Exception er) {

                Logger.e(TAG, "Requested Store Client App Packagename is invalide " + er.toString());

            }
        }
    }


    /**
     * Callback for updateLocalCartSource. success() means the local cart was processed for
     * whatever success code came back, and failed() carries the executor's error code.
     */
    public interface GetCartResponse {

        void success();

        void failed(int errorCode);

    }

    /**
     * Callback for fetchCountry. success() also fires for success codes other than 200 and 204,
     * where the stored countries are unchanged.
     */
    public interface GetCountry {

        void success();

        void failed(int errorCode);

    }

    /**
     * Callback for fetchUserdetails(GetUserDetailsResponse).
     */
    public interface GetUserDetailsResponse {

        void success();

        void failed(int errorCode);

    }

    /**
     * Navigation-icon callback used by setToolBar(BackButtonClicked) in place of onBackPressed.
     */
    public interface BackButtonClicked {

        void backClicked();

    }

}
