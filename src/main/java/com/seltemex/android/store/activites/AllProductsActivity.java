/*
 * Shows a paged grid or list of Evoucher products, optionally narrowed by the catalog type and
 * category filter read from the launching intent. Pages of 10 are requested through ApiExecutor
 * starting at the current list size, and results are appended to the one allProductList that every
 * ProductsAdapter created here is given. Scrolling near the end triggers a one-second delayed
 * load, while pull-to-refresh and the retry button clear the list and fetch again from zero. A
 * listGeneration counter, captured by each request and delayed load, makes results started before
 * a pull-to-refresh get dropped. Status, retry, main content and footer visibility switch
 * depending on whether the list is empty and how the request ended.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Banner;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AllProductsActivity extends MasterActivity {
    private final static String TAG = "AllProductsActivity";
    private AppImageView search;
    /**
     * Single backing list handed to each adapter; fetches append to it, and its size is used as
     * the next start offset.
     */
    private ArrayList<Evoucher> allProductList = new ArrayList<>();
    private RecyclerView productRecyleView;
    private ProductsAdapter productsAdapter;
    private View mainContent, networkStatus, retry;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Original texts from the layout, kept because visibleRetryUI overwrites the same TextViews
     * with server-error strings.
     */
    private CharSequence noNetworkTitle, noNetworkSubTitle;
    private View loadMoreView, counterView;
    /**
     * -1 (the intent default) means no catalog type is set on the request.
     */
    private int catalogType;
    private String categoryFilter;
    private List<Banner> mBannerList = new ArrayList<>();
    public SwipeRefreshLayout refersh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogType = getIntent().getIntExtra("ProductCategory", -1);
        categoryFilter = getIntent().getStringExtra("CategoryFilter");
        setAppContentView(R.layout.all_products);
        setMenuDrawer();
        setContentRef();
        setToolBar();
        setGridLayoutManager();
        // First page: start 0, 10 products, since the list is still empty here.
        fetchAllProduct(allProductList.size(), 10);
        refersh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Bump the generation before clearing so any in-flight response or pending delayed
                // load for the old list is ignored instead of appended.
                listGeneration++;
                allProductList.clear();
                productsAdapter.notifyDataSetChanged();
                fetchAllProduct(allProductList.size(), 10);
            }
        });
    }

    private void setContentRef() {
        productRecyleView = (RecyclerView) findViewById(R.id.product_list);
        productRecyleView.setNestedScrollingEnabled(false);
        productRecyleView.setHasFixedSize(true);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();
        loadMoreView = findViewById(R.id.loadmore);
        counterView = findViewById(R.id.counter);
        search = (AppImageView) findViewById(R.id.search);
        // Tapping the counter view switches to the single-column list; tapping the search view
        // switches back to the two-column grid.
        counterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setListLayoutManager();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGridLayoutManager();
            }
        });

        refersh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolBardata();
    }

    @Override
    protected void onDestroy() {
        // Drop pending delayed load-more runnables so none calls fetchAllProduct after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Installs a two-column GridLayoutManager with a new GRID adapter over the same list, plus an
     * endless-scroll listener whose load-more waits 1000 ms, checks the generation and
     * connectivity, then fetches the next page from the current list size. It also creates the
     * shared handler, which setListLayoutManager relies on; onCreate calls this method first, so
     * the handler exists before any switch to list.
     */
    public void setGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        productRecyleView.setLayoutManager(layoutManager);
        productsAdapter = new ProductsAdapter(this, allProductList, ProductListDesign.GRID, catalogType);
        productRecyleView.setAdapter(productsAdapter);
        if (handler == null) {
            handler = new Handler();
        }
        productRecyleView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int currentPage) {
                final int generation = listGeneration;
                handler.postDelayed(new Runnable() {

                    public void run() {
                        // Skip if a pull-to-refresh happened during the delay.
                        if (generation != listGeneration) return;
                        if (CommonUtils.isConnected(AllProductsActivity.this)) {
                            fetchAllProduct(allProductList.size(), 10);
                        } else {
                            Toast.makeText(AllProductsActivity.this, "No network connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });

    }

    /**
     * Same as setGridLayoutManager but with a LinearLayoutManager and the LIST design; it reuses
     * the handler created there instead of creating one.
     */
    public void setListLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productRecyleView.setLayoutManager(layoutManager);
        productsAdapter = new ProductsAdapter(this, allProductList, ProductListDesign.LIST, catalogType);
        productRecyleView.setAdapter(productsAdapter);
        productRecyleView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int currentPage) {
                final int generation = listGeneration;
                handler.postDelayed(new Runnable() {

                    public void run() {
                        if (generation != listGeneration) return;
                        if (CommonUtils.isConnected(AllProductsActivity.this)) {
                            fetchAllProduct(allProductList.size(), 10);
                        } else {
                            Toast.makeText(AllProductsActivity.this, "No network connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
    }

    private Handler handler;
    /**
     * Incremented on each pull-to-refresh; requests and delayed loads compare their captured value
     * against it to detect that the list was reset under them.
     */
    private int listGeneration;

    /**
     * The second argument is sent as the number of products, not an end index: with 20 items
     * loaded, fetchAllProduct(20, 10) asks for 10 products starting at offset 20. The sort order
     * is read from the static ExperiencesFragment.SORTBY at call time.
     */
    public void fetchAllProduct(int startindex, int endindex) {
        // Evaluated before the request, so an empty list shows the full-screen status view and a
        // non-empty one only the load-more footer.
        startProgress();
        final int generation = listGeneration;

        GetProducts getProducts = new GetProducts();
        getProducts.setNumberOfProducts(endindex);
        if (catalogType != -1) {
            getProducts.setCatalogType(catalogType);
        }
        getProducts.setCategoryFilter(categoryFilter);
        getProducts.setStart(startindex);
        getProducts.setSortBy(ExperiencesFragment.SORTBY);

        ApiExecutor.build(this, RequestType.GET_PRODUCT, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> data, int responseCode) {
                if (generation != listGeneration) return;
                refersh.setRefreshing(false);
                // A non-200 code or a null or empty page leaves the list unchanged;
                // visibleMainContent then shows the no-data view only if the list is still empty.
                if (responseCode == 200 && null != data && !data.isEmpty()) {
                    allProductList.addAll(data);
                    productsAdapter.notifyDataSetChanged();
                }
                stopProgress();
                visibleMainContent();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Stale failures are ignored too, so an old page's failure cannot replace a
                // refreshed list with the retry screen.
                if (generation != listGeneration) return;
                Logger.e(TAG, "exception during fetch all product and Error Code is " + errorCode);
                stopProgress();
                refersh.setRefreshing(false);
                visibleRetryUI(errorCode);
            }
        }).withQuery(getProducts).execute();
    }


    private void visibleRetryUI(int errorCode) {
        Logger.e("AllProductsActivity retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // 1001: no network; show the default network texts in that case
        if (errorCode != ResponseCode.network_error) {
            // These overwrite the TextViews, which is why the original no-network texts were
            // cached in setContentRef.
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }


    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        if (allProductList.size() > 0) {
            findViewById(R.id.no_data).setVisibility(View.GONE);
        } else
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
    }

    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void startPagingProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterVisibile();
    }

    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    private void startProgress() {
        if (allProductList.size() == 0) startInitProgress();
        else startPagingProgress();
    }

    /**
     * Clears and refetches from offset 0 without changing listGeneration, unlike the
     * pull-to-refresh path.
     */
    public void reset() {
        allProductList.clear();
        productsAdapter.notifyDataSetChanged();
        fetchAllProduct(allProductList.size(), 10);
    }

    public enum ProductListDesign {GRID, LIST}

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms; setFillAfter keeps the end
        // position, and visibility is set to GONE right after the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        // Slides the footer up from one height below into place; before the view is laid out
        // getHeight() is 0, so there is no visible movement.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }
}
