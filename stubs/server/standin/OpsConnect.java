// Stand-in server, connect area: invitations (send, accept, reject), likes and views, chat between connections, report
// and remove; the OER videos (Solr collection2, the oers categories), the news, and the job (Indeed XML) and course
// (Udemy JSON) services the app calls, served on the hosts build/hosts points here.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Ops.*;

/**
 * Registers the connect area's handlers on the shared Ops tables: named operations in ops, the
 * collection2 Solr core in cores and the job and course paths in pages. All state lives in o.db
 * lists (connections, likes, views, connect_chats, connect_reports, news likes and views), matched
 * by from/to or userId/newsId. A request adds a pending connection, answer turns it connected or
 * deletes it, and chat, messaging and remove need the connected record. The announcement handler
 * in place when register runs is kept as the fallback; if none is registered yet, every
 * announcement goes to send, which rejects anything that is not a chat to connections.
 */
final class OpsConnect {
    private final Ops o;

    private OpsConnect(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsConnect c = new OpsConnect(o);
        l(o.db, "oer").addAll(l(o.db, "connect_oer")); // the area's videos join the shared OER catalogue
        o.ops.put("acceptRejectConnection", c::answer);
        o.ops.put("sendConnectReqst", c::request);
        o.ops.put("profileLikeView", c::likeView);
        o.ops.put("connectionMsg", c::chat);
        o.ops.put("reportConnection", c::report);
        o.ops.put("removeConnection", c::remove);
        // A "Connection" message to one's own connections is a chat; other announcements stay with their area.
        Function<Map<String, String>, Map<String, Object>> other = o.ops.get("addAnnouncementVersion2");
        o.ops.put("addAnnouncementVersion2", p -> other == null || c.isChat(p) ? c.send(p) : other.apply(p));
        o.ops.put("oers", c::oers);
        o.ops.put("viewallnews", c::news);
        o.ops.put("newslikeDetails", c::newsDetail);
        o.cores.put("collection2", c::oerDocs);
        o.pages.put("/ads/apisearch", c::jobs);
        o.pages.put("/api-2.0/courses/", c::courses);
    }

    // ---- connections ----
    static boolean pair(Map<String, Object> x, String a, String b) {
        return s(x, "from").equals(a) && s(x, "to").equals(b) || s(x, "from").equals(b) && s(x, "to").equals(a);
    }

    List<Map<String, Object>> between(String a, String b) {
        return o.rel("connections", x -> pair(x, a, b));
    }

    boolean connected(String a, String b) {
        return !filter(between(a, b), x -> s(x, "status").equals("connected")).isEmpty();
    }

    String role(Map<String, Object> u) {
        List<Map<String, Object>> mem = o.memberships(u, "Approved");
        return mem.isEmpty() ? s(u, "register_role_id") : s(mem.get(0), "roleId");
    }

    // The member's privacy answer for one kind of request: all, student, academician or no (unset: all).
    boolean allows(Map<String, Object> member, String key, Map<String, Object> asker) {
        String v = s(m(member.get("setting_profile")), key);
        return !v.equals("no") && (!v.equals("student") || role(asker).equals("4")) && (!v.equals("academician") || !role(asker).equals("4"));
    }

    Map<String, Object> answer(Map<String, String> p) {
        String me = p(p, "userId"), from = p(p, "senderId"), status = p(p, "status");
        List<Map<String, Object>> inv = o.rel("connections", x -> s(x, "from").equals(from) && s(x, "to").equals(me) && s(x, "status").equals("pending"));
        if (inv.isEmpty()) return out(res("error", "No pending invitation from this member"));
        if (status.equalsIgnoreCase("accept")) {
            inv.get(0).put("status", "connected");
            inv.get(0).put("date", today());
            return out(res("success", "Invitation accepted"));
        }
        if (status.equalsIgnoreCase("reject")) {
            l(o.db, "connections").remove(inv.get(0));
            return out(res("success", "Invitation rejected"));
        }
        return out(res("error", "Unknown status " + status));
    }

