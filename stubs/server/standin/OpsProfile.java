// Stand-in server, profile area: profile update and delete, boards/universities, contact change with OTP,
// password, role and public URL, privacy settings, wallet rewards and referral codes; the help and contact pages.
package standin;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static standin.Ops.*;

/**
 * Registers the profile area's handlers and pages on the shared Ops, first appending this area's
 * profile_users to o.users(), and edits those user maps in place. Contact changes use the otps
 * map, keyed user|type|value, so an Update must follow a code issued for the same user and value,
 * and each code is removed on use. The photos counter keeps upload paths unique within one run.
 * Rewards live in the profile_rewards list, and credit appends an entry and then recomputes the
 * user's ucash and todayUcash from that ledger; a referral credits both the user and the friend.
 */
final class OpsProfile {
    static final Map<String, String[]> ENTRY = Map.of(
            "Academic", new String[]{"type", "from_date", "to_date", "precentage", "percentage_type", "stream", "university", "location", "description"},
            "Experience", new String[]{"title", "company", "location", "from_year", "to_year", "from_month", "to_month", "currently_working", "description"},
            "Skill", new String[]{"course_name", "inst_org_name", "from_year", "to_year", "grade", "description", "location"},
            "Award", new String[]{"award_name", "inst_org_name", "from_year", "to_year", "percentage", "grade", "description", "location"});
    static final String[] FLAT = {"dob", "department", "permanent_address", "father_name", "father_profession", "gender", "professional_title",
            "summary", "language", "city", "country", "secondary_email", "specialization"};
    static final String[] PRIVACY = {"connection_request", "like_request", "message_request", "contact_details", "personal_details", "photo"};
    static final Set<String> ANSWERS = Set.of("all", "student", "academician", "no"), ROLES = Set.of("3", "4", "6", "11", "12", "13", "14", "15");
    private final Ops o;
    private final Map<String, String> otps = new HashMap<>();
    private final Random rnd = new Random();
    private int photos;

    private OpsProfile(Ops o) {
        this.o = o;
    }

    static void register(Ops o) {
        OpsProfile x = new OpsProfile(o);
        o.users().addAll(l(o.db, "profile_users")); // this area's own test users
        o.ops.put("profileDetailsUpdateVersion3", x::update);
        o.ops.put("profileDetailsDelete1", x::delete);
        o.ops.put("boardUniverdity", p -> out(M("Status", "success", "BoardUniversity", l(o.db, "profile_boards"))));
        o.ops.put("UpdateConactDetails", x::contact);
        o.ops.put("changePasswordVersion1", x::password);
        o.ops.put("updateRoleAndUrl", x::roleAndUrl);
        o.ops.put("accountSetting", x::privacy);
        o.ops.put("userRewardDetails", x::rewards);
        o.ops.put("addReferral", x::referral);
        // The help chat page (HelpActivity, the dashboard's help icons) and each institution's contact page (its contact_url).
        o.pages.put("/Home/appChat", q -> page("Help", "Write to support@helpdesk.example"));
        for (Map<String, Object> i : l(o.db, "institutions"))
            o.pages.put(java.net.URI.create(s(i, "contact_url")).getPath(), q -> page("Contact " + s(i, "name"), s(i, "address1"), s(i, "address2"), "Phone: " + s(i, "mobile_no")));
    }

