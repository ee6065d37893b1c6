// Stand-in server: the book store (catalogue, search core, book detail, library adds, coupons, cart, wallet, orders) and
// the payment gateway stand-in, which takes no money: every payment it is sent comes back unpaid.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class OpsStore {
    static final String FILES = "https://www.campusportal.example/files/store/", PAY = "https://www.shop.example/ccavenue/";
    static final double GST = 18;
    static final int PAGE = 10;
    private final Ops o;
    private final Map<String, Object> db;

    private OpsStore(Ops o) {
        this.o = o;
        this.db = o.db;
    }

    static void register(Ops o) {
        OpsStore s = new OpsStore(o);
        o.ops.put("viewappdata", p -> s.sections(true));
        o.ops.put("viewcarddata", p -> s.sections(false));
        o.ops.put("fetchforpagination", p -> Ops.out(Ops.res("success", ""), "BookInfo", s.page(s.ofType(Ops.p(p, "type")), (int) Ops.d(Ops.p(p, "page")), PAGE, "")));
        o.ops.put("viewcategories", p -> s.lists());
        o.ops.put("viewcart", p -> Ops.out(Ops.res("success", "", "university", s.distinct("univId", "univName", "id", "name"))));
        o.ops.put("publisherContentVersion1", p -> s.catalogue(p, "type", "catName"));
        o.ops.put("publisherContent", p -> s.catalogue(p, "catId", "catId"));
        o.ops.put("bookDetailView", s::detail);
        o.ops.put("userAddLibrary", s::addLibrary);
        o.ops.put("promoCodeValidRequest", s::promo);
        o.ops.put("addToCart", s::addToCart);
        o.ops.put("deleteCartInfo", s::deleteCart);
        o.ops.put("userCartInfoVersion2", p -> s.cartInfo(Ops.p(p, "userId")));
        o.ops.put("validateCoupenCodeVersion1", s::cartCoupon);
        o.ops.put("removeCoupon", s::removeCoupon);
        o.ops.put("applyWalletAmt", s::wallet);
        o.ops.put("InitiateOrder", s::initiate);
        o.ops.put("ResponseOrder", s::response);
        o.ops.put("orderSummary", s::orders);
        o.ops.put("getOrderDetailsVersion1", s::orderDetails);
        o.cores.put("collection1", s::solrDocs);
        o.pages.put("/ccavenue/index.php", s::gateway);
    }

    // ---- catalogue ----
    List<Map<String, Object>> books() {
        return Ops.l(db, "store_books");
    }

    Map<String, Object> book(String id) {
        for (Map<String, Object> b : books()) if (Ops.s(b, "id").equals(id.trim())) return b;
        return null;
    }

    static String n(double v) {
        return v % 1 == 0 ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    static double off(Map<String, Object> b) {
        double price = Ops.d(b.get("price"));
        return Math.min(price, Ops.d(b.get("off")) + price * Ops.d(b.get("percent")) / 100);
    }

    static double net(Map<String, Object> b) {
        return Ops.d(b.get("price")) - off(b);
    }

    static String image(Map<String, Object> b) {
        return FILES + Ops.s(b, "id") + ".jpg";
    }

    // Books of a store section type: "new" or the slide show's "viewpager" (newest first), "free", or "cat_<catId>".
    List<Map<String, Object>> ofType(String type) {
        boolean all = type.equals("new") || type.equals("viewpager");
        List<Map<String, Object>> r = Ops.filter(books(), b -> all || (type.equals("free") && net(b) == 0) || type.equals("cat_" + Ops.s(b, "catId")));
        if (all) r.sort(Comparator.comparing((Map<String, Object> b) -> Ops.s(b, "added")).reversed());
        return r;
    }

    List<Map<String, Object>> page(List<Map<String, Object>> list, int page, int size, String uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && r.size() < size; i++) r.add(item(list.get(i), uid));
        return r;
    }

    Map<String, Object> item(Map<String, Object> b, String uid) {
        double off = off(b);
        return Ops.M("Expiry_status", status(uid, b), "type", Ops.s(b, "type"), "cntId", Ops.s(b, "id"), "BookType", Ops.s(b, "type"),
                "publisherId", Ops.s(b, "publisherId"), "publisherName", Ops.s(b, "publisherName"), "purchaseType", net(b) == 0 ? "Free" : "Paid",
                "cntCode", Ops.s(b, "code"), "cntName", Ops.s(b, "name"), "univName", Ops.s(b, "univName"), "cntCatName", Ops.s(b, "catName"),
                "cntAuthorName", Ops.s(b, "author"), "cntPrice", Ops.s(b, "price"), "cntDesc", Ops.s(b, "desc"), "discountInPrice", Ops.s(b, "off"),
                "discountInPercentage", Ops.s(b, "percent"), "DiscountTotal", off == 0 ? "0" : n(net(b)), "ThumbImage", image(b), "cntAddedDate", Ops.s(b, "added"));
    }

    Map<String, Object> sections(boolean categories) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (categories) {
            for (Map<String, Object> c : distinct("catId", "catName", "id", "title"))
                list.add(Ops.M("id", c.get("id"), "title", c.get("title"), "type", "cat_" + c.get("id"), "top_navigation", "true"));
            for (Map<String, Object> sec : Ops.l(db, "store_sections")) list.add(Ops.M("id", Ops.s(sec, "id"), "title", Ops.s(sec, "title"), "type", Ops.s(sec, "type"), "top_navigation", "false"));
            return Ops.out(Ops.res("success", "", "slider_sections", list));
        }
        for (Map<String, Object> sec : Ops.l(db, "store_sections")) {
            Map<String, Object> x = new java.util.LinkedHashMap<>(sec);
            x.put("content", page(ofType(Ops.s(sec, "type")), 1, PAGE, ""));
            list.add(x);
        }
        List<Map<String, Object>> slider = new ArrayList<>();
        for (Object img : Ops.list(db.get("store_slider"))) slider.add(Ops.M("image", img));
        return Ops.out(Ops.res("success", "", "slider_sections", list, "slider", slider));
    }

    // The distinct (id, name) pairs of two book fields, in id order.
    List<Map<String, Object>> distinct(String idKey, String nameKey, String asId, String asName) {
        Map<String, Object> seen = new java.util.TreeMap<>(Comparator.comparingDouble(Ops::d));
        for (Map<String, Object> b : books()) seen.putIfAbsent(Ops.s(b, idKey), Ops.s(b, nameKey));
        List<Map<String, Object>> r = new ArrayList<>();
        seen.forEach((k, v) -> r.add(Ops.M(asId, k, asName, v)));
        return r;
    }

    Map<String, Object> lists() {
        return Ops.out(Ops.res("success", "", "categories", distinct("catId", "catName", "catId", "CatName"),
                "contentType", distinct("typeId", "type", "id", "name"), "publisher", distinct("publisherId", "publisherName", "id", "name")));
    }

    // The publisher catalogue, all books or those whose field matches the request's value, with each book's files (the
    // book_files the library serves).
    Map<String, Object> catalogue(Map<String, String> p, String param, String field) {
        String v = Ops.p(p, param), uid = Ops.p(p, "userId");
        List<Map<String, Object>> list = page(Ops.filter(books(), b -> v.isEmpty() || v.equals("0") || Ops.s(b, field).equalsIgnoreCase(v)),
                (int) Math.max(1, Ops.d(Ops.p(p, "page"))), (int) Math.max(1, Ops.d(Ops.p(p, "size"))), uid);
        for (Map<String, Object> x : list) {
            Map<String, Object> b = book(Ops.s(x, "cntId"));
            x.put("DeviceId", "");
            List<Map<String, Object>> files = new ArrayList<>();
            for (Map<String, Object> f : o.rel("book_files", f -> Ops.s(f, "cntId").equals(Ops.s(b, "id"))))
                files.add(Ops.M("id", Ops.s(f, "id"), "file_type", Ops.s(f, "file_type"), "name", Ops.s(f, "name"), "file_path", Ops.s(f, "file_path"), "file_desc", Ops.s(f, "file_desc")));
            x.put("collection", files);
        }
        return Ops.out(list.isEmpty() ? Ops.res("error", "No Books Available") : Ops.res("success", ""), "BookInfo", list);
    }

    List<Map<String, Object>> solrDocs() {
        List<Map<String, Object>> docs = new ArrayList<>();
        for (Map<String, Object> b : books()) {
            String img = image(b);
            docs.add(Ops.M("id", Ops.s(b, "id"), "name", Ops.s(b, "name"), "authorName", List.of(Ops.s(b, "author")), "publisher_id", List.of(Ops.s(b, "publisherId")),
                    "publisherName", List.of(Ops.s(b, "publisherName")), "purchase_type", List.of(net(b) == 0 ? "Free" : "Paid"),
                    "discount_price", List.of(Ops.s(b, "off")), "discount_percent", List.of(Ops.s(b, "percent")), "univId", List.of(Ops.s(b, "univId")),
                    "univName", List.of(Ops.s(b, "univName")), "catId", List.of(Ops.s(b, "catId")), "catName", List.of(Ops.s(b, "catName")),
                    "total_amt", List.of(off(b) == 0 ? "0" : n(net(b))), "image_path", List.of(img), "image_s", img, "price", Ops.s(b, "price"),
                    "price_c", Ops.s(b, "price"), "content_code", List.of(Ops.s(b, "code")), "cntType", Ops.s(b, "typeId"), "fileType", Ops.s(b, "fileType"),
                    "_version_", (long) Ops.d(b.get("id"))));
        }
        return docs;
    }

    // ---- what a user holds ----
    Map<String, Object> held(String uid, String cntId) {
        for (Map<String, Object> h : Ops.l(db, "store_library"))
            if (Ops.s(h, "userId").equals(uid) && Ops.s(h, "cntId").equals(cntId)) return h;
        return null;
    }

    static boolean expired(Map<String, Object> h) {
        String e = Ops.s(h, "expiry");
        return !e.isEmpty() && e.compareTo(Ops.today()) < 0;
    }

    // "Purchased Content" (bought or added, unexpired), "Trial" (a trial copy, or not held), "Library" (not held, a trial is
    // offered), "Expired".
    String status(String uid, Map<String, Object> b) {
        Map<String, Object> h = held(uid, Ops.s(b, "id"));
        if (h == null) return Ops.d(b.get("trialDays")) > 0 ? "Library" : "Trial";
        return expired(h) ? "Expired" : Ops.s(h, "status").equals("Purchased") ? "Purchased Content" : "Trial";
    }

    void grant(String uid, String cntId, String status, String expiry) {
        Map<String, Object> h = held(uid, cntId);
        if (h == null) Ops.l(db, "store_library").add(h = Ops.M("userId", uid, "cntId", cntId));
        h.put("status", status);
        h.put("expiry", expiry);
        h.put("date", Ops.today());
    }

    Map<String, Object> detail(Map<String, String> p) {
        Map<String, Object> b = book(Ops.p(p, "bookId"));
        if (b == null) return Ops.out(Ops.res("error", "Book not found"));
        String st = status(Ops.p(p, "userId"), b);
        List<String> toc = new ArrayList<>();
        for (Object t : Ops.list(b.get("toc"))) toc.add(String.valueOf(t));
        return Ops.out(Ops.res("success", ""), "BookInfo", Ops.M("buyStatus", st.equals("Purchased Content") ? "false" : "true", "Expiry_status", st,
                "cntDesc", Ops.s(b, "desc"), "cntAuthorName", Ops.s(b, "author"), "tocList", toc));
    }

    // A book goes to My Books without payment only when it costs nothing, a redeemed 100% coupon covers it, or as a
    // trial copy when the book offers one and the user has had none.
    Map<String, Object> addLibrary(Map<String, String> p) {
        String uid = Ops.p(p, "userId");
        Map<String, Object> b = book(Ops.p(p, "cntId"));
        if (o.user(uid) == null || b == null) return Ops.out(Ops.res("error", "Invalid user or book"));
        String id = Ops.s(b, "id"), st = status(uid, b);
        if (st.equals("Purchased Content")) return Ops.out(Ops.res("error", "Already in Library"));
        Map<String, Object> coupon = null;
        for (Map<String, Object> r : Ops.l(db, "store_redemptions"))
            if (Ops.s(r, "userId").equals(uid) && Ops.s(r, "cntId").equals(id) && !Boolean.TRUE.equals(r.get("used"))) coupon = r;
        if (net(b) == 0 || coupon != null) {
            if (coupon != null) coupon.put("used", true);
            grant(uid, id, "Purchased", "");
            Map<String, Object> order = order(uid, List.of(id), "Paid");
            order.put("lines", List.of(Ops.M("id", id, "netPrice", "0"))); // free, or covered by the coupon: nothing paid
            return Ops.out(Ops.res("success", "Book added to your library", "orderId", Ops.s(order, "orderId"), "Personal", List.of()));
        }
        if (st.equals("Library")) {
            grant(uid, id, "Trial", LocalDate.now().plusDays((long) Ops.d(b.get("trialDays"))).toString());
            return Ops.out(Ops.res("success", "Trial added to your library", "orderId", "", "Personal", List.of()));
        }
        return Ops.out(Ops.res("error", "This book is not free, please buy it"));
    }

    Map<String, Object> coupon(String code) {
        for (Map<String, Object> c : Ops.l(db, "store_coupons")) if (Ops.s(c, "code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    static boolean covers(Map<String, Object> c, String cntId) {
        List<?> only = Ops.list(c.get("books"));
        return only.isEmpty() || only.contains(cntId);
    }

    // Book-page coupon: a 100% coupon for this book is redeemed (userAddLibrary then adds the book); others belong in the cart.
    Map<String, Object> promo(Map<String, String> p) {
        String uid = Ops.p(p, "userId"), id = Ops.p(p, "bookId");
        Map<String, Object> c = coupon(Ops.p(p, "promoCode")), b = book(id);
        if (c == null || b == null || !covers(c, id)) return Ops.out(Ops.M("status", "error", "Message", "Invalid Coupon Code"));
        for (Map<String, Object> r : Ops.l(db, "store_redemptions"))
            if (Ops.s(r, "userId").equals(uid) && Ops.s(r, "couponId").equals(Ops.s(c, "id"))) return Ops.out(Ops.M("status", "error", "Message", "Coupon already used"));
        if (Ops.d(c.get("percent")) < 100) return Ops.out(Ops.M("status", "error", "Message", "This coupon can be applied in your cart"));
        Ops.l(db, "store_redemptions").add(Ops.M("userId", uid, "couponId", Ops.s(c, "id"), "cntId", id));
        return Ops.out(Ops.M("status", "success", "Message", "Coupon Redemption Successful"));
    }

    // ---- cart ----
    List<Map<String, Object>> cart(String uid) {
        return Ops.filter(Ops.l(db, "store_carts"), x -> Ops.s(x, "userId").equals(uid));
    }

    Map<String, Object> addToCart(Map<String, String> p) {
        String uid = Ops.p(p, "userId");
        Map<String, Object> b = book(Ops.p(p, "cntId"));
        if (o.user(uid) == null || b == null) return Ops.out(Ops.res("error", "Invalid user or book"));
        String id = Ops.s(b, "id");
        if (status(uid, b).equals("Purchased Content")) return Ops.out(Ops.res("error", "You already own this book"));
        if (net(b) == 0) return Ops.out(Ops.res("error", "This book is free, add it to My Books"));
        if (!Ops.filter(cart(uid), x -> Ops.s(x, "cntId").equals(id)).isEmpty()) return Ops.out(Ops.res("error", "Already in your cart"));
        Ops.l(db, "store_carts").add(Ops.M("userId", uid, "cntId", id, "couponId", ""));
        return Ops.out(Ops.res("success", "eBook added to your cart"));
    }

    Map<String, Object> deleteCart(Map<String, String> p) {
        String uid = Ops.p(p, "userId"), id = Ops.p(p, "cntId");
        boolean gone = Ops.l(db, "store_carts").removeIf(x -> Ops.s(x, "userId").equals(uid) && (id.equals("0") || Ops.s(x, "cntId").equals(id)));
        return Ops.out(gone ? Ops.res("success", "Removed from your cart") : Ops.res("error", "Not in your cart"));
    }

    Map<String, Object> couponById(String id) {
        for (Map<String, Object> c : Ops.l(db, "store_coupons")) if (Ops.s(c, "id").equals(id)) return c;
        return null;
    }

    // Cart lines and totals: selling price = price less the book's discount and its coupon, GST included.
    Map<String, Object> cartInfo(String uid) {
        List<Map<String, Object>> lines = new ArrayList<>();
        double price = 0, gst = 0;
        for (Map<String, Object> x : cart(uid)) {
            Map<String, Object> b = book(Ops.s(x, "cntId")), c = couponById(Ops.s(x, "couponId"));
            if (b == null) continue;
            double sell = net(b), cut = c == null ? 0 : Math.min(sell, sell * Ops.d(c.get("percent")) / 100), tax = Math.round((sell - cut) * GST * 100 / (100 + GST)) / 100.0;
            sell -= cut;
            price += sell;
            gst += tax;
            lines.add(Ops.M("id", Ops.s(b, "id"), "image", image(b), "content_code", Ops.s(b, "code"), "discountAmt", n(off(b) + cut),
                    "discount_price", Ops.s(b, "off"), "discount_percent", Ops.s(b, "percent"), "name", Ops.s(b, "name"), "price", Ops.s(b, "price"),
                    "type", Ops.s(b, "type"), "publisherName", Ops.s(b, "publisherName"), "publisher_id", Ops.s(b, "publisherId"),
                    "couponStaus", c == null ? "0" : "1", "couponCode", c == null ? "" : Ops.s(c, "code"), "couponId", c == null ? "" : Ops.s(c, "id"),
                    "OriginalPrice", Ops.s(b, "price"), "sellingPrice", n(sell), "gstAmt", n(tax), "valvoraPublisherId", "1", "netPrice", n(sell), "fixedGst", n(GST)));
        }
        Map<String, Object> r = lines.isEmpty() ? Ops.res("error", "Your cart is empty") : Ops.res("success", "");
        r.putAll(Ops.M("total_price", n(price), "walletAmt", n(wallet(uid)), "valvoraPublisherId", "1", "total_gst", n(gst), "total_payment", n(price),
                "CartInfo", lines));
        return Ops.out(r);
    }

    static Map<String, Object> result(Map<String, Object> out) {
        return Ops.m(Ops.m(out.get("output")).get("Result"));
    }

    Map<String, Object> cartCoupon(Map<String, String> p) {
        String uid = Ops.p(p, "userId");
        Map<String, Object> c = coupon(Ops.p(p, "coupenCode"));
        if (c == null) return Ops.out(Ops.res("error", "Invalid Coupon Code"));
        int applied = 0;
        for (Map<String, Object> x : cart(uid))
            if (covers(c, Ops.s(x, "cntId")) && List.of(Ops.p(p, "bookId").split(",")).contains(Ops.s(x, "cntId"))) {
                x.put("couponId", Ops.s(c, "id"));
                applied++;
            }
        return Ops.out(applied == 0 ? Ops.res("error", "This coupon is not valid for the books in your cart") : Ops.res("success", "Coupon applied"));
    }

    Map<String, Object> removeCoupon(Map<String, String> p) {
        int n = 0;
        for (Map<String, Object> x : cart(Ops.p(p, "userId")))
            if (Ops.s(x, "couponId").equals(Ops.p(p, "couponId"))) {
                x.put("couponId", "");
                n++;
            }
        return Ops.out(n == 0 ? Ops.res("error", "Coupon not applied") : Ops.res("success", "Coupon removed"));
    }

    // The wallet is the user's reward cash: the sum of the reward ledger (profile_rewards) that My Wallet shows.
    double wallet(String uid) {
        double cash = 0;
        for (Map<String, Object> e : o.rel("profile_rewards", e -> Ops.s(e, "userId").equals(uid))) cash += Ops.d(e.get("cash"));
        return cash;
    }

    // Whole rupees of the wallet that go to a total.
    double walletShare(String uid, double total) {
        return Math.floor(Math.max(0, Math.min(wallet(uid), total)));
    }

    // What the wallet would pay of the cart's total (the total is the server's, not the caller's).
    Map<String, Object> wallet(Map<String, String> p) {
        String uid = Ops.p(p, "userId");
        double total = Ops.d(result(cartInfo(uid)).get("total_payment")), share = walletShare(uid, total);
        if (!Ops.p(p, "applyStatus").equals("true")) return Ops.out(Ops.res("success", "", "total_payment", n(total), "walletAmt", "0"));
        if (share <= 0) return Ops.out(Ops.res("error", "Your wallet is empty"));
        return Ops.out(Ops.res("success", "", "total_payment", n(total - share), "walletAmt", n(share)));
    }

    // ---- orders and payment ----
    Map<String, Object> order(String uid, List<String> ids, String status) {
        List<Map<String, Object>> orders = Ops.l(db, "store_orders");
        Map<String, Object> order = Ops.M("orderId", "ORD" + (1001 + orders.size()), "userId", uid, "date", Ops.today(), "items", new ArrayList<>(ids),
                "status", status, "txnId", status.equals("Paid") ? "TXN" + (5001 + orders.size()) : "");
        orders.add(order);
        return order;
    }

    Map<String, Object> orderById(String id) {
        for (Map<String, Object> x : Ops.l(db, "store_orders")) if (Ops.s(x, "orderId").equals(id.trim())) return x;
        return null;
    }

    static Map<String, Object> output(Map<String, Object> result) {
        return Ops.M("Output", Ops.M("Result", result));
    }

    // Paid: the wallet share leaves the reward ledger, the books are the user's and leave the cart.
    void paid(Map<String, Object> order) {
        String uid = Ops.s(order, "userId");
        long used = (long) Ops.d(order.get("wallet"));
        if (used > 0) {
            List<Map<String, Object>> ledger = Ops.l(db, "profile_rewards");
            ledger.add(Ops.M("id", String.valueOf(ledger.size() + 1), "userId", uid, "points", 0L, "cash", -used, "type", "Purchase",
                    "label", "Paid for order " + Ops.s(order, "orderId"), "identifier", Ops.s(order, "orderId"), "date", Ops.today()));
            o.user(uid).put("ucash", n(wallet(uid)));
        }
        for (Object id : Ops.list(order.get("items"))) grant(uid, String.valueOf(id), "Purchased", "");
        Ops.l(db, "store_carts").removeIf(x -> Ops.s(x, "userId").equals(uid) && Ops.list(order.get("items")).contains(Ops.s(x, "cntId")));
        order.put("status", "Paid");
        order.put("date", Ops.today());
        order.put("txnId", "TXN" + (5001 + Ops.l(db, "store_orders").indexOf(order)));
    }

    Map<String, Object> initiate(Map<String, String> p) {
        String uid = Ops.p(p, "userId");
        Map<String, Object> u = o.user(uid), cart = result(cartInfo(uid));
        if (u == null || !Ops.s(cart, "status").equals("success")) return output(Ops.M("PaymentStatus", "error", "ErrorMessage", "Your cart is empty"));
        double total = Ops.d(cart.get("total_payment"));
        if (Math.abs(total - Ops.d(Ops.p(p, "amt"))) > 0.005) return output(Ops.M("PaymentStatus", "error", "ErrorMessage", "Your cart has changed, please check it again"));
        double wallet = Ops.p(p, "walletAmt").equals("true") ? walletShare(uid, total) : 0;
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> line : Ops.l(cart, "CartInfo")) {
            ids.add(Ops.s(line, "id"));
            names.add(Ops.s(line, "name"));
        }
        Map<String, Object> order = order(uid, ids, "Unpaid");
        order.putAll(Ops.M("amount", n(total), "wallet", n(wallet), "payable", n(total - wallet), "lines", Ops.l(cart, "CartInfo")));
        if (total - wallet <= 0) {
            paid(order);
            return output(Ops.M("PaymentStatus", "finished", "orderId", Ops.s(order, "orderId")));
        }
        Map<String, Object> pr = Ops.m(u.get("profile"));
        return output(Ops.M("PaymentStatus", "pending", "PaymentItemInfo", Ops.M("Url", PAY + "index.php", "currency", "INR",
                "return_url", PAY + "mobile_get.php", "reference_no", Ops.s(order, "orderId"), "amount", n(total - wallet), "email", Ops.s(u, "email"),
                "description", String.join(", ", names), "name", (Ops.s(u, "first_name") + " " + Ops.s(u, "last_name")).trim(),
                "address", Ops.s(pr, "permanent_address"), "city", Ops.s(pr, "city"), "postal_code", Ops.s(pr, "postal_code"),
                "country", Ops.s(pr, "country").isEmpty() ? "India" : Ops.s(pr, "country"), "phone", Ops.s(u, "mobile"))));
    }

    // The gateway stand-in: it takes no payment, records the attempt as unpaid and sends the browser back to the return
    // address with a response reference only this server can resolve.
    String gateway(Map<String, String> q) {
        Map<String, Object> order = orderById(q.getOrDefault("reference_no", ""));
        String back = q.getOrDefault("return_url", "");
        if (order == null || !back.startsWith(PAY)) return null;
        String ref = UUID.randomUUID().toString();
        order.put("gateway", Ops.M("ref", ref, "status", "Unpaid"));
        return back + "?orderNo=" + Ops.s(order, "orderId") + "&encResp=" + ref;
    }

    Map<String, Object> response(Map<String, String> p) {
        Map<String, Object> order = orderById(Ops.p(p, "orderNo")), g = order == null ? null : Ops.m(order.get("gateway"));
        if (order == null || !Ops.s(order, "userId").equals(Ops.p(p, "userId")) || !Ops.s(g, "ref").equals(Ops.p(p, "encResp")))
            return output(Ops.M("Status", "error", "txn_id", "", "ErrorMessage", "Invalid payment response"));
        if (Ops.s(order, "status").equals("Unpaid") && Ops.s(g, "status").equals("Success")) paid(order);
        return Ops.s(order, "status").equals("Paid") ? output(Ops.M("Status", "success", "txn_id", Ops.s(order, "txnId"), "ErrorMessage", ""))
                : output(Ops.M("Status", "error", "txn_id", "", "ErrorMessage", "Payment not completed"));
    }

    Map<String, Object> orders(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : Ops.l(db, "store_orders"))
            if (Ops.s(x, "userId").equals(Ops.p(p, "userId")) && Ops.s(x, "status").equals("Paid"))
                list.add(0, Ops.M("order_id", Ops.s(x, "orderId"), "txn_date", Ops.s(x, "date"), "itemCount", String.valueOf(Ops.list(x.get("items")).size())));
        return Ops.out(list.isEmpty() ? Ops.res("error", "No orders yet", "OrderSummary", list) : Ops.res("success", "", "OrderSummary", list));
    }

    Map<String, Object> orderDetails(Map<String, String> p) {
        Map<String, Object> order = orderById(Ops.p(p, "orderPaymntId"));
        if (order == null || !Ops.s(order, "status").equals("Paid")) return Ops.out(Ops.res("error", "Order not found"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object id : Ops.list(order.get("items"))) {
            Map<String, Object> b = book(String.valueOf(id)), paid = null;
            for (Map<String, Object> line : Ops.l(order, "lines")) if (Ops.s(line, "id").equals(id)) paid = line;
            if (b != null) list.add(Ops.M("name", Ops.s(b, "name"), "content_code", Ops.s(b, "code"),
                    "price", "Rs. " + (paid == null ? n(net(b)) : Ops.s(paid, "netPrice")), "image", image(b)));
        }
        return Ops.out(Ops.res("success", "", "OrderDetails", list));
    }
}
