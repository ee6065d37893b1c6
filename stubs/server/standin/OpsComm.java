// Stand-in server, communication area: calendar (lesson plans, events), messages and announcements, notice board,
// institution files, helplines, the campus video library and the HOD / principal reports.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.Ops.*;

/**
 * Answers named server operations from the in-memory tables in `o.db`: `register` puts one handler
 * per operation name into `o.ops`, and each handler reads its string parameters and wraps its
 * reply with `out(res(...))`. What a user may see comes from `classesOf`, which uses the first
 * approved membership's role to pick the student's approved classes, the subjects a faculty member
 * teaches, a department's classes for role "6", or all of the institution's classes. `register`
 * must run after any earlier `userOerLibraryVersion2` handler has been put, because it keeps that
 * handler and passes it every request type other than "1", handling all types itself only when
 * none was registered. Adding events, messages and library entries appends to the shared lists,
 * and sending a message also raises each recipient's unread `msgCount`. The reports round average
 * scores and assessment coverage per class, per student, or per department as the mean of its
 * classes.
 */
final class OpsComm {
    private final Ops o;

    private OpsComm(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsComm c = new OpsComm(o);
        o.ops.put("userLessonPlan", c::lessonPlan);
        o.ops.put("getClass", c::classes);
        o.ops.put("addEvent", c::addEvent);
        o.ops.put("viewMessages", c::viewMessages);
        o.ops.put("viewAnnouncementFacultyVersion1", c::sent);
        o.ops.put("addAnnouncementVersion2", c::announce);
        o.ops.put("getNoticeBoard", p -> c.instList(p, "notices", "notice", "No notices found"));
        o.ops.put("getInstitutionFiles", p -> c.instList(p, "institution_files", "file", "No files found"));
        o.ops.put("getInstitutionHelpline", p -> c.instList(p, "helplines", "helpline", "No helpline found"));
        Function<Map<String, String>, Map<String, Object>> other = o.ops.get("userOerLibraryVersion2");
        o.ops.put("userOerLibraryVersion2", p -> other == null || p(p, "requestType").equals("1") ? c.videoLibrary(p) : other.apply(p));
        o.ops.put("principalDepartmentData", c::principalDepartments);
        o.ops.put("principalDepartmentDataForDeptIdOrClsId", c::principalDrill);
        o.ops.put("hodDepartmentDataForClasses", c::hodClasses);
        o.ops.put("hodPerformanceForClasses", c::classStudents);
    }

    // ---- who sees what ----
    Map<String, Object> membership(Map<String, Object> u) {
        List<Map<String, Object>> mem = u == null ? List.of() : o.memberships(u, "Approved");
        return mem.isEmpty() ? null : mem.get(0);
    }

    // The classes a user belongs to (student), teaches (faculty), heads (HOD, by department) or manages.
    Set<String> classesOf(Map<String, Object> u) {
        Set<String> r = new LinkedHashSet<>();
        Map<String, Object> mem = membership(u), inst = mem == null ? null : o.inst(s(mem, "instId"));
        if (inst == null) return r;
        String role = s(mem, "roleId"), uid = s(u, "user_id");
        if (role.equals("4")) for (Map<String, Object> c : l(u, "classes")) { if (s(c, "status").equals("Approved")) r.add(s(c, "classId")); }
        else if (role.equals("3")) for (Map<String, Object> sub : l(inst, "subjects")) { if (s(sub, "facultyId").equals(uid)) r.add(s(sub, "classId")); }
        else for (Map<String, Object> c : l(inst, "classes")) if (!role.equals("6") || s(c, "deptId").equals(s(mem, "deptId"))) r.add(s(c, "id"));
        return r;
    }

