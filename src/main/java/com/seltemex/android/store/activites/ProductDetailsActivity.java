/*
 * Shows one product's details screen: it loads the cart, then the product, then the product's
 * likes and reviews, and draws them into header, denomination, cart, specification, redemption and
 * review sections. Loading starts from the product title in the launching intent. Each step runs
 * in the previous step's success callback, and a failed step swaps the content for the retry view.
 * The lists mSubproducts and mSelectedSubproducts are handed to adapters and refilled in place.
 * Every cart add, remove or quantity change reloads the cart before those lists and the footer
 * total are rebuilt. Likes change on screen at once and are undone if the request fails, and a
 * posted review triggers a fresh fetch of the reviews.
 */
package com.seltemex.android.store.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.CustomEvent;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.AddCart;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.FetchProductDetails;
import com.seltemex.android.store.ReponseModel.ProductDetails;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.ReponseModel.ProductSpecification;
import com.seltemex.android.store.ReponseModel.RemoveCart;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.RequestModel.ProductLikeOrDislike;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.RequestModel.UserReview;
import com.seltemex.android.store.adapters.DenominationAdapter;
import com.seltemex.android.store.adapters.ProductsAdapter;
import com.seltemex.android.store.adapters.RedemptionAdapter;
import com.seltemex.android.store.adapters.SelectedSubProductAdapter;
import com.seltemex.android.store.adapters.UserReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppTextView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.ui_components.MyTagHandler;
import com.seltemex.android.store.utils.AppConstants;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Extends MasterActivity and calls its cart helpers (updateLocalCartSource, isAddedCart, getCart,
 * totalCartprice) and its toolbar and drawer setup.
 */
public class ProductDetailsActivity extends MasterActivity {
    private static final String TAG = "ProductDetailsActivity";
    /**
     * Templates for the delivery line. The single %s takes the trimmed delivery time, so a time of
     * "2 days" gives "Delivered in 2 days by email". Being public static, a change to either
     * string affects every instance of this screen.
     */
    public static String deliveryTime = "Delivered in %s by email";
    public static String shippingTime = "Shipped in %s to adddress";
    /**
     * Request code for AllReviewActivity. onActivityResult reads any RESULT_OK reply without
     * comparing its request code to this one.
     */
    private static int UPDATE_REVIEW_CODE = 100;
    private View cleartrip;
    private View redemptionParentlayout;
    private RecyclerView redemptionList;
    private TextView productRatingCount;
    private TextView productDeliveryTime;
    private TextView totalReview;
    private AppTextView productStatus;
    /**
     * Last product stored by updateProductDetailsSource. It stays null until a product with at
     * least one subproduct loads, and most UI steps skip their work while it is null.
     */
    private ProductDetails mProductDetails;
    private TextView productLikeCount;
    private AppImageView productLike;
    private AppImageView productImage;
    private View network_status;
    private RatingBar productRating;
    private RatingBar mProductRating;
    private RecyclerView subProducts;
    private RecyclerView selectedSubproduct;
    private LinearLayout featureSpecification;
    private AppTextView productName;
    private String productTitle;
    private View retry;
    private View mainContent;
    private TextView addedCartCounter;
    private TextView currency;
    private TextView addedCarttotalPrice;
    private View productDetailParent;
    private View allReview;
    /**
     * Likes and reviews from the second request, or from AllReviewActivity's reply. The like and
     * dislike methods change its total in place.
     */
    private ProductLikesAndReviews productLikesAndReviews;
    private TextView barCurrency;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Layout text captured in setLayoutRef before any error text is written, so visibleRetryUI can
     * restore the offline wording after showing the server-problem wording.
     */
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    private SelectedSubProductAdapter selectedSubProductAdapter;
    private DenominationAdapter denominationAdapter;
    /**
     * Subproducts shown by DenominationAdapter. The list is cleared and refilled, never
     * reassigned, so it stays the same object that was given to the adapter.
     */
    private ArrayList<ProductDetails.Subproducts> mSubproducts = new ArrayList<>();
    /**
     * Cart entries for this product's subproducts, shown by SelectedSubProductAdapter. It is
     * rebuilt from the cart each time updateProductDetailsSource stores a product.
     */
    private ArrayList<Cart> mSelectedSubproducts = new ArrayList<>();
    /**
     * Collapsible text sections built by prepareProductSpecificationUI, in the order how to
     * redeem, validity, about, terms.
     */
    private ArrayList<ProductSpecification> mProductSpecification = new ArrayList<>();

