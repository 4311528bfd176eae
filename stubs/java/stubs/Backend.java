/*
 * Serves the app's backend calls and Razorpay's capture call from in-memory records over a local
 * HTTP server.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's backend (the form-POST "/1_store_v1/*.php" server behind
 * plugin/APIInterface, plus its faq/terms/privacy pages) and for the Razorpay capture address
 * ("/v1/payments/<id>/capture", always refused: nothing is paid here). A JDK HttpServer on
 * 127.0.0.1:18080 that keeps its state in the public lists below, loaded from a seed file.
 * Start with {@link #start(String)} (it stops any earlier instance first), end with {@link #stop()};
 * {@code main} runs it as a separate process. Requests are handled one at a time.
 */
public class Backend {
    public static final int PORT = 18080;
    public static final int JOINING_FEE = 499;
    static final String EXPIRED = "Session expired. Please login again";
    static final String BLOCKED = "Your account is blocked";
    private static Backend current;

    /** The state; every record is a flat JsonObject with string values (the keys the replies use). */
    public final List<JsonObject> users = new ArrayList<>(), stores = new ArrayList<>(),
            categories = new ArrayList<>(), products = new ArrayList<>(), offers = new ArrayList<>(),
            broadcasts = new ArrayList<>(), reviews = new ArrayList<>(), sales = new ArrayList<>(),
            staff = new ArrayList<>(), coupons = new ArrayList<>(), payments = new ArrayList<>(),
            events = new ArrayList<>(), helps = new ArrayList<>(), exports = new ArrayList<>(),
            captures = new ArrayList<>();
    private HttpServer server;

    public static synchronized Backend start(String seedPath) throws IOException {
        if (current != null) current.stop();
        Backend b = new Backend();
        b.load(seedPath == null ? "stubs/seed.json" : seedPath);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        current = b;
        return b;
    }

