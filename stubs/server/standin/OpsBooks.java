// Stand-in server, books area: My Books (the user's class contents and the books held from the store, lent for a period
// (book_holdings) or added from the e-library, with their files), expiry mail and removal, content updates, the e-library
// lists, and the faculty's uploads and their assignment to subjects. Uploaded files are kept in Ops.uploads (Main.upload).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Ops.*;

final class OpsBooks {
    static final String STORE_IMG = "https://www.campusportal.example/files/store/", UPLOADS = "/fileuploadMobile/uploads/";
    private final Ops o;

    private OpsBooks(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsBooks b = new OpsBooks(o);
        o.ops.put("myContentsVersion6", b::myContents);
        o.ops.put("expireCntMail", b::expiryMail);
        o.ops.put("removeLibraryBooks", p -> b.remove(p, true));
        o.ops.put("removeELibraryBooks", p -> b.remove(p, false));
        o.ops.put("getContentUpdateData", b::updates);
        o.ops.put("personalReport", b::personalReport);
        o.ops.put("elibraryBookStore", p -> b.elibrary(p, "ebook"));
        o.ops.put("elibraryOthers", p -> b.elibrary(p, "other"));
        o.ops.put("bookStore", p -> b.elibrary(p, null)); // the institution library: both kinds
        o.ops.put("eTestLibrary", b::etests);
        o.ops.put("bookStoreCart", b::addFromLibrary);
        o.ops.put("userOerLibraryVersion2", b::videos);
        o.ops.put("facultyBookUpload", b::upload);
        o.ops.put("publisherContentCategories", p -> out(res("success", ""), "BookInfo", l(o.db, "content_categories")));
        o.ops.put("facultyBookAssign", b::assign);
    }

    // ---- what a user holds ----
    static boolean expired(Map<String, Object> h) {
        String e = s(h, "expiry");
        return !e.isEmpty() && e.compareTo(today()) < 0;
    }

    Map<String, Object> find(String key, String field, String value) {
        for (Map<String, Object> x : l(o.db, key)) if (s(x, field).equals(value)) return x;
        return null;
    }

    List<Map<String, Object>> holdings(String uid) {
        List<Map<String, Object>> r = o.rel("store_library", h -> s(h, "userId").equals(uid));
        r.addAll(o.rel("book_holdings", h -> s(h, "userId").equals(uid)));
        return r;
    }

    Map<String, Object> added(String uid, String cntId) {
        for (Map<String, Object> a : o.rel("elibrary_adds", a -> s(a, "userId").equals(uid) && s(a, "cntId").equals(cntId))) return a;
        return null;
    }

