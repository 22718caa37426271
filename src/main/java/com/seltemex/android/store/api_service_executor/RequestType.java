/*
 * Integer codes that ApiExecutor switches on to pick an endpoint. Values are hexadecimal and all
 * distinct, and they skip 0x100A to 0x100F. GET_ADDRESS holds 0x1027 although it sits before
 * GET_STATE, so a new code must be checked against every value, not just the last one.
 */
package com.seltemex.android.store.api_service_executor;

public interface RequestType {
    int GET_POPULAR_BRANDS = 0x1001;
    int GET_BANNER = 0x1002;
    int SEARCH_ITEMS = 0x1003;
    int RECENTLY_ORDERED_PRODUCT = 0x1004;
    int GET_PRODUCT = 0x1005;
    int PRODUCT_DETAILS = 0x1006;
    int PRODUCT_LIKE = 0x1007;
    int PRODUCT_DISLIKE = 0x1008;
    int PRODUCT_LIKE_REVIEWS = 0x1009;

    int GET_CART = 0x1010;
    int ADD_CART = 0x1011;
    int REMOVE_CART = 0x1012;
    int UPDATE_CART_QTY = 0x1013;
    int GET_USER = 0x1014;
    int PLACE_ORDER = 0x1015;
    int ORDER_LIST = 0x1016;
    int ORDER_PRODUCT_DETAILS = 0x1017;
    int INVOICE = 0x1018;
    int COUNTRY = 0x1019;
    int CHANGE_COUNTRY = 0x1020;
    int ORDER_COMPLETE = 0x1021;
    int SAVE_ADDRESS = 0x1022;
    int GET_ADDRESS = 0x1027;
    int GET_STATE = 0x1023;
    int GET_CITY = 0x1024;
    int STORE_STATE = 0x1025;
    int STORE_CITY = 0x1026;
    int GET_PAYMENT_STATUS = 0x1028;
    int FETCH_ALL_COUNTRY = 0x1029;
    int POST_COMMENT = 0x1030;
    int POST_REVIEW = 0x1031;
    int VOUCHERS_CATEGORIES = 0x1032;

}
