/*
 * Backend replacement (see BackendServer): the gift store's orders. An order is placed from the
 * cart lines named in productStr and paid with points; when the points applied don't cover it, the
 * order waits for the payment gateway (orderId 0 and a PGRequest in the answer). The gateway is a
 * billing service that can't be had here: its stand-in, POST /store/pg/gateway, takes the form the
 * store's PaymentGatewayActivity posts, always declines and sends the browser back to the store's
 * return URL with the orderId, which the store then asks /v1/pg/orderConfirmation about.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.seltemex.android.backend.BackendServer.Answer;
import static com.seltemex.android.backend.StoreApi.blank;
import static com.seltemex.android.backend.StoreApi.dbl;
import static com.seltemex.android.backend.StoreApi.str;

/**
 * Registers the gift store's order endpoints on BackendServer. placeOrder checks the company
 * status, the email address, the cart lines named in productStr, stock, the addresses, the mobile
 * number and the points. It then either completes the order with points at once or stores it
 * unpaid and answers with a hashed gateway request. The imitation gateway builds that hash again
 * from the posted form, with the storeName the form carries, and marks the order declined;
 * orderConfirmation later reports that state. The list, history, invoice and confirmation calls
 * only see orders that belong to the calling user.
 */
final class StoreOrderApi {

    private StoreOrderApi() {
    }