    Map<String, Object> request(Map<String, String> p) {
        String me = p(p, "senderId"), to = p(p, "receiverId");
        Map<String, Object> u = o.user(me), r = o.user(to);
        if (u == null || r == null || me.equals(to)) return out(res("error", "Member not found"));
        if (connected(me, to)) return out(res("error", "You are already connected"));
        if (!between(me, to).isEmpty()) return out(res("error", "Connection request already sent"));
        if (!allows(r, "connection_request", u)) return out(res("error", "This member does not accept connection requests"));
        l(o.db, "connections").add(M("from", me, "to", to, "status", "pending", "date", today()));
        return out(res("success", "Connect request sent successfully"));
    }

    Map<String, Object> likeView(Map<String, String> p) {
        String me = p(p, "userId"), to = p(p, "profileUsrId");
        Map<String, Object> u = o.user(me), r = o.user(to);
        if (u == null || r == null || me.equals(to)) return out(res("error", "Member not found"));
        boolean like = p(p, "type").equalsIgnoreCase("like");
        List<Map<String, Object>> rel = l(o.db, like ? "likes" : "views");
        if (like && !o.rel("likes", x -> s(x, "from").equals(me) && s(x, "to").equals(to)).isEmpty()) return out(res("error", "You have already liked this profile"));
        if (like && !allows(r, "like_request", u)) return out(res("error", "This member does not accept likes"));
        rel.removeIf(x -> s(x, "from").equals(me) && s(x, "to").equals(to));
        rel.add(M("from", me, "to", to, "date", today()));
        return out(res("success", like ? "Profile liked" : "Profile viewed"));
    }

    boolean isChat(Map<String, String> p) {
        String me = p(p, "senderId");
        if (!p(p, "sentType").equals("Connection")) return false;
        for (String id : p(p, "userId").split(",")) if (!connected(me, id.trim())) return false;
        return true;
    }

    Map<String, Object> send(Map<String, String> p) {
        String me = p(p, "senderId"), text = p(p, "pushMsg");
        if (o.user(me) == null) return out(res("error", "Member not found"));
        if (!isChat(p)) return out(res("error", "You can message only your connections"));
        if (text.isEmpty()) return out(res("error", "Message is required"));
        for (String id : p(p, "userId").split(",")) l(o.db, "connect_chats").add(M("from", me, "to", id.trim(), "push_msg", text, "added_on", today()));
        return out(res("success", "Message sent successfully"));
    }

