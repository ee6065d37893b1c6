// Stand-in server, tests area: campus e-tests (student and faculty lists, submissions), aptitude / verbal packages
// and their results, course assessments (self and flipped, results) and the faculty course planner with its
// pre/post assessments built from the course's table-of-contents question bank.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Ops.*;

final class OpsTests {
    private final Ops o;

    private OpsTests(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsTests t = new OpsTests(o);
        o.ops.put("eTestVersion2", t::studentTests);
        o.ops.put("facultyeTestVersion1", t::facultyTests);
        o.ops.put("submiteTest", t::submitTest);
        o.ops.put("generalAptLangTest", t::aptList);
        o.ops.put("aptLangDownPackages", t::aptDownload);
        o.ops.put("submitGeneralExams", p -> t.aptSubmit(json(p), "packageId", "stuId", "totalMark"));
        o.ops.put("submitLanguage", p -> t.aptSubmit(json(p), "packageId", "stuId", "totalMark"));
        o.ops.put("userAssessmentsVersion4", t::assessments);
        o.ops.put("submitAssessment", t::submitAssessment);
        o.ops.put("submitPersonalAssessment", t::submitAssessment);
        o.ops.put("viewCourseTocOrStudAssessmentPerformance", t::courseToc);
        o.ops.put("coursePlannerInfo", t::planner);
        o.ops.put("updatePlannerStatus", t::plannerDone);
        o.ops.put("craeteAssessment", t::createAssessment);
        // Course assessments described only here join the shared assessment list (the report's scores).
        for (Map<String, Object> a : l(o.db, "course_assessments"))
            if (o.rel("assessments", x -> s(x, "id").equals(s(a, "id"))).isEmpty() && a.containsKey("title"))
                l(o.db, "assessments").add(M("id", s(a, "id"), "title", s(a, "title"), "subjectId", s(a, "subjectId"), "flip", a.get("flip"),
                        "type", s(a, "type"), "scores", new LinkedHashMap<>()));
    }

    static Map<String, Object> json(Map<String, String> p) {
        try {
            return m(Json.parse(p(p, "jsonData")));
        } catch (RuntimeException e) {
            return new LinkedHashMap<>();
        }
    }

    // "['a', 'b']", "[a, b]" or a JSON array: the items as plain strings.
    static List<String> items(Object v) {
        List<String> r = new ArrayList<>();
        if (v instanceof List) {
            for (Object x : (List<?>) v) r.add(x == null ? "" : String.valueOf(x));
            return r;
        }
        String t = v == null ? "" : v.toString().trim().replaceAll("^\\[|]$", "").trim();
        if (t.isEmpty()) return r;
        for (String x : t.split(",")) r.add(x.trim().replaceAll("^['\"]|['\"]$", "").trim());
        return r;
    }

    Map<String, Object> membership(Map<String, Object> u, String instId) {
        if (u == null) return null;
        for (Map<String, Object> m : o.memberships(u, "Approved")) if (instId.isEmpty() || s(m, "instId").equals(instId)) return m;
        return null;
    }

    boolean inClass(Map<String, Object> u, String classId) {
        return !filter(l(u, "classes"), c -> s(c, "classId").equals(classId) && s(c, "status").equals("Approved")).isEmpty();
    }

    // A subject's course is the campus content (course pack) of its code given to its class; the subject itself where none is.
    String course(Map<String, Object> sub) {
        for (Map<String, Object> c : l(o.db, "campus_contents"))
            if (s(c, "content_code").equals(s(sub, "code")) && list(c.get("classIds")).contains(s(sub, "classId"))) return s(c, "cntId");
        return s(sub, "id");
    }

    Map<String, Object> subject(String id) {
        for (Map<String, Object> i : l(o.db, "institutions")) for (Map<String, Object> sub : l(i, "subjects")) if (s(sub, "id").equals(id)) return sub;
        return null;
    }

    // ---- e-tests ----
    static int marks(Map<String, Object> t) {
        int sum = 0;
        for (Map<String, Object> q : l(t, "questions")) sum += (int) d(q.get("mark"));
        return sum;
    }

    Map<String, Object> report(Map<String, Object> t, String uid) {
        for (Map<String, Object> r : l(o.db, "etest_reports"))
            if (s(r, "testId").equals(s(t, "id")) && s(r, "userId").equals(uid)) return r;
        return null;
    }

