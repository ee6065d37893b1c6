/*
 * One class holds both profile fields and category fields, all strings starting null. Only id,
 * name, summary, img, professional_title_s, city_s and active_date have getters. The rest,
 * including every category field, are set-only and cannot be read back through this class.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A connection (member profile) or store category. */
public class CategoryBean {
    /**
     * Profile percent, dates and booksCount are stored as text. This class neither parses nor
     * checks them.
     */
    private String id, regNo, summary, profile_url, img, city_s, mobile, role, specialiation_s, instId,
            profile_percent_s, name, created_date, instName, professional_title_s, email, academic_s, experience_s,
            settings_pro, color_code_s, active_date, categoryId, categoryName, booksCount;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public String getSummary() { return summary; }
    public String getImg() { return img; }
    public String getProfessional_title_s() { return professional_title_s; }
    public String getCity_s() { return city_s; }
    public String getActive_date() { return active_date; }
    /**
     * The setters from here down write fields such as mobile, email, role and instId that no
     * getter in this class returns.
     */
    public void setRegNo(String regNo) { this.regNo = regNo; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setProfile_url(String profile_url) { this.profile_url = profile_url; }
    public void setImg(String img) { this.img = img; }
    public void setCity_s(String city_s) { this.city_s = city_s; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setRole(String role) { this.role = role; }
    public void setSpecialiation_s(String specialiation_s) { this.specialiation_s = specialiation_s; }
    public void setInstId(String instId) { this.instId = instId; }
    public void setProfile_percent_s(String profile_percent_s) { this.profile_percent_s = profile_percent_s; }
    public void setName(String name) { this.name = name; }
    public void setCreated_date(String created_date) { this.created_date = created_date; }
    public void setInstName(String instName) { this.instName = instName; }
    public void setProfessional_title_s(String professional_title_s) { this.professional_title_s = professional_title_s; }
    public void setEmail(String email) { this.email = email; }
    public void setAcademic_s(String academic_s) { this.academic_s = academic_s; }
    public void setExperience_s(String experience_s) { this.experience_s = experience_s; }
    public void setSettings_pro(String settings_pro) { this.settings_pro = settings_pro; }
    public void setColor_code_s(String color_code_s) { this.color_code_s = color_code_s; }
    public void setActive_date(String active_date) { this.active_date = active_date; }
    /**
     * categoryId, categoryName and booksCount share the object with the profile fields but are
     * only written. A category list built from this bean must read them some other way.
     */
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public void setBooksCount(String booksCount) { this.booksCount = booksCount; }
}
