/*
 * Shows an ADFS sign-in page in a WebView and watches each navigation for one of three redirect
 * paths. When a path matches, it pulls a token from the query string and returns it as the
 * activity result, together with the employee id it was given. onCreate reads the URL and id
 * extras, clears stored cookies, then loads the page. The caller starts it with
 * startActivityForResult and reads "session_id" or "reauth-token" from the result intent.
 */
package com.seltemex.android.rnr.adfs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;

/**
 *Initiates adfs login and retrieves the session id after successful login
 */

public class AdfsLoginActivity extends AppCompatActivity {

    /**
     * Employee id from the "employeeId" extra, echoed back unchanged in every result intent so the
     * caller can tie the token to the user.
     */
    String mEmailId;
    private static String TAG="AdfsLoginActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adfs_webview);
        setToolBar();
        String mUrl=getIntent().getStringExtra("adfs_url");
        mEmailId=getIntent().getStringExtra("employeeId");
        // Cookies are wiped before the first load so the page starts without any earlier stored
        // login; if the "adfs_url" extra is absent, only an error is logged and the WebView stays
        // blank.
        clearCookies();
        if(mUrl !=null)
        loadUrl(mUrl);
        else
            Logger.e(TAG,"url is null");
    }

    /**
     * Installs the layout's toolbar as the action bar and shows the up arrow, whose tap is handled
     * in onOptionsItemSelected.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    /**
     * Turns on JavaScript and DOM storage and allows pinch zoom without on-screen buttons, then
     * installs a client that inspects navigations before loading the start URL.
     */
    public void loadUrl(String mUrl) {
        WebView mAdfsWebView = (WebView) findViewById(R.id.adfs_webview);
        mAdfsWebView.getSettings().setBuiltInZoomControls(true);
        mAdfsWebView.getSettings().setDisplayZoomControls(false);
        mAdfsWebView.getSettings().setJavaScriptEnabled(true);
        mAdfsWebView.getSettings().setDomStorageEnabled(true);
        mAdfsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(TAG, "" + url);
                // Session branch: the token comes from parameter "t" and is returned under
                // "session_id".
                if (url.contains("/myperks/sso/redirect")) {
                    String myUrl = url.replace("#", "");
                    Uri data = Uri.parse(myUrl);
                    String sessionId = data.getQueryParameter("t");
                    Logger.d(TAG, "session id received");
                    Intent intent = new Intent();
                    intent.putExtra("session_id", sessionId);
                    intent.putExtra("employeeId",mEmailId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (url.contains("/app/auth-response/reauth")) {
                    String myUrl = url.replace("#", "");
                    Uri data = Uri.parse(myUrl);
                    String reauthToken = data.getQueryParameter("reauthToken");
                    Logger.d(TAG, "/app/auth-response/reauth REAUTH_TOKEN received");
                    Intent intent = new Intent();
                    intent.putExtra("reauth-token", reauthToken);
                    intent.putExtra("employeeId",mEmailId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (url.contains("/app/auth-response/redirect")) {
                    String myUrl = url.replace("#", "");
                    Uri data = Uri.parse(myUrl);
                    String reauthToken = data.getQueryParameter("t");
                    Logger.d(TAG, "/app/auth-response/redirect REAUTH_TOKEN received");
                    Intent intent = new Intent();
                    intent.putExtra("reauth-token", reauthToken);
                    intent.putExtra("employeeId",mEmailId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mAdfsWebView.loadUrl(mUrl);
    }

    /**
     * Removes all WebView cookies. From API 22 (LOLLIPOP_MR1) on, it uses removeAllCookies and
     * then flush to persist the removal; older versions go through CookieSyncManager and sync the
     * removal afterwards.
     */
    @SuppressWarnings("deprecation")
    public void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

    }
    /**
     * The up arrow behaves like the back key, so the activity closes without calling setResult and
     * the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
