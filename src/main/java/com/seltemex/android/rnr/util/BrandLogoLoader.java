/*
 * Looks up the logo URL of the company saved in preferences each time it is asked for, and keeps
 * the last URL found in a field.
 */
package com.seltemex.android.rnr.util;

import android.content.Context;

import com.seltemex.android.rnr.model.Bean.Company;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrandLogoLoader {

    private static final String TAG = "BrandLogoLoader";
    ExecutorService executorService;
    FileCache fileCache;
    private Context context;

    private String strURL;

    public BrandLogoLoader(Context context) {
        this.context = context;
        fileCache = new FileCache(context);
        executorService = Executors.newFixedThreadPool(5);
    }


    public void setBrandLogoURL() {

        Company company = PrefUtils.getCompany(context);

        if (company != null) {
            if (company.getLogoUrl() != null) {
                strURL = company.getLogoUrl();
            }
        }
    }

    /**
     * If the stored company or its logo URL is null, this returns the URL from an earlier call, or
     * null if none was ever found.
     */
    public String getBrandLogoURL() {

        setBrandLogoURL();
        return strURL;

    }
}