    static void register(BackendServer server) {
        server.on("POST", "/store/v1/order/complete", StoreOrderApi::placeOrder);

        server.on("GET", "/store/v1/order/list", call -> {
            StoreDb store = call.db.store;
            long now = System.currentTimeMillis();
            JsonArray a = new JsonArray();
            List<StoreDb.Order> orders = new ArrayList<>(store.orders.values());
            for (int i = orders.size() - 1; i >= 0; i--) {
                StoreDb.Order o = orders.get(i);
                if (o.userId != call.user.id) {
                    continue;
                }
                StringBuilder names = new StringBuilder();
                for (StoreDb.OrderLine l : o.lines) {
                    names.append(names.length() == 0 ? "" : ", ").append(l.title);
                }
                JsonObject row = new JsonObject();
                row.addProperty("orderId", o.id);
                row.addProperty("productItemNames", names.toString());
                row.addProperty("orderPlacedDate", o.placedAt);
                row.addProperty("productQuantity", o.quantity());
                row.addProperty("currencySymbol", o.currencySymbol);
                row.addProperty("salePrice", (double) o.totalAmount);
                row.addProperty("currentOrderLineItemStatusId", store.orderStatus(o, now));
                a.add(row);
            }
            return StoreApi.list(a); // no orders: 204, which My orders shows as "no orders"
        });

        server.on("GET", "/store/v1/order/history", call -> {
            StoreDb store = call.db.store;
            StoreDb.Order o = order(call);
            if (o == null) {
                return Answer.error(404, "No such order.");
            }
            long now = System.currentTimeMillis();
            JsonArray a = new JsonArray();
            for (StoreDb.OrderLine l : o.lines) {
                int status = store.lineStatus(o, l, now);
                JsonObject row = new JsonObject();
                row.addProperty("productName", l.title);
                row.addProperty("categoryName", l.categoryName);
                row.addProperty("productImageUrl", BackendServer.url(l.imageUrl));
                row.addProperty("productQuantity", l.quantity);
                row.addProperty("currencySymbol", o.currencySymbol);
                row.addProperty("salePrice", (double) l.unitPrice * l.quantity);
                row.addProperty("orderPlacedDate", o.placedAt);
                row.addProperty("expectedDeliveryDate", store.expectedDelivery(o, l));
                row.addProperty("expectedDeliveryStatus", status == StoreDb.STATUS_COMPLETED ? "Completed"
                        : status == StoreDb.STATUS_IN_PROCESS ? "Expected delivery" : "Payment pending");
                JsonArray steps = new JsonArray();
                if (o.paid()) {
                    steps.add(step("PAID", o.paidAt));
                    if (!l.digital()) {
                        steps.add(step("SHIPPED", o.paidAt + 86400000L));
                    }
                }
                row.add("orderLineItemStatus", steps);
                JsonArray vouchers = new JsonArray();
                for (StoreDb.Voucher v : l.vouchers) {
                    JsonObject voucher = new JsonObject();
                    voucher.addProperty("voucherCode", v.code);
                    voucher.addProperty("voucherPin", v.pin);
                    voucher.add("secretCode", null);
                    voucher.add("claimUrl", null);
                    voucher.addProperty("expiryDate", expiryDate(v.expiresAt));
                    vouchers.add(voucher);
                }
                row.add("vouchers", vouchers);
                a.add(row);
            }
            return Answer.ok(a);
        });

        server.on("GET", "/store/v1/order/invoice", call -> {
            StoreDb store = call.db.store;
            StoreDb.Order o = order(call);
            if (o == null) {
                return Answer.error(404, "No such order.");
            }
            StoreDb.Address a = o.billingAddress != null ? o.billingAddress : o.shippingAddress;
            JsonObject billing = new JsonObject();
            billing.addProperty("mobileNumber", o.mobileNbr != null ? o.mobileNbr : a != null ? a.phoneNumber : null);
            billing.addProperty("completeAddress", store.completeAddress(a));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("shippingMailId", o.shippingMailId);
            invoice.add("billingAddress", billing);
            invoice.addProperty("nativeCurrencySymbol", o.currencySymbol);
            invoice.addProperty("totalCartAmount", (double) o.totalAmount);
            invoice.addProperty("loyaltyDiscount", round2(o.pointsWorth));
            invoice.add("cartItems", lines(o));
            return Answer.ok(invoice);
        });

        server.on("GET", "/store/v1/pg/orderConfirmation", call -> {
            StoreDb.Order o = order(call);
            if (o == null) {
                return Answer.error(404, "No such order.");
            }
            JsonObject map = new JsonObject();
            String approval = o.paid() ? "Y:POINTS" : o.approvalCode != null ? o.approvalCode : "N:PENDING";
            map.addProperty("approval_code", approval);
            map.addProperty("chargetotal", String.format(Locale.US, "%.2f", o.gatewayAmount));
            map.addProperty("merchantTransactionId", o.merchantTransactionId);
            map.addProperty("ipgTransactionId", o.gatewayTransactionId);
            JsonObject status = new JsonObject();
            status.addProperty("orderId", o.id);
            status.addProperty("shippingMailId", o.shippingMailId);
            status.addProperty("pgPaymentMessage", o.paid() ? "Paid with points."
                    : o.gatewayMessage != null ? o.gatewayMessage : "The payment has not been received.");
            status.add("pgResponseMap", map);
            return Answer.ok(status);
        });

        // the payment gateway's stand-in: the form of PaymentGatewayActivity is posted here
        server.open("POST", "/store/pg/gateway", call -> {
            StoreDb store = call.db.store;
            Map<String, String> form = call.form();
            StoreDb.Order o = null;
            try {
                o = store.orders.get(Integer.parseInt(form.getOrDefault("oid", "")));
            } catch (NumberFormatException ignored) {
                // no such order
            }
            if (o == null || !hash(o, form.get("storeName"), form.get("chargeTotal")).equals(form.get("hash"))
                    || !o.merchantTransactionId.equals(form.get("merchantTransactionId"))) {
                return page(400, "The payment request is not valid.");
            }
            // Every form that passes the checks is declined here, unlike a real payment gateway,
            // which can approve the charge. The browser is always sent to responseFailURL, and the
            // order stays unpaid with approval code N:DECLINED, which orderConfirmation then
            // reports.
            o.gatewayTransactionId = "IPG" + o.id + "-" + System.currentTimeMillis() % 100000;
            o.approvalCode = "N:DECLINED";
            o.gatewayMessage = "The payment was declined.";
            call.exchange.getResponseHeaders().add("Location", form.get("responseFailURL"));
            return page(303, "Payment not received.");
        });

        // where the gateway sends the browser back: the store's WebView picks the orderId out of it
        BackendServer.Handler returned = call -> {
            StoreDb.Order o = call.db.store.orders.get((int) call.queryLong("orderId", 0));
            return page(200, o == null ? "Unknown order." : o.paid() ? "Payment received for order " + o.id + "."
                    : "Payment not received for order " + o.id + ".");
        };
        server.open("GET", "/store/pg/return", returned);
        server.open("POST", "/store/pg/return", returned);
    }

