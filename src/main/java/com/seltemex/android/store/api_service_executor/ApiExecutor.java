/*
 * Turns a request code plus an optional body into one Retrofit call on the service API. Callers
 * use build with a code from RequestType and a callback, may attach a body with withQuery, then
 * call execute. Execute makes a new RestClient, picks the endpoint by switching on the code and
 * casts the body to the model that endpoint expects. It then passes the caller's callback wrapped
 * in RestClient's Retrofit callback adapter. Some endpoints get the whole body, some a single
 * field read from it, and some none.
 */
package com.seltemex.android.store.api_service_executor;

import static com.seltemex.android.store.api_service_executor.RequestType.*;

import com.seltemex.android.store.ReponseModel.AddCart;
import com.seltemex.android.store.ReponseModel.FetchProductDetails;
import com.seltemex.android.store.ReponseModel.RemoveCart;
import com.seltemex.android.store.ReponseModel.SearchProduct;
import com.seltemex.android.store.RequestModel.ChangeCountry;
import com.seltemex.android.store.RequestModel.Comment;
import com.seltemex.android.store.RequestModel.GetProducts;
import com.seltemex.android.store.RequestModel.GetStateRequset;
import com.seltemex.android.store.RequestModel.OrderedProductDetailsRequset;
import com.seltemex.android.store.RequestModel.PaymentRequset;
import com.seltemex.android.store.RequestModel.PlaceOrder;
import com.seltemex.android.store.RequestModel.ProductLikeOrDislike;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;
import com.seltemex.android.store.RequestModel.StoreCityRequest;
import com.seltemex.android.store.RequestModel.StoreStateRequest;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.RequestModel.UserAddress;
import com.seltemex.android.store.RequestModel.UserReview;
import com.seltemex.android.store.activites.MasterActivity;

public class ApiExecutor extends Request {
    /**
     * Fixed at construction; a code with no matching case makes execute send nothing and never
     * call back.
     */
    private int requestType = 0;
    /**
     * Stays null until withQuery; endpoints that take no body ignore it, while those reading a
     * field from it throw NullPointerException if it was never set.
     */
    private ServiceBaseRequest queryBody = null;
    /**
     * Declared raw, so the response type the callback expects is not checked against the endpoint
     * here.
     */
    private ResponseCallback responseCallbacks;
    private MasterActivity context;

    /**
     * Private so that build is the only way to create one.
     */
    private ApiExecutor(MasterActivity context, int requestType, ResponseCallback responseCallbacks) {
        this.context = context;
        this.requestType = requestType;
        this.responseCallbacks = responseCallbacks;

    }

    /**
     * Returns the Request type so a caller can write build(...).withQuery(...).execute() in one
     * chain.
     */
    public static Request build(MasterActivity context, int requestType, ResponseCallback responseCallbacks) {
        return new ApiExecutor(context, requestType, responseCallbacks);
    }

    @Override
    public Request withQuery(ServiceBaseRequest query) {
        // A second call replaces the earlier body; the same object is returned for chaining.
        queryBody = query;
        return this;
    }


    public ServiceBaseRequest getQueryBody() {
        return queryBody;
    }