    List<Map<String, Object>> files(String cntId, String image) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> f : o.rel("book_files", f -> s(f, "cntId").equals(cntId)))
            r.add(M("id", s(f, "id"), "file_type", s(f, "file_type"), "name", s(f, "name"), "file_path", s(f, "file_path"), "file_desc", s(f, "file_desc"), "image_path", image));
        return r;
    }

    String type(String id) {
        Map<String, Object> t = find("upload_types", "id", id);
        return t == null ? "" : s(t, "name");
    }

    String fileUrl(Map<String, Object> f) {
        return o.uploads.containsKey(UPLOADS + s(f, "file")) ? "https://files.example" + UPLOADS + s(f, "file") : "https://www.campusportal.example/books/" + s(f, "file");
    }

    // The institution's course contents a member sees: a student those of the approved classes, a teacher those of the
    // subjects taught, a HOD those of the department's classes, the management all of them.
    List<Map<String, Object>> contents(Map<String, Object> u, String instId) {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> inst = o.inst(instId);
        Map<String, Object> mem = null;
        for (Map<String, Object> m : o.memberships(u, "Approved")) if (s(m, "instId").equals(instId)) mem = m;
        if (inst == null || mem == null) return r;
        String role = s(mem, "roleId"), uid = s(u, "user_id");
        for (Map<String, Object> c : l(o.db, "campus_contents"))
            for (Object cid : list(c.get("classIds"))) {
                Map<String, Object> k = o.classById(String.valueOf(cid));
                if (k == null || !l(inst, "classes").contains(k)) continue;
                boolean mine = role.equals("4") ? !filter(l(u, "classes"), x -> s(x, "classId").equals(s(k, "id")) && s(x, "status").equals("Approved")).isEmpty()
                        : role.equals("3") ? !filter(l(inst, "subjects"), x -> s(x, "facultyId").equals(uid) && s(x, "classId").equals(s(k, "id")) && s(x, "code").equals(s(c, "content_code"))).isEmpty()
                        : !role.equals("6") || s(k, "deptId").equals(s(mem, "deptId"));
                if (mine) r.add(M("content", c, "class", k));
            }
        return r;
    }

    Map<String, Object> myContents(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        if (u == null) return out(res("error", "User not found"));
        String uid = s(u, "user_id");
        Map<String, Object> inst = o.inst(p(p, "instId"));
        List<Map<String, Object>> library = new ArrayList<>(), personal = new ArrayList<>();
        for (Map<String, Object> x : contents(u, p(p, "instId"))) {
            Map<String, Object> c = m(x.get("content"));
            List<Map<String, Object>> teach = new ArrayList<>();
            for (Map<String, Object> f : o.rel("faculty_files", f -> list(f.get("assigned")).contains(s(c, "content_code"))))
                teach.add(M("id", s(f, "id"), "teacher_id", s(f, "userId"), "file_type", type(s(f, "fileTypeId")), "name", s(f, "name"),
                        "file_path", fileUrl(f), "file_desc", s(f, "file_desc"), "image_path", ""));
            library.add(M("cntId", s(c, "cntId"), "id", s(c, "cntId"), "name", s(c, "name"), "image_path", s(c, "image_path"), "inst_name", s(inst, "name"),
                    "content_desc", s(c, "content_name"), "content_name", s(c, "content_name"), "content_code", s(c, "content_code"),
                    "class_name", s(m(x.get("class")), "name"), "important_question", s(c, "important_question"), "book_differ", "Institution",
                    "collection", files(s(c, "cntId"), s(c, "image_path")), "teachCnt", teach, "content", List.of()));
        }
        for (Map<String, Object> h : holdings(uid)) {
            Map<String, Object> b = find("store_books", "id", s(h, "cntId"));
            if (b != null)
                personal.add(personalBook(s(b, "id"), s(b, "name"), STORE_IMG + s(b, "id") + ".jpg", s(b, "author"), s(b, "desc"), s(b, "code"), expired(h), "Personal"));
        }
        for (Map<String, Object> a : o.rel("elibrary_adds", a -> s(a, "userId").equals(uid))) {
            Map<String, Object> e = find("elibrary", "id", s(a, "cntId"));
            if (e != null)
                personal.add(personalBook(s(e, "id"), s(e, "name"), s(e, "image_path"), s(e, "author_name"), s(e, "name"), s(e, "content_code"), false, "Institution"));
        }
        return out(res("Success", ""), "Library", M("BookInfo", library), "Personal", M("BookInfo", personal));
    }

    Map<String, Object> personalBook(String id, String name, String image, String author, String desc, String code, boolean expired, String differ) {
        return M("id", id, "cntId", id, "name", name, "image_path", image, "author_name", author, "content_desc", desc, "content_code", code,
                "expiry_status", String.valueOf(expired), "important_question", "", "book_differ", differ, "collection", files(id, image));
    }

    // ---- expiry and removal ----
    Map<String, Object> holding(Map<String, String> p) {
        String uid = p(p, "userId"), id = p(p, "cntId");
        for (Map<String, Object> h : holdings(uid)) if (s(h, "cntId").equals(id)) return h;
        return null;
    }

    // The user is mailed how to renew a book whose access has ended.
    Map<String, Object> expiryMail(Map<String, String> p) {
        Map<String, Object> h = holding(p), u = o.user(p(p, "userId")), b = h == null ? null : find("store_books", "id", s(h, "cntId"));
        if (b == null || !expired(h)) return out(res("error", "", "Message", "This book has not expired"));
        l(o.db, "mails").add(M("to", s(u, "email"), "subject", "Your access to " + s(b, "name") + " has ended", "date", today()));
        return out(res("success", "", "Message", "Renewal details have been mailed to " + s(u, "email")));
    }

    // removeLibraryBooks drops an expired book; removeELibraryBooks a book added from the e-library, or an expired one.
    Map<String, Object> remove(Map<String, String> p, boolean expiredOnly) {
        Map<String, Object> h = holding(p), a = added(p(p, "userId"), p(p, "cntId"));
        if (!expiredOnly && a != null) {
            l(o.db, "elibrary_adds").remove(a);
            return out(res("success", "", "Message", "Removed from My Books"));
        }
        if (h != null && expired(h)) {
            if (!l(o.db, "store_library").remove(h)) l(o.db, "book_holdings").remove(h);
            return out(res("success", "", "Message", "Removed from My Books"));
        }
        return out(res("error", "", "Message", h == null ? "Book not found in your library" : "Only an expired book can be removed"));
    }

    // The current address of each file of a book; a file the app holds under another address has been updated.
    Map<String, Object> updates(Map<String, String> p) {
        if (o.user(p(p, "userId")) == null) return out(res("error", "User not found"));
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> f : files(p(p, "bundleId"), "")) info.add(M("id", f.get("id"), "file_path", f.get("file_path")));
        return out(res(info.isEmpty() ? "error" : "success", info.isEmpty() ? "No files" : ""), "BookInfo", info);
    }

    // Per subject of the user's own (personal) books: the number of assessments taken and their average.
    Map<String, Object> personalReport(Map<String, String> p) {
        Map<String, List<Double>> bySubject = new LinkedHashMap<>();
        for (Map<String, Object> x : o.rel("personal_scores", x -> s(x, "userId").equals(p(p, "userId"))))
            bySubject.computeIfAbsent(s(x, "content_code"), k -> new ArrayList<>()).add(d(x.get("score")));
        List<Map<String, Object>> report = new ArrayList<>();
        bySubject.forEach((code, sc) -> report.add(M("codeName", code, "assmntCount", String.valueOf(sc.size()),
                "precentage", String.valueOf(Math.round(sc.stream().mapToDouble(Double::doubleValue).average().orElse(0))))));
        return out(res(report.isEmpty() ? "error" : "success", report.isEmpty() ? "No report" : "", "report", report));
    }

    // ---- e-library ----
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Math.max(1, (int) d(p.get("size"))), from = Math.max(0, (int) d(p.get("page")) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size));
    }

    Map<String, Object> elibrary(Map<String, String> p, String kind) {
        String uid = p(p, "userId"), q = p(p, "searchTxt").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : o.rel("elibrary", e -> (kind == null || s(e, "kind").equals(kind)) && s(e, "instId").equals(p(p, "instId"))
                && (s(e, "name") + " " + s(e, "content_code")).toLowerCase().contains(q)))
            list.add(M("id", s(e, "id"), "content_type", s(e, "content_type"), "content_code", s(e, "content_code"), "name", s(e, "name"),
                    "image_path", s(e, "image_path"), "file_type", s(e, "file_type"), "status", added(uid, s(e, "id")) == null ? "Add to My Books" : "Added"));
        list = page(list, p);
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No books found" : "", "BookDet", list));
    }

    Map<String, Object> etests(Map<String, String> p) {
        String uid = p(p, "userId"), q = p(p, "searchTxt").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : o.rel("elibrary_tests", t -> s(t, "instId").equals(p(p, "instId")) && s(t, "name").toLowerCase().contains(q)))
            list.add(M("id", s(t, "id"), "name", s(t, "name"), "duration", s(t, "duration"), "no_ques", s(t, "no_ques"), "mark", s(t, "mark"),
                    "status", added(uid, s(t, "id")) == null ? "Add to My eTest" : "Added"));
        list = page(list, p);
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No tests found" : "", "eTest", list));
    }

    Map<String, Object> addFromLibrary(Map<String, String> p) {
        String uid = p(p, "userId"), id = p(p, "cntId");
        if (o.user(uid) == null) return out(res("error", "User not found"));
        if (find("elibrary", "id", id) == null && find("elibrary_tests", "id", id) == null) return out(res("error", "Not in the e-library"));
        if (added(uid, id) != null) return out(res("error", "Already added"));
        l(o.db, "elibrary_adds").add(M("userId", uid, "cntId", id, "cntType", p(p, "cntType"), "date", today()));
        return out(res("success", "Added to My Books"));
    }

    // "2" lists the institution's videos, labelled "Added to My Videos" when in the user's list; "3" adds one to that list (oer_library).
    Map<String, Object> videos(Map<String, String> p) {
        String uid = p(p, "userId"), q = p(p, "searchTxt").toLowerCase();
        if (o.user(uid) == null) return out(res("error", "User not found"));
        Function<String, Boolean> mine = id -> !o.rel("oer_library", x -> s(x, "userId").equals(uid) && s(x, "oerId").equals(id)).isEmpty();
        List<Map<String, Object>> all = new ArrayList<>(l(o.db, "comm_oer"));
        all.addAll(l(o.db, "oer"));
        if (p(p, "requestType").equals("3")) {
            if (filter(all, v -> s(v, "oerId").equals(p(p, "oerId"))).isEmpty()) return out(res("error", "Video not found"));
            if (mine.apply(p(p, "oerId"))) return out(res("error", "Video already added"));
            List<Map<String, Object>> lib = l(o.db, "oer_library");
            lib.add(M("id", String.valueOf(lib.size() + 1), "userId", uid, "oerId", p(p, "oerId"), "created_date", today()));
            return out(res("success", "Video added to your library"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : all)
            if (s(v, "oerTitle").toLowerCase().contains(q))
                list.add(M("id", s(v, "oerId"), "title", s(v, "oerTitle"), "author", s(v, "oerAuthor"), "description", s(v, "description"),
                        "url_link", s(v, "urlLink"), "image_url", s(v, "imageUrl").isEmpty() ? "https://www.campusportal.example/files/videos/" + s(v, "oerId") + ".jpg" : s(v, "imageUrl"), "created_date", today(), "oerStatus", mine.apply(s(v, "oerId")) ? "Added to My Videos" : "Add to My Videos"));
        list = page(list, p);
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No videos found" : "", "oer", list));
    }

    // ---- faculty uploads ----
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|\\[([^\\]]*)\\])").matcher(json);
        return !m.find() ? "" : m.group(2) != null ? m.group(2).replace("\\\"", "\"").replace("\\\\", "\\") : m.group(3);
    }

    // "" lists the file types; {file_name} deletes an uploaded file, {deleteFileId} a record; otherwise the record is
    // saved (cntFileId names the record an update replaces) for a file that has been uploaded.
    Map<String, Object> upload(Map<String, String> p) {
        String j = p(p, "jsonData");
        List<Map<String, Object>> mine = l(o.db, "faculty_files");
        if (j.isEmpty()) return out(res("success", "", "fileArr", l(o.db, "upload_types")));
        if (j.contains("\"file_name\"")) {
            boolean gone = o.uploads.remove(UPLOADS + field(j, "file_name")) != null;
            return out(gone ? res("success", "File removed") : res("error", "File not found"));
        }
        if (j.contains("\"deleteFileId\"")) {
            Map<String, Object> f = find("faculty_files", "id", field(j, "deleteFileId"));
            return out(f != null && mine.remove(f) ? res("success", "File deleted") : res("error", "File not found"));
        }
        Map<String, Object> u = o.user(field(j, "user_id")), f = find("faculty_files", "id", field(j, "cntFileId"));
        String file = field(j, "file_path");
        if (u == null) return out(res("error", "User not found"));
        if (field(j, "content_name").trim().isEmpty()) return out(res("error", "Title is required"));
        if (type(field(j, "file_type")).isEmpty()) return out(res("error", "Unknown file type"));
        if (!file.isEmpty() && !o.uploads.containsKey(UPLOADS + file)) return out(res("error", "The file has not been uploaded"));
        if (f == null) {
            if (file.isEmpty()) return out(res("error", "No file uploaded"));
            mine.add(f = M("id", String.valueOf(9500 + mine.size() + 1), "userId", s(u, "user_id"), "assigned", new ArrayList<>(), "instId", field(j, "instId")));
        }
        f.put("name", field(j, "content_name"));
        f.put("content_code", field(j, "content_code"));
        f.put("file_desc", field(j, "content_desc"));
        f.put("catId", field(j, "cat_id"));
        f.put("fileTypeId", field(j, "file_type"));
        f.put("library", field(j, "LibraryUpload"));
        if (!file.isEmpty()) f.put("file", file);
        return out(res("success", "Details saved"));
    }

    // 1: the teacher's classes and subject codes, marked when the file is assigned to them; 2: the teacher's uploads;
    // 3 / 4: assign / unassign the file (content_id) to the subject codes (content_code, a list).
    Map<String, Object> assign(Map<String, String> p) {
        String uid = p(p, "userId"), j = p(p, "jsonData");
        Map<String, Object> inst = o.inst(p(p, "instId"));
        if (o.user(uid) == null || inst == null) return out(res("error", "Invalid user or institution"));
        switch (p(p, "requestType")) {
            case "1": {
                Map<String, Object> f = find("faculty_files", "id", p(p, "assignCntId"));
                Map<String, Map<String, List<Map<String, Object>>>> depts = new LinkedHashMap<>();
                for (Map<String, Object> sub : l(inst, "subjects")) {
                    if (!s(sub, "facultyId").equals(uid)) continue;
                    Map<String, Object> c = o.classById(s(sub, "classId"));
                    depts.computeIfAbsent(o.deptName(inst, s(c, "deptId")), k -> new LinkedHashMap<>()).computeIfAbsent(s(c, "name"), k -> new ArrayList<>())
                            .add(M("subject_code", s(sub, "code"), "assigned", f != null && list(f.get("assigned")).contains(s(sub, "code")) ? "check" : "uncheck"));
                }
                List<Map<String, Object>> out = new ArrayList<>();
                depts.forEach((d, cl) -> {
                    List<Map<String, Object>> classes = new ArrayList<>();
                    cl.forEach((c, codes) -> classes.add(M("name", c, "subjectCode", codes)));
                    out.add(M("name", d, "classes", classes));
                });
                return out(res(out.isEmpty() ? "error" : "success", out.isEmpty() ? "No classes assigned" : "", "Department", out));
            }
            case "2": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> f : o.rel("faculty_files", f -> s(f, "userId").equals(uid))) {
                    Map<String, Object> cat = find("content_categories", "catId", s(f, "catId"));
                    list.add(M("id", s(f, "id"), "name", s(f, "name"), "content_code", s(f, "content_code"), "file_desc", s(f, "file_desc"),
                            "catName", s(cat, "CatName"), "fileType", type(s(f, "fileTypeId")), "filePath", fileUrl(f)));
                }
                return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No files uploaded" : "", "BookInfo", list));
            }
            case "3":
            case "4": {
                Map<String, Object> f = find("faculty_files", "id", field(j, "content_id"));
                if (f == null || !s(f, "userId").equals(uid)) return out(res("error", "File not found"));
                @SuppressWarnings("unchecked") List<Object> to = (List<Object>) (List<?>) l(f, "assigned");
                for (String code : field(j, "content_code").split(",")) {
                    String c = code.trim().replace("\"", "");
                    if (c.isEmpty()) continue;
                    to.remove(c);
                    if (p(p, "requestType").equals("3")) to.add(c);
                }
                return out(res("success", "Updated successfully"));
            }
            default:
                return out(res("error", "Unknown requestType"));
        }
    }
}