    // ------------------------------------------------------------------------------------------
    // placing an order

    private static Answer placeOrder(BackendServer.Call call) {
        StoreDb store = call.db.store;
        Db.User u = call.user;
        StoreDb.Shopper shopper = store.shopper(u);
        StoreDb.Country country = store.country(u);
        JsonObject body = call.json();
        if (store.companyRegistrationStatus != 27) {
            return Answer.error(400, "Your company is in demo phase. You cannot order.");
        }
        String mail = str(body, "shippingMailId");
        if (blank(mail) || !mail.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Answer.error(400, "Please enter a valid email address.");
        }
        // the cart lines the order names, by their (sub-)product ids
        List<StoreDb.CartLine> cart = store.cart(shopper);
        List<StoreDb.CartLine> lines = new ArrayList<>();
        String productStr = str(body, "productStr");
        for (String id : (productStr == null ? "" : productStr).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            StoreDb.CartLine found = null;
            for (StoreDb.CartLine l : cart) {
                if (String.valueOf(l.subProductId).equals(id.trim()) && !lines.contains(l)) {
                    found = l;
                    break;
                }
            }
            if (found == null) {
                return Answer.error(400, "Your cart has changed. Please review it and order again.");
            }
            lines.add(found);
        }
        if (lines.isEmpty()) {
            return Answer.error(400, "Your cart is empty.");
        }
        boolean needsShipping = false;
        int total = 0;
        for (StoreDb.CartLine l : lines) {
            StoreDb.SubProduct s = store.subProducts.get(l.subProductId);
            StoreDb.Product p = store.products.get(s.productId);
            if (s.stock < l.quantity) {
                return Answer.error(400, s.stock == 0 ? p.title + " is out of stock."
                        : "Only " + s.stock + " left of " + p.title + ". Please update product quantity.");
            }
            needsShipping |= !p.digital();
            total += s.denomination * l.quantity;
        }
        StoreDb.Address shipping = null;
        if (needsShipping) {
            shipping = store.address(shopper, StoreApi.num(body, "shippingId", 0), 2);
            if (shipping == null) {
                return Answer.error(400, "Shipping address is required");
            }
        }
        StoreDb.Address billing = null;
        if (body.has("billingId") && !body.get("billingId").isJsonNull()) {
            billing = store.address(shopper, StoreApi.num(body, "billingId", 0), 1);
            if (billing == null) {
                return Answer.error(400, "Billing address is required");
            }
        }
        String mobile = str(body, "mobileNbr");
        if (country.id == 1 && (mobile == null || !mobile.trim().matches("\\d{10}"))) {
            return Answer.error(400, "Please enter a valid mobile number.");
        }
        // points: the applied ones, no more than the user has and no more than the order needs
        Double applied = dbl(body, "loyaltyPointApplied");
        double points = applied == null ? 0 : Math.max(0, applied);
        if (points > u.availablePoints() + 1e-6) {
            return Answer.error(400, "You do not have enough points to make this purchase.");
        }
        double needed = Math.ceil(total / country.pointConversionRate - 1e-6);
        points = Math.min(Math.ceil(points - 1e-6), needed);

        StoreDb.Order o = new StoreDb.Order();
        o.id = store.nextId();
        o.userId = u.id;
        o.placedAt = System.currentTimeMillis();
        o.countryId = country.id;
        o.currencyCode = country.currencyCode;
        o.currencySymbol = country.currencySymbol;
        o.totalAmount = total;
        o.points = points;
        o.pointsWorth = Math.min(total, round2(points * country.pointConversionRate));
        o.gatewayAmount = round2(total - o.pointsWorth);
        o.shippingMailId = mail.trim();
        o.mobileNbr = mobile;
        o.shippingAddress = shipping;
        o.billingAddress = billing;
        for (StoreDb.CartLine l : lines) {
            StoreDb.SubProduct s = store.subProducts.get(l.subProductId);
            StoreDb.Product p = store.products.get(s.productId);
            StoreDb.OrderLine line = new StoreDb.OrderLine();
            line.id = store.nextId();
            line.productId = p.id;
            line.subProductId = s.id;
            line.title = p.title;
            line.categoryName = p.categoryName;
            line.productCategoryId = p.productCategoryId;
            line.catalogType = p.catalogType;
            line.brand = p.brand;
            line.imageUrl = p.imageUrl;
            line.deliveryTime = p.deliveryTime;
            line.quantity = l.quantity;
            line.unitPrice = s.denomination;
            line.listPrice = s.listPrice;
            o.lines.add(line);
        }
        if (o.gatewayAmount <= 0) {
            String refused = store.completePayment(o, o.placedAt);
            if (refused != null) {
                return Answer.error(400, refused);
            }
            store.orders.put(o.id, o);
            return Answer.ok(placed(store, o, o.id, null, call));
        }
        // the rest goes through the payment gateway: the order waits for it, unpaid
        o.paymentTypeName = "points and gateway";
        o.merchantTransactionId = "MT" + o.id;
        o.txnDateTime = new SimpleDateFormat("yyyy:MM:dd-HH:mm:ss", Locale.US).format(new Date(o.placedAt));
        store.orders.put(o.id, o);
        String base = BackendServer.url("/store/pg/");
        JsonObject pg = new JsonObject();
        pg.addProperty("merchantTransactionId", o.merchantTransactionId);
        pg.addProperty("responseSuccessURL", base + "return?orderId=" + o.id + "&result=success");
        pg.addProperty("responseFailURL", base + "return?orderId=" + o.id + "&result=fail");
        pg.addProperty("oid", String.valueOf(o.id));
        pg.addProperty("language", "en_US");
        pg.addProperty("pgUrl", base + "gateway");
        pg.addProperty("chargeTotal", String.format(Locale.US, "%.2f", o.gatewayAmount));
        pg.addProperty("currency", o.currencyCode);
        pg.addProperty("txnType", "sale");
        pg.addProperty("hash", hash(o, storeName(call.db), String.format(Locale.US, "%.2f", o.gatewayAmount)));
        pg.addProperty("hashAlgorithm", "SHA256");
        pg.addProperty("txnDateTime", o.txnDateTime);
        pg.addProperty("timeZone", "UTC");
        pg.addProperty("storeName", storeName(call.db));
        pg.addProperty("mode", "payonly");
        return Answer.ok(placed(store, o, 0, pg, call));
    }