    static String name(Map<String, Object> u) {
        return (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    // ---- calendar ----
    Map<String, Object> lessonPlan(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        if (u == null) return out(res("error", "User not found"));
        String uid = s(u, "user_id");
        Set<String> cls = classesOf(u);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> lp : l(o.db, "lesson_plans")) {
            if (!s(lp, "facultyId").equals(uid) && !cls.contains(s(lp, "classId"))) continue;
            List<Map<String, Object>> toc = new ArrayList<>();
            for (Object t : list(lp.get("toc"))) toc.add(M("tocName", String.valueOf(t)));
            list.add(M("id", s(lp, "id"), "planDate", s(lp, "planDate"), "faculty_name", name(o.user(s(lp, "facultyId"))),
                    "content_name", s(lp, "content_name"), "desc", s(lp, "desc"), "title", s(lp, "title"), "toc", toc, "supplimentaryCOntent", new ArrayList<>()));
        }
        for (Map<String, Object> e : l(o.db, "calendar_events")) {
            boolean mine = s(e, "userId").equals(uid), forClass = s(e, "type").equals("class");
            if (!mine && !(forClass && list(e.get("cat_id")).stream().anyMatch(c -> cls.contains(String.valueOf(c))))) continue;
            List<Map<String, Object>> toc = new ArrayList<>();
            list.add(M("id", "E" + s(e, "id"), "planDate", s(e, "date"), "faculty_name", name(o.user(s(e, "userId"))),
                    "content_name", s(e, "from_time"), "desc", s(e, "description"), "title", s(e, "title"), "toc", toc, "supplimentaryCOntent", new ArrayList<>()));
        }
        list.sort((a, b) -> s(a, "planDate").compareTo(s(b, "planDate")));
        return out(res("Success", "", "lessonPlan", list));
    }

    Map<String, Object> classes(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (u != null && !"4".equals(s(membership(u), "roleId")))
            for (String id : classesOf(u)) list.add(M("id", id, "name", s(o.classById(id), "name")));
        return out(list.isEmpty() ? res("error", "No class found") : res("success", "", "class", list));
    }

    Map<String, Object> addEvent(Map<String, String> p) {
        Map<String, Object> j = m(Json.parse(p(p, "jsonData").isEmpty() ? "{}" : p(p, "jsonData")));
        Map<String, Object> u = o.user(s(j, "userId"));
        if (u == null) return out(res("error", "User not found"));
        String date = s(j, "date"), type = s(j, "type");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            f.parse(date);
        } catch (Exception e) {
            return out(res("error", "Please select a valid date"));
        }
        if (s(j, "title").isEmpty()) return out(res("error", "Please enter the title"));
        List<?> cat = list(j.get("cat_id"));
        if (type.equals("class")) {
            if (cat.isEmpty()) return out(res("error", "Please select the class"));
            if (!classesOf(u).containsAll(cat.stream().map(String::valueOf).toList()))
                return out(res("error", "You cannot add events to this class"));
        } else if (!type.equals("personal")) return out(res("error", "Invalid event type"));
        List<Map<String, Object>> ev = l(o.db, "calendar_events");
        ev.add(M("id", String.valueOf(ev.size() + 1), "userId", s(u, "user_id"), "instId", s(j, "instId"), "title", s(j, "title"),
                "from_time", s(j, "from_time"), "date", date, "description", s(j, "description"), "type", type, "cat_id", new ArrayList<>(cat)));
        return out(res("success", "Event added successfully"));
    }

    // ---- messages ----
    Map<String, Object> msg(Map<String, Object> x, boolean sent) {
        Map<String, Object> from = o.user(s(x, "senderId")), mem = membership(from);
        List<String> to = new ArrayList<>();
        for (Object r : list(x.get("recipients"))) to.add(name(o.user(String.valueOf(r))));
        String group = s(x, "classId").isEmpty() || s(x, "classId").equals("0") ? "Connection" : s(o.classById(s(x, "classId")), "name");
        Map<String, Object> r = M("id", s(x, "id"), "push_msg", s(x, "push_msg"), "user_group", group, "added_on", s(x, "added_on"),
                "profile_img", sent ? "" : o.img(from), "fname", sent ? (to.isEmpty() ? group : String.join(", ", to)) : s(from, "first_name"),
                "lname", sent ? "" : s(from, "last_name"), "designation", ROLE.getOrDefault(s(mem, "roleId"), ""),
                "attachment", s(x, "attachment"), "fileName", s(x, "fileName"), "fileType", s(x, "fileType"), "title", s(x, "title"),
                "msg_type", s(x, "attachment").isEmpty() ? "text" : "file");
        if (sent) r.put("user_id", to.isEmpty() ? s(x, "classId") : String.join(",", list(x.get("recipients")).stream().map(String::valueOf).toList()));
        return r;
    }