    public void stop() {
        synchronized (Backend.class) {
            server.stop(0);
            if (current == this) current = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/seed.json");
        System.out.println("backend stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** Seed lists by name; "days_ago": n in a sale, review, offer or broadcast sets its date to today minus n. */
    void load(String path) throws IOException {
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(r).getAsJsonObject();
        }
        String[] names = {"users", "stores", "categories", "products", "offers", "broadcasts", "reviews", "sales", "staff", "coupons"};
        List<List<JsonObject>> lists = List.of(users, stores, categories, products, offers, broadcasts, reviews, sales, staff, coupons);
        for (int i = 0; i < names.length; i++) {
            if (!seed.has(names[i])) continue;
            for (JsonElement e : seed.getAsJsonArray(names[i])) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("days_ago")) {
                    String d = LocalDate.now().minusDays(o.remove("days_ago").getAsInt()).toString();
                    o.addProperty(names[i].equals("sales") ? "date" : "created_on", d);
                }
                lists.get(i).add(o);
            }
        }
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=UTF-8", body;
        // Unlike Razorpay, which captures an authorized payment and answers with the payment
        // entity, this always answers 400 after recording the form fields and the payment id in
        // captures.
        if (path.startsWith("/v1/payments/") && path.endsWith("/capture")) {
            JsonObject c = form(ex);
            c.addProperty("payment_id", path.split("/")[3]);
            captures.add(c);
            code = 400;
            body = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"The payment has not been authorized\"}}";
        } else if (path.matches("/1_store_v1/(faq|terms|privacy)\\.php")) {
            String page = path.substring(12, path.length() - 4);
            String title = page.equals("faq") ? "Frequently asked questions" : page.equals("terms") ? "Terms of use" : "Privacy policy";
            type = "text/html; charset=UTF-8";
            body = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Store owner app: "
                    + page + " page served by the local backend stand-in.</p></body></html>";
        } else if (path.startsWith("/1_store_v1/") && path.endsWith(".php")) {
            body = api(path.substring(12, path.length() - 4), form(ex)).toString();
        } else {
            code = 404;
            body = "{\"result\":\"failed\",\"msg\":\"Not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject form(HttpExchange ex) throws IOException {
        JsonObject f = new JsonObject();
        String q = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            f.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    JsonObject api(String name, JsonObject f) {
        if (name.equals("fb_oauth")) return fbOauth(f);
        if (name.equals("track_events_v2")) {
            f.addProperty("created_on", LocalDate.now().toString());
            events.add(f);
            return ok("Event saved");
        }
        if (name.equals("store_contacts_export")) {
            if (find(stores, "store_id", s(f, "store_id")) == null) return fail("Store not found");
            exports.add(f);
            return ok("Contacts exported successfully");
        }
        JsonObject u = find(users, "user_id", s(f, "user_id"));
        if (u == null || s(f, "login_key").isEmpty() || !s(u, "login_key").equals(s(f, "login_key"))) return fail(EXPIRED);
        if (u.has("blocked") && u.get("blocked").getAsBoolean()) return fail(BLOCKED);
        JsonObject st = find(stores, "user_id", s(u, "user_id"));
        switch (name) {
            case "coupon_code_joining_store": return coupon(u, f);
            case "update_joining_fee3": return joiningFee(u, f);
            case "help":
                helps.add(obj("user_id", s(u, "user_id"), "text", s(f, "text"), "created_on", LocalDate.now().toString()));
                return ok("Thank you, we will get back to you");
            case "store_create_v3": return storeCreate(u, st, f);
        }
        if (st == null) return fail("Please create your store first");
        String sid = s(st, "store_id");
        switch (name) {
            case "store_view": {
                JsonObject r = ok("Store details");
                r.add("storeView", arr(List.of(st)));
                return r;
            }
            case "store_update_v2":
                copy(f, st, "flat", "category", "about", "working_days", "working_hours", "contact", "whatsapp", "email",
                        "sun", "mon", "tue", "wed", "thu", "fri", "sat");
                st.addProperty("store_name", s(f, "name"));
                st.addProperty("subscription_category", s(f, "subc_category"));
                return ok("Store updated successfully");
            case "update_subscription": {
                payments.add(obj("user_id", s(u, "user_id"), "store_id", sid, "kind", "subscription", "pg", s(f, "pg"),
                        "pg_id", s(f, "pg_id"), "amount", s(f, "amount"), "months", s(f, "sub_days")));
                LocalDate till = s(st, "subscription_till").isEmpty() ? LocalDate.now() : LocalDate.parse(s(st, "subscription_till"));
                if (till.isBefore(LocalDate.now())) till = LocalDate.now();
                st.addProperty("subscription_till", till.plusMonths((long) num(s(f, "sub_days"))).toString());
                return ok("Subscription renewed");
            }
            case "products_view": return productsView(sid);
            case "product_category_add":
                categories.add(obj("product_category_id", nextId(categories, "product_category_id"), "store_id", sid,
                        "category_name", s(f, "category")));
                return ok("Category added successfully");
            case "product_category_update_delete": {
                JsonObject c = find(mine(categories, sid), "product_category_id", s(f, "pc_id"));
                if (c == null) return fail("Category not found");
                if (s(f, "action").equalsIgnoreCase("Delete")) {
                    categories.remove(c);
                    products.removeIf(p -> s(p, "product_category_id").equals(s(c, "product_category_id")));
                    return ok("Category deleted successfully");
                }
                c.addProperty("category_name", s(f, "category"));
                return ok("Category updated successfully");
            }
            case "product_add_v2": {
                if (find(mine(categories, sid), "product_category_id", s(f, "pc_id")) == null) return fail("Category not found");
                JsonObject p = obj("product_id", nextId(products, "product_id"), "store_id", sid);
                products.add(fillProduct(p, f));
                return ok("Product added successfully");
            }
            case "product_update_delete_v2": {
                JsonObject p = find(mine(products, sid), "product_id", s(f, "product_id"));
                if (p == null) return fail("Product not found");
                if (s(f, "action").equalsIgnoreCase("Delete")) {
                    products.remove(p);
                    return ok("Product deleted successfully");
                }
                fillProduct(p, f);
                return ok("Product updated successfully");
            }
            case "offer_add":
                offers.add(obj("offer_id", nextId(offers, "offer_id"), "store_id", sid, "text", s(f, "text"),
                        "status", "Active", "created_on", LocalDate.now().toString()));
                return ok("Offer added successfully");
            case "offer_deactivate": {
                JsonObject o = find(mine(offers, sid), "offer_id", s(f, "offer_id"));
                if (o == null) return fail("Offer not found");
                o.addProperty("status", "Inactive");
                return ok("Offer deactivated");
            }
            case "offer_view": {
                JsonObject r = ok("Offers");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : newest(mine(offers, sid)))
                    if (s(o, "status").equals("Active")) l.add(withSales(o.deepCopy(), "offer_id", sid));
                if (!l.isEmpty()) r.add("OffersList", arr(l));
                return r;
            }
            case "broadcast_create_v3": {
                JsonObject b = obj("broadcast_id", nextId(broadcasts, "broadcast_id"), "store_id", sid, "text", "",
                        "views", "0", "created_on", LocalDate.now().toString());
                copy(f, b, "pic1", "pic2", "pic3", "pic4", "budget", "radius", "added", "is_existing_customers");
                b.addProperty("new_cust", s(f, "newCust"));
                broadcasts.add(b);
                JsonObject r = ok("Promotion created successfully");
                r.addProperty("broadcastId", s(b, "broadcast_id"));
                return r;
            }
            case "broadcast_view": {
                JsonObject r = ok("Promotions");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject b : newest(mine(broadcasts, sid))) l.add(withSales(b.deepCopy(), "broadcast_id", sid));
                if (!l.isEmpty()) r.add("BroadCastList", arr(l));
                return r;
            }
            case "reviews_view": return reviewsView(sid);
            case "reviews_reply": {
                JsonObject rv = find(mine(reviews, sid), "review_id", s(f, "review_id"));
                if (rv == null) return fail("Review not found");
                rv.addProperty("reply", s(f, "reply"));
                return ok("Reply saved");
            }
            case "reviews_delete_activate": {
                JsonObject rv = find(mine(reviews, sid), "review_id", s(f, "review_id"));
                if (rv == null) return fail("Review not found");
                String a = s(f, "action").toLowerCase(Locale.ROOT);
                if (!a.startsWith("delete") && !a.startsWith("activ")) return fail("Unknown action");
                rv.addProperty("status", a.startsWith("delete") ? "Deleted" : "Active");
                return ok(a.startsWith("delete") ? "Review deleted" : "Review activated");
            }
            case "sales_view_v3": return salesTotals(sid, f);
            case "sales_view_v4": return salesDetail(sid, f);
            case "employee_view": {
                JsonObject r = ok("Staff");
                List<JsonObject> l = mine(staff, sid);
                String id = s(f, "store_employee_id");
                if (!id.isEmpty() && !id.equals("0")) l.removeIf(e -> !s(e, "store_employee_id").equals(id));
                r.add("EmployeeList", arr(l));
                return r;
            }
            case "employee_add_update": {
                JsonObject e;
                if (s(f, "action").equalsIgnoreCase("update")) {
                    e = find(mine(staff, sid), "store_employee_id", s(f, "store_employee_id"));
                    if (e == null) return fail("Staff not found");
                } else {
                    e = obj("store_employee_id", nextId(staff, "store_employee_id"), "store_id", sid);
                    staff.add(e);
                }
                copy(f, e, "name", "mobile", "title", "salary", "is_active");
                return ok(s(f, "action").equalsIgnoreCase("update") ? "Staff updated successfully" : "Staff added successfully");
            }
        }
        return fail("Unknown request " + name);
    }