    Map<String, Object> chat(Map<String, String> p) {
        String me = p(p, "userId"), other = p(p, "profileUsrId");
        if (!connected(me, other)) return out(res("error", "You are not connected to this member"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : o.rel("connect_chats", x -> pair(x, me, other))) {
            Map<String, Object> u = o.user(s(x, "from"));
            list.add(M("fname", s(u, "first_name"), "lname", s(u, "last_name"), "added_on", s(x, "added_on"), "push_msg", s(x, "push_msg")));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No messages yet" : "", "message", list));
    }

    Map<String, Object> report(Map<String, String> p) {
        String me = p(p, "userId"), to = p(p, "profileUsrId");
        if (o.user(me) == null || o.user(to) == null || me.equals(to)) return out(res("error", "Member not found"));
        if (!o.rel("connect_reports", x -> s(x, "from").equals(me) && s(x, "to").equals(to)).isEmpty()) return out(res("error", "You have already reported this member"));
        l(o.db, "connect_reports").add(M("from", me, "to", to, "date", today()));
        return out(res("success", "Reported. We will review this profile"));
    }

    Map<String, Object> remove(Map<String, String> p) {
        String me = p(p, "userId"), to = p(p, "profileUsrId");
        if (!connected(me, to)) return out(res("error", "You are not connected to this member"));
        l(o.db, "connections").removeIf(x -> pair(x, me, to));
        return out(res("success", "Connection removed"));
    }

    // ---- OER videos: Solr documents hold the multi-valued fields as arrays ----
    List<Map<String, Object>> oerDocs() {
        List<Map<String, Object>> docs = new ArrayList<>();
        for (Map<String, Object> v : l(o.db, "oer")) {
            Map<String, Object> d = new LinkedHashMap<>(v);
            for (String k : new String[]{"oerId", "oerTitle", "oerAuthor", "imageUrl", "urlLink"}) d.put(k, List.of(s(v, k)));
            docs.add(d);
        }
        return docs;
    }

    Map<String, Object> oers(Map<String, String> p) {
        String cat = p(p, "cat_id"), q = p(p, "search_txt").toLowerCase();
        List<Map<String, Object>> all = l(o.db, "oer"), hits = new ArrayList<>(), cats = new ArrayList<>();
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> v : all) {
            Map<String, Object> c = byId.computeIfAbsent(s(v, "oerCatId"), id -> M("id", id, "name", s(v, "oerCatName"), "parent_id", "0", "status", "1", "oerCount", "0"));
            c.put("oerCount", String.valueOf((long) d(c.get("oerCount")) + 1));
            if ((cat.isEmpty() || s(v, "oerCatId").equals(cat)) && (s(v, "oerTitle") + " " + s(v, "description")).toLowerCase().contains(q))
                hits.add(M("id", s(v, "id"), "title", s(v, "oerTitle"), "author", s(v, "oerAuthor"), "oer_url_link", s(v, "urlLink"),
                        "description", s(v, "description"), "image_url", s(v, "imageUrl"), "name", s(v, "oerCatName"), "oer_id", s(v, "oerId"), "status", "1"));
        }
        cats.addAll(byId.values());
        int size = (int) d(p.get("size")), page = Math.max(1, (int) d(p.get("page")));
        if (size <= 0) size = Math.max(1, hits.size());
        List<Map<String, Object>> pageHits = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        return M("status", "success", "oers", new ArrayList<>(pageHits), "categories", cats, "current_page", String.valueOf(page),
                "total_page", String.valueOf((hits.size() + size - 1) / size), "total_records", String.valueOf(hits.size()));
    }

    // ---- news ----
    List<Map<String, Object>> newsByDate() {
        List<Map<String, Object>> list = new ArrayList<>(l(o.db, "connect_news"));
        list.sort(Comparator.comparing((Map<String, Object> n) -> s(n, "date")).reversed());
        return list;
    }

    Map<String, Object> item(Map<String, Object> n) {
        String shown;
        try {
            shown = new SimpleDateFormat("dd MMM yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(s(n, "date")));
        } catch (Exception e) {
            shown = s(n, "date");
        }
        String id = s(n, "id");
        return M("id", id, "news_photo", s(n, "news_photo"), "news_title", s(n, "news_title"), "permalink", s(n, "permalink"),
                "news_description", s(n, "news_description"), "old_date_format", shown,
                "like_count", String.valueOf(o.rel("connect_news_likes", x -> s(x, "newsId").equals(id)).size()),
                "view_count", String.valueOf(o.rel("connect_news_views", x -> s(x, "newsId").equals(id)).size()));
    }

    Map<String, Object> news(Map<String, String> p) {
        List<Map<String, Object>> all = newsByDate(), list = new ArrayList<>();
        int size = Math.max(1, (int) d(p.get("size"))), page = Math.max(1, (int) d(p.get("page")));
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(item(all.get(i)));
        return M("output", M("news", list));
    }

    Map<String, Object> newsDetail(Map<String, String> p) {
        String uid = p(p, "userId"), id = p(p, "newsId");
        List<Map<String, Object>> n = filter(l(o.db, "connect_news"), x -> s(x, "id").equals(id));
        if (n.isEmpty()) return M("output", M("status", "error", "ErrorMessage", "News not found"));
        if (p(p, "type").equalsIgnoreCase("like")) {
            if (o.user(uid) == null) return M("output", M("status", "error", "ErrorMessage", "Please sign in to like the news"));
            if (!o.rel("connect_news_likes", x -> s(x, "newsId").equals(id) && s(x, "userId").equals(uid)).isEmpty())
                return M("output", M("status", "error", "ErrorMessage", "You have already liked this news"));
            l(o.db, "connect_news_likes").add(M("userId", uid, "newsId", id, "date", today()));
        } else {
            l(o.db, "connect_news_views").add(M("userId", uid, "newsId", id, "date", today()));
        }
        return M("output", M("status", "success", "ErrorMessage", "", "news", List.of(item(n.get(0)))));
    }

    // ---- jobs: the publisher search API's XML; start and limit as the app pages them (1-50, then 51-100 ...): the
    // numbers of the first and the last result, counted from 1 ----
    static String x(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    String jobs(Map<String, String> q) {
        String query = q.getOrDefault("q", "").trim().toLowerCase(), loc = q.getOrDefault("l", "").trim().toLowerCase();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> j : l(o.db, "connect_jobs")) {
            String text = (s(j, "jobtitle") + " " + s(j, "company") + " " + s(j, "snippet")).toLowerCase();
            boolean all = true;
            for (String w : query.split("\\s+")) all &= text.contains(w);
            if (all && s(j, "city").toLowerCase().contains(loc)) hits.add(j);
        }
        int start = Math.max(1, (int) d(q.get("start"))), end = q.getOrDefault("limit", "").isEmpty() ? start + 9 : (int) d(q.get("limit"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response version=\"2\"><query>" + x(query) + "</query><location>"
                + x(loc) + "</location><totalresults>" + hits.size() + "</totalresults><start>" + start + "</start><results>");
        // Every result carries the fixed country IN whatever its city, while the real publisher
        // API reports each job's own country.
        for (Map<String, Object> j : hits.subList(Math.min(start - 1, hits.size()), Math.max(Math.min(start - 1, hits.size()), Math.min(hits.size(), end))))
            b.append("<result><jobtitle>").append(x(s(j, "jobtitle"))).append("</jobtitle><company>").append(x(s(j, "company")))
                    .append("</company><city>").append(x(s(j, "city"))).append("</city><country>IN</country><snippet>").append(x(s(j, "snippet")))
                    .append("</snippet><url>http://api.indeed.com/viewjob?jk=").append(s(j, "jobkey")).append("</url><jobkey>").append(s(j, "jobkey"))
                    .append("</jobkey></result>");
        return b.append("</results></response>").toString();
    }

    // ---- skill courses: the course API's JSON page ----
    String courses(Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase(), cat = q.getOrDefault("category", "").trim();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : l(o.db, "connect_courses")) {
            boolean all = cat.isEmpty() || s(c, "category").equalsIgnoreCase(cat);
            for (String w : search.split("\\s+")) all &= s(c, "title").toLowerCase().contains(w);
            if (all) hits.add(c);
        }
        // Only highest-rated reorders the hits here, and any other ordering keeps the stored
        // order; the real course API also sorts by values such as newest or most-reviewed.
        if (q.getOrDefault("ordering", "").equals("highest-rated")) hits.sort(Comparator.comparing((Map<String, Object> c) -> d(c.get("rating"))).reversed());
        int size = q.getOrDefault("page_size", "").isEmpty() ? 12 : Math.max(1, (int) d(q.get("page_size"))), page = Math.max(1, (int) d(q.get("page")));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> c : hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size)))
            results.add(M("id", s(c, "id"), "title", s(c, "title"), "url", s(c, "url"), "price", s(c, "price"), "image_240x135", s(c, "image_240x135"),
                    "visible_instructors", c.get("visible_instructors")));
        return Json.write(M("count", (long) hits.size(), "next", page * size < hits.size() ? "https://www.udemy.com/api-2.0/courses/?page=" + (page + 1) : null,
                "previous", page > 1 ? "https://www.udemy.com/api-2.0/courses/?page=" + (page - 1) : null, "results", results));
    }
}
