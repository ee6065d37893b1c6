// Stand-in server, campus area: faculty, student and HOD classes, join approvals, attendance (SOAP and the attendance
// module's JSON service), attendance reports (served as generated .xlsx files) and time tables.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.Ops.*;

final class OpsCampus {
    static final String REPORTS = "/attendance/reports/";
    private final Ops o;

    private OpsCampus(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsCampus c = new OpsCampus(o);
        for (Map<String, Object> u : l(o.db, "campus_users")) if (o.user(s(u, "user_id")) == null) o.users().add(u);
        o.ops.put("facultyAddClass", c::facultyAddClass);
        o.ops.put("studentList", c::studentList);
        o.ops.put("classListByDept", c::classListByDept);
        o.ops.put("hodAddDept", c::hodAddDept);
        o.ops.put("instJoinRequestDet", c::joinRequests);
        o.ops.put("approveJoinRequst", p -> c.decide(p, true));
        o.ops.put("rejectJoinRequst", p -> c.decide(p, false));
        o.ops.put("facultyClassAttendance", c::attendanceClasses);
        o.ops.put("periodlist", c::periodList);
        o.ops.put("attendanceRequestVersion1", c::attendancePicker);
        o.ops.put("checkAttendanceTaken", c::checkTaken);
        o.ops.put("facultyClassAttendanceMark", c::mark);
        o.ops.put("facultyClassAttendanceMarkSave", c::markSave);
        o.ops.put("getAllSubjects", p -> out(res("success", "", "subject", c.names(c.visible(p(p, "userId"), p(p, "instId"), "")))));
        o.ops.put("attendanceReport", c::report);
        o.ops.put("studentattendance", c::studentAttendance);
        o.ops.put("TimeTableAllAssignedClasses", c::timetableClasses);
        o.ops.put("TimeTable", p -> c.timetable(c.template("id", p(p, "templateId")), false));
        o.ops.put("studenttimetable", p -> c.timetable(c.template("classId", p(p, "classId")), true));
        o.ops.put("ametStringRequest", p -> out(res("success", "", "ametString", List.of(M("text_string", s(o.db, "campus_amet_url"))))));
        o.json.put("login", c::ametLogin);
        o.json.put("subjectList", b -> filter(l(o.db, "campus_amet_subjects"), x -> s(x, "staff").equals(s(b, "userid"))));
        o.json.put("checkAttendanceTaken", c::ametTaken);
        o.json.put("attendanceList", c::ametList);
        o.json.put("saveAttendance", c::ametSave);
    }

    // ---- shared lookups ----
    Map<String, Object> mem(String uid, String instId) {
        Map<String, Object> u = o.user(uid);
        List<Map<String, Object>> m = u == null ? List.of() : filter(o.memberships(u, "Approved"), x -> s(x, "instId").equals(instId));
        return m.isEmpty() ? null : m.get(0);
    }

    Map<String, Object> subject(Map<String, Object> inst, String id) {
        for (Map<String, Object> s : l(inst, "subjects")) if (s(s, "id").equals(id)) return s;
        return null;
    }

    String name(Map<String, Object> u) {
        return u == null ? "" : (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    List<String> hodDepts(String uid) {
        List<String> r = new ArrayList<>();
        for (Object d : list(m(o.db.get("campus_hod_depts")).get(uid))) r.add(String.valueOf(d));
        return r;
    }

    // Subjects a member may take attendance for or report on: a faculty's own, a HOD's departments', management's all.
    List<Map<String, Object>> visible(String uid, String instId, String deptId) {
        Map<String, Object> inst = o.inst(instId), mem = mem(uid, instId);
        if (inst == null || mem == null) return new ArrayList<>();
        String role = s(mem, "roleId");
        List<String> depts = hodDepts(uid);
        if (!s(mem, "deptId").isEmpty() && !depts.contains(s(mem, "deptId"))) depts.add(s(mem, "deptId"));
        return filter(l(inst, "subjects"), sub -> {
            String d = s(o.classById(s(sub, "classId")), "deptId");
            if (!deptId.isEmpty() && !deptId.equals(d)) return false;
            return role.equals("3") ? s(sub, "facultyId").equals(uid) : role.equals("6") ? depts.contains(d) : role.equals("11");
        });
    }

    List<Map<String, Object>> names(List<Map<String, Object>> subjects) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> s : subjects) r.add(M("id", s(s, "id"), "name", s(s, "name")));
        return r;
    }

