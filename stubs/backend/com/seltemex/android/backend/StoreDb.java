/*
 * Backend replacement (see BackendServer): what the gift store keeps:
 * countries with their states and cities, catalogue categories, banners, products with
 * their denominations (sub-products) and stock, likes, reviews and their replies, and per user the
 * store country, the cart, the addresses and the orders. Orders are paid with the points of Db.User
 * (redeemedPoints goes up, so the app's own points show them spent); what points don't cover goes
 * to the payment gateway, whose stand-in lives in StoreOrderApi.
 */
package com.seltemex.android.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StoreDb {

    /** Catalogue types (GetProducts.catalogType). */
    public static final int CATALOG_VOUCHERS = 688;
    public static final int CATALOG_EXPERIENCES = 689;
    public static final int CATALOG_BRANDS = 690;

    /** Product categories the app tells apart (store AppConstants): the last two need no shipping. */
    public static final int PHYSICAL_VOUCHER = 22302;
    public static final int GIFT_CARD = 22298;
    public static final int INSTANT_VOUCHER = 22303;
    public static final int E_VOUCHER = 22299;

    /** Order line states the app shows (AppConstants.OrderedProductStatusCode), and one it leaves out. */
    public static final int STATUS_COMPLETED = 44;
    public static final int STATUS_IN_PROCESS = 67;
    public static final int STATUS_PAYMENT_PENDING = 65;

    /** The company's store registration: 27 is an active company, anything else a demo. */
    public int companyRegistrationStatus = 27;

    // ------------------------------------------------------------------------------------------
    // the model

    public static final class Country {
        public int id;
        public String name;
        public String isoCode;
        public String continent;
        public String currencyCode;
        public String currencySymbol;
        /** what one point is worth in this country's currency */
        public double pointConversionRate;
        public String flagUrl;
    }

    public static final class State {
        public int id;
        public int countryId;
        public String name;
    }

    public static final class City {
        public int id;
        public int stateId;
        public String name;
    }

    public static final class Category {
        public int catalogType;
        public String name;
        public String description;
        public String imageUrl;
    }

    public static final class Banner {
        /** a file name under the CDN's banner folder */
        public String fileName;
    }

    public static final class SubProduct {
        public int id;
        public int productId;
        /** what the user pays */
        public int denomination;
        /** the face value */
        public int listPrice;
        public int stock;
    }

    public static final class Product {
        public int id;
        public String title;
        public String brand;
        public int catalogType;
        public String categoryName;
        public int productCategoryId;
        public int countryId;
        public String imageUrl;
        public String description;
        public String about;
        public String howToRedeem;
        public String validity;
        public String tnc;
        public String deliveryTime;
        public String keyWords;
        public long addedAt;
        public final List<SubProduct> subProducts = new ArrayList<>();
        /** experience types: name -> image url */
        public final Map<String, String> experienceTypes = new LinkedHashMap<>();
        public final Set<Long> likers = new LinkedHashSet<>();
        public final List<Review> reviews = new ArrayList<>();
        /** units sold */
        public int sold;

        public boolean digital() {
            return productCategoryId == INSTANT_VOUCHER || productCategoryId == E_VOUCHER;
        }

        public int stock() {
            int total = 0;
            for (SubProduct s : subProducts) {
                total += s.stock;
            }
            return total;
        }

        public int lowestDenomination() {
            int low = Integer.MAX_VALUE;
            for (SubProduct s : subProducts) {
                low = Math.min(low, s.denomination);
            }
            return subProducts.isEmpty() ? 0 : low;
        }

        public int lowestListPrice() {
            int low = Integer.MAX_VALUE;
            for (SubProduct s : subProducts) {
                low = Math.min(low, s.listPrice);
            }
            return subProducts.isEmpty() ? 0 : low;
        }

        public double rating() {
            if (reviews.isEmpty()) {
                return 0;
            }
            double sum = 0;
            for (Review r : reviews) {
                sum += r.rating;
            }
            return Math.round(sum / reviews.size() * 10) / 10.0;
        }

        /** what "popularity desc" sorts by: sales weigh most, then likes and reviews */
        public int popularity() {
            return sold * 3 + likers.size() * 2 + reviews.size();
        }
    }

    public static final class Review {
        public int id;
        public long userId;
        public String title;
        public String body;
        public float rating;
        public long at;
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public int id;
        public long userId;
        public String body;
        public long at;
    }

    public static final class CartLine {
        public int cartId;
        public int subProductId;
        public int quantity;
    }

    public static final class Address {
        public int id;
        /** 1 billing, 2 shipping */
        public int type;
        public String name;
        public String addressLine1;
        public String addressLine2;
        public String landmark;
        public String phoneNumber;
        public String mobileNumber;
        public int countryId;
        public int stateId;
        public int cityId;
        public int pinCode;
    }

    public static final class Voucher {
        public String code;
        public String pin;
        public long expiresAt;
    }

    public static final class OrderLine {
        public int id;
        public int productId;
        public int subProductId;
        public String title;
        public String categoryName;
        public int productCategoryId;
        public int catalogType;
        public String brand;
        public String imageUrl;
        public String deliveryTime;
        public int quantity;
        public int unitPrice;
        public int listPrice;
        public final List<Voucher> vouchers = new ArrayList<>();

        public boolean digital() {
            return productCategoryId == INSTANT_VOUCHER || productCategoryId == E_VOUCHER;
        }

        /** the longest number of days the delivery time names ("5-7 days" is 7; "Instant" is 0) */
        public int deliveryDays() {
            int days = 0;
            Matcher m = Pattern.compile("\\d+").matcher(deliveryTime == null ? "" : deliveryTime);
            while (m.find()) {
                days = Math.max(days, Integer.parseInt(m.group()));
            }
            return days;
        }
    }

    public static final class Order {
        public int id;
        public long userId;
        public long placedAt;
        public int countryId;
        public String currencyCode;
        public String currencySymbol;
        public final List<OrderLine> lines = new ArrayList<>();
        /** the cart amount in the country's currency */
        public int totalAmount;
        /** the points the order takes and their worth */
        public double points;
        public double pointsWorth;
        /** what is left for the payment gateway (0 when points cover all) */
        public double gatewayAmount;
        public String shippingMailId;
        public String mobileNbr;
        public Address shippingAddress;
        public Address billingAddress;
        /** 0 until paid */
        public long paidAt;
        public String paymentTypeName = "points";
        // the gateway side
        public String merchantTransactionId;
        public String txnDateTime;
        public String approvalCode;
        public String gatewayTransactionId;
        public String gatewayMessage;

        public boolean paid() {
            return paidAt != 0;
        }

        public int quantity() {
            int q = 0;
            for (OrderLine l : lines) {
                q += l.quantity;
            }
            return q;
        }
    }

    /** A user's side of the store. */
    public static final class Shopper {
        public int countryId;
        public final List<CartLine> cart = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
    }

    private final Db db;
    public final Map<Integer, Country> countries = new LinkedHashMap<>();
    public final Map<Integer, State> states = new LinkedHashMap<>();
    public final Map<Integer, City> cities = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, SubProduct> subProducts = new HashMap<>();
    public final Map<Long, Shopper> shoppers = new HashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();

    public StoreDb(Db db) {
        this.db = db;
    }

    /** A new id from Db's one sequence, as the store's beans take ints. */
    int nextId() {
        return (int) db.nextId();
    }

    // ------------------------------------------------------------------------------------------
    // look-ups

    public Shopper shopper(Db.User u) {
        Shopper s = shoppers.get(u.id);
        if (s == null) {
            s = new Shopper();
            Country home = countryByIso(u.isoCode);
            s.countryId = home != null ? home.id : 1;
            shoppers.put(u.id, s);
        }
        return s;
    }

    public Country country(Db.User u) {
        return countries.get(shopper(u).countryId);
    }

    public Country countryByIso(String iso) {
        for (Country c : countries.values()) {
            if (c.isoCode.equalsIgnoreCase(iso == null ? "" : iso.trim())) {
                return c;
            }
        }
        return null;
    }

    /** The countries the store sells in: those that have products. */
    public List<Country> storeCountries() {
        List<Country> list = new ArrayList<>();
        for (Country c : countries.values()) {
            for (Product p : products.values()) {
                if (p.countryId == c.id) {
                    list.add(c);
                    break;
                }
            }
        }
        return list;
    }

    public Product productByTitle(String title) {
        for (Product p : products.values()) {
            if (p.title.equalsIgnoreCase(title == null ? "" : title.trim())) {
                return p;
            }
        }
        return null;
    }

    public Category category(int catalogType, String name) {
        for (Category c : categories) {
            if (c.catalogType == catalogType && c.name.equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    public CartLine cartLine(Shopper s, int cartId) {
        for (CartLine l : s.cart) {
            if (l.cartId == cartId) {
                return l;
            }
        }
        return null;
    }

    public Address address(Shopper s, int id, int type) {
        for (Address a : s.addresses) {
            if (a.id == id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    /** Cart lines whose product is sold in the shopper's country (a country change leaves the others out). */
    public List<CartLine> cart(Shopper s) {
        List<CartLine> lines = new ArrayList<>();
        for (CartLine l : s.cart) {
            SubProduct sub = subProducts.get(l.subProductId);
            if (sub != null && products.get(sub.productId).countryId == s.countryId) {
                lines.add(l);
            }
        }
        return lines;
    }

    /** An order line's state as My orders shows it, from the payment and the delivery time. */
    public int lineStatus(Order o, OrderLine l, long now) {
        if (!o.paid()) {
            return STATUS_PAYMENT_PENDING;
        }
        return now >= expectedDelivery(o, l) ? STATUS_COMPLETED : STATUS_IN_PROCESS;
    }

    public long expectedDelivery(Order o, OrderLine l) {
        long from = o.paid() ? o.paidAt : o.placedAt;
        return l.digital() ? from : from + l.deliveryDays() * 86400000L;
    }

    public int orderStatus(Order o, long now) {
        if (!o.paid()) {
            return STATUS_PAYMENT_PENDING;
        }
        for (OrderLine l : o.lines) {
            if (lineStatus(o, l, now) == STATUS_IN_PROCESS) {
                return STATUS_IN_PROCESS;
            }
        }
        return STATUS_COMPLETED;
    }

    public String completeAddress(Address a) {
        if (a == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (String part : new String[]{a.name, a.addressLine1, a.addressLine2, a.landmark,
                cities.containsKey(a.cityId) ? cities.get(a.cityId).name : null,
                states.containsKey(a.stateId) ? states.get(a.stateId).name : null,
                countries.containsKey(a.countryId) ? countries.get(a.countryId).name : null,
                String.valueOf(a.pinCode)}) {
            if (part != null && !part.trim().isEmpty()) {
                b.append(b.length() == 0 ? "" : ", ").append(part.trim());
            }
        }
        return b.toString();
    }

    // ------------------------------------------------------------------------------------------
    // paying an order

    /**
     * Takes an order's points and stock and makes its vouchers; the bought lines leave the cart.
     * Returns null when done, else why it can't be (points or stock no longer there).
     */
    public String completePayment(Order o, long now) {
        Db.User u = db.users.get(o.userId);
        long points = (long) Math.ceil(o.points - 1e-6);
        if (points > u.availablePoints()) {
            return "You do not have enough points to make this purchase.";
        }
        for (OrderLine l : o.lines) {
            SubProduct sub = subProducts.get(l.subProductId);
            int ordered = 0;
            for (OrderLine other : o.lines) {
                if (other.subProductId == l.subProductId) {
                    ordered += other.quantity;
                }
            }
            if (sub == null || sub.stock < ordered) {
                return "Only " + (sub == null ? 0 : sub.stock) + " left of " + l.title + ".";
            }
        }
        u.redeemedPoints += points;
        Shopper s = shopper(u);
        for (OrderLine l : o.lines) {
            SubProduct sub = subProducts.get(l.subProductId);
            sub.stock -= l.quantity;
            products.get(sub.productId).sold += l.quantity;
            if (l.digital()) {
                for (int i = 0; i < l.quantity; i++) {
                    Voucher v = new Voucher();
                    v.code = voucherCode(o.id, l.id, i);
                    v.pin = String.format(Locale.US, "%04d", Math.floorMod((o.id * 31 + l.id * 7 + i) * 2654435761L, 10000L));
                    v.expiresAt = now + 365L * 86400000L;
                    l.vouchers.add(v);
                }
            }
            s.cart.removeIf(c -> c.subProductId == l.subProductId);
        }
        o.paidAt = now;
        return null;
    }

    private static String voucherCode(int orderId, int lineId, int n) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        long x = (orderId * 1000003L + lineId * 9176L + n) * 2862933555777941757L + 3037000493L;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            if (i > 0 && i % 4 == 0) {
                b.append('-');
            }
            b.append(alphabet.charAt((int) Math.floorMod(x >>> (i * 5), (long) alphabet.length())));
        }
        return b.toString();
    }

    // ------------------------------------------------------------------------------------------
    // the seed

    void seed() {
        String cdn = "/cdn/store/";
        Country india = country(1, "India", "IN", "Asia", "INR", "\u20B9", 1.0, cdn);
        Country us = country(2, "United States", "US", "North America", "USD", "$", 0.0125, cdn);
        country(3, "United Kingdom", "GB", "Europe", "GBP", "\u00A3", 0.01, cdn);

        State karnataka = state(1, "Karnataka", "Bengaluru", "Mysuru");
        state(1, "Maharashtra", "Mumbai", "Pune");
        state(1, "Delhi", "New Delhi");
        state(2, "California", "San Francisco", "Los Angeles");
        state(2, "New York", "New York City", "Buffalo");
        state(3, "England", "London", "Manchester");

        category(CATALOG_VOUCHERS, "Food & Dining", "Cafes, restaurants and food delivery", cdn);
        category(CATALOG_VOUCHERS, "Books & Media", "Books, music and magazines", cdn);
        category(CATALOG_VOUCHERS, "Fashion", "Clothing, shoes and accessories", cdn);
        category(CATALOG_VOUCHERS, "Entertainment", "Movies, shows and games", cdn);
        category(CATALOG_VOUCHERS, "Electronics", "Gadgets and appliances", cdn);
        category(CATALOG_EXPERIENCES, "Adventure", "Outdoor thrills", cdn);
        category(CATALOG_EXPERIENCES, "Wellness", "Spa and relaxation", cdn);
        category(CATALOG_EXPERIENCES, "Dining", "Food experiences", cdn);
        category(CATALOG_BRANDS, "Fashion", "Fashion brands", cdn);
        category(CATALOG_BRANDS, "Groceries", "Grocery brands", cdn);
        category(CATALOG_BRANDS, "Travel", "Travel brands", cdn);

        for (String file : new String[]{"welcome-to-the-gift-store.png", "experiences-season.png",
                "vouchers-for-every-day.png"}) {
            Banner b = new Banner();
            b.fileName = file;
            banners.add(b);
        }

        String redeem = "<ul><li>Show the voucher code at the counter or enter it at checkout.</li>"
                + "<li>One voucher per bill.</li></ul>";
        String tnc = "<ul><li>Not exchangeable for cash.</li><li>Lost vouchers cannot be replaced.</li></ul>";
        long now = System.currentTimeMillis();

        Product coffee = product(india, CATALOG_VOUCHERS, "Harbor Coffee E-Gift Card", "Harbor Coffee",
                "Food & Dining", E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{250, 250, 50}, {500, 500, 40}, {1000, 1000, 0}});
        product(india, CATALOG_VOUCHERS, "Nimbus Books Gift Voucher", "Nimbus Books", "Books & Media",
                INSTANT_VOUCHER, "Instant", cdn, redeem, "6 months from purchase", tnc,
                new int[][]{{500, 500, 30}, {950, 1000, 20}});
        product(india, CATALOG_VOUCHERS, "Trailhead Outfitters Gift Card", "Trailhead Outfitters", "Fashion",
                PHYSICAL_VOUCHER, "5-7 days", cdn, redeem, "12 months from activation", tnc,
                new int[][]{{1000, 1000, 15}, {2000, 2000, 10}});
        product(india, CATALOG_VOUCHERS, "Spice Route Dining Voucher", "Spice Route", "Food & Dining",
                E_VOUCHER, "Instant", cdn, redeem, "3 months from purchase", tnc,
                new int[][]{{1500, 1500, 25}});
        product(india, CATALOG_VOUCHERS, "Starlight Cinemas Movie Voucher", "Starlight Cinemas", "Entertainment",
                INSTANT_VOUCHER, "Instant", cdn, redeem, "3 months from purchase", tnc,
                new int[][]{{300, 300, 60}, {600, 600, 40}});
        product(india, CATALOG_VOUCHERS, "Pixel Gadgets Gift Card", "Pixel Gadgets", "Electronics",
                E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{2000, 2000, 0}});

        Product balloon = product(india, CATALOG_EXPERIENCES, "Sunrise Hot Air Balloon Ride", "Skyward Adventures",
                "Adventure", E_VOUCHER, "2-3 days", cdn, "<p>Book a date with the operator quoting the voucher code.</p>",
                "6 months from purchase", tnc, new int[][]{{6000, 6000, 8}});
        balloon.experienceTypes.put("Weekday", cdn + "experience/weekday.png");
        balloon.experienceTypes.put("Weekend", cdn + "experience/weekend.png");
        Product spa = product(india, CATALOG_EXPERIENCES, "Riverside Spa Day", "Riverside Retreats", "Wellness",
                E_VOUCHER, "2-3 days", cdn, "<p>Call the spa to book a slot.</p>", "6 months from purchase", tnc,
                new int[][]{{2500, 2500, 12}});
        spa.experienceTypes.put("Couple", cdn + "experience/couple.png");
        product(india, CATALOG_EXPERIENCES, "Chef's Table Cooking Class", "Chef's Table", "Dining",
                E_VOUCHER, "2-3 days", cdn, "<p>Pick a class on the booking page.</p>", "6 months from purchase", tnc,
                new int[][]{{4000, 4000, 10}});

        product(india, CATALOG_BRANDS, "Urban Threads Store Card", "Urban Threads", "Fashion",
                E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{1000, 1000, 30}, {2000, 2000, 20}});
        product(india, CATALOG_BRANDS, "FreshCart Grocery Voucher", "FreshCart", "Groceries",
                INSTANT_VOUCHER, "Instant", cdn, redeem, "3 months from purchase", tnc,
                new int[][]{{500, 500, 50}, {1000, 1000, 50}});
        product(india, CATALOG_BRANDS, "Metro Rides Travel Card", "Metro Rides", "Travel",
                E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{1000, 1000, 25}});

        product(us, CATALOG_VOUCHERS, "Harbor Coffee US eGift Card", "Harbor Coffee", "Food & Dining",
                E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{10, 10, 40}, {25, 25, 40}});
        product(us, CATALOG_VOUCHERS, "Nimbus Books US Gift Card", "Nimbus Books", "Books & Media",
                E_VOUCHER, "Instant", cdn, redeem, "12 months from purchase", tnc,
                new int[][]{{25, 25, 20}, {50, 50, 20}});
        product(us, CATALOG_EXPERIENCES, "Canyon Helicopter Tour", "Skyward Adventures", "Adventure",
                E_VOUCHER, "2-3 days", cdn, "<p>Book a date with the operator quoting the voucher code.</p>",
                "6 months from purchase", tnc, new int[][]{{50, 50, 5}});

        // a little history: likes and reviews from colleagues
        coffee.likers.add(2L);
        coffee.likers.add(3L);
        spa.likers.add(2L);
        review(coffee, 2, 5, "Great for the morning rush", "Arrived at once and worked at the counter.", now - 9 * 86400000L);
        Review r = review(coffee, 3, 4, "Nice gift", "Easy to redeem, wish it had more denominations.", now - 6 * 86400000L);
        Reply reply = new Reply();
        reply.id = nextId();
        reply.userId = 2;
        reply.body = "The 1000 one comes back in stock soon.";
        reply.at = now - 5 * 86400000L;
        r.replies.add(reply);
        review(coffee, 1, 4, "Good value", "Used it twice already.", now - 2 * 86400000L);
        review(spa, 3, 5, "Relaxing", "Lovely staff and a calm place.", now - 4 * 86400000L);

        // the first user keeps an address of each kind
        Db.User asha = db.users.get(1L);
        if (asha != null) {
            Shopper s = shopper(asha);
            City bengaluru = null;
            for (City c : cities.values()) {
                if (c.stateId == karnataka.id && c.name.equals("Bengaluru")) {
                    bengaluru = c;
                }
            }
            s.addresses.add(address(2, asha.name, "12 Residency Road", "Ashok Nagar", asha.mobileNumber,
                    1, karnataka.id, bengaluru.id, 560025));
            s.addresses.add(address(1, asha.name, "4th Floor, Acme Works", "MG Road", asha.mobileNumber,
                    1, karnataka.id, bengaluru.id, 560001));
        }
    }

    private Country country(int id, String name, String iso, String continent, String currencyCode,
                            String symbol, double rate, String cdn) {
        Country c = new Country();
        c.id = id;
        c.name = name;
        c.isoCode = iso;
        c.continent = continent;
        c.currencyCode = currencyCode;
        c.currencySymbol = symbol;
        c.pointConversionRate = rate;
        c.flagUrl = cdn + "flags/" + iso.toLowerCase(Locale.US) + ".png";
        countries.put(id, c);
        return c;
    }

    private State state(int countryId, String name, String... cityNames) {
        State s = new State();
        s.id = nextId();
        s.countryId = countryId;
        s.name = name;
        states.put(s.id, s);
        for (String cityName : cityNames) {
            City c = new City();
            c.id = nextId();
            c.stateId = s.id;
            c.name = cityName;
            cities.put(c.id, c);
        }
        return s;
    }

    private void category(int catalogType, String name, String description, String cdn) {
        Category c = new Category();
        c.catalogType = catalogType;
        c.name = name;
        c.description = description;
        c.imageUrl = cdn + "categories/" + slug(catalogType + " " + name) + ".png";
        categories.add(c);
    }

    /** denominations: {what the user pays, face value, stock} */
    private Product product(Country country, int catalogType, String title, String brand, String categoryName,
                            int productCategoryId, String deliveryTime, String cdn, String howToRedeem,
                            String validity, String tnc, int[][] denominations) {
        Product p = new Product();
        p.id = nextId();
        p.title = title;
        p.brand = brand;
        p.catalogType = catalogType;
        p.categoryName = categoryName;
        p.productCategoryId = productCategoryId;
        p.countryId = country.id;
        p.imageUrl = cdn + "products/" + slug(title) + ".png";
        p.description = title + " from " + brand + ".";
        p.about = "<p>" + brand + " " + (catalogType == CATALOG_EXPERIENCES ? "hosts this experience" : "accepts this card")
                + " in " + country.name + ".</p>";
        p.howToRedeem = howToRedeem;
        p.validity = validity;
        p.tnc = tnc;
        p.deliveryTime = deliveryTime;
        p.keyWords = (brand + " " + categoryName).toLowerCase(Locale.US);
        p.addedAt = System.currentTimeMillis() - products.size() * 86400000L;
        for (int[] d : denominations) {
            SubProduct s = new SubProduct();
            s.id = nextId();
            s.productId = p.id;
            s.denomination = d[0];
            s.listPrice = d[1];
            s.stock = d[2];
            p.subProducts.add(s);
            subProducts.put(s.id, s);
        }
        products.put(p.id, p);
        return p;
    }

    private Review review(Product p, long userId, float rating, String title, String body, long at) {
        Review r = new Review();
        r.id = nextId();
        r.userId = userId;
        r.rating = rating;
        r.title = title;
        r.body = body;
        r.at = at;
        p.reviews.add(r);
        return r;
    }

    Address address(int type, String name, String line1, String line2, String phone, int countryId,
                    int stateId, int cityId, int pinCode) {
        Address a = new Address();
        a.id = nextId();
        a.type = type;
        a.name = name;
        a.addressLine1 = line1;
        a.addressLine2 = line2;
        a.phoneNumber = phone;
        a.countryId = countryId;
        a.stateId = stateId;
        a.cityId = cityId;
        a.pinCode = pinCode;
        return a;
    }

    static String slug(String s) {
        return s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }
}