    // Grades the chosen option ids against the questions: a right answer earns its mark, a wrong one loses its negative mark.
    Map<String, Object> grade(Map<String, Object> t, Map<String, Object> r) {
        List<String> ids = items(r.get("json_ansIds")), crt = new ArrayList<>(), qids = new ArrayList<>();
        int right = 0, wrong = 0, answered = 0;
        double got = 0;
        List<Map<String, Object>> qs = l(t, "questions");
        for (int i = 0; i < qs.size(); i++) {
            Map<String, Object> q = qs.get(i);
            String a = i < ids.size() ? ids.get(i) : "";
            crt.add(s(q, "answers"));
            qids.add(s(q, "id"));
            if (a.isEmpty()) continue;
            answered++;
            if (a.equalsIgnoreCase(s(q, "answers"))) { right++; got += d(q.get("mark")); }
            else { wrong++; got -= d(q.get("negative_mark")); }
        }
        return M("id", s(r, "id"), "packId", s(t, "id"), "title", s(t, "name"), "Total_correct", String.valueOf(right), "Total_wrong", String.valueOf(wrong),
                "Total_marks", String.valueOf(marks(t)), "Marks_obtained", String.valueOf(Math.round(Math.max(0, got))),
                "Total_time", String.format("%02d:%02d:00", (long) d(t.get("duration")) / 60, (long) d(t.get("duration")) % 60), "Time_spend", s(r, "Time_spend"),
                "Total_question", String.valueOf(qs.size()), "Total_answered", String.valueOf(answered), "json_ans", items(r.get("json_ans")),
                "json_ansIds", ids, "json_crtans", crt, "json_quesIds", qids);
    }

    static String status(Map<String, Object> t) {
        String now = today();
        if (!s(t, "start_date").isEmpty() && now.compareTo(s(t, "start_date")) < 0) return "Not Yet Started";
        if (!s(t, "end_date").isEmpty() && now.compareTo(s(t, "end_date")) > 0) return "Expired";
        return "Active";
    }

    Map<String, Object> test(Map<String, Object> t, Object report) {
        Map<String, Object> r = M("id", s(t, "id"), "name", s(t, "name"), "duration", s(t, "duration"), "no_ques", String.valueOf(l(t, "questions").size()),
                "mark", String.valueOf(marks(t)), "path", "", "testStatus", status(t));
        if (t.containsKey("start_date"))
            for (String k : new String[]{"start_date", "start_time", "end_date", "end_time"}) r.put(k, s(t, k));
        r.put("assessment_json", M("output", M("Result", M("status", "success", "Assessment", l(t, "questions")))));
        r.put("Report", report);
        return r;
    }

    List<Map<String, Object>> tests(String instId, String subjectId) {
        return o.rel("etests", t -> s(t, "instId").equals(instId) && s(t, "subjectId").equals(subjectId));
    }

    Map<String, Object> subjectRow(Map<String, Object> sub, List<Map<String, Object>> list) {
        Map<String, Object> c = o.classById(s(sub, "classId"));
        return M("id", s(sub, "id"), "catName", s(c, "name"), "subjectCode", s(sub, "code"), "subjectName", s(sub, "name"), "eTestArr", list);
    }