    static String page(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>");
        for (String line : lines) b.append("<p>").append(esc(line)).append("</p>");
        return b.append("</body></html>").toString();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> first(Object list) {
        List<?> l = list(list);
        return l.isEmpty() ? null : (Map<String, Object>) l.get(0);
    }

    // The whole profile as the app holds it: flat fields, the four sections (replaced, new ids), the personal/father/contact
    // forms and a new photo (base64). Keys the app leaves out keep their values.
    Map<String, Object> update(Map<String, String> p) {
        Map<String, Object> j = m(Json.parse(p(p, "jsonData").isEmpty() ? "{}" : p(p, "jsonData"))), u = o.user(s(j, "user_id"));
        if (u == null) return out(res("Error", "User not found"));
        Map<String, Object> pr = m(u.get("profile"));
        u.put("profile", pr);
        if (j.containsKey("specialiation")) j.putIfAbsent("specialization", j.get("specialiation"));
        for (String k : new String[]{"first_name", "last_name"}) if (j.containsKey(k)) u.put(k, s(j, k));
        for (String k : FLAT) if (j.containsKey(k)) pr.put(k, s(j, k));
        for (Map.Entry<String, String[]> sec : ENTRY.entrySet()) {
            if (!(j.get(sec.getKey()) instanceof List)) continue;
            List<Map<String, Object>> entries = new ArrayList<>();
            long id = maxId(sec.getKey());
            for (Object e : list(j.get(sec.getKey()))) {
                Map<String, Object> n = M("id", String.valueOf(++id));
                for (String k : sec.getValue()) n.put(k, s(m(e), k));
                entries.add(n);
            }
            pr.put(sec.getKey(), entries);
        }
        Map<String, Object> personal = first(j.get("PersonalDet")), father = first(j.get("FatherDet")), contact = first(j.get("ContactDet"));
        if (personal != null) for (String k : new String[]{"aadhar_no", "dob", "gender", "religion", "hobbies", "relationship"}) pr.put(k, s(personal, k));
        if (father != null) for (String k : new String[]{"father_name", "father_profession", "father_email", "father_mobile", "father_communication_address"})
            pr.put(k, s(father, k));
        if (contact != null) {
            pr.put("secondary_email", s(contact, "secondary_email"));
            pr.put("secondary_mobile_no", s(contact, "secondary_mobile"));
            pr.put("permanent_address", s(contact, "communication_address"));
        }
        if (!s(j, "imageData").isEmpty()) {
            byte[] photo = Base64.getDecoder().decode(s(j, "imageData"));
            String path = "files/profile/" + s(u, "user_id") + "-" + (++photos) + "." + (s(j, "imageExt").isEmpty() ? "jpg" : s(j, "imageExt"));
            o.uploads.put("/" + path, photo);
            u.put("profile_image", path);
        }
        return out(res("Success", "Profile updated successfully"));
    }

    long maxId(String section) {
        long id = 0;
        for (Map<String, Object> u : o.users()) for (Map<String, Object> e : l(m(u.get("profile")), section)) id = Math.max(id, (long) d(e.get("id")));
        return id;
    }

    Map<String, Object> delete(Map<String, String> p) {
        String type = p(p, "deleteType"), id = p(p, "Id");
        if (ENTRY.containsKey(type) && !id.isEmpty())
            for (Map<String, Object> u : o.users())
                if (l(m(u.get("profile")), type).removeIf(e -> s(e, "id").equals(id)))
                    return out(res("Success", type + " deleted successfully", "message", type + " deleted successfully"));
        return out(res("Error", "Record not found", "message", "Record not found"));
    }

    // Type Email/Mobile sends an OTP for the new value; Type Update stores it (Email/Mobile only after that OTP) or
    // another contact field (specialization, city, collegeName).
    Map<String, Object> contact(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        String type = p(p, "Type"), what = p(p, "ContactType"), value = p(p, "Value");
        if (u == null) return out(res("Error", "User not found"));
        boolean mail = what.equalsIgnoreCase("Email"), phone = what.equalsIgnoreCase("Mobile");
        if (value.isEmpty()) return out(res("Error", "Please enter a value"));
        if ((mail || phone) && o.userByLogin(value) != null) return out(res("Error", mail ? "Email already exist" : "Mobile number already exist"));
        String key = s(u, "user_id") + "|" + what.toLowerCase() + "|" + value.toLowerCase();
        if (!type.equalsIgnoreCase("Update")) {
            if (!mail && !phone) return out(res("Error", "Unknown contact type"));
            String otp = String.format("%05d", rnd.nextInt(100000));
            otps.put(key, otp);
            return out(res("Success", "OTP sent successfully", "otp", otp));
        }
        if (mail || phone) {
            if (otps.remove(key) == null) return out(res("Error", "Please verify the OTP first"));
            u.put(mail ? "email" : "mobile", value);
        } else {
            Map<String, Object> pr = m(u.get("profile"));
            u.put("profile", pr);
            pr.put(what.equalsIgnoreCase("collegeName") ? "college_name" : what.toLowerCase(), value);
        }
        return out(res("Success", "Details updated successfully"));
    }

    Map<String, Object> password(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        if (u == null) return out(res("error", "User not found"));
        if (!s(u, "password").equals(p.get("oldPassword"))) return out(res("error", "Old password is incorrect"));
        if (p(p, "password").isEmpty()) return out(res("error", "Please enter your new Password"));
        u.put("password", p.get("password"));
        return out(res("success", "Password changed successfully"));
    }

    Map<String, Object> roleAndUrl(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        String role = p(p, "role"), url = p(p, "url");
        if (u == null) return out(res("error", "User not found"));
        if (!role.isEmpty()) {
            if (!ROLES.contains(role)) return out(res("error", "Invalid role"));
            u.put("register_role_id", role);
            return out(res("success", "Updated successfully"));
        }
        if (!url.matches("[A-Za-z0-9._-]+")) return out(res("error", "Please enter a valid profile URL"));
        for (Map<String, Object> x : o.users())
            if (x != u && s(m(x.get("profile")), "profile_url").equalsIgnoreCase(url)) return out(res("error", "This URL is already taken"));
        Map<String, Object> pr = m(u.get("profile"));
        u.put("profile", pr);
        pr.put("profile_url", url);
        return out(res("success", "Updated successfully"));
    }

    Map<String, Object> privacy(Map<String, String> p) {
        Map<String, Object> j = m(Json.parse(p(p, "jsonData").isEmpty() ? "{}" : p(p, "jsonData"))), u = o.user(s(j, "userId"));
        if (u == null) return out(res("error", "User not found"));
        Map<String, Object> set = m(u.get("setting_profile"));
        for (String k : PRIVACY)
            if (j.containsKey(k)) {
                if (!ANSWERS.contains(s(j, k))) return out(res("error", "Invalid setting for " + k));
                set.put(k, s(j, k));
            }
        u.put("setting_profile", set);
        return out(res("success", "Settings updated successfully"));
    }

    List<Map<String, Object>> ledger(String uid) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> e : l(o.db, "profile_rewards")) if (s(e, "userId").equals(uid)) r.add(0, e);
        return r;
    }

    // Wallet: the user's reward ledger (newest first) with totals and today's earnings and spending.
    Map<String, Object> rewards(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        if (u == null) return out(res("error", "User not found"));
        long points = 0, cash = 0, tp = 0, tc = 0, sp = 0, sc = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : ledger(s(u, "user_id"))) {
            long pt = (long) d(e.get("points")), c = (long) d(e.get("cash"));
            points += pt;
            cash += c;
            if (s(e, "date").equals(today())) {
                if (pt > 0) tp += pt; else sp -= pt;
                if (c > 0) tc += c; else sc -= c;
            }
            list.add(M("points", String.valueOf(pt), "reward_id", s(e, "id"), "reward_identifier_id", s(e, "identifier"), "reward_type", s(e, "type"),
                    "label_name", s(e, "label"), "date", s(e, "date")));
        }
        return out(res("success", "", "referral_code", s(u, "referral_code"), "reward_cash", String.valueOf(cash), "tot_reward_points", String.valueOf(points),
                "today_reward_cash", String.valueOf(tc), "today_reward_points", String.valueOf(tp), "today_spending_cash", String.valueOf(sc),
                "today_spending_points", String.valueOf(sp), "reward", list, "last_activate_date", list.isEmpty() ? s(u, "created_date") : s(list.get(0), "date")));
    }

    void credit(Map<String, Object> u, long points, long cash, String label, String identifier) {
        List<Map<String, Object>> all = l(o.db, "profile_rewards");
        all.add(M("id", String.valueOf(all.size() + 1), "userId", s(u, "user_id"), "points", points, "cash", cash, "type", "Referral",
                "label", label, "identifier", identifier, "date", today()));
        long total = 0, todays = 0;
        for (Map<String, Object> e : ledger(s(u, "user_id"))) {
            total += (long) d(e.get("cash"));
            if (s(e, "date").equals(today())) todays += (long) d(e.get("cash"));
        }
        u.put("ucash", String.valueOf(total));
        u.put("todayUcash", String.valueOf(todays));
    }

    // A friend's referral code, once per user: 100 points and Rs.20 to the user, 50 points and Rs.10 to the friend.
    Map<String, Object> referral(Map<String, String> p) {
        Map<String, Object> u = o.user(p(p, "userId"));
        String code = p(p, "referrelCode");
        if (u == null) return out(res("error", "User not found"));
        if (code.isEmpty()) return out(res("error", "Please enter a referral code"));
        if (s(u, "referral_used_status").matches("1|true")) return out(res("error", "You have already used a referral code"));
        Map<String, Object> friend = null;
        for (Map<String, Object> x : o.users()) if (s(x, "referral_code").equalsIgnoreCase(code)) friend = x;
        if (friend == null) return out(res("error", "Invalid referral code"));
        if (friend == u) return out(res("error", "You cannot use your own referral code"));
        u.put("referred_by", s(friend, "referral_code"));
        u.put("referral_used_status", "1");
        credit(u, 100, 20, "Referral code " + s(friend, "referral_code") + " applied", s(friend, "user_id"));
        credit(friend, 50, 10, (s(u, "first_name") + " joined with your code").trim(), s(u, "user_id"));
        return out(res("success", "Referral code applied. You earned 100 points and Rs.20"));
    }
}
