/*
 * Base address of the store server, kept as a shared constant.
 */
package com.seltemex.android.store.utils;

public interface Constants {

    String BASE_URL = "https://store.example";


}