    @Override
    public void execute() {
        ServiceApi serviceApi;
        // A fresh RestClient and API are made on every execute call.
        serviceApi = new RestClient(context).getApi();
        ServiceBaseRequest requestObject = getQueryBody();
        // Case labels work because RequestType's fields are compile-time int constants brought in
        // by the static import; they must stay distinct or this switch fails to compile.
        switch (requestType) {
            case GET_BANNER:
                // Endpoints like this one take no body, so any attached query is ignored.
                serviceApi.getBanners(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_POPULAR_BRANDS:
                serviceApi.popularBrands(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case SEARCH_ITEMS:
                // The body must be a SearchProduct; any other type throws ClassCastException, and
                // only its search text is sent.
                SearchProduct request = (SearchProduct) requestObject;
                serviceApi.getSearchItem(request.getSearchText(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case RECENTLY_ORDERED_PRODUCT:
                serviceApi.getRecentlyOrdered(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_PRODUCT:
                GetProducts fetchProductRequest = (GetProducts) requestObject;
                // The whole GetProducts body is sent, unlike VOUCHERS_CATEGORIES, which reads only
                // its catalog type.
                serviceApi.getProducts(fetchProductRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case PRODUCT_DETAILS:
                FetchProductDetails fetchProductDetails = (FetchProductDetails) requestObject;
                // Only the product title is sent; PRODUCT_LIKE_REVIEWS reads the same field from
                // the same model type.
                serviceApi.productDetails(fetchProductDetails.getProductTitle(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case PRODUCT_LIKE:
                ProductLikeOrDislike productLikeOrDislike = (ProductLikeOrDislike) requestObject;
                // Like and dislike take the same body type and differ only in the endpoint called.
                serviceApi.productLike(productLikeOrDislike, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case PRODUCT_DISLIKE:
                ProductLikeOrDislike productDislikeRequest = (ProductLikeOrDislike) requestObject;
                serviceApi.productDislike(productDislikeRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case PRODUCT_LIKE_REVIEWS:
                FetchProductDetails fetchProductLikesReviews = (FetchProductDetails) requestObject;
                serviceApi.productLikeReviews(fetchProductLikesReviews.getProductTitle(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_CART:
                serviceApi.getCart(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case ADD_CART:
                // AddCart and RemoveCart come from the response model package yet are sent here as
                // request bodies.
                AddCart addcart = (AddCart) requestObject;
                serviceApi.addCart(addcart, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case REMOVE_CART:
                RemoveCart removeCart = (RemoveCart) requestObject;
                serviceApi.removeCart(removeCart, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case UPDATE_CART_QTY:
                // Same UpdateCartQty model that SelectedSubProductAdapter fills with a cart id and
                // the new quantity.
                UpdateCartQty updateCartQty = (UpdateCartQty) requestObject;
                serviceApi.updateCartQTY(updateCartQty, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_USER:
                serviceApi.getUserInfo(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case PLACE_ORDER:
                PlaceOrder placeOrder = (PlaceOrder) requestObject;
                serviceApi.placeOrder(placeOrder, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case ORDER_LIST:
                serviceApi.orderList(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case ORDER_PRODUCT_DETAILS:
                OrderedProductDetailsRequset orderedProductDetailsRequset = (OrderedProductDetailsRequset) requestObject;
                // ORDER_PRODUCT_DETAILS, INVOICE and GET_PAYMENT_STATUS all take an
                // OrderedProductDetailsRequset and send only its order id.
                serviceApi.orderedProductDetails(orderedProductDetailsRequset.getOrderId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case INVOICE:
                OrderedProductDetailsRequset invoiceRequest = (OrderedProductDetailsRequset) requestObject;
                serviceApi.getInvoice(invoiceRequest.getOrderId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case COUNTRY:
                serviceApi.getCountry(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case CHANGE_COUNTRY:
                ChangeCountry changeCountry = (ChangeCountry) requestObject;
                serviceApi.chnageCountry(changeCountry, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case ORDER_COMPLETE:
                PaymentRequset paymentRequset = (PaymentRequset) requestObject;
                serviceApi.orderComplete(paymentRequset, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case FETCH_ALL_COUNTRY:
                serviceApi.getAllCountry(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case SAVE_ADDRESS:
                // The address body is sent whole; GET_ADDRESS below reads addresses back with no
                // body.
                UserAddress userAddress = (UserAddress) requestObject;
                serviceApi.saveAddress(userAddress, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_ADDRESS:
                serviceApi.getAddress(new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_STATE:
                GetStateRequset getStateRequset = (GetStateRequset) requestObject;
                // GET_STATE and GET_CITY both read getCountryId from a GetStateRequset, so the
                // city lookup is keyed by that same id.
                serviceApi.getState(getStateRequset.getCountryId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_CITY:
                GetStateRequset getCityRequest = (GetStateRequset) requestObject;
                serviceApi.getCity(getCityRequest.getCountryId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case STORE_STATE:
                // STORE_STATE and STORE_CITY send their whole request models.
                StoreStateRequest storeStateRequest = (StoreStateRequest) requestObject;
                serviceApi.storeState(storeStateRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case STORE_CITY:
                StoreCityRequest storeCityRequest = (StoreCityRequest) requestObject;
                serviceApi.storeCity(storeCityRequest, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case GET_PAYMENT_STATUS:
                OrderedProductDetailsRequset paymentStatusReq = (OrderedProductDetailsRequset) requestObject;
                serviceApi.getPaymentStatus(paymentStatusReq.getOrderId(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case POST_COMMENT:
                // Comments and reviews each have their own model type, sent whole.
                Comment comment = (Comment) requestObject;
                serviceApi.postComment(comment, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case POST_REVIEW:
                UserReview review = (UserReview) requestObject;
                serviceApi.postReview(review, new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
            case VOUCHERS_CATEGORIES:
                GetProducts vouchersCategories = (GetProducts) requestObject;
                // Reuses GetProducts as the body but sends only its catalog type.
                serviceApi.getVouchersCategory(vouchersCategories.getCatalogType(), new RestClient.RetrofitResponseCallbackWithList<>(responseCallbacks));
                break;
        }
    }
}