    // ---- a faculty adds (or deletes) a subject of a class: department, semester, class, subject, save ----
    Map<String, Object> facultyAddClass(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        String uid = p(p, "userId"), dept = p(p, "deptId"), sem = p(p, "semName"), cls = p(p, "classId");
        if (inst == null || o.user(uid) == null) return out(res("error", "Invalid user or institution"));
        List<Map<String, Object>> list = new ArrayList<>();
        switch (p(p, "requestType")) {
            case "department":
                return out(res("success", "", "List", names(l(inst, "departments"))));
            case "semester": {
                Set<String> sems = new LinkedHashSet<>();
                for (Map<String, Object> c : l(inst, "classes")) if (s(c, "deptId").equals(dept)) sems.add(s(c, "sem"));
                for (String s : sems) list.add(M("id", s, "name", "Semester " + s));
                return out(res("success", "", "List", list));
            }
            case "class":
                return out(res("success", "", "List", names(filter(l(inst, "classes"), c -> s(c, "deptId").equals(dept) && s(c, "sem").equals(sem)))));
            case "subject":
                return out(res("success", "", "List", names(filter(l(inst, "subjects"), s -> s(s, "classId").equals(cls)))));
            case "save":
            case "delete": {
                Map<String, Object> sub = subject(inst, p(p, "subId"));
                if (sub == null || !s(sub, "classId").equals(cls)) return out(res("error", "Invalid class or subject"));
                boolean save = p(p, "requestType").equals("save");
                if (save && s(sub, "facultyId").equals(uid)) return out(res("error", "Class already added"));
                if (!s(sub, "facultyId").isEmpty() && !s(sub, "facultyId").equals(uid)) return out(res("error", "This subject is assigned to another faculty"));
                sub.put("facultyId", save ? uid : "");
                return out(res("success", save ? "Class added successfully" : "Class removed successfully"));
            }
            default:
                return out(res("error", "Unknown requestType"));
        }
    }