    JsonObject fbOauth(JsonObject f) {
        String mobile = s(f, "topo_user_mobile");
        if (mobile.isEmpty()) return fail("Mobile number is required");
        JsonObject u = find(users, "mobile", mobile);
        if (u == null) {
            String cc = s(f, "country_code");
            u = obj("user_id", nextId(users, "user_id"), "mobile", mobile, "country_code", cc,
                    "user_country", cc.equals("91") || cc.isEmpty() ? "India" : cc, "joining_fee_paid", "No");
            u.addProperty("blocked", false);
            users.add(u);
        }
        if (u.has("blocked") && u.get("blocked").getAsBoolean()) return fail(BLOCKED);
        if (s(u, "login_key").isEmpty()) u.addProperty("login_key", UUID.randomUUID().toString());
        JsonObject r = ok("Login successful");
        r.add("fbOauth", obj("business_user_id", s(u, "user_id"), "login_key", s(u, "login_key"),
                "user_country", s(u, "user_country"), "joining_fee_paid", s(u, "joining_fee_paid").isEmpty() ? "No" : s(u, "joining_fee_paid"),
                "noofstores", storeCount(u)));
        return r;
    }

    JsonObject coupon(JsonObject u, JsonObject f) {
        JsonObject c = null;
        for (JsonObject o : coupons) if (s(o, "code").equalsIgnoreCase(s(f, "code"))) c = o;
        if (c == null) return fail("Invalid coupon code");
        int pending = Math.max(0, JOINING_FEE - (int) num(s(c, "value")));
        u.addProperty("coupon", s(c, "code"));
        u.addProperty("pending_amount", String.valueOf(pending));
        if (pending == 0) u.addProperty("joining_fee_paid", "Yes");
        JsonObject r = ok(pending == 0 ? "Joining fee waived" : "Coupon applied");
        r.addProperty("pendingCouponAmount", String.valueOf(pending));
        r.addProperty("no_ofstores", storeCount(u));
        return r;
    }