    /** PlaceOrderedProduct: orderId is 0 while the gateway still has to be paid. */
    private static JsonObject placed(StoreDb store, StoreDb.Order o, int orderId, JsonObject pg, BackendServer.Call call) {
        boolean physical = false;
        boolean digital = false;
        StringBuilder productStr = new StringBuilder();
        for (StoreDb.OrderLine l : o.lines) {
            physical |= !l.digital();
            digital |= l.digital();
            productStr.append(productStr.length() == 0 ? "" : ",").append(l.subProductId);
        }
        JsonObject r = new JsonObject();
        r.add("pgRequest", pg);
        r.addProperty("pgUrl", pg == null ? null : pg.get("pgUrl").getAsString());
        r.addProperty("userId", (int) o.userId);
        r.addProperty("userName", call.user.name);
        r.addProperty("orderId", orderId);
        r.addProperty("orderTypeId", 1);
        r.addProperty("paymentTypeId", pg == null ? 1 : 2);
        r.addProperty("paymentTypeName", o.paymentTypeName);
        r.addProperty("orderStatusId", store.orderStatus(o, System.currentTimeMillis()));
        r.addProperty("paymentStatusId", o.paid() ? 1 : 0);
        r.addProperty("containElectronicVoucher", digital);
        r.addProperty("containBrandedProduct", false);
        r.addProperty("productStr", productStr.toString());
        r.addProperty("loyaltyPointApplied", Math.round(o.points));
        r.addProperty("totalCartAmount", o.totalAmount);
        r.addProperty("loyaltyDiscount", Math.round(o.pointsWorth));
        r.addProperty("netSellingAmount", Math.round(o.gatewayAmount));
        r.addProperty("shippingCharge", 0);
        r.add("billingAddress", nameAndMobile(o.billingAddress));
        r.add("shippingAddress", nameAndMobile(o.shippingAddress));
        r.addProperty("shippingMailId", o.shippingMailId);
        r.addProperty("mobileNbr", o.mobileNbr);
        r.addProperty("shippingAddressRequired", physical);
        r.addProperty("containsPhysicalProduct", physical);
        r.addProperty("shippingMessage", physical ? "Ships to " + o.shippingAddress.addressLine1 : "Vouchers are sent to " + o.shippingMailId);
        r.addProperty("orderCurrencyId", o.countryId);
        r.addProperty("orderCurrencyCd", o.currencyCode);
        r.addProperty("companyCurrencyExchangeRate", 1);
        r.addProperty("originalCurrencyExchangeRate", 1);
        r.addProperty("pointRedemptionAmount", Math.round(o.pointsWorth));
        r.addProperty("actualRedemptionAmount", Math.round(o.pointsWorth));
        r.addProperty("orderCompletedIndicator", o.paid());
        r.addProperty("containsShippingAddress", o.shippingAddress != null);
        r.addProperty("containsBillingAddress", o.billingAddress != null);
        r.add("cartItems", lines(o));
        return r;
    }