    List<Map<String, Object>> newestFirst(List<Map<String, Object>> in) {
        List<Map<String, Object>> r = new ArrayList<>(in);
        r.sort((a, b) -> s(b, "added_on").equals(s(a, "added_on")) ? Double.compare(d(b.get("id")), d(a.get("id"))) : s(b, "added_on").compareTo(s(a, "added_on")));
        return r;
    }

    Map<String, Object> viewMessages(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userid"));
        if (u == null) return out(M("personal", res("error", "User not found"), "institution", res("error", "User not found", "AnnouncementAddStatus", "error")));
        String uid = s(u, "user_id");
        Set<String> cls = classesOf(u);
        int size = Math.max(1, (int) d(p.getOrDefault("size", "20"))), from = (Math.max(1, (int) d(p.get("page"))) - 1) * size;
        List<Map<String, Object>> per = new ArrayList<>(), ins = new ArrayList<>();
        for (Map<String, Object> x : newestFirst(o.rel("messages", x -> list(x.get("recipients")).stream().anyMatch(r -> String.valueOf(r).equals(uid)))))
            per.add(msg(x, false));
        for (Map<String, Object> x : newestFirst(o.rel("messages", x -> cls.contains(s(x, "classId"))))) ins.add(msg(x, false));
        per = per.subList(Math.min(from, per.size()), Math.min(per.size(), from + size));
        ins = ins.subList(Math.min(from, ins.size()), Math.min(ins.size(), from + size));
        List<Map<String, Object>> course = new ArrayList<>();
        if (!"4".equals(s(membership(u), "roleId"))) for (String c : cls) {
            List<Map<String, Object>> users = new ArrayList<>();
            for (String sid : o.studentsOf(c)) {
                Map<String, Object> st = o.user(sid);
                users.add(M("id", sid, "email", s(st, "email"), "username", name(st), "roleId", "4"));
            }
            course.add(M("id", c, "name", s(o.classById(c), "name"), "users", users));
        }
        return out(M("personal", res(per.isEmpty() ? "error" : "success", per.isEmpty() ? "No messages" : "", "message", per),
                "institution", res(ins.isEmpty() ? "error" : "success", ins.isEmpty() ? "No messages" : "", "message", ins,
                        "AnnouncementAddStatus", course.isEmpty() ? "error" : "success", "addAnnouncemnetData", M("course", course))));
    }

