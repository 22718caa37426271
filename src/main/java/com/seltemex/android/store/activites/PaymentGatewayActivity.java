/*
 * Runs the payment hand-off: it loads a local HTML form into a WebView and, once that page
 * finishes, fills the form from the PGRequest extra and submits it to the gateway URL. The
 * WebViewClient watches every redirect, and any URL carrying an orderId query parameter launches
 * PaymentStatusActivity with that id. isFirstHtmlpageRendered is shared between onPageFinished and
 * loadPgRequestDataOnForm so the form is filled and submitted only once, even though later gateway
 * pages also finish loading. When the status screen returns RESULT_OK, the user is sent to
 * HomeActivity with the back stack cleared above it. Without a PGRequest, only an error toast is
 * shown and nothing loads.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.PGRequest;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.AppToast;

public class PaymentGatewayActivity extends MasterActivity {

    private static String TAG = "PaymentGatewayActivity";
    /**
     * Request code for the status screen; onActivityResult checks it before routing the user home.
     */
    private static int PRODUCT_DETAILS = 101;
    /**
     * The asset page onCreate loads first. Inside the WebViewClient callbacks, the parameter named
     * url hides this field, so those callbacks see the page URL instead.
     */
    private String url = "file:///android_asset/orderProcessing.html";
    private PGRequest pgRequest;
    private ProgressBar progressBar;
    /**
     * Stays false until the injected script has been handed to the WebView, so a failed fill lets
     * the next page finish try again.
     */
    private boolean isFirstHtmlpageRendered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAppContentView(R.layout.activity_payment_gateway);

        setToolBar();

        // The "pg_url" extra carries the whole PGRequest object, not just a URL.
        pgRequest = (PGRequest) getIntent().getSerializableExtra("pg_url");

        if (pgRequest != null) {

            // Declared final because the anonymous WebViewClient uses it to inject the form
            // script.
            final WebView pgWebView = (WebView) findViewById(R.id.pg_webview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            pgWebView.getSettings().setBuiltInZoomControls(true);
            pgWebView.getSettings().setDisplayZoomControls(false);
            // JavaScript must be on, or the injected form-filling script cannot run.
            pgWebView.getSettings().setJavaScriptEnabled(true);
            pgWebView.getSettings().setDomStorageEnabled(true);

            pgWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The bar's parent container is shown for every page start and hidden again in
                    // onPageFinished.
                    super.onPageStarted(view, url, favicon);
                    ((View) progressBar.getParent()).setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Logger.d("payment gateway redirect url", "" + url);

                    // A plain substring test. A URL that mentions orderId without a real query
                    // parameter reaches getQueryParameter and gets null, so nothing is launched.
                    if (url.contains("orderId")) {
                        // Removing '#' lets a query placed after a fragment marker be parsed. For
                        // example, ".../done#?orderId=42" becomes ".../done?orderId=42", and the
                        // next step reads "42".
                        Uri uri = Uri.parse(url.replace("#", ""));

                        Logger.d("payment gateway uri", "" + uri.toString());

                        String orderId = uri.getQueryParameter("orderId");

                        Logger.d("payment gateway order id", "" + orderId);

                        if (orderId != null) {
                            Intent intent = new Intent(PaymentGatewayActivity.this, PaymentStatusActivity.class);
                            intent.putExtra("product_order_id", Integer.parseInt(orderId));
                            // The result comes back to onActivityResult under PRODUCT_DETAILS.
                            startActivityForResult(intent, PRODUCT_DETAILS);

                        }
                    }
                    // Returning the base result lets the WebView go on loading the redirect even
                    // when the status screen was launched.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((View) progressBar.getParent()).setVisibility(View.GONE);

                    // Without this guard, every gateway page that finishes would refill and
                    // resubmit the form.
                    if (!isFirstHtmlpageRendered) {
                        loadPgRequestDataOnForm(pgWebView);
                    }
                }
            });

            // Loading first html screen onto the webview
            pgWebView.loadUrl(url);
        } else {
            AppToast.makeAppText(this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJsValue(Object value) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private void loadPgRequestDataOnForm(final WebView webView) {
        // Every field must be non-null. A single null skips submission, shows the error toast and
        // leaves the flag false.
        if (pgRequest != null &&
                pgRequest.getTxnType() != null &&
                pgRequest.getTimeZone() != null &&
                pgRequest.getTxnDateTime() != null &&
                pgRequest.getHashAlgorithm() != null &&
                pgRequest.getHash() != null &&
                pgRequest.getStoreName() != null &&
                pgRequest.getMode() != null &&
                pgRequest.getChargeTotal() != null &&
                pgRequest.getCurrency() != null &&
                pgRequest.getMerchantTransactionId() != null &&
                pgRequest.getOid() != null &&
                pgRequest.getResponseSuccessURL() != null &&
                pgRequest.getResponseFailURL() != null &&
                pgRequest.getLanguage() != null &&
                pgRequest.getPgUrl() != null) {

            // The script writes each escaped value into the input whose id matches, points the
            // pgRequestForm action at the gateway URL, and clicks submit_value, which posts the
            // form.
            String loadedData = "javascript: {" +
                    "document.getElementById('type').value = '" + escapeJsValue(pgRequest.getTxnType()) + "';" +
                    "document.getElementById('timeZone').value = '" + escapeJsValue(pgRequest.getTimeZone()) + "';" +
                    "document.getElementById('txnDateTime').value = '" + escapeJsValue(pgRequest.getTxnDateTime()) + "';" +
                    "document.getElementById('hashAlgorithm').value = '" + escapeJsValue(pgRequest.getHashAlgorithm()) + "';" +
                    "document.getElementById('hash').value = '" + escapeJsValue(pgRequest.getHash()) + "';" +
                    "document.getElementById('storeName').value = '" + escapeJsValue(pgRequest.getStoreName()) + "';" +
                    "document.getElementById('mode').value = '" + escapeJsValue(pgRequest.getMode()) + "';" +
                    "document.getElementById('chargeTotal').value = '" + escapeJsValue(pgRequest.getChargeTotal()) + "';" +
                    "document.getElementById('currency').value = '" + escapeJsValue(pgRequest.getCurrency()) + "';" +
                    "document.getElementById('merchantTransactionId').value = '" + escapeJsValue(pgRequest.getMerchantTransactionId()) + "';" +
                    "document.getElementById('oid').value = '" + escapeJsValue(pgRequest.getOid()) + "';" +
                    "document.getElementById('responseSuccessURL').value = '" + escapeJsValue(pgRequest.getResponseSuccessURL()) + "';" +
                    "document.getElementById('responseFailURL').value = '" + escapeJsValue(pgRequest.getResponseFailURL()) + "';" +
                    "document.getElementById('language').value = '" + escapeJsValue(pgRequest.getLanguage()) + "';" +
                    "var frms = document.getElementById('pgRequestForm');" +
                    "frms.action = '" + escapeJsValue(pgRequest.getPgUrl()) + "';" +
                    "var submit = document.getElementById('submit_value');" +
                    "submit.click(); };";

            // evaluateJavascript exists from KitKat onward and its callback only logs the result.
            // Older versions run the same javascript: string through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(loadedData, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.d(TAG, "Values is " + value);
                    }
                });
            } else {
                webView.loadUrl(loadedData);
            }
            // Set right after the script is handed over, which is before the submit's navigation
            // finishes, so the next onPageFinished skips the fill.
            isFirstHtmlpageRendered = true;
        } else {
            AppToast.makeAppText(this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PaymentStatusActivity sets RESULT_OK in onBackPressed whichever payment outcome it
        // showed, so returning from it always leads home.
        if (resultCode == RESULT_OK && requestCode == PRODUCT_DETAILS) {
            Intent intent = new Intent(PaymentGatewayActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
