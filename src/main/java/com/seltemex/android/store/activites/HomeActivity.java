/*
 * Shows a home screen with a banner carousel above a tabbed pager of product catalogs. onCreate
 * stores an incoming token, sets up the bars, builds the tabs once with the experiences flag still
 * false, and then requests experience products. Every callback of that request updates
 * exeperiencesAvailable where its response code allows and calls reset() again, which rebuilds the
 * tab pager, labels and banner pager and re-requests country, banners, cart and user details. That
 * flag is state shared by the pager, the tab labels and the all-products navigation, which all
 * choose by tab index.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Banner;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.fragment.BannerFragment;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.fragment.ExperiencesFragment.CatalogType;
import com.seltemex.android.store.fragment.VouchersCategoriesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.CircleIndicator;
import com.seltemex.android.store.utils.PrefUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends MasterActivity {

    private static final String TAG = "HomeActivity";
    private List<Evoucher> popularBrandsList = new ArrayList<>();
    private ViewPager circularViewpager, tabViewPager;
    private CircleIndicator circleIndicator;
    private TabLayout slidingTabLayout;
    private BannerPagerAdapter circularViewpagerAdapter;
    /**
     * Backing data for BannerPagerAdapter, whose count is this list's size; a successful non-empty
     * banner response replaces its contents wholesale.
     */
    private List<Banner> BannerList = new ArrayList<>();
    private View showAllProduct;
    /**
     * False until an experiences response with data arrives; when true the experiences page takes
     * index 0 and shifts vouchers and brands up by one, so setupViewPager, createTab and
     * nevigateToAllproducts must keep the same index order.
     */
    private boolean exeperiencesAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.home);
        setMenuDrawer();
        setLayoutRef();
        // A token passed in the intent is saved through PrefUtils before any request below is
        // built, so later calls can read it from preferences.
        String token = getIntent().getStringExtra("Token");
        if (token != null) {
            Logger.e("MytokenstoreInStore", "" + token);
            PrefUtils.setToken(this, token);
            Logger.e("MytokenstoreInStorefromLocal", PrefUtils.getToken(this));
        }
        // When the requesting client's package name contains "tourscreenactivity" in any case,
        // only the status bar colour is set (API 21 and up) and no toolbar is added; onBackPressed
        // applies the same test to ignore back presses.
        if (getmMyApp().getmRequestedStoreClientAppPackagename() != null
                && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                window.setStatusBarColor(getResources().getColor(R.color.text_color_dark_gray));
            }
        } else {
            setToolBar();
        }
        setTitle("");
        // The request runs through its callback, while reset() right after builds the tabs with
        // the flag still false, so vouchers and brands show until a response changes it.
        fetchExeperiences();
        reset();
        // A non-empty productTitle extra opens that product's details on top of this screen; null
        // or "" is ignored.
        String productTitle = getIntent().getStringExtra("productTitle");
        if (productTitle != null && !productTitle.equals("")) {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("productTitle", productTitle);
            startActivity(intent);
        }
    }


    /**
     * fetch exeperiences
     */
    public void fetchExeperiences() {
        ProgressController.showProgressDialog(HomeActivity.this);
        GetProducts getProducts = new GetProducts();
        // Asks for the first page, start 0 and ten items; only whether the list is empty is used
        // here.
        getProducts.setNumberOfProducts(10);
        getProducts.setStart(0);
        getProducts.setCatalogType(CatalogType.Exeperiences.getValue());

        ApiExecutor.build(HomeActivity.this, RequestType.GET_PRODUCT, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // A response code other than 200 or 204 leaves the flag as it was, but the tabs
                // are still rebuilt below.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (data != null && !data.isEmpty()) {
                        exeperiencesAvailable = true;
                    } else {
                        exeperiencesAvailable = false;
                    }
                } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    exeperiencesAvailable = false;
                }
                reset();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "exception during fetch fetchExeperiences and Error Code is " + errorCode);
                ProgressController.dismissProgressDialog();
                exeperiencesAvailable = false;
                reset();
            }
        })
                .withQuery(getProducts)
                .execute();
    }

    public void setLayoutRef() {     /***  get layout refrences****/

        // Must run before reset(), which uses circularViewpager and circleIndicator.
        circularViewpager = (ViewPager) findViewById(R.id.circular_viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.tabs);
        showAllProduct = findViewById(R.id.show_all_product);
        showAllProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToAllproducts();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Page order is experiences (only when available), vouchers, then popular brands; tab
        // labels and the category chosen in nevigateToAllproducts depend on this order.
        if (exeperiencesAvailable) {
            adapter.addFragment(ExperiencesFragment.newInstance(CatalogType.Exeperiences.getValue()));
        }
        adapter.addFragment(VouchersCategoriesFragment.newInstance());
        adapter.addFragment(ExperiencesFragment.newInstance(CatalogType.PopularBrands.getValue()));
        viewPager.setAdapter(adapter);
    }

    private void createTab(ViewPagerAdapter adapter) {
        // Runs once per page after setupWithViewPager has made one tab per page; for example, with
        // the flag true the count is 3 and the labels are experiences, vouchers, brands, while
        // with it false the count is 2 and they are vouchers, brands.
        for (int i = 0; i <= adapter.getCount() - 1; i++) {
            View tabLayout = LayoutInflater.from(this).inflate(R.layout.tab_views, null);
            TextView label = (TextView) tabLayout.findViewById(R.id.text);
            if (exeperiencesAvailable) {
                if (i == 0) {
                    label.setText(getString(R.string.exeperiences));
                } else if (i == 1) {
                    label.setText(getString(R.string.vouchers));
                } else {
                    label.setText(getString(R.string.brands));
                }
                slidingTabLayout.getTabAt(i).setCustomView(tabLayout);
            } else {
                if (i == 0) {
                    label.setText(getString(R.string.vouchers));
                } else {
                    label.setText(getString(R.string.brands));
                }
                slidingTabLayout.getTabAt(i).setCustomView(tabLayout);
            }
        }
    }


    public void nevigateToAllproducts() {
        Intent intent = new Intent(HomeActivity.this, AllProductsActivity.class);
        if (exeperiencesAvailable) {
            // Maps the selected tab back to its catalog type; for example, with the flag false and
            // tab 1 selected, PopularBrands is sent.
            if (slidingTabLayout.getSelectedTabPosition() == 0) {
                intent.putExtra("ProductCategory", CatalogType.Exeperiences.getValue());
            } else if (slidingTabLayout.getSelectedTabPosition() == 1) {
                intent.putExtra("ProductCategory", CatalogType.Vouchers.getValue());
            } else {
                intent.putExtra("ProductCategory", CatalogType.PopularBrands.getValue());
            }
        } else {
            if (slidingTabLayout.getSelectedTabPosition() == 0) {
                intent.putExtra("ProductCategory", CatalogType.Vouchers.getValue());
            } else {
                intent.putExtra("ProductCategory", CatalogType.PopularBrands.getValue());
            }
        }
        startActivity(intent);
    }


    /**
     * Fetch the banners
     */
    private void fetchBanners() {
        ApiExecutor.build(HomeActivity.this, RequestType.GET_BANNER, new ResponseCallback<ArrayList<Banner>>() {
            @Override
            public void onSuccess(ArrayList<Banner> data, int responseCode) {
                // Other success codes leave the banner views as they were.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    if (data != null && !data.isEmpty()) {
                        circularViewpager.setVisibility(View.VISIBLE);
                        circleIndicator.setVisibility(View.VISIBLE);
                        // The list is filled before notifyDataSetChanged so the adapter's count
                        // and pages match the new banners.
                        BannerList.clear();
                        BannerList.addAll(data);
                        circularViewpagerAdapter.notifyDataSetChanged();
                        // The indicator is rebound after the data change so its dots match the new
                        // banner count.
                        circleIndicator.setViewPager(circularViewpager);
                    } else {
                        circularViewpager.setVisibility(View.GONE);
                        circleIndicator.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetch banners's error code" + errorCode);
                circularViewpager.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.GONE);
            }
        }).execute();
    }


    public void reset() {
        // A new adapter and new fragments are created on each call, which is why ViewPagerAdapter
        // derives item ids from the fragment objects.
        tabViewPager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager(tabViewPager);

        slidingTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page; createTab then replaces each tab's
        // view with the custom label layout.
        slidingTabLayout.setupWithViewPager(tabViewPager);
        createTab((ViewPagerAdapter) tabViewPager.getAdapter());
        // Three tabs scroll; two tabs use fixed mode with gravity 0 (GRAVITY_FILL) so they share
        // the width.
        if (exeperiencesAvailable) {
            slidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            slidingTabLayout.setTabGravity(0);
            slidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // The selected tab's label is drawn at full opacity and unselected ones at half, and
        // selecting a tab moves the pager to the same position.
        slidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView label = (TextView) tabView.findViewById(R.id.text);
                    label.setAlpha(1f);
                }
                tabViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView label = (TextView) tabView.findViewById(R.id.text);
                    label.setAlpha(0.5f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The country result is only logged here.
        fetchCountry(new GetCountry() {
            @Override
            public void success() {
                Logger.d("get Country ", "success");
            }

            @Override
            public void failed(int errorCode) {
                Logger.d("get Country", "failed");
            }
        });

        fetchBanners();
        // A fresh banner adapter reads BannerList; the indicator uses the same oval drawable for
        // selected and unselected dots.
        circularViewpagerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
        circularViewpager.setAdapter(circularViewpagerAdapter);
        circleIndicator.configureIndicator(10, 10, 10, 0, 0, R.drawable.path_white_oval, R.drawable.path_white_oval);
        circularViewpager.requestFocus();

        // Once the local cart is updated, the toolbar data is refreshed.
        updateLocalCartSource(new GetCartResponse() {
            @Override
            public void success() {
                setToolBardata();
            }

            @Override
            public void failed(int errorCode) {
                Logger.e(TAG, "failed to update local carts");
            }
        });
        fetchUserdetails(new GetUserDetailsResponse() {
            @Override
            public void success() {
                // After user details load, the menu drawer is rebuilt; a user whose country id is
                // not 1 leaves this screen for AllProductsActivity, started with CLEAR_TOP and
                // slide_out for both transitions.
                User user = PrefUtils.getUser(HomeActivity.this);
                setMenuDrawer();
                if (user != null && user.getCountryId() != 1) {
                    finish();
                    Intent intent = new Intent(HomeActivity.this, AllProductsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_out, R.anim.slide_out);
                }
            }

            @Override
            public void failed(int errorCode) {
                Logger.e(TAG, "error during fetch user details and error code is " + errorCode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the country check each time the screen resumes, so a user whose country id is
        // not 1 cannot stay here.
        User user = PrefUtils.getUser(this);
        if (user != null && user.getCountryId() != 1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // For the tour-screen client the back press does nothing.
        if (getmMyApp().getmRequestedStoreClientAppPackagename() != null
                && getmMyApp().getmRequestedStoreClientAppPackagename().toLowerCase().contains("tourscreenactivity")) {
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Banner Pager adapter with fragment
     */
    class BannerPagerAdapter extends FragmentPagerAdapter {

        public BannerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return BannerList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The image path is the cdn_base_url string, the fixed banners folder and the banner's
            // own name; a banner url of "a.png" gives base +
            // "store/images/giftvoucher/banners/a.png".
            String gallery_imagePath = getString(R.string.cdn_base_url) + "store/images/giftvoucher/banners/" + BannerList.get(position).getBannerUrl();
            return BannerFragment.newInstance(gallery_imagePath);

        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Filled through addFragment before the adapter is set; list index is the tab position.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /** reset() runs again once experiences are known: its pages must not take the first run's. */
        @Override
        public long getItemId(int position) {
            // The id comes from the fragment object instead of the position, so a rebuilt list
            // gives different ids at the same positions in practice.
            return System.identityHashCode(mFragmentList.get(position));
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

}