    private static JsonObject nameAndMobile(StoreDb.Address a) {
        if (a == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        o.addProperty("mobileNumber", a.phoneNumber);
        return o;
    }

    /** An order's lines in the Cart shape. */
    private static JsonArray lines(StoreDb.Order o) {
        JsonArray a = new JsonArray();
        for (StoreDb.OrderLine l : o.lines) {
            JsonObject c = new JsonObject();
            c.addProperty("cartId", l.id);
            c.addProperty("productId", l.subProductId);
            c.addProperty("productName", l.title + " - " + o.currencySymbol + l.unitPrice);
            c.addProperty("title", l.title);
            c.addProperty("itemQuantity", l.quantity);
            c.addProperty("itemPrice", (double) l.unitPrice);
            c.addProperty("listPrice", (double) l.listPrice);
            c.addProperty("salePrice", (double) l.unitPrice);
            c.addProperty("nativeSalePrice", (double) l.unitPrice);
            c.addProperty("currencyCode", o.currencyCode);
            c.addProperty("imagePath1", BackendServer.url(l.imageUrl));
            c.addProperty("categoryName", l.categoryName);
            c.addProperty("brand", l.brand);
            c.addProperty("groupText", l.brand);
            c.addProperty("deliveryTime", l.deliveryTime);
            c.addProperty("productCategoryId", l.productCategoryId);
            c.addProperty("topCategoryId", l.catalogType);
            c.addProperty("availabilityFlag", true);
            c.addProperty("denominationIndicator", true);
            a.add(c);
        }
        return a;
    }

    /** The caller's order named by ?orderId= (another user's orders are not found). */
    private static StoreDb.Order order(BackendServer.Call call) {
        StoreDb.Order o = call.db.store.orders.get((int) call.queryLong("orderId", 0));
        return o != null && o.userId == call.user.id ? o : null;
    }

    private static JsonObject step(String name, long at) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("date", new SimpleDateFormat("d MMM, yyyy", Locale.US).format(new Date(at)));
        return o;
    }

    /** A voucher's expiry in the form the store parses ("E MMM dd HH:mm:ss Z yyyy"). */
    private static String expiryDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static String storeName(Db db) {
        return "GS" + db.company.id;
    }

    /** What the gateway checks the form with: the order, the store and the amount together. */
    private static String hash(StoreDb.Order o, String storeName, String chargeTotal) {
        try {
            String text = storeName + "|" + o.txnDateTime + "|" + chargeTotal + "|" + o.currencyCode + "|" + o.id;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Answer page(int status, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        return Answer.raw(status, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
