/*
 * Declares the store's HTTP endpoints as a Retrofit 1 interface. RestClient turns it into a proxy
 * whose methods send each request asynchronously and hand either the Gson-parsed reply or a
 * RetrofitError to the trailing Callback. Relative paths come from the string constants and are
 * joined to the endpoint configured in RestClient. Request bodies are serialized to JSON from the
 * RequestModel types, and replies are read into the ReponseModel types named in each Callback. The
 * nested CustomDelete annotation lets removeCart send a DELETE that carries a body.
 */
package com.seltemex.android.store.api_service_executor;

import com.seltemex.android.store.ReponseModel.AddCart;
import com.seltemex.android.store.ReponseModel.Banner;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.City;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.ReponseModel.Invoice;
import com.seltemex.android.store.ReponseModel.OrderCompleteResponse;
import com.seltemex.android.store.ReponseModel.OrderedProductDetails;
import com.seltemex.android.store.ReponseModel.OrderedProductList;
import com.seltemex.android.store.ReponseModel.PaymentStatus;
import com.seltemex.android.store.ReponseModel.PlaceOrderedProduct;
import com.seltemex.android.store.ReponseModel.PopularBrands;
import com.seltemex.android.store.ReponseModel.ProductDetails;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.ReponseModel.RecentlyOrderedProduct;
import com.seltemex.android.store.ReponseModel.RemoveCart;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ReponseModel.State;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.ReponseModel.UserAddressResponse;
import com.seltemex.android.store.ReponseModel.VouchersCategories;
import com.seltemex.android.store.RequestModel.ChangeCountry;
import com.seltemex.android.store.RequestModel.Comment;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.RequestModel.PaymentRequset;
import com.seltemex.android.store.RequestModel.PlaceOrder;
import com.seltemex.android.store.RequestModel.ProductLikeOrDislike;
import com.seltemex.android.store.RequestModel.StoreCityRequest;
import com.seltemex.android.store.RequestModel.StoreStateRequest;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.RequestModel.UserAddress;
import com.seltemex.android.store.RequestModel.UserReview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.RestMethod;

interface ServiceApi {

    String BASE_URL = "https://store.myperks.in";

    /**
     * The query string is fixed inside the path, so getAllCountry always asks for every country
     * while getCountry sends no flag at all.
     */
    String ALL_COUNTRY = "/v1/address/countries?allCountryIndicator=true";

    String COUNTRY = "/v1/address/countries";

    String VOUCHERS_CATEGORY = "/v1/items/categories";

    String GET_PRODUCTS = "/v1/items/products/list";

    String GET_CITY = "/v1/address/city";

    String GET_STATE = "/v1/address/states";

    String ADDRESS = "/v1/address";

    String PRODUCT_DETAILS = "/v1/product";

    /**
     * ADD_CART and REMOVE_CART share one path: addCart POSTs to it, while removeCart sends a
     * DELETE with a body to it.
     */
    String ADD_CART = "/v1/cart/item";

    String REMOVE_CART = "/v1/cart/item";

    String UPDATE_QTY = "/v1/cart/updateQuantity";

    String GET_CART = "/v1/cart?";

    String GET_POPULAR_BRANDS = "/v1/items/popularBrands";

    String SAVE_ADDRESS = "/v1/address";

    /**
     * PLACE_ORDER and ORDER_COMPLETE are the same path. placeOrder and orderComplete both POST
     * there and differ only in their body and reply types.
     */
    String PLACE_ORDER = "/v1/order/complete";

    String ORDER_COMPLETE = "/v1/order/complete";

    String STORE_STATE = "/v1/address/state";

    String INVOICE = "/v1/order/invoice";

    String ORDER_LIST = "/v1/order/list";

    String ORDERED_PRODUCT_DETAILS = "/v1/order/history";

    String PRODUCT_LIKE = "/v1/product/like/add";

    String PRODUCT_REMOVE_LIKE = "/v1/product/like/remove";

    String PRODUCT_LIKE_REVIEWS = "/v1/product/likesAndReviews";

    String POST_REVIEW = "/v1/product/review";

    String PAYMENT_STATUS = "/v1/pg/orderConfirmation";

    String USER = "/v1/user";

    String POST_COMMENT = "/v1/product/review/comment";

    String RECENTLYORDERED = "/v1/product/recentlyOrdered";

    String CHANGE_COUNTRY = "/v1/user/country";

    String GET_BANNER= "/v1/items/banners";

    String SEARCH_ITEM = "/v1/items/autoComplete";

    @GET(ALL_COUNTRY)
    void getAllCountry(Callback<ArrayList<Country>> cb);

    @GET(COUNTRY)
    void getCountry(Callback<ArrayList<Country>> cb);

    @GET(VOUCHERS_CATEGORY)
    void getVouchersCategory(@Query("catalogType") int catalogType, Callback<ArrayList<VouchersCategories>> cb);

    @POST(GET_PRODUCTS)
    void getProducts(@Body GetProducts getProducts, Callback<ArrayList<Evoucher>> cb);