    /**
     * Tints the filled stars yellow. A RatingBar's progress drawable is normally a LayerDrawable
     * whose layer 2 is the progress layer, so only the filled stars change colour. If the cast or
     * the layer lookup throws, the whole drawable is tinted with DrawableCompat instead, and a
     * second failure is only logged.
     */
    public static void changeRatingBarColor(Activity context, RatingBar productRating) {
        try {
            LayerDrawable stars = (LayerDrawable) productRating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(context.getResources()
                    .getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            try {
                Drawable stars = productRating.getProgressDrawable();
                DrawableCompat.setTint(stars, context.getResources()
                        .getColor(R.color.yellow));
            } catch (Exception ex1) {
                Logger.e(TAG, ex1.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.product_details);
        // setLayoutRef must run first. It assigns productRating, which changeRatingBarColor uses
        // below, and every view that retryTofetchProductDetails toggles.
        setLayoutRef();
        setMenuDrawer();
        setToolBar();
        changeToolBarColor();
        changeRatingBarColor(this, productRating);
        // The title is the only key used to fetch the product. If the intent lacks it,
        // retryTofetchProductDetails does nothing and the screen keeps its layout state.
        productTitle = getIntent().getStringExtra("productTitle");
        retryTofetchProductDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user returns from another screen, this rebuilds the views from the stored
        // product and the in-memory cart, so selections and the footer total follow cart changes
        // made elsewhere. No request is sent here.
        if (mProductDetails != null) {
            updateProductDetailsSource(mProductDetails);
            prepareSubProducts();
            prepareAddedProduct();
            updateTotalCartPrice();
            updateAllCurrency();
        }
    }

    /**
     * Finds every view and wires the click listeners. It must finish before any loading or UI
     * method runs, because those methods use these fields without null checks.
     */
    public void setLayoutRef() {
        productDeliveryTime = (TextView) findViewById(R.id.product_delivery_text);
        productLikeCount = (TextView) findViewById(R.id.product_like_count);
        productLike = (AppImageView) findViewById(R.id.product_like);
        productLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productLikeOrDislikeBttnClicked();
            }
        });
        productImage = (AppImageView) findViewById(R.id.product_image);
        productRating = (RatingBar) findViewById(R.id.product_rating);
        subProducts = (RecyclerView) findViewById(R.id.denomination);
        subProducts.setNestedScrollingEnabled(false);
        productName = (AppTextView) findViewById(R.id.product_catego_name);
        productStatus = (AppTextView) findViewById(R.id.product_status);
        featureSpecification = (LinearLayout) findViewById(R.id.feature_specification);
        selectedSubproduct = (RecyclerView) findViewById(R.id.selected_subproduct);
        selectedSubproduct.setNestedScrollingEnabled(false);
        mainContent = findViewById(R.id.main_content);
        network_status = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryTofetchProductDetails();
            }
        });
        addedCartCounter = (TextView) findViewById(R.id.added_cart_counter);
        currency = (TextView) findViewById(R.id.currency);
        addedCarttotalPrice = (TextView) findViewById(R.id.total_price);
        productDetailParent = findViewById(R.id.product_details_parent);
        // The cart footer starts hidden; updateTotalCartPrice shows it once the cart has items.
        productDetailsFooterGoneVisibilty();
        barCurrency = (TextView) findViewById(R.id.bar_currency);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();
        findViewById(R.id.product_details_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nevigateToProductReviewActivity();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Recolours the status bar as the app bar scrolls. The listener keeps its own state,
        // starting at null, so the colour is set only when the state changes and not on every
        // offset callback. With a total scroll range of 300, an offset of 0 is EXPANDED, -300 is
        // COLLAPSED and -150 is IDLE. Only COLLAPSED uses green.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private ToolBarState state;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != ToolBarState.EXPANDED) {
                        Window window = getWindow();
                        // Window.setStatusBarColor exists from API 21, the first level above
                        // KITKAT_WATCH. Older devices keep their current status bar colour.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                            window.setStatusBarColor(getResources().getColor(R.color.text_color_dark_gray));
                        }
                    }
                    state = ToolBarState.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != ToolBarState.COLLAPSED) {
                        Window window = getWindow();
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                            window.setStatusBarColor(getResources().getColor(R.color.green));
                        }
                    }
                    state = ToolBarState.COLLAPSED;
                } else {
                    if (state != ToolBarState.IDLE) {
                        Window window = getWindow();
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                            window.setStatusBarColor(getResources().getColor(R.color.text_color_dark_gray));
                        }
                    }
                    state = ToolBarState.IDLE;
                }
            }
        });
        allReview = findViewById(R.id.all_reviews);
        allReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AllReviewActivity receives the current reviews, a request holding the product
                // title, and the product id. It may send updated reviews back through
                // onActivityResult.
                FetchProductDetails fetchProductDetails = new FetchProductDetails();
                fetchProductDetails.setProductTitle(productTitle);

                Intent intent = new Intent(ProductDetailsActivity.this, AllReviewActivity.class);
                intent.putExtra("Reviews", productLikesAndReviews);
                intent.putExtra("FetchProductDetails", fetchProductDetails);
                intent.putExtra("productId", mProductDetails.getProductId());
                startActivityForResult(intent, UPDATE_REVIEW_CODE);
            }
        });
        productRatingCount = (TextView) findViewById(R.id.product_rating_count);
        totalReview = (TextView) findViewById(R.id.total_review);
        mProductRating = (RatingBar) findViewById(R.id.product_rating_review);
        changeRatingBarColor(this, mProductRating);
        // Tapping the rating prompt opens the review input dialog.
        findViewById(R.id.user_input_for_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserReview();
            }
        });
        redemptionParentlayout = findViewById(R.id.redemption_parent);
        redemptionList = (RecyclerView) findViewById(R.id.REDEMPTION_LIST);
        cleartrip = findViewById(R.id.cleartrip_layout);
        redemptionList.setNestedScrollingEnabled(false);

        // Opens a fixed web address in whichever app handles ACTION_VIEW for it.
        cleartrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.cleartrip.com"));
                startActivity(viewIntent);


            }
        });
    }

    /**
     * Starts the load chain: it shows network_status, hides the retry view and the content,
     * refreshes the local cart, and then fetches the product. The cart loads first so that
     * updateProductDetailsSource can mark which subproducts are already in it. A cart failure
     * shows the retry view without fetching the product.
     */
    public void retryTofetchProductDetails() {
        if (productTitle != null) {
            network_status.setVisibility(View.VISIBLE);
            retry.setVisibility(View.INVISIBLE);
            mainContent.setVisibility(View.INVISIBLE);

            this.updateLocalCartSource(new GetCartResponse() {
                @Override
                public void success() {
                    FetchProductDetails fetchProductDetails = new FetchProductDetails();
                    fetchProductDetails.setProductTitle(productTitle);
                    fetchProductDetails(fetchProductDetails);
                }

                @Override
                public void failed(int errroCode) {
                    visibleRetryUI("updateLocalCartSource", errroCode, "");
                }
            });
        }
    }

    /**
     * Only a 200 response with a body moves the chain on. Any other success code, or a null body,
     * shows the retry view.
     */
    private void fetchProductDetails(final FetchProductDetails fetchProductDetails) {
        ApiExecutor.build(this, RequestType.PRODUCT_DETAILS, new ResponseCallback<ProductDetails>() {
            @Override
            public void onSuccess(ProductDetails data, int responseCode) {
                if (responseCode == 200) {
                    if (data != null) {
                        updateProductDetailsSource(data);
                        // setRedemption reads the response directly. The redemption row is
                        // therefore set even when updateProductDetailsSource stores nothing
                        // because the response has no subproducts.
                        setRedemption(data);
                        // The same request object, holding the title, is reused as the query for
                        // the likes and reviews fetch.
                        fetchProductLikeAndReviews(fetchProductDetails);
                        return;
                    }
                }
                visibleRetryUI("fetchProductDetails ", responseCode, "");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                visibleRetryUI("fetchProductDetails ", errorCode, message);
            }
        }).withQuery(fetchProductDetails).execute();
    }

    /**
     * Shows the retry view and hides the rest. For any code other than 1001, the title and
     * subtitle are set to the server-problem text. For 1001 they go back to their layout text.
     */
    private void visibleRetryUI(String apiName, int errorCode, String message) {
        Logger.e(TAG + " retry just because of ", errorCode + " in " + apiName + " API Error message : " + message);
        retry.setVisibility(View.VISIBLE);
        network_status.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

    /**
     * The reverse of visibleRetryUI: only the main content stays visible.
     */
    private void visibleProductDetailsContent() {
        network_status.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the progress dialog in both callbacks, because postUserReview shows one before it
     * reaches here. A failure, a non-200 code or a null body replaces the whole content with the
     * retry view, even when called after posting a review.
     */
    private void fetchProductLikeAndReviews(final FetchProductDetails fetchProductDetails) {
        ApiExecutor.build(this, RequestType.PRODUCT_LIKE_REVIEWS, new ResponseCallback<ProductLikesAndReviews>() {
            @Override
            public void onSuccess(ProductLikesAndReviews data, int responseCode) {
                ProgressController.dismissProgressDialog();
                if (responseCode == 200) {
                    if (data != null) {
                        productLikesAndReviews = data;
                        visibleProductDetailsContent();
                        // allUIRefelectionStart needs both responses. It runs only here, after the
                        // product and its likes and reviews have both arrived.
                        allUIRefelectionStart();
                        return;
                    }
                }
                visibleRetryUI("fetchProductLikeAndReviews", responseCode, "");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                visibleRetryUI("fetchProductLikeAndReviews", errorCode, message);
            }
        }).withQuery(fetchProductDetails).execute();
    }

    /**
     * Fills every section from the two stored responses. prepareLikeRow can compute stock status
     * because updateProductDetailsSource has already filled mSubproducts. The footer is updated
     * after the selected list is rebuilt, so both reflect the same cart.
     */
    private void allUIRefelectionStart() {
        prepareHeaderView();
        prepareLikeRow();
        prepareSubProducts();
        prepareAddedProduct();
        prepareProductSpecificationUI();
        updateTotalCartPrice();
        updateAllCurrency();
        updateProductReviewUI();
    }

    /**
     * Each header field is set only when it is present. The rating arrives as a string and is
     * parsed to a float, so "4.5" fills four and a half stars. The image path passes through
     * ProductsAdapter.appendHttps before it is parsed as a URI.
     */
    private void prepareHeaderView() {
        if (mProductDetails != null) {
            if (mProductDetails.getImagePath1() != null) {
                Uri imageUri = Uri.parse(ProductsAdapter.appendHttps(mProductDetails.getImagePath1()));
                productImage.setImageURI(imageUri);
            }
            if (mProductDetails.getTitle() != null) {
                setTitle("" + mProductDetails.getTitle());
            }
            if (mProductDetails.getCategoryName() != null) {
                productName.setText("" + mProductDetails.getCategoryName());
            }
            if (mProductDetails.getRating() != null) {
                productRating.setRating(Float.parseFloat(mProductDetails.getRating()));
            }
        }
    }

    private void prepareLikeRow() {
        if (mProductDetails != null) {
            // findStockStatus returns "" when there are no subproducts, so the status then shows a
            // single space.
            productStatus.setText(findStockStatus() + " ");
            if (mProductDetails.getDeliveryTime() != null) {
                // Instant voucher and e-voucher categories use the email template; every other
                // category uses the shipping template. Runs of whitespace collapse to one space
                // first, so "3  working\n days" becomes "3 working days".
                if ((mProductDetails.getProductCategoryId() == AppConstants.INSTANT_VOUCHER_CATEGORY_ID)
                        || (mProductDetails.getProductCategoryId() == AppConstants.E_VOUCHER_CATEGORY_ID)) {
                    productDeliveryTime.setText(String.format(deliveryTime, "" + mProductDetails.getDeliveryTime().replaceAll("\\s+", " ").trim()));
                } else {
                    productDeliveryTime.setText(String.format(shippingTime, "" + mProductDetails.getDeliveryTime().replaceAll("\\s+", " ").trim()));
                }

            }
            // Out of stock hides the delivery line and turns the status text red.
            if (findStockStatus().equals("Out of Stock")) {
                productDeliveryTime.setVisibility(View.GONE);
                productStatus.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            } else {
                productDeliveryTime.setVisibility(View.VISIBLE);
            }
            updateProductLikeOrDislikeStatus();
        }
    }

    /**
     * Sorts the subproducts by their own ordering and marks each one selected when the cart holds
     * its product id. It then copies them into mSubproducts and rebuilds mSelectedSubproducts from
     * the first cart entry for each product. A null product, or one with no subproducts, leaves
     * all three fields unchanged. The selected flags are set on the subproduct objects themselves,
     * so passing mProductDetails again, as onResume and updateCartAndUI do, refreshes the flags
     * from the current cart.
     */
    private void updateProductDetailsSource(ProductDetails productDetails) {
        if (productDetails != null) {
            ArrayList<ProductDetails.Subproducts> subproductsList = productDetails.getSubproducts();
            if (subproductsList != null && subproductsList.size() > 0) {
                Collections.sort(subproductsList);
                for (int i = 0; i < subproductsList.size(); i++) {
                    ProductDetails.Subproducts subproducts = subproductsList.get(i);
                    boolean isAdded = isAddedCart(Integer.parseInt(subproducts.getProductId()));
                    subproducts.setSelected(isAdded);
                }
                mProductDetails = productDetails;
                mSubproducts.clear();
                mSubproducts.addAll(mProductDetails.getSubproducts());
                mSelectedSubproducts.clear();
                for (ProductDetails.Subproducts subproducts : mSubproducts) {
                    if (getCart(Integer.parseInt(subproducts.getProductId())).size() > 0) {
                        try {
                            // Only the first cart entry for each product is added, and the list
                            // holds the object returned by Cart.clone rather than the cart entry
                            // itself. If cloning fails, that product is skipped and the error is
                            // logged.
                            mSelectedSubproducts.add((Cart) getCart(Integer.parseInt(subproducts.getProductId())).get(0).clone());
                        } catch (CloneNotSupportedException e) {
                            Logger.e(TAG + " cart has't added just because of ", "" + e.toString());
                        }
                    }
                }

            }
        }
    }

    /**
     * Reloads the cart, then rebuilds the subproduct flags, the selected list and the footer
     * whether the reload succeeds or fails. It also dismisses the progress dialog that addCart,
     * removeCart and updateCartQty showed. After a failed reload the rebuild uses whatever cart
     * data is already held.
     */
    private void updateCartAndUI() {
        updateLocalCartSource(new GetCartResponse() {
            @Override
            public void success() {
                ProgressController.dismissProgressDialog();
                updateProductDetailsSource(mProductDetails);
                prepareSubProducts();
                prepareAddedProduct();
                updateTotalCartPrice();
            }

            @Override
            public void failed(int errroCode) {
                ProgressController.dismissProgressDialog();
                updateProductDetailsSource(mProductDetails);
                prepareSubProducts();
                prepareAddedProduct();
                updateTotalCartPrice();
            }
        });
    }

    /**
     * Shows a progress dialog and sends the add request. Any success code and any failure both end
     * in updateCartAndUI, so the screen always follows the reloaded cart. A network error also
     * shows a toast.
     */
    private void addCart(AddCart addCart) {
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.ADD_CART, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {

                updateCartAndUI();

            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(ProductDetailsActivity.this,
                            getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
                updateCartAndUI();
            }
        }).withQuery(addCart).execute();
    }

    /**
     * Same flow as addCart, but removes one cart entry by its cart id.
     */
    private void removeCart(RemoveCart removeCart) {
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.REMOVE_CART, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                updateCartAndUI();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(ProductDetailsActivity.this,
                            getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
                updateCartAndUI();
            }
        }).withQuery(removeCart).execute();
    }

    /**
     * Same flow as addCart, but changes the quantity of a cart entry.
     */
    public void updateCartQty(UpdateCartQty updateCartQty) {
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.UPDATE_CART_QTY, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                updateCartAndUI();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(ProductDetailsActivity.this,
                            getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
                updateCartAndUI();

            }
        }).withQuery(updateCartQty).execute();

    }

    /**
     * Writes the like count and the heart icon. A total of 1 reads "1 like", 3 reads "3 likes",
     * and 0 or less leaves the text empty. The heart drawable is turned into a resource URI
     * through ImageRequestBuilder so it can be passed to setImageURI.
     */
    public void updateProductLikeOrDislikeStatus() {
        if (productLikesAndReviews != null) {
            if (productLikesAndReviews.getTotalLikes() == 1) {
                productLikeCount.setText(productLikesAndReviews.getTotalLikes() + " like");
            } else if (productLikesAndReviews.getTotalLikes() > 1) {
                productLikeCount.setText(productLikesAndReviews.getTotalLikes() + " likes");
            } else {
                productLikeCount.setText("");
            }
        }
        if (mProductDetails != null) {
            if (mProductDetails.isLikedByUser()) {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_heart_red).build();
                productLike.setImageURI(imageRequest.getSourceUri());
            } else {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_heart_outline_grey).build();
                productLike.setImageURI(imageRequest.getSourceUri());
            }
        }
    }

    /**
     * The current liked flag picks the request: a liked product sends a dislike, and an unliked
     * one sends a like.
     */
    public void productLikeOrDislikeBttnClicked() {
        if (mProductDetails != null) {
            if (mProductDetails.isLikedByUser()) {
                productDisLike();
            } else {
                productLike();
            }
        }
    }

    /**
     * Applies the like at once: it flips the flag, adds one to the total and redraws, then sends
     * the request. onFailed flips the flag back and subtracts one, so a total of 4 shows 5 and
     * returns to 4 on failure. A success with a code other than 200 keeps the new state but skips
     * the log and the analytics event.
     */
    public void productLike() {
        if (mProductDetails != null && productLikesAndReviews != null) {
            mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
            productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() + 1);
            updateProductLikeOrDislikeStatus();
            ProductLikeOrDislike productlike = new ProductLikeOrDislike();
            productlike.setProductId(mProductDetails.getProductId());
            ApiExecutor.build(this, RequestType.PRODUCT_LIKE, new ResponseCallback<ServiceBaseResponse>() {
                @Override
                public void onSuccess(ServiceBaseResponse data, int responseCode) {
                    if (responseCode == 200) {
                        Logger.i(TAG, "successfully liked");
                        // The analytics event is sent only when the Answers instance exists.
                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("Like")
                                    .putCustomAttribute("Product_Name", mProductDetails.getTitle())
                                    .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    Logger.e(TAG, "Like failed and cause is " + errorCode);
                    if (errorCode == ResponseCode.network_error) {
                        AppToast.makeAppText(ProductDetailsActivity.this,
                                getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                    }
                    mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
                    productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() - 1);
                    updateProductLikeOrDislikeStatus();
                }
            }).withQuery(productlike).execute();
        }
    }

    /**
     * Mirror of productLike: it removes one like at once and adds it back in onFailed. Both 200
     * and 204 count as success for logging and analytics.
     */
    public void productDisLike() {
        if (mProductDetails != null) {
            mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
            productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() - 1);
            updateProductLikeOrDislikeStatus();
            final ProductLikeOrDislike productlike = new ProductLikeOrDislike();
            productlike.setProductId(mProductDetails.getProductId());
            ApiExecutor.build(this, RequestType.PRODUCT_DISLIKE, new ResponseCallback<ServiceBaseResponse>() {
                @Override
                public void onSuccess(ServiceBaseResponse data, int responseCode) {

                    if (responseCode == 204 || responseCode == 200) {
                        Logger.i(TAG, "successfully disliked");
                        if (getmMyApp().getFabricAnswerInstance() != null) {
                            getmMyApp().getFabricAnswerInstance().logCustom(new CustomEvent("Unlike")
                                    .putCustomAttribute("Product_Name", mProductDetails.getTitle())
                                    .putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename()));
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    Logger.e(TAG, "failed dislike API and cause is " + errorCode);
                    if (errorCode == ResponseCode.network_error) {
                        AppToast.makeAppText(ProductDetailsActivity.this,
                                getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                    }
                    mProductDetails.setLikedByUser(!mProductDetails.isLikedByUser());
                    productLikesAndReviews.setTotalLikes(productLikesAndReviews.getTotalLikes() + 1);
                    updateProductLikeOrDislikeStatus();
                }
            }).withQuery(productlike).execute();
        }
    }

    /**
     * Sums the quantity strings of all subproducts. Quantities "0" and "0" give "Out of Stock",
     * "2" and "0" give "In Stock", and an empty list gives an empty string.
     */
    private String findStockStatus() {
        String productStopckStatus = "";
        int totalSubproductQty = 0;
        if (mSubproducts != null && mSubproducts.size() > 0) {
            for (ProductDetails.Subproducts subproducts : mSubproducts) {
                totalSubproductQty = totalSubproductQty + Integer.parseInt(subproducts.getQuantity());
            }
            if (totalSubproductQty == 0) {
                productStopckStatus = "Out of Stock";
            } else
                productStopckStatus = "In Stock";
        }
        return productStopckStatus;
    }

    /**
     * Builds one collapsible row for each non-empty text field. Each row's content is parsed as
     * HTML with MyTagHandler handling extra tags, and links in it can be tapped. When no field has
     * text, featureSpecification keeps whatever rows it already holds.
     */
    private void prepareProductSpecificationUI() {
        if (mProductDetails != null) {
            mProductSpecification.clear();
            if (mProductDetails.getHowToRedeem() != null && !mProductDetails.getHowToRedeem().equals("")) {
                ProductSpecification howToReedeem = new ProductSpecification();
                howToReedeem.setTitle("How To Redeem?");
                howToReedeem.setOrigionalContent("" + mProductDetails.getHowToRedeem());
                mProductSpecification.add(howToReedeem);
            }
            if (mProductDetails.getValidity() != null && !mProductDetails.getValidity().equals("")) {
                ProductSpecification getValidity = new ProductSpecification();
                getValidity.setTitle("Validity");
                getValidity.setOrigionalContent("" + mProductDetails.getValidity());
                mProductSpecification.add(getValidity);
            }
            if (mProductDetails.getAbout() != null && !mProductDetails.getAbout().equals("")) {
                ProductSpecification getAbout = new ProductSpecification();
                getAbout.setTitle("About");
                getAbout.setOrigionalContent("" + mProductDetails.getAbout());
                mProductSpecification.add(getAbout);
            }
            if (mProductDetails.getTnc() != null && !mProductDetails.getTnc().equals("")) {
                ProductSpecification getTnc = new ProductSpecification();
                getTnc.setTitle("Terms & Conditions");
                getTnc.setOrigionalContent("" + mProductDetails.getTnc());
                mProductSpecification.add(getTnc);
            }
            if (mProductSpecification != null && mProductSpecification.size() > 0) {
                featureSpecification.removeAllViews();
                for (int i = 0; i < mProductSpecification.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View layout1 = inflater.inflate(R.layout.feature_specification_row, null, false);
                    final ImageView expandImage = (ImageView) layout1.findViewById(R.id.expand_image);
                    TextView title = (TextView) layout1.findViewById(R.id.specfication_title);
                    final TextView origionalText = (TextView) layout1.findViewById(R.id.origional_text);
                    title.setText("" + mProductSpecification.get(i).getTitle());
                    origionalText.setText(Html.fromHtml(mProductSpecification.get(i).getOrigionalContent(), null, new MyTagHandler()));
                    origionalText.setMovementMethod(LinkMovementMethod.getInstance());
                    featureSpecification.addView(layout1);
                    // Tapping the arrow toggles the text; a rotation of 90 marks an open row and
                    // 360 a closed one.
                    layout1.findViewById(R.id.expand_image_parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (origionalText.getVisibility() == View.GONE) {
                                origionalText.setVisibility(View.VISIBLE);
                                expandImage.setRotation(90);
                            } else if (origionalText.getVisibility() == View.VISIBLE) {
                                origionalText.setVisibility(View.GONE);
                                expandImage.setRotation(360);
                            }

                        }
                    });
                    // default view
                    if (i == 0 || i == 1) {
                        // The first two rows start open and the rest start closed. With all four
                        // sections present, how to redeem and validity are open, while about and
                        // terms are closed.
                        origionalText.setVisibility(View.VISIBLE);
                        expandImage.setRotation(90);
                    } else {
                        origionalText.setVisibility(View.GONE);
                        expandImage.setRotation(360);
                    }

                }
            }
        }
    }

    /**
     * Creates the adapter once on mSubproducts, then only notifies it later, which works because
     * that list is refilled in place. A span count of 1 with horizontal orientation lays the
     * denominations out in a single scrolling row.
     */
    public void prepareSubProducts() {
        if (denominationAdapter == null) {
            subProducts.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
            denominationAdapter = new DenominationAdapter(this, mSubproducts);
            subProducts.setAdapter(denominationAdapter);
        } else {
            denominationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as prepareSubProducts for the selected list, laid out in one vertical column.
     * After each change, the entry count and the per-row dimension are passed to
     * CommonUtils.ResizeSelectedSubproductList.
     */
    public void prepareAddedProduct() {
        if (selectedSubProductAdapter == null) {
            selectedSubproduct.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
            selectedSubProductAdapter = new SelectedSubProductAdapter(this, mSelectedSubproducts);
            selectedSubproduct.setAdapter(selectedSubProductAdapter);
        } else {
            selectedSubProductAdapter.notifyDataSetChanged();
        }
        CommonUtils.ResizeSelectedSubproductList(ProductDetailsActivity.this, selectedSubproduct, mSelectedSubproducts.size(), getResources().getDimension(R.dimen.selected_sub_product));
    }

    /**
     * Reads the subproduct's selected flag. If it is true, one unit is added to the cart with the
     * denomination as the sale price. If it is false, every selected cart entry with that product
     * id is removed, each through its own request and progress dialog.
     */
    public void setSelectedProductSubProduct(ProductDetails.Subproducts subproducts) {
        if (subproducts != null) {
            if (subproducts.isSelected()) {
                AddCart addCart = new AddCart();
                addCart.setItemQuantity(1);
                addCart.setListPrice(subproducts.getListPrice());
                addCart.setProductId(subproducts.getProductId());
                addCart.setSalePrice(subproducts.getDenomination());
                addCart(addCart);
            } else {
                for (Iterator<Cart> mCartList = mSelectedSubproducts.iterator(); mCartList.hasNext(); ) {
                    Cart mCart = mCartList.next();
                    if (mCart.getProductId() == Integer.parseInt(subproducts.getProductId())) {
                        RemoveCart removeCart = new RemoveCart();
                        removeCart.setCartId(mCart.getCartId());
                        removeCart(removeCart);
                    }
                }
            }
        }
    }

    /**
     * Removes a cart entry by its id through the same reload path as removeCart.
     */
    public void removeAddedCart(int cartId) {
        RemoveCart removeCart = new RemoveCart();
        removeCart.setCartId(cartId);
        removeCart(removeCart);
    }

    public void nevigateToCartReview() {
        nevigateToProductReviewActivity();
    }

    /**
     * The footer shows the number of cart entries (not the sum of their quantities), the currency
     * symbol and totalCartprice. It is visible only while the cart has entries.
     */
    public void updateTotalCartPrice() {
        addedCartCounter.setText(getmMyApp().getCart().size() + "");
        currency.setText("(in " + PrefUtils.getUser(this).getCurrencySymbol().trim() + ")");
        addedCarttotalPrice.setText(totalCartprice() + "");
        if (getmMyApp().getCart().size() > 0) {
            productDetailsFooterVisibile();
        } else {
            productDetailsFooterGoneVisibilty();
        }
        setToolBardata();
    }

    /**
     * Sets both currency labels from the stored user's symbol; the footer label is trimmed and
     * wrapped as "(in X)". Nothing changes when no user is stored.
     */
    public void updateAllCurrency() {
        if (PrefUtils.getUser(this) != null) {
            barCurrency.setText(PrefUtils.getUser(this).getCurrencySymbol());
            currency.setText("(in " + PrefUtils.getUser(this).getCurrencySymbol().trim() + ")");
        }
    }


    public void productDetailsFooterGoneVisibilty() {
        productDetailParent.setVisibility(View.GONE);
    }


    public void productDetailsFooterVisibile() {
        productDetailParent.setVisibility(View.VISIBLE);
    }

    /**
     * The all-reviews link appears only when there are more than two reviews: 3 shows it and 2
     * hides it. The total line is written only for a nonzero count, so a count of zero leaves its
     * earlier text.
     */
    public void updateProductReviewUI() {
        if (mProductDetails != null && productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 2) {
            allReview.setVisibility(View.VISIBLE);
        } else {
            allReview.setVisibility(View.GONE);
        }
        if (mProductDetails != null && mProductDetails.getRating() != null) {
            productRatingCount.setText("" + mProductDetails.getRating());
            mProductRating.setRating(Float.parseFloat(mProductDetails.getRating()));
        }
        if (productLikesAndReviews != null && productLikesAndReviews.getTotalReviews() != 0) {
            totalReview.setText(productLikesAndReviews.getTotalReviews() + " total");
        }
        setReviews();
    }

    /**
     * Builds a new vertical adapter over the stored reviews on each call. With no reviews, the
     * list keeps its previous adapter.
     */
    public void setReviews() {
        if (productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 0) {
            // finding view
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.user_review_list);
            // setting the contents
            if (mProductDetails != null && productLikesAndReviews != null && productLikesAndReviews.getReviews() != null && productLikesAndReviews.getReviews().size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setHasFixedSize(false);
                recyclerView.setNestedScrollingEnabled(false);
                // setting the contents
                UserReviewAdapter reviewAdapter = new UserReviewAdapter(this, productLikesAndReviews.getReviews(), mProductDetails.getProductId(), true);
                recyclerView.setAdapter(reviewAdapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                productLikesAndReviews = (ProductLikesAndReviews) data.getSerializableExtra("Reviews");
                updateProductReviewUI();
            }
        }
    }

    /**
     * Shows the review dialog. Its views are looked up after show(), once the dialog's content is
     * installed. The rating starts at 1 and the listener pushes any lower value back to 1, so
     * every posted review carries at least one star.
     */
    public void updateUserReview() {
        LayoutInflater li = LayoutInflater.from(this);
        View replyPromptsView = li.inflate(R.layout.review_input, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(replyPromptsView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        AppImageView userImage = (AppImageView) dialog.findViewById(R.id.user_image);
        final RatingBar userrating = (RatingBar) dialog.findViewById(R.id.user_rating);
        userrating.setRating(1.0f);
        changeRatingBarColor(this, userrating);
        userrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });
        final TextView title = (TextView) dialog.findViewById(R.id.review_title);
        final TextView description = (TextView) dialog.findViewById(R.id.description);
        dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the dialog closes, so when offline the dialog
                // stays open with the typed text and only a toast appears.
                if (CommonUtils.isConnected(ProductDetailsActivity.this)) {
                    dialog.cancel();
                    UserReview userReview = new UserReview();
                    userReview.setBody(description.getText().toString());
                    userReview.setTitle(title.getText().toString());
                    userReview.setProductId(mProductDetails.getProductId());
                    userReview.setRating(userrating.getRating());
                    postUserReview(userReview);
                } else {
                    AppToast.makeAppText(ProductDetailsActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }

            }
        });
        User user = PrefUtils.getUser(this);
        if (user != null && user.getImageUrl() != null && user.getImageUrl() != null) {
            Uri imageUri = Uri.parse("https:" + user.getImageUrl());
            userImage.setImageURI(imageUri);
        }
    }

    /**
     * Shows a progress dialog and posts the review. A 200 response refetches likes and reviews by
     * product title, and that fetch dismisses the dialog; any other success code just dismisses
     * it. On a non-network failure, the error message is read as a ServiceBaseResponse JSON body
     * and its message is shown. Text that fails to parse shows the server-problem toast, and a
     * null result shows nothing.
     */
    public void postUserReview(UserReview userReview) {
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.POST_REVIEW, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                if (responseCode == 200) {
                    FetchProductDetails fetchProductDetails = new FetchProductDetails();
                    fetchProductDetails.setProductTitle(mProductDetails.getTitle());
                    fetchProductLikeAndReviews(fetchProductDetails);
                } else {
                    ProgressController.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(ProductDetailsActivity.this,
                            getResources().getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Gson gson = new Gson();
                        ServiceBaseResponse response = gson.fromJson(message, ServiceBaseResponse.class);
                        if (response != null) {
                            AppToast.makeAppText(ProductDetailsActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        AppToast.makeAppText(ProductDetailsActivity.this, "" + getString(R.string.server_problem), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }).withQuery(userReview).execute();
    }

    /**
     * Shows the redemption row only when the product lists at least one experience type; otherwise
     * the row is hidden.
     */
    private void setRedemption(ProductDetails mProductDetails) {
        if (mProductDetails != null && mProductDetails.getExperienceTypes() != null && mProductDetails.getExperienceTypes().size() > 0) {
            redemptionParentlayout.setVisibility(View.VISIBLE);
            prepareRedemptionList(mProductDetails.getExperienceTypes());
        } else {
            redemptionParentlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a new single-row horizontal adapter on each call.
     */
    public void prepareRedemptionList(final List<ProductDetails.ExperienceTypes> experienceTypesList) {
        redemptionList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        RedemptionAdapter redemptionAdapter = new RedemptionAdapter(this, experienceTypesList);
        redemptionList.setAdapter(redemptionAdapter);
    }

    /**
     * Status bar states tracked by the app bar offset listener.
     */
    private enum ToolBarState {EXPANDED, COLLAPSED, IDLE}
}
