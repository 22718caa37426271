/*
 * Backend replacement (see BackendServer): the gift store's API (the store's base
 * is /store, its paths begin with /v1): the store user, countries, states and cities, addresses,
 * banners, categories, products, search, likes, reviews and the cart. Orders and payment are in
 * StoreOrderApi, the store's images in StoreCdn. Every answer comes from StoreDb; lists the store
 * screens read as "nothing there" are answered 204, as the store does.
 */
package com.seltemex.android.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.seltemex.android.backend.BackendServer.Answer;

final class StoreApi {

    private StoreApi() {
    }

    static void register(BackendServer server) {
        StoreCdn.register(server);
        StoreOrderApi.register(server);

        // --- the store user -------------------------------------------------------------------

        server.on("GET", "/store/v1/user", call -> Answer.ok(user(call)));

        server.on("PUT", "/store/v1/user/country", call -> {
            StoreDb store = call.db.store;
            StoreDb.Country c = store.countryByIso(str(call.json(), "isoCode"));
            if (c == null || !store.storeCountries().contains(c)) {
                return Answer.error(400, "The store is not available in this country.");
            }
            store.shopper(call.user).countryId = c.id;
            return Answer.done("Your store country is now " + c.name + ".");
        });

        // --- countries, states, cities --------------------------------------------------------

        server.on("GET", "/store/v1/address/countries", call -> {
            StoreDb store = call.db.store;
            List<StoreDb.Country> list = "true".equals(call.query("allCountryIndicator"))
                    ? new ArrayList<>(store.countries.values()) : store.storeCountries();
            JsonArray a = new JsonArray();
            for (StoreDb.Country c : list) {
                a.add(country(c));
            }
            return list(a);
        });

        server.on("GET", "/store/v1/address/states", call -> {
            int countryId = (int) call.queryLong("countryId", 0);
            JsonArray a = new JsonArray();
            for (StoreDb.State s : call.db.store.states.values()) {
                if (s.countryId == countryId) {
                    a.add(idName(s.id, s.name));
                }
            }
            return Answer.ok(a);
        });

        server.on("POST", "/store/v1/address/state", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            int countryId = num(body, "countryId", 0);
            String name = str(body, "stateName");
            if (!store.countries.containsKey(countryId)) {
                return Answer.error(400, "Invalid Country");
            }
            if (name == null || name.trim().isEmpty()) {
                return Answer.error(400, "Invalid state");
            }
            for (StoreDb.State s : store.states.values()) {
                if (s.countryId == countryId && s.name.equalsIgnoreCase(name.trim())) {
                    return Answer.ok(s.id);
                }
            }
            StoreDb.State s = new StoreDb.State();
            s.id = store.nextId();
            s.countryId = countryId;
            s.name = name.trim();
            store.states.put(s.id, s);
            return Answer.ok(s.id);
        });

        server.on("GET", "/store/v1/address/city", call -> {
            int stateId = (int) call.queryLong("stateId", 0);
            JsonArray a = new JsonArray();
            for (StoreDb.City c : call.db.store.cities.values()) {
                if (c.stateId == stateId) {
                    a.add(idName(c.id, c.name));
                }
            }
            return Answer.ok(a);
        });