    // A student's tests: the institution's general tests, then one folder per subject of the student's approved classes.
    Map<String, Object> studentTests(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId")), mem = membership(u, p(p, "instId"));
        if (mem == null || !s(mem, "roleId").equals("4")) return out(res("error", "You are not a student of this institution"));
        String uid = s(u, "user_id");
        List<Map<String, Object>> general = new ArrayList<>(), subjects = new ArrayList<>();
        for (Map<String, Object> t : tests(s(mem, "instId"), "")) general.add(test(t, studentReport(t, uid)));
        for (Map<String, Object> sub : l(o.inst(s(mem, "instId")), "subjects")) {
            if (!inClass(u, s(sub, "classId"))) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tests(s(mem, "instId"), s(sub, "id"))) list.add(test(t, studentReport(t, uid)));
            subjects.add(subjectRow(sub, list));
        }
        return out(res("success", "", "eTestArr", general, "SubjectArr", subjects));
    }

    Map<String, Object> studentReport(Map<String, Object> t, String uid) {
        Map<String, Object> r = report(t, uid);
        return r == null ? new LinkedHashMap<>() : grade(t, r);
    }

    // Staff: the subjects they teach (faculty), their department's (HOD) or all (management), each test with the students who took it.
    Map<String, Object> facultyTests(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId")), mem = membership(u, p(p, "instId"));
        if (mem == null || s(mem, "roleId").equals("4")) return out(res("error", "No tests for this user"));
        String role = s(mem, "roleId");
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Map<String, Object> sub : l(o.inst(s(mem, "instId")), "subjects")) {
            Map<String, Object> c = o.classById(s(sub, "classId"));
            if (role.equals("3") ? !s(sub, "facultyId").equals(s(u, "user_id")) : role.equals("6") && !s(c, "deptId").equals(s(mem, "deptId"))) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : tests(s(mem, "instId"), s(sub, "id"))) {
                List<Map<String, Object>> takers = new ArrayList<>();
                for (Map<String, Object> r : o.rel("etest_reports", r -> s(r, "testId").equals(s(t, "id")))) {
                    Map<String, Object> st = o.user(s(r, "userId")), g = grade(t, r);
                    if (st == null) continue;
                    long pct = marks(t) == 0 ? 0 : Math.round(100 * d(g.get("Marks_obtained")) / marks(t));
                    takers.add(M("id", s(st, "user_id"), "name", (s(st, "first_name") + " " + s(st, "last_name")).trim(), "email", s(st, "email"),
                            "mobile_no", s(st, "mobile"), "profile_image", o.img(st), "percentage", String.valueOf(pct)));
                }
                list.add(test(t, takers));
            }
            subjects.add(subjectRow(sub, list));
        }
        return out(res(subjects.isEmpty() ? "error" : "success", subjects.isEmpty() ? "No subjects" : "", "SubjectArr", subjects));
    }

    Map<String, Object> submitTest(Map<String, String> p) {
        Map<String, Object> j = json(p), u = o.user(s(j, "User_id"));
        List<Map<String, Object>> found = o.rel("etests", t -> s(t, "id").equals(s(j, "package_id")));
        if (u == null || found.isEmpty()) return out(res("error", "Invalid test"));
        Map<String, Object> t = found.get(0), mem = membership(u, s(t, "instId"));
        Map<String, Object> sub = subject(s(t, "subjectId"));
        if (mem == null || !s(mem, "roleId").equals("4") || (sub != null && !inClass(u, s(sub, "classId"))))
            return out(res("error", "You cannot take this test"));
        if (!status(t).equals("Active")) return out(res("error", "This test is " + status(t)));
        if (report(t, s(u, "user_id")) != null) return out(res("error", "Test already submitted"));
        List<Map<String, Object>> all = l(o.db, "etest_reports");
        Map<String, Object> r = M("id", String.valueOf(all.size() + 1), "testId", s(t, "id"), "userId", s(u, "user_id"), "Time_spend", s(j, "Time_spend"),
                "json_ansIds", items(j.get("json_ansIds")), "json_ans", items(j.get("json_ans")));
        all.add(r);
        return out(res("success", "Test submitted successfully", "report", grade(t, r)));
    }

    // ---- aptitude / verbal packages ----
    Map<String, Object> aptResult(String uid, String pid) {
        for (Map<String, Object> r : l(o.db, "apt_results")) if (s(r, "userId").equals(uid) && s(r, "packageId").equals(pid)) return r;
        return null;
    }

    Map<String, Object> aptList(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        if (u == null) return out(res("error", "User not found", "AptLang", List.of()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : o.rel("apt_packages", a -> s(a, "type").equalsIgnoreCase(p(p, "type")))) {
            Map<String, Object> r = aptResult(s(u, "user_id"), s(a, "packageId")), row = M("packageId", s(a, "packageId"), "packageName", s(a, "packageName"),
                    "displayName", s(a, "displayName"), "marks", s(a, "marks"), "duration", s(a, "duration"),
                    "no_ques", s(a, "no_ques"), "path", s(a, "path"), "statusTaken", r == null ? "0" : "1");
            for (String k : new String[]{"attendedQueAndAnsId", "visitedMobQuesId", "visitedQuesId", "reviewAttendedQueNo", "reviewNotAttendedQueNo"})
                row.put(k, r == null ? "" : s(r, k));
            for (String k : new String[]{"json_ans", "json_ansIds", "json_quesIds"}) row.put(k, r == null ? List.of() : r.get(k));
            if (r != null) for (String k : new String[]{"numCorrect", "numWrong", "totalMark", "totalTime"}) row.put(k, s(r, k));
            list.add(row);
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No packages" : "", "AptLang", list));
    }

    Map<String, Object> aptDownload(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        String type = p(p, "requestType").equals("1") ? "Apt" : "Lang";
        if (u == null || o.rel("apt_packages", a -> s(a, "packageId").equals(p(p, "pacakgeId")) && s(a, "type").equals(type)).isEmpty())
            return out(res("error", "Invalid package"));
        List<Object> got = new ArrayList<>(list(u.get("aptDownloads")));
        if (!got.contains(p(p, "pacakgeId"))) got.add(p(p, "pacakgeId"));
        u.put("aptDownloads", got);
        return out(res("success", "Package downloaded"));
    }

    // A taken package keeps its first result; the same call comes again when the app re-sends stored results.
    Map<String, Object> aptSubmit(Map<String, Object> j, String pk, String uk, String mk) {
        Map<String, Object> u = o.user(s(j, uk));
        if (u == null || o.rel("apt_packages", a -> s(a, "packageId").equals(s(j, pk))).isEmpty()) return out(res("error", "Invalid package"));
        if (aptResult(s(u, "user_id"), s(j, pk)) != null) return out(res("success", "Result already saved"));
        l(o.db, "apt_results").add(M("userId", s(u, "user_id"), "packageId", s(j, pk), "numCorrect", s(j, "totalcorrect"), "numWrong", s(j, "totalWrong"),
                "totalMark", s(j, mk), "totalTime", s(j, "timeSpend"), "attendedQueAndAnsId", s(j, "jsonQuesAnsId"),
                "visitedMobQuesId", String.join(",", items(j.get("visitedMobQuesId"))), "visitedQuesId", String.join(",", items(j.get("visitedQuesId"))),
                "reviewAttendedQueNo", String.join(",", items(j.get("reviewAttendedQueNo"))), "reviewNotAttendedQueNo", String.join(",", items(j.get("reviewNotAttendedQueNo"))),
                "json_ans", items(j.get("json_ans")), "json_ansIds", items(j.get("json_ansIds")), "json_quesIds", items(j.get("json_quesIds"))));
        return out(res("success", "Result saved"));
    }

    // ---- course assessments ----
    Map<String, Object> detail(String id) {
        for (Map<String, Object> a : l(o.db, "course_assessments")) if (s(a, "id").equals(id)) return a;
        return null;
    }

    Map<String, Object> assessmentRow(Map<String, Object> a, Map<String, Object> x, String uid, boolean student) {
        List<Map<String, Object>> qs = l(x, "questions");
        int total = 0;
        for (Map<String, Object> q : qs) total += (int) d(q.get("mark"));
        Map<String, Object> sc = m(a.get("scores"));
        double sum = 0;
        for (Object v : sc.values()) sum += d(v);
        int klass = o.studentsOf(s(o.classById(s(subject(s(a, "subjectId")), "classId")), "id")).size();
        String pct = sc.isEmpty() ? "0" : String.valueOf(Math.round(sum / sc.size()));
        Map<String, Object> set = M("status", "Success", "totalMarks", String.valueOf(total), "numOfQuestion", String.valueOf(qs.size()), "tocList", l(x, "tocList"));
        Map<String, Object> r = M("Assessement_id", s(a, "id"), "title", s(a, "title"), "duration", s(x, "duration"), "start_date", s(x, "start_date"),
                "end_date", s(x, "end_date"), "no_of_questions", String.valueOf(qs.size()), "path", s(x, "path"), "subId", course(subject(s(a, "subjectId"))), "cntId", "",
                "AttendedCount", String.valueOf(sc.size()), "NotAttendedCount", String.valueOf(Math.max(0, klass - sc.size())), "overAllPercentage", pct,
                "setting_json", M("output", M("Result", M("status", "Success", "AssessmentSettings", set))));
        if (student && sc.containsKey(uid)) {
            Map<String, Object> res = m(m(x.get("results")).get(uid));
            long got = Math.round(d(sc.get(uid)) * total / 100);
            r.put("report", res.isEmpty() ? M("status", "success", "Total_correct", String.valueOf(got), "Total_wrong", String.valueOf(Math.max(0, qs.size() - got)),
                    "Time_spend", "", "Total_time", "", "Marks_obtained", String.valueOf(got), "Total_question", String.valueOf(qs.size()),
                    "Total_answered", String.valueOf(qs.size()), "json_crtans", List.of(), "json_ansIds", List.of()) : res);
        }
        return r;
    }

    // Per subject of the user's classes (students) or teaching (faculty): the self and the flipped assessments that have a package.
    Map<String, Object> assessments(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId")), mem = membership(u, "");
        List<Map<String, Object>> list = new ArrayList<>();
        if (mem != null) for (Map<String, Object> sub : l(o.inst(s(mem, "instId")), "subjects")) {
            boolean student = s(mem, "roleId").equals("4");
            if (student ? !inClass(u, s(sub, "classId")) : !s(sub, "facultyId").equals(s(u, "user_id"))) continue;
            List<Map<String, Object>> self = new ArrayList<>(), flip = new ArrayList<>();
            for (Map<String, Object> a : o.rel("assessments", a -> s(a, "subjectId").equals(s(sub, "id")))) {
                Map<String, Object> x = detail(s(a, "id"));
                if (x != null) (Boolean.TRUE.equals(a.get("flip")) ? flip : self).add(assessmentRow(a, x, s(u, "user_id"), student));
            }
            if (!self.isEmpty() || !flip.isEmpty()) list.add(M("subId", course(sub), "subName", s(sub, "name"), "assmntInfo", self, "assmntFlipped", flip));
        }
        return out(M("Institution", res(list.isEmpty() ? "error" : "Success", list.isEmpty() ? "No assessments" : "", "Assessments", list),
                "Personal", res("error", "No personal assessments", "Assessments", List.of())));
    }

    // The same name serves the planner's new-assessment form ({"submitAssessment":{…}}) and an assessment result.
    Map<String, Object> submitAssessment(Map<String, String> p) {
        Map<String, Object> j = json(p);
        if (j.containsKey("submitAssessment")) {
            Map<String, Object> a = m(j.get("submitAssessment"));
            if (s(a, "title").isEmpty() || d(a.get("numQues")) < 1) return out(res("error", "Assessment data missing"));
            List<Map<String, Object>> all = l(o.db, "planner_assessments");
            all.add(M("id", String.valueOf(all.size() + 1), "asmntType", s(a, "asmntType"), "title", s(a, "title"), "startDate", s(a, "startDate"),
                    "endDate", s(a, "endDate"), "numQues", s(a, "numQues"), "duration", s(a, "duration")));
            return out(res("success", "Assessment created"));
        }
        Map<String, Object> u = o.user(s(j, "User_id"));
        List<Map<String, Object>> found = o.rel("assessments", a -> s(a, "id").equals(s(j, "Assessement_id")));
        if (u == null || found.isEmpty() || detail(s(j, "Assessement_id")) == null) return out(res("error", "Invalid assessment"));
        Map<String, Object> a = found.get(0), sc = m(a.get("scores")), x = detail(s(a, "id"));
        Map<String, Object> sub = subject(s(a, "subjectId"));
        if (sub == null || !inClass(u, s(sub, "classId"))) return out(res("error", "You cannot take this assessment"));
        if (sc.containsKey(s(u, "user_id"))) return out(res("error", "Assessment already submitted"));
        double total = d(j.get("Total_marks"));
        sc.put(s(u, "user_id"), Math.round(total <= 0 ? 0 : 100 * d(j.get("Marks_obtained")) / total));
        a.put("scores", sc);
        Map<String, Object> results = m(x.get("results"));
        results.put(s(u, "user_id"), M("status", "success", "Total_correct", s(j, "Total_correct"), "Total_wrong",
                String.valueOf((long) (d(j.get("Total_answered")) - d(j.get("Total_correct")))), "Time_spend", s(j, "Time_spend"), "Total_time", s(j, "Total_time"),
                "Marks_obtained", s(j, "Marks_obtained"), "Total_question", s(j, "Total_question"), "Total_answered", s(j, "Total_answered"),
                "json_crtans", items(Json.parse(s(j, "json_crtans").isEmpty() ? "[]" : s(j, "json_crtans"))),
                "json_ansIds", items(Json.parse(s(j, "json_ansIds").isEmpty() ? "[]" : s(j, "json_ansIds")))));
        x.put("results", results);
        return out(res("success", "Assessment submitted"));
    }

    // ---- course planner ----
    List<Map<String, Object>> toc(String courseId) {
        for (Map<String, Object> c : l(o.db, "course_toc")) if (s(c, "courseId").equals(courseId)) return l(c, "toc");
        return new ArrayList<>();
    }

    Map<String, Object> courseToc(Map<String, String> p) {
        Map<String, Object> j = json(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : toc(s(j, "courseId"))) {
            boolean done = !o.rel("planner", x -> s(x, "courseId").equals(s(j, "courseId")) && s(x, "status").equals("1") && list(x.get("tocIds")).contains(s(t, "tocId"))).isEmpty();
            list.add(M("tocId", s(t, "tocId"), "tocName", s(t, "tocName"), "level", s(t, "level"), "instId", s(j, "instId"), "status", done ? "1" : "0"));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No TOC Available" : "", "tocData", list));
    }

    Map<String, Object> planner(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : o.rel("planner", x -> s(x, "facultyId").equals(p(p, "userid")) && s(x, "courseId").equals(p(p, "courseid")))) {
            List<String> names = new ArrayList<>(), ids = new ArrayList<>();
            for (Map<String, Object> t : toc(s(x, "courseId"))) if (list(x.get("tocIds")).contains(s(t, "tocId"))) { ids.add(s(t, "tocId")); names.add(s(t, "tocName")); }
            list.add(M("plannedID", s(x, "id"), "status", s(x, "status"), "date", s(x, "date"), "toc_name", names, "toc_id", ids));
        }
        return out(res(list.isEmpty() ? "error" : "success", list.isEmpty() ? "No planner" : "", "plannerList", list));
    }

    Map<String, Object> plannerDone(Map<String, String> p) {
        List<Map<String, Object>> found = o.rel("planner", x -> s(x, "id").equals(p(p, "plannerId")));
        if (found.isEmpty()) return out(res("error", "Invalid planner"));
        found.get(0).put("status", "1");
        return out(res("success", "Planner status updated"));
    }

    // A pre (asmntType 0) or post (1) assessment of the course's picked topics, its questions drawn from their question bank.
    Map<String, Object> createAssessment(Map<String, String> p) {
        Map<String, Object> a = m(json(p).get("addAssessmentData"));
        List<String> tocs = new ArrayList<>();
        for (String t : s(a, "tocId").split("\\s+")) if (!t.isEmpty()) tocs.add(t);
        int n = (int) d(a.get("numQues"));
        if (s(a, "title").isEmpty() || s(a, "startDate").isEmpty() || s(a, "endDate").isEmpty() || n < 1 || tocs.isEmpty() || o.user(s(a, "userId")) == null)
            return out(res("error", "Assessment data missing"));
        List<Map<String, Object>> bank = new ArrayList<>();
        for (Map<String, Object> b : l(o.db, "toc_questions")) if (tocs.contains(s(b, "tocId"))) bank.addAll(l(b, "questions"));
        if (bank.size() < n) return out(res("error", "No Sufficient Question Available"));
        String subjectId = "";
        for (Map<String, Object> i : l(o.db, "institutions")) for (Map<String, Object> sub : l(i, "subjects")) if (course(sub).equals(s(a, "courseId"))) subjectId = s(sub, "id");
        long id = 0;
        for (Map<String, Object> x : l(o.db, "assessments")) id = Math.max(id, (long) d(x.get("id")));
        String sid = String.valueOf(id + 1);
        List<String> names = new ArrayList<>();
        for (Map<String, Object> t : toc(s(a, "courseId"))) if (tocs.contains(s(t, "tocId"))) names.add(s(t, "tocName"));
        l(o.db, "assessments").add(M("id", sid, "title", s(a, "title"), "subjectId", subjectId, "flip", true,
                "type", s(a, "asmntType").equals("1") ? "Post" : "Pre", "scores", new LinkedHashMap<>()));
        l(o.db, "course_assessments").add(M("id", sid, "duration", s(a, "duration"), "start_date", s(a, "startDate").trim(), "end_date", s(a, "endDate").trim(),
                "path", "https://files.example/assessment/a" + sid + ".zip", "tocList", names, "questions", new ArrayList<>(bank.subList(0, n)), "createdBy", s(a, "userId")));
        return out(res("success", "Assessment created successfully", "assessmentId", sid));
    }
}
