package com.seltemex.android.rnr.socialsharing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;

/**
 * Connects one social account. Extras: "social_accouts_url" the account's connect URL,
 * "social_accout_id" its id (1 Facebook, 2 Twitter, 3 LinkedIn, 4 Yammer) and, when a share was
 * refused because the account was not connected, "sharing_content" the post to share.
 *
 * The server answers the connect URL with the provider's sign-in page. When that flow is over the
 * provider sends the page back to the app's server (a ".../callback" path on the API host), which
 * records the connection. The screen then finishes with RESULT_OK and the same extras, so the
 * caller can mark the account connected and share the post it was holding.
 */
public class ConnectAccountsActivity extends AppCompatActivity {

    private static final String TAG = "ConnectAccountsActivity";
    private SocialAccountsPresenter socialAccountsPresenter;
    private WebView connectWebView;
    private ProgressBar progressBar;
    private String accountUrl;
    private int accountId;
    private SharingContent sharingContent;
    private boolean accountConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_accounts);
        accountUrl = getIntent().getStringExtra("social_accouts_url");
        accountId = getIntent().getIntExtra("social_accout_id", -1);
        sharingContent = (SharingContent) getIntent().getSerializableExtra("sharing_content");
        socialAccountsPresenter = new SocialAccountsPresenter(this);
        setToolBar();
        setLayoutRef();

        // Without a URL nothing loads and no result is set, so the caller gets RESULT_CANCELED.
        if (accountUrl != null) {
            connectAccount();
        } else {
            Logger.e(TAG, "social account url is null");
            finish();
        }
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        new ColorFromAPI().setStatusBarColor(this);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.connect_account_title);
    }

    private void setLayoutRef() {
        progressBar = (ProgressBar) findViewById(R.id.connect_account_progress);
        connectWebView = (WebView) findViewById(R.id.connect_account_webview);
        connectWebView.getSettings().setJavaScriptEnabled(true);
        connectWebView.getSettings().setDomStorageEnabled(true);
        connectWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The server has stored the connection once it has answered its callback.
                if (isConnectCallback(url)) {
                    Logger.d(TAG, "social account connect callback reached");
                    accountConnected();
                }
            }
        });
    }

    /**
     * The connect flow ends on the app's API host at a path ending in "/callback".
     */
    private boolean isConnectCallback(String url) {
        if (url == null || !url.startsWith(getString(R.string.api_base_url))) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.endsWith("/callback");
    }

    private void connectAccount() {
        socialAccountsPresenter.connectAccount(accountUrl, new SocialAccountConnectResponse() {
            @Override
            public void success(String redirectUrl) {
                if (redirectUrl != null && !redirectUrl.equals("")) {
                    connectWebView.loadUrl(redirectUrl);
                } else {
                    Logger.e(TAG, "social account redirect url is blank");
                    Toast.makeText(ConnectAccountsActivity.this, R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void alreadyConnected() {
                // 412: nothing to sign in to, the account is usable as it is.
                accountConnected();
            }

            @Override
            public void failed(VolleyError error) {
                // failed() also follows alreadyConnected(); that case is already answered.
                if (!accountConnected) {
                    Methods.onServerError(error, ConnectAccountsActivity.this);
                    finish();
                }
            }
        });
    }

    private void accountConnected() {
        if (accountConnected) {
            return;
        }
        accountConnected = true;
        Toast.makeText(this, R.string.account_connected, Toast.LENGTH_SHORT).show();
        // SocialAccountsActivity reads "social_accout_id"; the feed screens also read the URL and
        // the content to share it now.
        Intent data = new Intent();
        data.putExtra("social_accout_id", accountId);
        data.putExtra("social_accouts_url", accountUrl);
        if (sharingContent != null) {
            data.putExtra("sharing_content", sharingContent);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home/up arrow, closes the screen without a result.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the provider's pages first.
        if (connectWebView != null && connectWebView.canGoBack()) {
            connectWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