    JsonObject joiningFee(JsonObject u, JsonObject f) {
        payments.add(obj("user_id", s(u, "user_id"), "kind", "joining_fee", "pg", s(f, "pg"), "pg_id", s(f, "pg_id"),
                "amount", s(f, "amount"), "months", s(f, "sub_months")));
        u.addProperty("joining_fee_paid", "Yes");
        u.addProperty("subscription_till", LocalDate.now().plusMonths((long) num(s(f, "sub_months"))).toString());
        JsonObject r = ok("Joining fee paid");
        r.addProperty("no_ofstores", storeCount(u));
        return r;
    }

    JsonObject storeCreate(JsonObject u, JsonObject st, JsonObject f) {
        if (st != null) return fail("Store already exists");
        st = obj("store_id", nextId(stores, "store_id"), "user_id", s(u, "user_id"), "store_name", s(f, "name"),
                "subscription_category", s(f, "subc_category"), "subscription_till", s(u, "subscription_till"),
                "created_on", LocalDate.now().toString());
        copy(f, st, "flat", "category", "about", "working_days", "working_hours", "contact", "whatsapp", "email", "lat", "lon",
                "address", "city", "pincode", "country", "sun", "mon", "tue", "wed", "thu", "fri", "sat", "sub_locality");
        stores.add(st);
        JsonObject r = ok("Store created successfully");
        r.addProperty("no_ofstores", storeCount(u));
        return r;
    }