    /**
     * GET_CITY serves two calls: this GET selects cities by stateId, while storeCity POSTs a
     * StoreCityRequest to the same path.
     */
    @GET(GET_CITY)
    void getCity(@Query("stateId")int stateId,Callback<List<City>> cb);

    @GET(GET_STATE)
    void getState(@Query("countryId")int countryId,Callback<List<State>> cb);

    /**
     * The argument replaces {productTitle}, so "abc" requests /v1/product/abc; productLikeReviews
     * builds its path the same way.
     */
    @GET(PRODUCT_DETAILS + "/{productTitle}")
    void productDetails(@Path("productTitle") String serviceName, Callback<ProductDetails> cb);

    @POST(ADD_CART)
    void addCart(@Body AddCart addCart, Callback<ServiceBaseResponse> cb);

    @POST(SAVE_ADDRESS)
    void saveAddress(@Body UserAddress userAddress, Callback<ServiceBaseResponse> cb);

    @POST(PLACE_ORDER)
    void placeOrder(@Body PlaceOrder placeOrder, Callback<PlaceOrderedProduct> cb);

    /**
     * Uses CustomDelete because the cart item to remove travels in the JSON body rather than in
     * the path.
     */
    @CustomDelete(REMOVE_CART)
    void removeCart(@Body RemoveCart removeCart, Callback<ServiceBaseResponse> cb);

    @POST(UPDATE_QTY)
    void updateCartQTY(@Body UpdateCartQty updateCartQty, Callback<ServiceBaseResponse> cb);

    @GET(GET_CART)
    void getCart(Callback<ArrayList<Cart>> cb);

    /**
     * These fixed headers apply to this call only. The interceptor in RestClient still adds its
     * own Accept header, with the version parameter, to every request including this one.
     */
    @GET(GET_POPULAR_BRANDS)
    @Headers({"Accept: application/json","Content-Type: application/json"})
    void popularBrands(Callback<ArrayList<PopularBrands>> cb);

    /**
     * The reply is a bare JSON number, which Gson parses into an Integer; storeCity expects the
     * same.
     */
    @POST(STORE_STATE)
    void storeState(@Body StoreStateRequest storeStateRequest,Callback<Integer> cb);

    @POST(GET_CITY)
    void storeCity(@Body StoreCityRequest storeStateRequest,Callback<Integer> cb);

    /**
     * orderId is sent as a query parameter, in the same way as in orderedProductDetails and
     * getPaymentStatus.
     */
    @GET(INVOICE)
    void getInvoice(@Query("orderId") int orderId, Callback<Invoice> cb);

    @GET(ORDER_LIST)
    void orderList( Callback<ArrayList<OrderedProductList>> cb);

    @GET(ORDERED_PRODUCT_DETAILS)
    void orderedProductDetails(@Query("orderId") int orderId, Callback<List<OrderedProductDetails>> cb);

    /**
     * Like and unlike both use PUT with the same body type and differ only in path.
     */
    @PUT(PRODUCT_LIKE)
    void productLike(@Body ProductLikeOrDislike productLike, Callback<ServiceBaseResponse> cb);

    @PUT(PRODUCT_REMOVE_LIKE)
    void productDislike(@Body ProductLikeOrDislike productLikeOrDislike, Callback<ServiceBaseResponse> cb);

    @GET(PRODUCT_LIKE_REVIEWS+"/{productTitle}")
    void productLikeReviews(@Path("productTitle") String serviceName, Callback<ProductLikesAndReviews> cb);

    @POST(POST_REVIEW)
    void postReview(@Body UserReview userReviews, Callback<ServiceBaseResponse> cb);

    @POST(ORDER_COMPLETE)
    void orderComplete(@Body PaymentRequset paymentRequest, Callback<OrderCompleteResponse> cb);

    @GET(PAYMENT_STATUS)
    void getPaymentStatus(@Query("orderId") int orderId, Callback<PaymentStatus> cb);

    @GET(ADDRESS)
    void getAddress(Callback<UserAddressResponse> cb);

    @GET(USER)
    void getUserInfo(Callback<User> cb);

    @POST(POST_COMMENT)
    void postComment(@Body Comment comment, Callback<ServiceBaseResponse> cb);

    @GET(RECENTLYORDERED)
    void getRecentlyOrdered(Callback<ArrayList<RecentlyOrderedProduct>> cb);

    @PUT(CHANGE_COUNTRY)
    void chnageCountry(@Body ChangeCountry changeCountry, Callback<ServiceBaseResponse> cb);

    @GET(GET_BANNER)
    void getBanners(Callback<ArrayList<Banner>> cb);

    /**
     * The typed text is sent as term, so a key of "gift" requests
     * /v1/items/autoComplete?term=gift. Matches come back as Evoucher items, the same type that
     * getProducts returns.
     */
    @GET(SEARCH_ITEM)
    void getSearchItem(@Query("term") String key, Callback<ArrayList<Evoucher>> cb);

    // DELETE request that is allowed to carry a body
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value="DELETE", hasBody=true)
    public @interface CustomDelete {
        /**
         * Holds the relative path, such as REMOVE_CART. Retrofit reads it by reflection from the
         * method's annotation, which is why the annotation targets methods and is retained at
         * runtime.
         */
        String value();
    }
}