        server.on("POST", "/store/v1/address/city", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            int stateId = num(body, "stateId", 0);
            String name = str(body, "cityName");
            if (!store.states.containsKey(stateId)) {
                return Answer.error(400, "Invalid state");
            }
            if (name == null || name.trim().isEmpty()) {
                return Answer.error(400, "Invalid City");
            }
            for (StoreDb.City c : store.cities.values()) {
                if (c.stateId == stateId && c.name.equalsIgnoreCase(name.trim())) {
                    return Answer.ok(c.id);
                }
            }
            StoreDb.City c = new StoreDb.City();
            c.id = store.nextId();
            c.stateId = stateId;
            c.name = name.trim();
            store.cities.put(c.id, c);
            return Answer.ok(c.id);
        });

        // --- addresses ------------------------------------------------------------------------

        server.on("GET", "/store/v1/address", call -> {
            StoreDb store = call.db.store;
            JsonArray billing = new JsonArray();
            JsonArray shipping = new JsonArray();
            List<StoreDb.Address> addresses = store.shopper(call.user).addresses;
            for (int i = addresses.size() - 1; i >= 0; i--) {
                StoreDb.Address a = addresses.get(i);
                (a.type == 1 ? billing : shipping).add(address(store, a));
            }
            JsonObject o = new JsonObject();
            o.add("billingAddress", billing);
            o.add("shippingAddress", shipping);
            return Answer.ok(o);
        });

        server.on("POST", "/store/v1/address", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            int type = num(body, "addressType", 0);
            String name = str(body, "name");
            String line1 = str(body, "addressLine1");
            String line2 = str(body, "addressLine2");
            int countryId = num(body, "countryId", 0);
            int stateId = num(body, "stateId", 0);
            int cityId = num(body, "cityId", 0);
            int pin = num(body, "pinCode", 0);
            if (type != 1 && type != 2) {
                return Answer.error(400, "Unknown address type.");
            }
            if (blank(name)) {
                return Answer.error(400, "Please enter your name");
            }
            if (blank(line1) || blank(line2)) {
                return Answer.error(400, "Invalid Address");
            }
            if (!store.countries.containsKey(countryId)) {
                return Answer.error(400, "Invalid Country");
            }
            StoreDb.State state = store.states.get(stateId);
            if (state == null || state.countryId != countryId) {
                return Answer.error(400, "Invalid state");
            }
            StoreDb.City city = store.cities.get(cityId);
            if (city == null || city.stateId != stateId) {
                return Answer.error(400, "Invalid City");
            }
            if (pin <= 0) {
                return Answer.error(400, "Invalid Pincode");
            }
            StoreDb.Address a = store.address(type, name.trim(), line1.trim(), line2.trim(),
                    str(body, "phoneNumber"), countryId, stateId, cityId, pin);
            a.landmark = str(body, "landmark");
            a.mobileNumber = str(body, "mobileNumber");
            store.shopper(call.user).addresses.add(a);
            return Answer.done((type == 1 ? "Billing" : "Shipping") + " address saved.");
        });

        // --- home: banners, categories, brands -------------------------------------------------

        server.on("GET", "/store/v1/items/banners", call -> {
            JsonArray a = new JsonArray();
            for (StoreDb.Banner b : call.db.store.banners) {
                JsonObject o = new JsonObject();
                o.addProperty("bannerUrl", b.fileName);
                a.add(o);
            }
            return list(a);
        });

        server.on("GET", "/store/v1/items/categories", call -> {
            StoreDb store = call.db.store;
            int catalogType = (int) call.queryLong("catalogType", 0);
            int countryId = store.shopper(call.user).countryId;
            JsonArray a = new JsonArray();
            for (StoreDb.Category c : store.categories) {
                if (catalogType != 0 && c.catalogType != catalogType) {
                    continue;
                }
                for (StoreDb.Product p : store.products.values()) {
                    if (p.countryId == countryId && p.catalogType == c.catalogType
                            && p.categoryName.equalsIgnoreCase(c.name)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", c.name);
                        o.addProperty("description", c.description);
                        o.addProperty("path", BackendServer.url(c.imageUrl));
                        a.add(o);
                        break;
                    }
                }
            }
            return list(a);
        });

        // brands of the popular-brands catalogue, with the image of their first product
        server.on("GET", "/store/v1/items/popularBrands", call -> {
            StoreDb store = call.db.store;
            int countryId = store.shopper(call.user).countryId;
            JsonArray a = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (StoreDb.Product p : store.products.values()) {
                if (p.countryId == countryId && p.catalogType == StoreDb.CATALOG_BRANDS && !seen.contains(p.brand)) {
                    seen.add(p.brand);
                    JsonObject o = new JsonObject();
                    o.addProperty("name", p.brand);
                    o.addProperty("path", BackendServer.url(p.imageUrl));
                    a.add(o);
                }
            }
            return list(a);
        });

        // --- products -------------------------------------------------------------------------

        server.on("POST", "/store/v1/items/products/list", call -> {
            StoreDb store = call.db.store;
            JsonObject q = call.json();
            int catalogType = num(q, "catalogType", 0);
            String category = str(q, "categoryFilter");
            List<String> brands = strings(q.get("brandFilter"));
            Double low = dbl(q, "priceLowFilter");
            Double high = dbl(q, "priceHighFilter");
            int start = Math.max(0, num(q, "start", 0));
            int count = num(q, "numberOfProducts", 10);
            int countryId = store.shopper(call.user).countryId;
            List<StoreDb.Product> found = new ArrayList<>();
            for (StoreDb.Product p : store.products.values()) {
                if (p.countryId != countryId
                        || (catalogType != 0 && p.catalogType != catalogType)
                        || (!blank(category) && !p.categoryName.equalsIgnoreCase(category.trim()))
                        || (!brands.isEmpty() && !containsIgnoreCase(brands, p.brand))
                        || !inPriceRange(p, low, high)) {
                    continue;
                }
                found.add(p);
            }
            found.sort(order(str(q, "sortBy")));
            JsonArray a = new JsonArray();
            for (int i = start; i < found.size() && (count <= 0 || a.size() < count); i++) {
                a.add(evoucher(found.get(i), call.user));
            }
            return list(a);
        });

        // search by title (and brand); nothing found is an error, which the search screen shows
        // as "no products found"
        server.on("GET", "/store/v1/items/autoComplete", call -> {
            StoreDb store = call.db.store;
            String term = call.query("term") == null ? "" : call.query("term").trim().toLowerCase(Locale.US);
            int countryId = store.shopper(call.user).countryId;
            List<StoreDb.Product> found = new ArrayList<>();
            for (StoreDb.Product p : store.products.values()) {
                if (p.countryId == countryId && !term.isEmpty()
                        && (p.title.toLowerCase(Locale.US).contains(term) || p.brand.toLowerCase(Locale.US).contains(term))) {
                    found.add(p);
                }
            }
            if (found.isEmpty()) {
                return Answer.error(404, "No products found for \"" + term + "\".");
            }
            found.sort(Comparator.comparing((StoreDb.Product p) -> !p.title.toLowerCase(Locale.US).startsWith(term))
                    .thenComparing(p -> p.title));
            JsonArray a = new JsonArray();
            for (StoreDb.Product p : found) {
                a.add(evoucher(p, call.user));
            }
            return Answer.ok(a);
        });

        server.on("GET", "/store/v1/product/recentlyOrdered", call -> {
            StoreDb store = call.db.store;
            List<Integer> seen = new ArrayList<>();
            JsonArray a = new JsonArray();
            List<StoreDb.Order> orders = new ArrayList<>(store.orders.values());
            for (int i = orders.size() - 1; i >= 0; i--) {
                StoreDb.Order o = orders.get(i);
                if (o.userId != call.user.id || !o.paid()) {
                    continue;
                }
                for (StoreDb.OrderLine l : o.lines) {
                    StoreDb.Product p = store.products.get(l.productId);
                    if (p != null && !seen.contains(p.id)) {
                        seen.add(p.id);
                        a.add(evoucher(p, call.user));
                    }
                }
            }
            return list(a);
        });

        server.on("GET", "/store/v1/product/likesAndReviews/{title}", call -> {
            StoreDb store = call.db.store;
            StoreDb.Product p = store.productByTitle(call.param("title"));
            if (p == null) {
                return Answer.error(404, "No such product: " + call.param("title"));
            }
            JsonArray reviews = new JsonArray();
            for (int i = p.reviews.size() - 1; i >= 0; i--) {
                StoreDb.Review r = p.reviews.get(i);
                JsonObject o = reviewer(call.db, r.userId);
                o.addProperty("reviewId", r.id);
                o.addProperty("title", r.title);
                o.addProperty("body", r.body);
                o.addProperty("rating", r.rating);
                o.addProperty("date", reviewDate(r.at));
                JsonArray replies = new JsonArray();
                for (StoreDb.Reply c : r.replies) {
                    JsonObject reply = reviewer(call.db, c.userId);
                    reply.addProperty("reviewId", c.id);
                    reply.addProperty("body", c.body);
                    reply.addProperty("date", reviewDate(c.at));
                    reply.add("reviewComments", new JsonArray());
                    replies.add(reply);
                }
                o.add("reviewComments", replies);
                reviews.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalLikes", p.likers.size());
            o.addProperty("totalReviews", p.reviews.size());
            o.add("reviews", reviews);
            return Answer.ok(o);
        });

        server.on("GET", "/store/v1/product/{title}", call -> {
            StoreDb.Product p = call.db.store.productByTitle(call.param("title"));
            if (p == null) {
                return Answer.error(404, "No such product: " + call.param("title"));
            }
            return Answer.ok(productDetails(call.db.store, p, call.user));
        });

        server.on("PUT", "/store/v1/product/like/add", call -> {
            StoreDb.Product p = call.db.store.products.get(num(call.json(), "productId", 0));
            if (p == null) {
                return Answer.error(404, "No such product.");
            }
            p.likers.add(call.user.id);
            return Answer.done("You like " + p.title + ".");
        });

        server.on("PUT", "/store/v1/product/like/remove", call -> {
            StoreDb.Product p = call.db.store.products.get(num(call.json(), "productId", 0));
            if (p == null) {
                return Answer.error(404, "No such product.");
            }
            p.likers.remove(call.user.id);
            return Answer.done("You no longer like " + p.title + ".");
        });

        server.on("POST", "/store/v1/product/review", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            StoreDb.Product p = store.products.get(num(body, "productId", 0));
            Double rating = dbl(body, "rating");
            if (p == null) {
                return Answer.error(404, "No such product.");
            }
            if (rating == null || rating < 1 || rating > 5) {
                return Answer.error(400, "Please rate the product from 1 to 5 stars.");
            }
            if (blank(str(body, "title")) && blank(str(body, "body"))) {
                return Answer.error(400, "Please write a title or a few words about the product.");
            }
            StoreDb.Review r = new StoreDb.Review();
            r.id = store.nextId();
            r.userId = call.user.id;
            r.title = str(body, "title") == null ? "" : str(body, "title").trim();
            r.body = str(body, "body") == null ? "" : str(body, "body").trim();
            r.rating = rating.floatValue();
            r.at = System.currentTimeMillis();
            p.reviews.add(r);
            return Answer.done("Thank you for reviewing " + p.title + ".");
        });

        server.on("POST", "/store/v1/product/review/comment", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            StoreDb.Product p = store.products.get(num(body, "productId", 0));
            int reviewId = num(body, "reviewId", 0);
            StoreDb.Review review = null;
            if (p != null) {
                for (StoreDb.Review r : p.reviews) {
                    if (r.id == reviewId) {
                        review = r;
                    }
                }
            }
            if (review == null) {
                return Answer.error(404, "No such review.");
            }
            if (blank(str(body, "body"))) {
                return Answer.error(400, "Please enter text");
            }
            StoreDb.Reply c = new StoreDb.Reply();
            c.id = store.nextId();
            c.userId = call.user.id;
            c.body = str(body, "body").trim();
            c.at = System.currentTimeMillis();
            review.replies.add(c);
            return Answer.done("Your reply has been posted.");
        });

        // --- the cart -------------------------------------------------------------------------

        server.on("GET", "/store/v1/cart", call -> {
            StoreDb store = call.db.store;
            JsonArray a = new JsonArray();
            for (StoreDb.CartLine l : store.cart(store.shopper(call.user))) {
                a.add(cartLine(store, l, call.user));
            }
            return list(a);
        });

        server.on("POST", "/store/v1/cart/item", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            StoreDb.Shopper shopper = store.shopper(call.user);
            StoreDb.SubProduct sub = store.subProducts.get(num(body, "productId", 0));
            int quantity = Math.max(1, num(body, "itemQuantity", 1));
            if (sub == null || store.products.get(sub.productId).countryId != shopper.countryId) {
                return Answer.error(404, "This product is not available in your country.");
            }
            StoreDb.CartLine line = null;
            for (StoreDb.CartLine l : shopper.cart) {
                if (l.subProductId == sub.id) {
                    line = l;
                }
            }
            int wanted = quantity + (line == null ? 0 : line.quantity);
            if (sub.stock < wanted) {
                return Answer.error(400, sub.stock == 0 ? "Out of Stock" : "Only " + sub.stock + " left.");
            }
            if (line == null) {
                line = new StoreDb.CartLine();
                line.cartId = store.nextId();
                line.subProductId = sub.id;
                shopper.cart.add(line);
            }
            line.quantity = wanted;
            return Answer.done(store.products.get(sub.productId).title + " added to your cart.");
        });

        server.on("DELETE", "/store/v1/cart/item", call -> {
            StoreDb store = call.db.store;
            StoreDb.Shopper shopper = store.shopper(call.user);
            StoreDb.CartLine line = store.cartLine(shopper, num(call.json(), "cartId", 0));
            if (line == null) {
                return Answer.error(404, "This item is no longer in your cart.");
            }
            shopper.cart.remove(line);
            return Answer.done("Removed from your cart.");
        });

        server.on("POST", "/store/v1/cart/updateQuantity", call -> {
            StoreDb store = call.db.store;
            JsonObject body = call.json();
            StoreDb.CartLine line = store.cartLine(store.shopper(call.user), num(body, "cartId", 0));
            int quantity = num(body, "itemQuantity", 0);
            if (line == null) {
                return Answer.error(404, "This item is no longer in your cart.");
            }
            if (quantity < 1) {
                return Answer.error(400, "The quantity must be at least 1.");
            }
            StoreDb.SubProduct sub = store.subProducts.get(line.subProductId);
            if (sub.stock < quantity) {
                return Answer.error(400, "Only " + sub.stock + " left.");
            }
            line.quantity = quantity;
            return Answer.done("Quantity updated.");
        });
    }

    // ------------------------------------------------------------------------------------------
    // JSON shapes (the store beans' field names)

    /** 204, the store's "nothing there", for an empty list. */
    static Answer list(JsonArray a) {
        return a.size() == 0 ? Answer.raw(204, new byte[0], "application/json; charset=utf-8") : Answer.ok(a);
    }

    /** store User */
    static JsonObject user(BackendServer.Call call) {
        StoreDb store = call.db.store;
        Db.User u = call.user;
        StoreDb.Country c = store.country(u);
        JsonObject company = new JsonObject();
        company.addProperty("registrationStatus", store.companyRegistrationStatus);
        company.addProperty("domainUrl", call.db.company.domainUrl);
        company.addProperty("logoUrl", call.db.company.logoUrl);
        company.addProperty("pointsLabel", call.db.company.pointsLabel);
        company.addProperty("rnrFlag", true);
        company.addProperty("userRnrFlag", true);
        company.addProperty("cashoutInd", false);
        company.addProperty("defaultEmailHeaderText", call.db.company.name);
        JsonObject o = new JsonObject();
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("mobileNumber", u.mobileNumber);
        o.addProperty("imageUrl", schemeRelative(BackendServer.url(u.imageUrl)));
        o.addProperty("companyName", call.db.company.name);
        o.add("company", company);
        o.addProperty("countryId", c.id);
        o.addProperty("countryName", c.name);
        o.addProperty("countryFlagPath", BackendServer.url(c.flagUrl));
        o.addProperty("currencySymbol", c.currencySymbol);
        o.addProperty("activePoints", (double) u.availablePoints());
        o.addProperty("pointConversionRate", c.pointConversionRate);
        return o;
    }

    static JsonObject country(StoreDb.Country c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("label", c.isoCode);
        o.addProperty("continent", c.continent);
        o.addProperty("path", BackendServer.url(c.flagUrl));
        return o;
    }

    static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static JsonObject address(StoreDb store, StoreDb.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("name", a.name);
        o.addProperty("mobileNumber", a.phoneNumber != null && !a.phoneNumber.isEmpty() ? a.phoneNumber : a.mobileNumber);
        o.addProperty("addressLine1", a.addressLine1);
        o.addProperty("addressLine2", a.addressLine2);
        o.addProperty("landmark", a.landmark);
        o.addProperty("cityName", store.cities.containsKey(a.cityId) ? store.cities.get(a.cityId).name : null);
        o.addProperty("stateName", store.states.containsKey(a.stateId) ? store.states.get(a.stateId).name : null);
        o.addProperty("countryName", store.countries.containsKey(a.countryId) ? store.countries.get(a.countryId).name : null);
        o.addProperty("pinCode", String.valueOf(a.pinCode));
        return o;
    }

    /** Evoucher: a product tile */
    static JsonObject evoucher(StoreDb.Product p, Db.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("title", p.title);
        o.addProperty("imagePath1", BackendServer.url(p.imageUrl));
        o.addProperty("categoryName", p.categoryName);
        o.addProperty("rating", (float) p.rating());
        o.addProperty("availabilityFlag", p.stock() > 0);
        o.addProperty("colorIndicator", false);
        o.addProperty("companyBrandedFlag", false);
        o.addProperty("denominationIndicator", true);
        o.addProperty("likedByUser", p.likers.contains(viewer.id));
        o.addProperty("sizeIndicator", false);
        o.addProperty("topCategoryId", p.catalogType);
        o.addProperty("vatApplicableFlag", false);
        return o;
    }

    /** ProductDetails */
    static JsonObject productDetails(StoreDb store, StoreDb.Product p, Db.User viewer) {
        StoreDb.Country c = store.countries.get(p.countryId);
        StoreDb.Category category = store.category(p.catalogType, p.categoryName);
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.id);
        o.addProperty("title", p.title);
        o.addProperty("brand", p.brand);
        o.addProperty("categoryName", p.categoryName);
        o.addProperty("categoryPath", category == null ? null : BackendServer.url(category.imageUrl));
        o.addProperty("imagePath1", BackendServer.url(p.imageUrl));
        o.addProperty("longDescription", p.description);
        o.addProperty("about", p.about);
        o.addProperty("tnc", p.tnc);
        o.addProperty("howToRedeem", p.howToRedeem);
        o.addProperty("validity", p.validity);
        o.addProperty("deliveryTime", p.deliveryTime);
        o.addProperty("keyWords", p.keyWords);
        o.addProperty("groupText", p.brand);
        o.addProperty("rating", String.format(Locale.US, "%.1f", p.rating()));
        o.addProperty("statusCode", p.stock() > 0 ? "A" : "O");
        o.addProperty("currencyCode", c.currencyCode);
        o.addProperty("listPrice", p.lowestListPrice());
        o.addProperty("salePrice", p.lowestDenomination());
        o.addProperty("discountPrice", (double) Math.max(0, p.lowestListPrice() - p.lowestDenomination()));
        o.addProperty("sourcingFeeAmount", 0.0);
        o.addProperty("shippingFeeAmount", 0);
        o.addProperty("stockQuantity", p.stock());
        o.addProperty("itemScore", p.popularity());
        o.addProperty("groupId", 0);
        o.addProperty("partnerId", 1);
        o.addProperty("productCategoryId", p.productCategoryId);
        o.addProperty("topCategoryId", p.catalogType);
        o.addProperty("availabilityFlag", p.stock() > 0);
        o.addProperty("denominationIndicator", true);
        o.addProperty("sizeIndicator", false);
        o.addProperty("colorIndicator", false);
        o.addProperty("vatApplicableFlag", false);
        o.addProperty("companyBrandedFlag", false);
        o.addProperty("likedByUser", p.likers.contains(viewer.id));
        StringBuilder denominations = new StringBuilder();
        JsonArray subs = new JsonArray();
        for (StoreDb.SubProduct s : p.subProducts) {
            denominations.append(denominations.length() == 0 ? "" : ",").append(s.denomination);
            JsonObject sub = new JsonObject();
            sub.addProperty("productId", String.valueOf(s.id));
            sub.addProperty("listPrice", String.valueOf(s.listPrice));
            sub.addProperty("denomination", String.valueOf(s.denomination));
            sub.addProperty("quantity", String.valueOf(s.stock));
            subs.add(sub);
        }
        o.addProperty("denominationStr", denominations.toString());
        o.addProperty("addDate", Db.date(p.addedAt));
        o.addProperty("updateDate", Db.date(p.addedAt));
        o.add("subproducts", subs);
        JsonArray types = new JsonArray();
        for (java.util.Map.Entry<String, String> t : p.experienceTypes.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("name", t.getKey());
            type.addProperty("label", t.getValue());
            types.add(type);
        }
        o.add("experienceTypes", types);
        return o;
    }

    /** Cart: a cart line, with the product's present stock */
    static JsonObject cartLine(StoreDb store, StoreDb.CartLine l, Db.User viewer) {
        StoreDb.SubProduct s = store.subProducts.get(l.subProductId);
        StoreDb.Product p = store.products.get(s.productId);
        StoreDb.Country c = store.countries.get(p.countryId);
        JsonObject o = new JsonObject();
        o.addProperty("cartId", l.cartId);
        o.addProperty("productId", s.id);
        o.addProperty("productName", p.title + " - " + c.currencySymbol + s.denomination);
        o.addProperty("title", p.title);
        o.addProperty("itemQuantity", l.quantity);
        o.addProperty("itemPrice", (double) s.denomination);
        o.addProperty("listPrice", (double) s.listPrice);
        o.addProperty("salePrice", (double) s.denomination);
        o.addProperty("nativeSalePrice", (double) s.denomination);
        o.addProperty("currencyCode", c.currencyCode);
        o.addProperty("imagePath1", BackendServer.url(p.imageUrl));
        o.addProperty("categoryName", p.categoryName);
        o.addProperty("brand", p.brand);
        o.addProperty("groupText", p.brand);
        o.addProperty("deliveryTime", p.deliveryTime);
        o.addProperty("stockQuantity", s.stock);
        o.addProperty("availabilityFlag", s.stock > 0);
        o.addProperty("partnerId", 1);
        o.addProperty("myperksId", String.valueOf(s.id));
        o.addProperty("productCategoryId", p.productCategoryId);
        o.addProperty("topCategoryId", p.catalogType);
        o.addProperty("attribute28", "");
        o.addProperty("companyBrandedFlag", false);
        o.addProperty("vatApplicableFlag", false);
        o.addProperty("likedByUser", p.likers.contains(viewer.id));
        o.addProperty("denominationIndicator", true);
        o.addProperty("sizeIndicator", false);
        o.addProperty("colorIndicator", false);
        return o;
    }

    private static JsonObject reviewer(Db db, long userId) {
        Db.User u = db.users.get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userName", u == null ? "" : u.name);
        o.addProperty("userImagePath", u == null ? "" : schemeRelative(BackendServer.url(u.imageUrl)));
        return o;
    }

    /** The store puts "https:" before user images, so they go out without their scheme. */
    static String schemeRelative(String url) {
        if (url == null) {
            return "";
        }
        return url.replaceFirst("^[a-zA-Z]+:(?=//)", "");
    }

    /** A review's date, in the form the store reads with new Date(String). */
    static String reviewDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT' yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ------------------------------------------------------------------------------------------
    // filters and sorting

    private static boolean inPriceRange(StoreDb.Product p, Double low, Double high) {
        if (low == null && high == null) {
            return true;
        }
        for (StoreDb.SubProduct s : p.subProducts) {
            if ((low == null || s.denomination >= low) && (high == null || s.denomination <= high)) {
                return true;
            }
        }
        return false;
    }

    /** "popularity desc", "price asc", "title asc", "rating desc", "newest"...; popularity by default */
    private static Comparator<StoreDb.Product> order(String sortBy) {
        String[] parts = (sortBy == null ? "" : sortBy.trim().toLowerCase(Locale.US)).split("\\s+");
        String field = parts[0];
        boolean desc = parts.length > 1 ? parts[1].startsWith("desc") : !field.equals("title") && !field.equals("price");
        Comparator<StoreDb.Product> c;
        switch (field) {
            case "price":
            case "saleprice":
                c = Comparator.comparingInt(StoreDb.Product::lowestDenomination);
                break;
            case "title":
            case "name":
                c = Comparator.comparing(p -> p.title.toLowerCase(Locale.US));
                break;
            case "rating":
                c = Comparator.comparingDouble(StoreDb.Product::rating);
                break;
            case "newest":
            case "adddate":
                c = Comparator.comparingLong(p -> p.addedAt);
                break;
            default:
                c = Comparator.comparingInt(StoreDb.Product::popularity);
        }
        if (desc) {
            c = c.reversed();
        }
        return c.thenComparing(p -> p.title);
    }

    // ------------------------------------------------------------------------------------------
    // reading request bodies (values may come as numbers or as strings)

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int otherwise) {
        Double d = dbl(o, key);
        return d == null ? otherwise : (int) Math.round(d);
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e == null || e.isJsonNull()) {
            return list;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonPrimitive() && !item.getAsString().trim().isEmpty()) {
                    list.add(item.getAsString().trim());
                }
            }
        } else if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    private static boolean containsIgnoreCase(List<String> list, String s) {
        for (String item : list) {
            if (item.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