    JsonObject productsView(String sid) {
        JsonObject r = ok("Products");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : mine(categories, sid)) {
            JsonObject cc = c.deepCopy();
            List<JsonObject> ps = new ArrayList<>();
            for (JsonObject p : mine(products, sid))
                if (s(p, "product_category_id").equals(s(c, "product_category_id"))) ps.add(p);
            cc.add("products", arr(ps));
            l.add(cc);
        }
        if (!l.isEmpty()) r.add("productCategories", arr(l));
        return r;
    }

    static JsonObject fillProduct(JsonObject p, JsonObject f) {
        copy(f, p, "name", "price", "price_to", "offer_price", "offer_price_to", "display", "pic");
        p.addProperty("description", s(f, "desc"));
        if (!s(f, "pc_id").isEmpty()) p.addProperty("product_category_id", s(f, "pc_id"));
        return p;
    }

    /** Count and revenue of the store's sales made through this offer or broadcast. */
    JsonObject withSales(JsonObject o, String key, String sid) {
        int n = 0;
        double sum = 0;
        for (JsonObject sale : mine(sales, sid))
            if (s(sale, key).equals(s(o, key))) {
                n++;
                sum += num(s(sale, "amount"));
            }
        o.addProperty("sales", String.valueOf(n));
        o.addProperty("revenue", money(sum));
        return o;
    }

    /** All reviews, newest first; average and count over the active ones (deleted ones stay listed to be activated). */
    JsonObject reviewsView(String sid) {
        JsonObject r = ok("Reviews");
        List<JsonObject> l = newest(mine(reviews, sid));
        int n = 0;
        double sum = 0;
        for (JsonObject rv : l) {
            if (!rv.has("status")) rv.addProperty("status", "Active");
            if (s(rv, "status").equals("Active")) {
                n++;
                sum += num(s(rv, "rating"));
            }
        }
        if (!l.isEmpty()) r.add("reviews", arr(l));
        r.addProperty("reviews_cnt", String.valueOf(n));
        r.addProperty("reviews_avg", String.format(Locale.ROOT, "%.1f", n == 0 ? 0 : sum / n));
        return r;
    }

    /** In-store (s_) and online (o_) totals: today, last 7 days, last 30 days, all; mode "filter": s_today/o_today of s_date. */
    JsonObject salesTotals(String sid, JsonObject f) {
        JsonObject r = ok("Sales");
        LocalDate t = LocalDate.now();
        if (s(f, "mode").equalsIgnoreCase("filter")) {
            LocalDate d = date(s(f, "s_date"));
            if (d == null) return fail("Invalid date");
            r.addProperty("s_today", money(total(sid, "store", d, d)));
            r.addProperty("o_today", money(total(sid, "online", d, d)));
            return r;
        }
        for (String type : new String[]{"store", "online"}) {
            String p = type.equals("store") ? "s_" : "o_";
            r.addProperty(p + "today", money(total(sid, type, t, t)));
            r.addProperty(p + "week", money(total(sid, type, t.minusDays(6), t)));
            r.addProperty(p + "month", money(total(sid, type, t.minusDays(29), t)));
            r.addProperty(p + "total", money(total(sid, type, null, null)));
        }
        return r;
    }

    double total(String sid, String type, LocalDate from, LocalDate to) {
        double sum = 0;
        for (JsonObject sale : between(sid, from, to)) if (s(sale, "type").equals(type)) sum += num(s(sale, "amount"));
        return sum;
    }

    List<JsonObject> between(String sid, LocalDate from, LocalDate to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sale : mine(sales, sid)) {
            LocalDate d = LocalDate.parse(s(sale, "date"));
            if (from == null || (!d.isBefore(from) && !d.isAfter(to))) l.add(sale);
        }
        return l;
    }

    /** is_all "Yes": every sale; else s_date..end_date (one day when end_date is empty, today when both are). */
    JsonObject salesDetail(String sid, JsonObject f) {
        LocalDate from = null, to = null;
        if (!s(f, "is_all").equalsIgnoreCase("Yes")) {
            from = s(f, "s_date").isEmpty() ? LocalDate.now() : date(s(f, "s_date"));
            to = s(f, "end_date").isEmpty() ? from : date(s(f, "end_date"));
            if (from == null || to == null) return fail("Invalid date");
            if (to.isBefore(from)) { LocalDate x = from; from = to; to = x; }
        }
        List<JsonObject> l = newest(between(sid, from, to), "date");
        JsonObject r = ok("Sales");
        r.addProperty("total_sales", String.valueOf(l.size()));
        double sum = 0, min = Double.MAX_VALUE, max = 0;
        Map<String, Double> modes = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject sale : l) {
            double a = num(s(sale, "amount"));
            sum += a;
            min = Math.min(min, a);
            max = Math.max(max, a);
            modes.merge(s(sale, "payment_mode"), a, Double::sum);
            counts.merge(s(sale, "payment_mode"), 1, Integer::sum);
            items.add(obj("sale_id", s(sale, "sale_id"), "amount", money(a), "method", s(sale, "payment_mode"),
                    "date", s(sale, "date"), "type", s(sale, "type")));
        }
        r.addProperty("total_revenue", money(sum));
        if (l.isEmpty()) return r;
        r.addProperty("avg_val", money(sum / l.size()));
        r.addProperty("min_val", money(min));
        r.addProperty("max_val", money(max));
        List<JsonObject> pm = new ArrayList<>();
        modes.forEach((m, a) -> pm.add(obj("payment_mode", m, "amount", money(a), "count", String.valueOf(counts.get(m)))));
        r.add("paymentModes", arr(pm));
        r.add("SaleItems", arr(items));
        return r;
    }

    // ---- small helpers ----

    String storeCount(JsonObject u) {
        int n = 0;
        for (JsonObject st : stores) if (s(st, "user_id").equals(s(u, "user_id"))) n++;
        return String.valueOf(n);
    }

    /** Records of one store, in list order. */
    static List<JsonObject> mine(List<JsonObject> l, String sid) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (s(o, "store_id").equals(sid)) r.add(o);
        return r;
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        return newest(l, "created_on");
    }

    /** Newest date first; same date: later record first. */
    static List<JsonObject> newest(List<JsonObject> l, String key) {
        List<JsonObject> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        r.sort((a, b) -> s(b, key).compareTo(s(a, key)));
        return r;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        for (JsonObject o : l) if (s(o, key).equals(value)) return o;
        return null;
    }

    static String nextId(List<JsonObject> l, String key) {
        long max = 0;
        for (JsonObject o : l) max = Math.max(max, (long) num(s(o, key)));
        return String.valueOf(max + 1);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** "2024-3-7" and "2024-03-07" alike; null when not a date. */
    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim(), DateTimeFormatter.ofPattern("y-M-d"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) to.addProperty(k, s(from, k));
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static JsonObject ok(String msg) {
        return obj("result", "success", "msg", msg);
    }

    static JsonObject fail(String msg) {
        return obj("result", "failed", "msg", msg);
    }
}
