/*
 * Searches products as the user types and lists the results. Each change of the trimmed text
 * starts a search through ApiExecutor. searchRequest records the newest query, and each response
 * is dropped unless it belongs to that query, so only the latest search updates the list. An empty
 * box clears the list, the delete button empties the box, and a "productTitle" extra prefills it,
 * which starts a search at once.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.ReponseModel.SearchProduct;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.DividerItemDecoration;

import java.util.ArrayList;

public class SearchProductActivity extends MasterActivity {
    private static final String TAG = "SearchProductActivity";
    private EditText mSearchEditText;
    /**
     * Latest query sent, or null once the box is empty; responses for any other text are ignored.
     */
    private String searchRequest;
    private View delete;
    private RecyclerView productRecyleView;
    /**
     * Backs productsAdapter and is refilled in place, so the adapter is never replaced.
     */
    private ArrayList<Evoucher> searchProductList = new ArrayList<>();
    private ProductsAdapter productsAdapter;
    private TextView networkNotAva;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_search_product);
        setRef();
        productRecyleView.setLayoutManager(new LinearLayoutManager(this));
        productRecyleView.addItemDecoration(new DividerItemDecoration(5));
        productsAdapter = new ProductsAdapter(this, searchProductList, AllProductsActivity.ProductListDesign.LIST, ExperiencesFragment.CatalogType.PopularBrands.getValue());
        productRecyleView.setAdapter(productsAdapter);
        // The watcher is added before the prefill below so that setText triggers the first search.
        mSearchEditText.addTextChangedListener(new TextWatcherListener());
        String producTitle = getIntent().getStringExtra("productTitle");
        if (producTitle != null) {
            mSearchEditText.setText(producTitle);
        }
    }

    public void setRef() {
        productRecyleView = (RecyclerView) findViewById(R.id.product_list);
        mSearchEditText = (EditText) findViewById(R.id.search);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSearch();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
        networkNotAva = (TextView) findViewById(R.id.network_not_ava);
    }

    /**
     * Searches only when the trimmed text changes. Replacing "shoe" with "shop" sends a new search,
     * while adding or removing trailing spaces does not search the same text again.
     */
    class TextWatcherListener implements TextWatcher {
        /**
         * Starts empty, so clearing a box that is already empty does nothing.
         */
        private String oldSearchText = "";

        @Override
        public void beforeTextChanged(CharSequence searchtext, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence searchText, int start, int before, int count) {
            String mNametext = searchText.toString().trim();
            if (!mNametext.equals(oldSearchText)) {
                oldSearchText = mNametext;
                if (mNametext.length() >= 1) {
                    searchItems(mNametext);
                } else {
                    // A null searchRequest fails the match check in both callbacks, so any pending
                    // response is dropped.
                    searchRequest = null;
                    progressBar.setVisibility(View.INVISIBLE);
                    searchProductList.clear();
                    productsAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private void searchItems(final String searchProduct) {
        searchRequest = searchProduct;
        progressBar.setVisibility(View.VISIBLE);
        SearchProduct mSearchProduct = new SearchProduct();
        mSearchProduct.setSearchText(searchProduct);
        ApiExecutor.build(this, RequestType.SEARCH_ITEMS, new ResponseCallback<ArrayList<Evoucher>>() {
            @Override
            public void onSuccess(ArrayList<Evoucher> data, int responseCode) {
                // Compared by value with the latest query: after typing "sho" and then "shoe", a
                // late result for "sho" is ignored.
                if (!searchProduct.equals(searchRequest)) {
                    return;
                }
                progressBar.setVisibility(View.INVISIBLE);
                // A success with any code other than 200 only hides the progress bar and keeps the
                // previous results.
                if (responseCode == 200) {
                    if (data != null) {
                        searchProductList.clear();
                        searchProductList.addAll(data);
                        productsAdapter.notifyDataSetChanged();
                        networkNotAva.setVisibility(View.GONE);
                        productRecyleView.setVisibility(View.VISIBLE);
                    } else {
                        Logger.e(TAG, "search product data is null");
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (!searchProduct.equals(searchRequest)) {
                    return;
                }
                progressBar.setVisibility(View.INVISIBLE);
                // A network error hides the list but keeps its items and the message's current
                // text. Other errors empty the list and show the no-products text.
                if (errorCode == ResponseCode.network_error) {
                    networkNotAva.setVisibility(View.VISIBLE);
                    productRecyleView.setVisibility(View.GONE);
                } else {
                    searchProductList.clear();
                    productsAdapter.notifyDataSetChanged();
                    networkNotAva.setVisibility(View.VISIBLE);
                    productRecyleView.setVisibility(View.GONE);
                    networkNotAva.setText(R.string.no_products_found);
                }
                Logger.e(TAG, "exception during search product and error code is " + errorCode);
            }
        }).withQuery(mSearchProduct).execute();

    }


    public void resetSearch() {
        // Emptying the box goes through the watcher, which clears the list and drops pending
        // responses.
        mSearchEditText.setText("");
    }

    public void finishSearch() {
        finish();
    }

}
