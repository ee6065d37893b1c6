// Stand-in server, account area: the join-form settings, the join request (institutionJoinRequest, and the older
// signupRequestVersion1 that also serves "change" = leave the institution). Users of this area's tests join the shared list.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Ops.*;

final class OpsAccount {
    private final Ops o;

    private OpsAccount(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsAccount x = new OpsAccount(o);
        for (Map<String, Object> u : l(o.db, "account_users")) if (o.user(s(u, "user_id")) == null) o.users().add(u);
        o.ops.put("joinSetting", x::joinSetting);
        o.ops.put("institutionJoinRequest", x::joinRequest);
        o.ops.put("signupRequestVersion1", x::signupRequest);
    }

    Map<String, Object> joinSetting(Map<String, String> p) {
        for (Map<String, Object> st : l(o.db, "account_join_settings"))
            if (s(st, "instId").equals(p(p, "instId"))) {
                Map<String, Object> r = new java.util.LinkedHashMap<>(st);
                r.remove("instId");
                return out(res("Success", "", "joinSetting", r));
            }
        return out(res("error", "Invalid institution"));
    }

    static List<Map<String, Object>> idName(List<Map<String, Object>> in, String key, String value) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> x : in) if (value.isEmpty() || s(x, key).equals(value)) r.add(M("id", s(x, "id"), "name", s(x, "name")));
        return r;
    }

    // requestType dept / course / class lists the institution's choices (narrowed by the ids already picked); save files the request.
    Map<String, Object> joinRequest(Map<String, String> p) {
        Map<String, Object> inst = o.inst(p(p, "collegeId"));
        if (inst == null) return out(res("error", "Invalid institution"));
        String dept = p(p, "deptId"), course = p(p, "courseId");
        switch (p(p, "requestType")) {
            case "dept":
                return out(res("Success", "", "Department", idName(l(inst, "departments"), "id", "")));
            case "course":
                return out(res("Success", "", "Courses", idName(l(inst, "courses"), "dept_id", dept)));
            case "class":
                return out(res("Success", "", "Class", idName(filter(l(inst, "classes"), c -> dept.isEmpty() || s(c, "deptId").equals(dept)), "course_id", course)));
            case "save":
                return out(save(inst, p(p, "userId"), p(p, "roleId"), dept, course, p(p, "classId"), p(p, "registerNo"), p(p, "aadharNo")));
            default:
                return out(res("error", "Unknown requestType"));
        }
    }

    Map<String, Object> save(Map<String, Object> inst, String uid, String role, String dept, String course, String cls, String regNo, String aadhar) {
        Map<String, Object> u = o.user(uid);
        if (u == null) return res("error", "User not found");
        String instId = s(inst, "instId");
        if (!filter(l(u, "institutions"), m -> s(m, "instId").equals(instId)).isEmpty()) return res("error", "Already exists");
        if (!ROLE.containsKey(role)) return res("error", "Invalid role");
        Map<String, Object> c = cls.isEmpty() ? null : o.classById(cls);
        if (!cls.isEmpty() && (c == null || !l(inst, "classes").contains(c))) return res("error", "Invalid class");
        if (!dept.isEmpty() && o.deptName(inst, dept).isEmpty()) return res("error", "Invalid department");
        int id = 0;
        for (Map<String, Object> x : o.users()) for (Map<String, Object> m : l(x, "institutions")) id = Math.max(id, (int) d(m.get("instSignUpId")));
        l(u, "institutions").add(M("instId", instId, "roleId", role, "status", "Pending", "registerNo", regNo, "aadharNo", aadhar,
                "deptId", c == null ? dept : s(c, "deptId"), "courseId", course, "classId", cls, "instSignUpId", String.valueOf(id + 1), "requestDate", today()));
        if (c != null) l(u, "classes").add(M("classId", cls, "status", "Pending"));
        return res("Success", "Waiting for approval");
    }

    // The older join flow (university → college → dept → sem → class → save) and "change", which takes the user out of the institution.
    Map<String, Object> signupRequest(Map<String, String> p) {
        String univ = p(p, "univId"), dept = p(p, "deptId"), sem = p(p, "semName");
        Map<String, Object> inst = o.inst(p(p, "collegeId"));
        switch (p(p, "requestType")) {
            case "university":
                return out(res("Success", "", "University", idName(l(o.db, "account_universities"), "id", "")));
            case "college": {
                List<Map<String, Object>> r = new ArrayList<>();
                for (Map<String, Object> i : l(o.db, "institutions")) if (s(i, "univId").equals(univ)) r.add(M("id", s(i, "instId"), "name", s(i, "name")));
                return out(res("Success", "", "College", r));
            }
            case "change": {
                Map<String, Object> u = o.user(p(p, "userId"));
                if (u == null) return out(res("error", "User not found"));
                String only = p(p, "collegeId");
                Set<String> left = new LinkedHashSet<>();
                l(u, "institutions").removeIf(m -> (only.isEmpty() || s(m, "instId").equals(only)) && left.add(s(m, "instId")));
                for (String i : left) l(u, "classes").removeIf(c -> l(o.inst(i), "classes").contains(o.classById(s(c, "classId"))));
                return out(left.isEmpty() ? res("error", "Not a member of any institution") : res("Success", "Institution changed"));
            }
        }
        if (inst == null) return out(res("error", "Invalid institution"));
        switch (p(p, "requestType")) {
            case "dept":
                return out(res("Success", "", "Department", idName(l(inst, "departments"), "id", "")));
            case "sem": {
                Set<String> sems = new LinkedHashSet<>();
                for (Map<String, Object> c : l(inst, "classes")) if (s(c, "deptId").equals(dept)) sems.add(s(c, "sem"));
                List<Map<String, Object>> r = new ArrayList<>();
                for (String x : sems) r.add(M("id", x, "name", "Semester " + x));
                return out(res("Success", "", "Semester", r));
            }
            case "class":
                return out(res("Success", "", "Class", idName(filter(l(inst, "classes"), c -> s(c, "deptId").equals(dept) && s(c, "sem").equals(sem)), "id", "")));
            case "save":
                return out(save(inst, p(p, "userId"), "4", dept, "", p(p, "classId"), p(p, "registerNo"), ""));
            default:
                return out(res("error", "Unknown requestType"));
        }
    }
}
