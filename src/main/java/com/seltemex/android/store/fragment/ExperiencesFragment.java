/*
 * Loads one page of products for a catalog type and shows them in a two-column grid, switching
 * between a loading view, the grid and a retry panel. newInstance stores the catalog type in the
 * arguments, onCreate reads it back, and onCreateView binds the views and then calls retry, which
 * picks the page size and calls fetchExeperiences. The request's callbacks refill the shared list
 * in place, notify the adapter and choose which of the three views is visible. The retry button
 * repeats the same first-page fetch.
 */
package com.seltemex.android.store.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExperiencesFragment extends Fragment {

    private static final String ARG_CATALOG_TYPE = "param1";
    private static final String TAG = "ExperiencesFragment";
    private RecyclerView brandList;
    private HomeActivity activity;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<Evoucher> popularBrandsList = new ArrayList<>();
    private ProductsAdapter productsAdapter;

    private TextView networkStatusTitle;

    private TextView networkStatusSubTitle;

    private CharSequence noNetworkTitle;

    private CharSequence noNetworkSubTitle;

    private View networkStatus;
    private View retry;
    /**
     * Public, static and mutable, so a change applies to every instance's next request.
     */
    public static String SORTBY = "popularity desc";
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int catalogType;


    /**
     * catalogType is a catalog type value, compared against CatalogType.getValue().
     */
    public static ExperiencesFragment newInstance(int catalogType) {
        ExperiencesFragment fragment = new ExperiencesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATALOG_TYPE, catalogType);
        fragment.setArguments(args);
        return fragment;
    }

    public ExperiencesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catalogType = getArguments().getInt(ARG_CATALOG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experiences_fragment, container, false);
        // Assigned before setLayoutRef, which needs it for the layout manager and adapter; the
        // cast throws ClassCastException outside HomeActivity.
        activity = (HomeActivity) getActivity();
        setLayoutRef(view);
        // Runs after the views are bound because it switches their visibility at once.
        retry();

        return view;
    }

    private void setLayoutRef(View view) {
        networkStatus = view.findViewById(R.id.network_status);
        retry = view.findViewById(R.id.retry);
        view.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        networkStatusTitle = (TextView) view.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) view.findViewById(R.id.network_status_subtitle);
        // The layout's own text is saved here so visibleRetryUI can put it back after showing the
        // server-problem message.
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();

        brandList = (RecyclerView) view.findViewById(R.id.product_list);
        brandList.setLayoutManager(new GridLayoutManager(activity, 2));
        brandList.setNestedScrollingEnabled(false);
        brandList.setHasFixedSize(true);
        productsAdapter = new ProductsAdapter(activity, popularBrandsList, AllProductsActivity.ProductListDesign.GRID, catalogType);
        brandList.setAdapter(productsAdapter);
    }

    public void fetchExeperiences(int start, int numberOfProducts) {
        // The loading view is shown before the request and is replaced by one of the callbacks.
        networkRequestIsProcessing();
        GetProducts query = new GetProducts();
        query.setNumberOfProducts(numberOfProducts);
        query.setStart(start);
        query.setCatalogType(catalogType);
        query.setSortBy(SORTBY);

        ApiExecutor.build(activity, RequestType.GET_PRODUCT, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> data, int responseCode) {
                if (responseCode == 200) {
                    // A 200 with an empty or null body keeps the previous items; only 204 clears
                    // them.
                    if (data != null && !data.isEmpty()) {
                        popularBrandsList.clear();
                        popularBrandsList.addAll(data);
                        productsAdapter.notifyDataSetChanged();
                    }
                } else if (responseCode == 204) {
                    popularBrandsList.clear();
                    productsAdapter.notifyDataSetChanged();
                }
                // Reached for every success code, so even an unexpected code ends on the grid
                // rather than the loading view.
                visibleMainContent();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "exception during fetch all product and Error Code is " + errorCode);

                // Old items are dropped so the grid is not left stale behind the retry panel.
                popularBrandsList.clear();
                productsAdapter.notifyDataSetChanged();
                visibleRetryUI(errorCode);

            }
        }).withQuery(query).execute();

    }

    public void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.INVISIBLE);
        // Error code 1001 shows the layout's own title and subtitle. Every other code replaces
        // them with the server-problem strings.
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(activity.getString(R.string.server_problem));
            networkStatusSubTitle.setText(activity.getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    public void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.INVISIBLE);
    }

    public void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        brandList.setVisibility(View.VISIBLE);
    }


    private void retry() {
        // The defaults give the first four products. The Exeperiences catalog (689) gets six,
        // which is three rows of the two-column grid instead of two.
        int numberOfProducts = 4;
        int start = 0;
        if (catalogType == ExperiencesFragment.CatalogType.Exeperiences.getValue()) {
            numberOfProducts = 6;
        }
        fetchExeperiences(start, numberOfProducts);
    }

    public enum CatalogType {
        /**
         * Each constant carries the number sent as the catalog type; retry compares against
         * getValue, not the ordinal.
         */
        Exeperiences(689), Vouchers(688), PopularBrands(690);
        private int value;

        CatalogType(int c) {
            this.value = c;
        }

        public int getValue() {
            return value;
        }
    }
}