    // ---- a class's students or faculty ----
    Map<String, Object> studentList(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId")), c = o.classById(p(p, "classId"));
        String type = p(p, "requestType");
        if (inst == null || c == null || !l(inst, "classes").contains(c)) return out(res("error", "Invalid class", type, List.of()));
        List<String> ids = new ArrayList<>();
        if (type.equals("facultyList")) {
            for (Map<String, Object> s : l(inst, "subjects"))
                if (s(s, "classId").equals(p(p, "classId")) && !s(s, "facultyId").isEmpty() && !ids.contains(s(s, "facultyId"))) ids.add(s(s, "facultyId"));
        } else ids = o.studentsOf(p(p, "classId"));
        int size = Math.max(1, (int) d(p.get("size"))), page = Math.max(1, (int) d(p.get("page")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            Map<String, Object> u = o.user(ids.get(i));
            list.add(M("id", s(u, "user_id"), "first_name", name(u), "email", s(u, "email"), "mobile_no", s(u, "mobile"),
                    "summary", s(m(u.get("profile")), "summary"), "profile_image", o.img(u)));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No members found" : "", type, list));
    }

    // ---- a HOD's or management's departments with their classes ----
    Map<String, Object> classListByDept(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        if (inst == null || mem(p(p, "userId"), p(p, "instId")) == null) return out(res("error", "Invalid user or institution", "Department", List.of()));
        List<String> mine = hodDepts(p(p, "userId"));
        List<Map<String, Object>> depts = new ArrayList<>();
        for (Map<String, Object> d : l(inst, "departments")) {
            if (!mine.contains(s(d, "id"))) continue;
            List<Map<String, Object>> cls = new ArrayList<>();
            for (Map<String, Object> c : filter(l(inst, "classes"), c -> s(c, "deptId").equals(s(d, "id")))) {
                String cid = s(c, "id");
                cls.add(M("classId", cid, "className", s(c, "name"), "student_count", String.valueOf(o.studentsOf(cid).size()),
                        "message_count", String.valueOf(o.rel("messages", x -> s(x, "classId").equals(cid)).size()),
                        "book_count", String.valueOf(o.rel("books", x -> list(x.get("classIds")).contains(cid)).size())));
            }
            depts.add(M("id", s(d, "id"), "name", s(d, "name"), "Class", cls));
        }
        return out(res(depts.isEmpty() ? "error" : "success", depts.isEmpty() ? "No departments added" : "", "Department", depts));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> hodAddDept(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        String uid = p(p, "userId");
        if (inst == null || mem(uid, p(p, "instId")) == null) return out(res("error", "Invalid user or institution"));
        List<String> mine = hodDepts(uid);
        if (p(p, "requestType").equals("list"))
            return out(res("success", "", "Department", names(filter(l(inst, "departments"), d -> !mine.contains(s(d, "id"))))));
        if (o.deptName(inst, p(p, "deptId")).isEmpty()) return out(res("error", "Invalid department"));
        if (mine.contains(p(p, "deptId"))) return out(res("error", "Department already added"));
        mine.add(p(p, "deptId"));
        m(o.db.computeIfAbsent("campus_hod_depts", k -> new LinkedHashMap<>())).put(uid, mine);
        return out(res("success", "Department added successfully"));
    }

    // ---- join requests to the institution, approved or rejected by its staff ----
    Map<String, Object> joinRequests(Map<String, String> p) {
        String inst = p(p, "instId");
        if (mem(p(p, "userId"), inst) == null || p(p, "roleId").equals("4")) return out(res("error", "Not allowed", "user", List.of()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : o.users())
            for (Map<String, Object> m : l(u, "institutions"))
                if (s(m, "instId").equals(inst) && !s(u, "user_id").equals(p(p, "userId"))) {
                    String cls = o.join(filter(l(u, "classes"), c -> o.classById(s(c, "classId")) != null), c -> s(o.classById(s(c, "classId")), "name"));
                    list.add(M("id", s(u, "user_id"), "instSignUpId", signUpId(u, m), "register_no", s(m, "registerNo"),
                            "first_name", name(u), "className", cls, "mobile_no", s(u, "mobile"), "email", s(u, "email"), "profile_image", o.img(u),
                            "color_code", Ops.color(u), "approve_date", s(m, "approveDate"), "role", ROLE.getOrDefault(s(m, "roleId"), ""), "status", s(m, "status")));
                }
        return out(res("success", "", "user", list));
    }

    // A request made through the join form carries its own instSignUpId; the seeded ones are named by user and institution.
    static String signUpId(Map<String, Object> u, Map<String, Object> m) {
        return s(m, "instSignUpId").isEmpty() ? s(u, "user_id") + "-" + s(m, "instId") : s(m, "instSignUpId");
    }

    // An approved request makes a member, with its pending classes; a rejected one is dropped, with them.
    Map<String, Object> decide(Map<String, String> p, boolean approve) {
        for (Map<String, Object> u : o.users())
            for (Map<String, Object> m : l(u, "institutions"))
                if (signUpId(u, m).equals(p(p, "instSignUpId")) && s(m, "status").equals("Pending")) {
                    m.putAll(M("status", "Approved", "approveDate", today()));
                    List<Map<String, Object>> cls = filter(l(u, "classes"), c -> s(c, "status").equals("Pending") && l(o.inst(s(m, "instId")), "classes").contains(o.classById(s(c, "classId"))));
                    for (Map<String, Object> c : cls) if (approve) c.put("status", "Approved"); else l(u, "classes").remove(c);
                    if (!approve) l(u, "institutions").remove(m);
                    return out(res("success", name(u) + (approve ? " has been approved" : " has been rejected")));
                }
        return out(res("error", "Join request not found"));
    }

    // ---- attendance ----
    List<Map<String, Object>> records() {
        return l(o.db, "campus_attendance");
    }

    Map<String, Object> record(String cls, String date, String period) {
        for (Map<String, Object> r : records())
            if (s(r, "classId").equals(cls) && s(r, "date").equals(date) && s(r, "period").equals(period)) return r;
        return null;
    }

    Map<String, Object> attendanceClasses(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> inst = o.inst(p(p, "instId"));
        for (Map<String, Object> sub : visible(p(p, "userId"), p(p, "instId"), p(p, "depId"))) {
            Map<String, Object> c = o.classById(s(sub, "classId"));
            String cid = s(c, "id"), course = "";
            for (Map<String, Object> x : l(inst, "courses")) if (s(x, "id").equals(s(c, "course_id"))) course = s(x, "name");
            List<String> periods = new ArrayList<>();
            Map<String, Object> t = template("classId", cid);
            if (t != null) for (Object day : list(t.get("days"))) {
                List<?> slots = list(day);
                for (int i = 0; i < slots.size(); i++) if (s(sub, "id").equals(slots.get(i)) && !periods.contains(String.valueOf(i + 1))) periods.add(String.valueOf(i + 1));
            }
            periods.sort(null);
            list.add(M("classId", cid, "className", s(c, "name"), "deptName", o.deptName(inst, s(c, "deptId")), "courseName", course,
                    "message_count", String.valueOf(o.rel("messages", x -> s(x, "classId").equals(cid)).size()), "sem", s(c, "sem"), "stream", s(c, "stream"),
                    "student_count", String.valueOf(o.studentsOf(cid).size()), "subjectId", s(sub, "id"), "subject_code", s(sub, "code"),
                    "subject_name", s(sub, "name"), "periods", periods));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No classes assigned" : "", "Class", list));
    }

    Map<String, Object> periodList(Map<String, String> p) {
        Map<String, Object> t = template("classId", p(p, "classId"));
        List<Map<String, Object>> r = new ArrayList<>();
        if (o.classById(p(p, "classId")) != null)
            for (int i = 1; i <= (t == null ? 7 : (int) d(t.get("no_of_period"))); i++) r.add(M("period_id", String.valueOf(i)));
        return M("output", M("Result", r));
    }

    Map<String, Object> attendancePicker(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        if (inst == null) return out(res("error", "Invalid institution"));
        String type = p(p, "requestType");
        List<Map<String, Object>> r;
        switch (type) {
            case "department": r = l(inst, "departments"); break;
            case "course": r = filter(l(inst, "courses"), c -> s(c, "dept_id").equals(p(p, "deptId"))); break;
            case "class": r = filter(l(inst, "classes"), c -> s(c, "course_id").equals(p(p, "courseId"))); break;
            case "subject": r = filter(l(inst, "subjects"), s -> s(s, "classId").equals(p(p, "classId"))); break;
            default: return out(res("error", "Unknown requestType"));
        }
        return out(res("success", "", type, names(r)));
    }

    // attendance_status: "1" taken, "2" the subject is not the asking faculty's, "0" free to take
    Map<String, Object> checkTaken(Map<String, String> p) {
        Map<String, Object> sub = subject(o.inst(p(p, "instId")), p(p, "subjectId"));
        if (sub == null || !s(sub, "classId").equals(p(p, "classId"))) return out(res("error", "Invalid class or subject"));
        boolean taken = record(p(p, "classId"), p(p, "date"), p(p, "perid")) != null;
        return out(res("success", "", "attendance_status", taken ? "1" : s(sub, "facultyId").equals(p(p, "facultyId")) ? "0" : "2",
                "attendance_taken_status", taken ? "taken" : "not taken"));
    }

    Map<String, Object> mark(Map<String, String> p) {
        String cls = p(p, "classId"), date = p(p, "date");
        if (o.classById(cls) == null)
            return out(res("error", "Invalid class", "Student", List.of(), "attendance_status", "", "faculty_id", "", "faculty_name", "", "date", ""));
        Map<String, Object> r = record(cls, date, p(p, "period"));
        String search = p(p, "studSerTxt").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : o.studentsOf(cls)) {
            Map<String, Object> u = o.user(id);
            if (!name(u).toLowerCase().contains(search)) continue;
            Map<String, Object> mm = mem(id, p(p, "instId"));
            list.add(M("id", id, "email", s(u, "email"), "roleId", "4", "firstName", name(u), "registerNo", s(mm, "registerNo"),
                    "aFlagStatus", r == null ? "0" : "1", "aFlag", r != null && list(r.get("absent")).contains(id) ? "0" : "1"));
        }
        String fid = r == null ? p(p, "facultyId") : s(r, "facultyId");
        return out(res("success", "", "Student", list, "attendance_status", r == null ? "not taken" : "taken", "faculty_id", fid,
                "faculty_name", name(o.user(fid)), "date", r == null ? date : s(r, "date")));
    }

    Map<String, Object> markSave(Map<String, String> p) {
        Map<String, Object> j = m(Json.parse(p(p, "jsonData").isEmpty() ? "{}" : p(p, "jsonData")));
        String cls = p(p, "classId"), date = s(j, "attendance_date"), period = s(j, "period");
        Map<String, Object> sub = subject(o.inst(p(p, "instId")), s(j, "sub_id"));
        if (sub == null || !s(sub, "classId").equals(cls) || date.isEmpty() || period.isEmpty()) return out(res("error", "Invalid attendance details"));
        List<String> absent = new ArrayList<>();
        for (String id : s(j, "absent_ids").split("[^0-9]+")) if (o.studentsOf(cls).contains(id)) absent.add(id);
        Map<String, Object> r = record(cls, date, period);
        if (r == null) {
            long id = 0;
            for (Map<String, Object> x : records()) id = Math.max(id, (long) d(x.get("id")));
            records().add(r = M("id", String.valueOf(id + 1), "classId", cls, "date", date, "period", period));
        }
        r.putAll(M("subjectId", s(sub, "id"), "facultyId", s(j, "faculty_id"), "absent", absent));
        return out(res("success", "Attendance saved successfully"));
    }

    Map<String, Object> report(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId"));
        List<Map<String, Object>> subs = visible(p(p, "factId"), p(p, "instId"), ""), rows = new ArrayList<>();
        for (Map<String, Object> r : records()) {
            Map<String, Object> sub = subject(inst, s(r, "subjectId"));
            if (!s(r, "date").equals(p(p, "date")) || !subs.contains(sub) || !(p(p, "subjectId").isEmpty() || p(p, "subjectId").equals(s(sub, "id")))) continue;
            List<String> students = o.studentsOf(s(r, "classId"));
            int absent = list(r.get("absent")).size();
            String cls = s(o.classById(s(r, "classId")), "name"), fac = name(o.user(s(r, "facultyId")));
            rows.add(M("id", s(r, "id"), "period", s(r, "period"), "className", cls, "subjectName", s(sub, "name"), "facultyName", fac,
                    "totalStud", String.valueOf(students.size()), "totalpresent", String.valueOf(students.size() - absent),
                    "totalAbsent", String.valueOf(absent), "downloadLink", "https://api.school.example" + REPORTS + s(r, "id") + ".xlsx"));
            List<List<String>> sheet = new ArrayList<>(List.of(List.of(cls, s(sub, "name"), s(r, "date"), "Period " + s(r, "period"), fac), List.of("Register No", "Name", "Status")));
            for (String id : students)
                sheet.add(List.of(s(mem(id, p(p, "instId")), "registerNo"), name(o.user(id)), list(r.get("absent")).contains(id) ? "Absent" : "Present"));
            o.uploads.put(REPORTS + s(r, "id") + ".xlsx", xlsx(sheet));
        }
        return out(res(rows.isEmpty() ? "error" : "success", rows.isEmpty() ? "No attendance taken on this date" : "", "Report", rows));
    }

    // A one-sheet workbook with the rows as inline strings.
    static byte[] xlsx(List<List<String>> rows) {
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (List<String> row : rows) {
            sheet.append("<row>");
            for (String v : row) sheet.append("<c t=\"inlineStr\"><is><t>").append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</t></is></c>");
            sheet.append("</row>");
        }
        String ns = "http://schemas.openxmlformats.org/", rel = "<Relationship Id=\"r1\" Type=\"" + ns + "officeDocument/2006/relationships/";
        String[][] parts = {
                {"[Content_Types].xml", "<Types xmlns=\"" + ns + "package/2006/content-types\"><Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>"},
                {"_rels/.rels", "<Relationships xmlns=\"" + ns + "package/2006/relationships\">" + rel + "officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>"},
                {"xl/workbook.xml", "<workbook xmlns=\"" + ns + "spreadsheetml/2006/main\" xmlns:r=\"" + ns + "officeDocument/2006/relationships\"><sheets><sheet name=\"Attendance\" sheetId=\"1\" r:id=\"r1\"/></sheets></workbook>"},
                {"xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + ns + "package/2006/relationships\">" + rel + "worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>"},
                {"xl/worksheets/sheet1.xml", sheet + "</sheetData></worksheet>"}};
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            for (String[] part : parts) {
                z.putNextEntry(new ZipEntry(part[0]));
                z.write(part[1].getBytes(StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    // ---- a student's day, slot by slot from the class's time table, with the attendance taken ----
    Map<String, Object> studentAttendance(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "instId")), t = template("classId", p(p, "clsId")), out = new LinkedHashMap<>();
        String uid = p(p, "userId");
        if (t == null || mem(uid, p(p, "instId")) == null || !o.studentsOf(p(p, "clsId")).contains(uid)) return M("output", out);
        List<?> day = list(list(t.get("days")).get(weekday(p(p, "date"))));
        List<?> times = list(t.get("times")), breaks = list(t.get("breaks"));
        for (int slot = 1, period = 0; !day.isEmpty() && slot <= times.size(); slot++) {
            String time = String.valueOf(times.get(slot - 1));
            if (breaks.contains((long) slot)) {
                out.put(String.valueOf(slot - 1), M("breakName", s(t, "breakName"), "breakTime", time));
                continue;
            }
            period++;
            Map<String, Object> r = record(p(p, "clsId"), p(p, "date"), String.valueOf(period));
            Map<String, Object> sub = subject(inst, r != null ? s(r, "subjectId") : String.valueOf(day.get(period - 1)));
            out.put(String.valueOf(slot - 1), M("subject", sub == null ? "Free period" : s(sub, "name"), "periodtiming", time, "period", String.valueOf(period),
                    "status", r == null ? (sub == null ? "" : "Not Taken") : list(r.get("absent")).contains(uid) ? "Absent" : "Present",
                    "faculty", name(o.user(r != null ? s(r, "facultyId") : s(sub, "facultyId")))));
        }
        return M("output", out);
    }

    static int weekday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        } catch (Exception e) {
            return 6;
        }
    }

    // ---- time tables ----
    Map<String, Object> template(String key, String value) {
        for (Map<String, Object> t : l(o.db, "campus_timetables")) if (s(t, key).equals(value) && !value.isEmpty()) return t;
        return null;
    }

    Map<String, Object> timetableClasses(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> inst = o.inst(p(p, "instId"));
        for (Map<String, Object> t : l(o.db, "campus_timetables")) {
            Map<String, Object> c = o.classById(s(t, "classId"));
            if (c != null && l(inst, "classes").contains(c)) list.add(M("id", s(c, "id"), "name", s(c, "name"), "template", s(t, "id")));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No time tables" : "", "class", list));
    }

    // timetable[0] = the slot times, [1..7] = Monday..Sunday; each headed by a label, breaks included as slots.
    Map<String, Object> timetable(Map<String, Object> t, boolean student) {
        if (t == null) return out(res("error", "Time table not assigned"));
        Map<String, Object> inst = null;
        for (Map<String, Object> i : l(o.db, "institutions")) if (l(i, "classes").contains(o.classById(s(t, "classId")))) inst = i;
        List<Object> table = new ArrayList<>();
        List<Object> times = new ArrayList<>(List.of("Time"));
        times.addAll(list(t.get("times")));
        table.add(times);
        String[] names = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        List<?> days = list(t.get("days")), breaks = list(t.get("breaks"));
        for (int d = 0; d < 7; d++) {
            List<?> day = list(days.get(d));
            List<Object> col = new ArrayList<>(List.of(day.isEmpty() ? "week_off" : names[d]));
            for (int slot = 1, period = 0; !day.isEmpty() && slot <= list(t.get("times")).size(); slot++) {
                if (breaks.contains((long) slot)) { col.add(s(t, "breakName")); continue; }
                Map<String, Object> sub = subject(inst, String.valueOf(day.get(period++)));
                col.add(sub == null ? "N/A" : student ? s(sub, "name") + "~" + name(o.user(s(sub, "facultyId"))) : s(sub, "code") + " " + s(sub, "name"));
            }
            table.add(col);
        }
        List<String> br = new ArrayList<>();
        for (Object b : breaks) br.add(String.valueOf(b));
        return out(res("success", "", "no_of_period", s(t, "no_of_period"), "no_of_half_period", s(t, "no_of_half_period"), "breakArr", br, "timetable", table));
    }

    // ---- the attendance module's JSON service ----
    Object ametLogin(Map<String, Object> b) {
        for (Map<String, Object> s : l(o.db, "campus_amet_staff"))
            if (s(s, "username").equalsIgnoreCase(s(b, "username").trim()) && s(s, "password").equals(s(b, "password")))
                return M("status", true, "userid", s(s, "userid"), "name", s(s, "name"), "message", "Login successful");
        return M("status", false, "message", "Invalid username or password");
    }

    List<Map<String, Object>> ametRows(Map<String, Object> b, String period) {
        return filter(l(o.db, "campus_amet_attendance"), r -> s(r, "coursesno").equals(s(b, "coursesno")) && s(r, "batchsno").equals(s(b, "batchsno"))
                && s(r, "groupno").equals(s(b, "groupno")) && s(r, "adate").equals(s(b, "adate")) && s(r, "periodsno").equals(period));
    }

    Object ametTaken(Map<String, Object> b) {
        Map<String, Object> r = new LinkedHashMap<>();
        int start = (int) d(b.get("periodsno")), n = Math.max(1, (int) d(b.get("no_of_continuous_period")));
        for (int i = start; i < start + n; i++) {
            List<Map<String, Object>> rows = ametRows(b, String.valueOf(i));
            r.put(String.valueOf(i), M("taken_status", !rows.isEmpty(), "staff_status", rows.isEmpty() || s(rows.get(0), "staffsno").equals(s(b, "userid"))));
        }
        return r;
    }

    Object ametList(Map<String, Object> b) {
        List<Map<String, Object>> taken = ametRows(b, s(b, "periodsno")), list = new ArrayList<>();
        for (Map<String, Object> st : l(o.db, "campus_amet_students")) {
            if (!s(st, "coursesno").equals(s(b, "coursesno")) || !s(st, "batchsno").equals(s(b, "batchsno")) || !s(st, "groupno").equals(s(b, "groupno"))) continue;
            List<Map<String, Object>> mine = filter(taken, r -> s(r, "studsno").equals(s(st, "rollno")));
            list.add(M("rollno", s(st, "rollno"), "rollnocode", s(st, "rollnocode"), "name", s(st, "name"), "aflag", mine.isEmpty() || s(mine.get(0), "aflag").equals("1")));
        }
        return list;
    }

    // One row per student for each of the continuous periods from the row's period; a period taken again is replaced.
    Object ametSave(Map<String, Object> b) {
        int n = Math.max(1, (int) d(m(b.get("setings")).get("no_of_continuous_period")));
        List<Map<String, Object>> saved = l(o.db, "campus_amet_attendance");
        for (Object x : list(b.get("arr"))) {
            Map<String, Object> row = m(x);
            for (int i = 0; i < n; i++) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : row.entrySet()) r.put(e.getKey(), s(row, e.getKey()));
                r.put("periodsno", String.valueOf((int) d(row.get("periodsno")) + i));
                saved.removeIf(y -> s(y, "studsno").equals(s(r, "studsno")) && s(y, "adate").equals(s(r, "adate")) && s(y, "periodsno").equals(s(r, "periodsno"))
                        && s(y, "coursesno").equals(s(r, "coursesno")) && s(y, "batchsno").equals(s(r, "batchsno")));
                saved.add(r);
            }
        }
        return M("msg", list(b.get("arr")).isEmpty() ? 0 : 1);
    }
}