    Map<String, Object> sent(Map<String, String> p) {
        String uid = p(p, "userId");
        List<Map<String, Object>> list = new ArrayList<>();
        if (o.user(uid) != null) for (Map<String, Object> x : newestFirst(o.rel("messages", x -> s(x, "senderId").equals(uid)))) list.add(msg(x, true));
        return out(M("sent", res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No sent messages" : "", "announcement", list)));
    }

    Map<String, Object> announce(Map<String, String> p) {
        Map<String, Object> from = o.user(p(p, "senderId")), mem = membership(from);
        if (mem == null || s(mem, "roleId").equals("4")) return out(res("error", "You are not allowed to send announcements"));
        if (p(p, "title").isEmpty() || p(p, "pushMsg").isEmpty()) return out(res("error", "Title and message are required"));
        List<String> to = new ArrayList<>();
        for (String id : p(p, "userId").split(",")) {
            Map<String, Object> r = o.user(id.trim()), rm = membership(r);
            if (rm != null && s(rm, "instId").equals(s(mem, "instId")) && !to.contains(id.trim())) to.add(id.trim());
        }
        if (to.isEmpty()) return out(res("error", "Please select the recipients"));
        List<Map<String, Object>> all = o.rel("messages", x -> true);
        long id = 0;
        for (Map<String, Object> x : all) id = Math.max(id, (long) d(x.get("id")));
        l(o.db, "messages").add(M("id", String.valueOf(id + 1), "classId", p(p, "clsId"), "senderId", s(from, "user_id"), "recipients", to,
                "title", p(p, "title"), "push_msg", p(p, "pushMsg"), "added_on", today(), "sentType", p(p, "sentType")));
        for (String r : to) {
            Map<String, Object> unread = m(o.user(r).get("unread"));
            unread.put("msgCount", (long) d(unread.get("msgCount")) + 1);
            o.user(r).put("unread", unread);
        }
        return out(res("success", "Message sent successfully"));
    }

    // ---- notice board, files, helplines: the institution's own lists, newest first ----
    Map<String, Object> instList(Map<String, String> p, String key, String field, String none) {
        String inst = p(p, "instId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : o.rel(key, x -> s(x, "instId").equals(inst))) {
            Map<String, Object> r = new java.util.LinkedHashMap<>(x);
            r.remove("instId");
            list.add(r);
        }
        list.sort((a, b) -> s(b, "created").compareTo(s(a, "created")));
        return out(list.isEmpty() ? res("error", none, field, list) : res("success", "", field, list));
    }

    // ---- campus video library: "1" lists the user's videos, "2" pages and searches them, "3" adds one ----
    Map<String, Object> video(String oerId) {
        for (String k : new String[]{"oer", "comm_oer"}) for (Map<String, Object> v : l(o.db, k)) if (s(v, "oerId").equals(oerId)) return v;
        return null;
    }

    Map<String, Object> videoLibrary(Map<String, String> p) {
        String uid = p(p, "userId"), type = p(p, "requestType"), q = p(p, "searchTxt").replace("*", "").toLowerCase();
        if (o.user(uid) == null) return out(res("error", "User not found"));
        List<Map<String, Object>> lib = l(o.db, "oer_library");
        if (type.equals("3")) {
            if (video(p(p, "oerId")) == null) return out(res("error", "Video not found"));
            if (!o.rel("oer_library", x -> s(x, "userId").equals(uid) && s(x, "oerId").equals(p(p, "oerId"))).isEmpty()) return out(res("error", "Video already added"));
            lib.add(M("id", String.valueOf(lib.size() + 1), "userId", uid, "oerId", p(p, "oerId"), "created_date", today()));
            return out(res("success", "Video added to your library"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : o.rel("oer_library", x -> s(x, "userId").equals(uid))) {
            Map<String, Object> v = video(s(x, "oerId"));
            if (v == null || !s(v, "oerTitle").toLowerCase().contains(q)) continue;
            list.add(M("oerId", s(v, "oerId"), "oerCatId", s(v, "oerCatId"), "oerCatName", s(v, "oerCatName"), "id", s(x, "id"), "title", s(v, "oerTitle"),
                    "author", s(v, "oerAuthor"), "description", s(v, "description"), "videoType", s(v, "videoType"), "url_link", s(v, "urlLink"),
                    "image_url", s(v, "imageUrl"), "created_date", s(x, "created_date"), "oerStatus", "1"));
        }
        if (type.equals("2")) {
            int size = Math.max(1, (int) d(p.get("size"))), from = Math.max(0, (int) d(p.get("page")));
            list = list.subList(Math.min(from, list.size()), Math.min(list.size(), from + size));
        }
        return out(list.isEmpty() ? res("error", "No videos found", "oer", list) : res("success", "", "oer", list));
    }

    // ---- reports: per class, performance = average % of its assessments' scores, coverage = % of the class's
    // students who took each assessment; departments average their classes ----
    int[] classReport(String classId) {
        List<String> studs = o.studentsOf(classId);
        double sum = 0, cov = 0;
        int n = 0, k = 0;
        for (Map<String, Object> sub : subjectsOf(classId))
            for (Map<String, Object> a : o.rel("assessments", a -> s(a, "subjectId").equals(s(sub, "id")) && !Boolean.TRUE.equals(a.get("flip")))) {
                Map<String, Object> sc = m(a.get("scores"));
                for (Object v : sc.values()) { sum += d(v); n++; }
                cov += studs.isEmpty() ? 0 : Math.min(1.0, sc.size() / (double) studs.size());
                k++;
            }
        return new int[]{(int) Math.round(n == 0 ? 0 : sum / n), (int) Math.round(k == 0 ? 0 : 100 * cov / k)};
    }

    List<Map<String, Object>> subjectsOf(String classId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> i : l(o.db, "institutions")) for (Map<String, Object> sub : l(i, "subjects")) if (s(sub, "classId").equals(classId)) r.add(sub);
        return r;
    }

    List<Map<String, Object>> classRows(Map<String, Object> inst, String deptId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : l(inst, "classes")) {
            if (!deptId.isEmpty() && !s(c, "deptId").equals(deptId)) continue;
            int[] r = classReport(s(c, "id"));
            list.add(M("clsId", s(c, "id"), "clsName", s(c, "name"), "deptId", s(c, "deptId"), "performance", String.valueOf(r[0]), "coverage", String.valueOf(r[1])));
        }
        return list;
    }

    Map<String, Object> principalDepartments(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (inst != null) for (Map<String, Object> dep : l(inst, "departments")) {
            List<Map<String, Object>> rows = classRows(inst, s(dep, "id"));
            double perf = 0, cov = 0;
            for (Map<String, Object> r : rows) { perf += d(r.get("performance")); cov += d(r.get("coverage")); }
            int n = Math.max(1, rows.size());
            list.add(M("deptId", s(dep, "id"), "deptName", s(dep, "name"), "performance", String.valueOf(Math.round(perf / n)), "coverage", String.valueOf(Math.round(cov / n))));
        }
        return out(list.isEmpty() ? res("error", "No departments found") : res("success", "", "department", list));
    }

    // The classes of a department, or with clsId the students of that class.
    Map<String, Object> principalDrill(Map<String, String> p) {
        Map<String, Object> j = m(Json.parse(p(p, "jsonData").isEmpty() ? "{}" : p(p, "jsonData")));
        if (!s(j, "clsId").isEmpty()) return classStudents(Map.of("class_id", s(j, "clsId")));
        Map<String, Object> inst = o.inst(s(j, "instId"));
        List<Map<String, Object>> list = inst == null || s(j, "deptId").isEmpty() ? List.of() : classRows(inst, s(j, "deptId"));
        return out(list.isEmpty() ? res("error", "No classes found") : res("success", "", "class", list));
    }

    Map<String, Object> hodClasses(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId")), mem = membership(u), inst = o.inst(p(p, "instId"));
        if (mem == null || !s(mem, "roleId").equals("6") || inst == null || !s(mem, "instId").equals(s(inst, "instId")))
            return out(res("error", "Only the head of a department can view this report"));
        List<Map<String, Object>> list = classRows(inst, s(mem, "deptId"));
        return out(list.isEmpty() ? res("error", "No classes found") : res("success", "", "class", list));
    }

    Map<String, Object> classStudents(Map<String, String> p) {
        String cid = p(p, "class_id");
        List<Map<String, Object>> subs = subjectsOf(cid), list = new ArrayList<>();
        for (String sid : o.studentsOf(cid)) {
            double sum = 0;
            int n = 0, k = 0;
            for (Map<String, Object> sub : subs)
                for (Map<String, Object> a : o.rel("assessments", a -> s(a, "subjectId").equals(s(sub, "id")) && !Boolean.TRUE.equals(a.get("flip")))) {
                    Map<String, Object> sc = m(a.get("scores"));
                    if (sc.containsKey(sid)) { sum += d(sc.get(sid)); n++; }
                    k++;
                }
            list.add(M("studId", sid, "name", name(o.user(sid)), "performance", String.valueOf(Math.round(n == 0 ? 0 : sum / n)),
                    "coverage", String.valueOf(Math.round(k == 0 ? 0 : 100.0 * n / k))));
        }
        return out(list.isEmpty() ? res("error", "No students found") : res("success", "", "student", list));
    }
}
