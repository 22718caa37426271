/*
 * Checks out a cart in four cases. Points pay the whole order. A price above the points goes to
 * the payment gateway, which declines it. A company in demo status is blocked. A physical card
 * with no shipping address is blocked. cartWith builds the common start: product page, one
 * denomination, open cart. Each test then clicks checkout and compares the screen with the
 * backend's orders, points and cart. Robolectric's WebView runs no script, so post replays the
 * gateway page's form over HTTP and the answer's Location is fed back to the page's WebViewClient.
 */
package com.seltemex.android.store;

import android.view.View;
import android.webkit.WebView;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.StoreDb;
import com.seltemex.android.store.ReponseModel.PGRequest;
import com.seltemex.android.store.activites.OrderConfirmationActivity;
import com.seltemex.android.store.activites.PaymentGatewayActivity;
import com.seltemex.android.store.activites.PaymentStatusActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.activites.ProductReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking out the cart with points, and through the payment gateway when points don't cover it. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends StoreSteps {

    /** Puts a denomination of the product into the cart and opens the cart from the toolbar. */
    static ProductReviewActivity cartWith(String title, String denomination) {
        // Each call starts from a fresh store home. The count wait shows the line is in the cart,
        // and the title wait shows that the cart has loaded it.
        ProductDetailsActivity details = openProduct(openStore(), title);
        clickText(details, denomination);
        waitFor("the cart count", () -> "1".equals(((android.widget.TextView) details.findViewById(R.id.added_cart_size)).getText().toString()));
        details.findViewById(R.id.cart).performClick();
        ProductReviewActivity cart = next(details, ProductReviewActivity.class);
        waitFor("the cart", () -> screenText(cart).contains(title));
        settle();
        return cart;
    }

    @Test
    public void pointsPayForTheOrder() {
        ProductReviewActivity cart = cartWith("Nimbus Books Gift Voucher", "500");
        cart.findViewById(R.id.checkout_product).performClick();
        OrderConfirmationActivity confirmation = next(cart, OrderConfirmationActivity.class);
        Db.User asha = backend.db().users.get(1L);
        waitFor("the order", () -> screenText(confirmation).contains(confirmation.getString(R.string.order_place_succesfully)));
        // The 500 denomination is charged wholly to points, so 500 points are redeemed, the same
        // as the price.
        assertEquals(500, asha.redeemedPoints);
        // Only one order exists in this test, so the first value of orders is the one just placed.
        StoreDb.Order order = backend.db().store.orders.values().iterator().next();
        assertTrue(order.paid());
        assertTrue(screenText(confirmation).contains(String.valueOf(order.id)));
        // A paid order also empties the shopper's cart in the backend.
        assertTrue(backend.db().store.shopper(asha).cart.isEmpty());
    }

    @Test
    public void theGatewayStandInDeclinesWhatPointsDontCover() throws Exception {
        // The 6000 denomination is more than the points cover, so checkout goes on to the gateway
        // instead of ending on the confirmation screen.
        ProductReviewActivity cart = cartWith("Sunrise Hot Air Balloon Ride", "6000");
        cart.findViewById(R.id.checkout_product).performClick();
        OrderConfirmationActivity confirmation = next(cart, OrderConfirmationActivity.class);
        // The confirmation screen starts the gateway itself. Waiting until something has been
        // started keeps next from looking for it too early.
        waitFor("the payment gateway", () -> shadowOf(confirmation).peekNextStartedActivity() != null);
        PaymentGatewayActivity gateway = next(confirmation, PaymentGatewayActivity.class);

        // Robolectric's WebView runs no script: post the page's form as it would, follow the answer
        PGRequest pg = (PGRequest) gateway.getIntent().getSerializableExtra("pg_url");
        String location = post(pg);
        WebView web = (WebView) gateway.findViewById(R.id.pg_webview);
        // Passing the Location to the page's own WebViewClient lets the app react to the gateway's
        // answer URL and open the status screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
        PaymentStatusActivity status = next(gateway, PaymentStatusActivity.class);
        waitFor("the payment's status", () -> status.findViewById(R.id.payment_failure_parent).getVisibility() == View.VISIBLE);
        StoreDb.Order order = backend.db().store.orders.values().iterator().next();
        // A decline leaves the order unpaid and redeems no points at all, not even the part that
        // points could have paid.
        assertTrue(!order.paid());
        assertEquals(0, backend.db().users.get(1L).redeemedPoints);
    }

    @Test
    public void aDemoCompanyCannotOrder() {
        // The status is set before the store opens, so the checkout check reads it. The dialog's
        // message is the behaviour this value must produce.
        backend.db().store.companyRegistrationStatus = 3;
        ProductReviewActivity cart = cartWith("Nimbus Books Gift Voucher", "500");
        cart.findViewById(R.id.checkout_product).performClick();
        // The refusal comes as a dialog, and no order may be created.
        String shown = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("Your company is in demo phase. You cannot order."));
        assertTrue(backend.db().store.orders.isEmpty());
    }

    @Test
    public void aPhysicalCardNeedsAShippingAddress() {
        // Removing every type 2 address leaves user 1 without a shipping address.
        backend.db().store.shopper(backend.db().users.get(1L)).addresses.removeIf(a -> a.type == 2);
        ProductDetailsActivity details = openProduct(openStore(), "Trailhead Outfitters Gift Card");
        clickText(details, "1000");
        waitFor("the cart count", () -> "1".equals(((android.widget.TextView) details.findViewById(R.id.added_cart_size)).getText().toString()));
        details.findViewById(R.id.cart).performClick();
        ProductReviewActivity cart = next(details, ProductReviewActivity.class);
        // With no shipping address to show, the cart counts as loaded once the 1000 price appears.
        waitFor("the cart's billing address", () -> screenText(cart).contains("1000"));
        settle();
        cart.findViewById(R.id.checkout_product).performClick();
        assertEquals("Shipping address is required", ShadowToast.getTextOfLatestToast());
    }

    /** What the payment page's form sends to the gateway; gives the Location the gateway answers. */
    private static String post(PGRequest pg) throws Exception {
        // Each field is URL-encoded as UTF-8 and the pairs are joined with & into a form body; for
        // example, a space in a value becomes +. URLEncoder.encode throws on a null value, so
        // every getter here must return one.
        List<String> fields = new ArrayList<>();
        String[][] form = {{"txnType", pg.getTxnType()}, {"timeZone", pg.getTimeZone()}, {"txnDateTime", pg.getTxnDateTime()},
                {"hashAlgorithm", pg.getHashAlgorithm()}, {"hash", pg.getHash()}, {"storeName", pg.getStoreName()},
                {"mode", pg.getMode()}, {"chargeTotal", String.valueOf(pg.getChargeTotal())}, {"currency", pg.getCurrency()},
                {"merchantTransactionId", pg.getMerchantTransactionId()}, {"oid", String.valueOf(pg.getOid())},
                {"responseSuccessURL", pg.getResponseSuccessURL()}, {"responseFailURL", pg.getResponseFailURL()},
                {"language", pg.getLanguage()}};
        for (String[] f : form) {
            fields.add(f[0] + "=" + URLEncoder.encode(f[1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(pg.getPgUrl()).openConnection();
        // Redirects are not followed, so the 303 and its Location header can be read here instead
        // of fetching the target.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(String.join("&", fields).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 303 fails the test here, before a missing Location could be
        // returned.
        assertEquals(303, c.getResponseCode());
        return c.getHeaderField("Location");
    }
}
