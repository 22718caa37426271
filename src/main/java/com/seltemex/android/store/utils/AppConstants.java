/*
 * Shared constants for the store app: intent and bundle keys, product category ids, order status
 * codes, user-facing alert texts and analytics event names. Interface fields are implicitly public
 * static final, so other classes read them directly or by implementing the interface. Nested
 * interfaces only group related values.
 */
package com.seltemex.android.store.utils;

public interface AppConstants {

    String RS_E_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCa4lpCFzyrV2TmaGX58OAydzA4b8tJaU55Tp7GzmgcALgqWn9pJiOnfXgCRjN4LMYJlj42iWj3TAny6jtONFRyiqEMcdy3ZqvnFXYpQT1elsmo5yEU+lFA/rFDdVY2k3zksCT7WHcz/pFUXA1libd5uUdxnWBTUwDTMJNRAhgoXQIDAQAB";

    int ACTIVE_COMPANY_ID = 27;
    String IN_STOCK = "In Stock";
    String OUT_OF_STOCK = "Out of Stock";
    /**
     * These boxed Integer ids hold the same values as the int ids in ProductsId, so any change
     * must be made in both places. Compare them with equals or by unboxing, because == on Integer
     * objects this large compares references.
     */
    Integer PHYSICAL_VOUCHER_CATEGORY_ID = 22302;
    Integer INSTANT_VOUCHER_CATEGORY_ID = 22303;
    Integer GIFT_CARD_CATEGORY_ID = 22298;
    Integer BRAND_STORE_CATEGORY_ID = 22309;
    Integer E_VOUCHER_CATEGORY_ID = 22299;
    String ADDRESS = "Address";
    String WHICHADDRESS = "whichAddress";
    /**
     * The value keeps the spelling placeOrderRequset; the sender and receiver must both use this
     * constant so the keys match.
     */
    String PLACE_ORDER_REQUEST = "placeOrderRequset";
    String PRODUCT_ORDERED_ID = "product_order_id";
    String productId = "productId";
    String fetchProductDetails = "FetchProductDetails";
    String productCategory = "ProductCategory";
    String productTitle = "productTitle";
    String REQUESTED_APPLICATION_NAME="Requested_App_Name";
    String PG_URL="pg_url";
    String TOUR_SCREEN_ACTIVITY="tourscreenactivity";
    String categoryFilter="CategoryFilter";
    String REVIEWS="Reviews";
    String clearTripUrl="https://www.cleartrip.com";
    /**
     * Ends with a slash, so a banner file name can be appended directly.
     */
    String bannerUrl="https://cdn.example/store/images/giftvoucher/banners/";


    interface CountryCode {
        int india = 1;
    }


    interface AlertMessage {
        String no_balance = "You do not have enough points to make this purchase.";
        String company_not_active = "Your company is in demo phase. You cannot order.";
    }


    interface OrderedProductStatusCode {
        int inProcess = 67;
        int completed = 44;
    }


    interface Products {
        String INSTAVOUCHER = "Insta Vouchers";
    }

    /**
     * Primitive int copies of the category ids above, which can serve as switch case labels where
     * the boxed Integer constants cannot.
     */
    interface ProductsId{
        int PhysicalVoucher = 22302;
        int InstaVouchers = 22303;
        int EVouchers = 22299;
        int GiftCards = 22298;
        int BrandStore =22309;
    }

    /**
     * Event and attribute names passed to Fabric Answers, whose instance
     * StoreApplication.getFabricAnswerInstance returns; each entry is a plain string.
     */
    interface FabricEvents{
        String SavedAddress="Saved Address";
        String StoreVisit="Store Visit";

        interface Product{
            String PlaceOrder="PlaceOrder";
            String PRODUCT_NAME="Product_Name";
            String LIKE="Like";
            String UNLIKE="Unlike";
        }

        interface PlaceOrder{

            String ByPG="By PG";
            String ByPoints="By points";
        }
    }

}
