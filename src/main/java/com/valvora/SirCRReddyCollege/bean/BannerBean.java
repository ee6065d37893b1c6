/*
 * Carries the fields of several list kinds in one object: category name, id and count; reward
 * labels, points, dates and cash; OER title, author, link and image; and paging figures. Each use
 * fills only its own group. Fields start null, so unset getters return null. Numbers such as
 * points and page counts are kept as strings for callers to parse.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A category, reward or OER entry of the banner and reward lists. */
public class BannerBean {
    /**
     * No initializers are given, so every field is null until its setter runs.
     */
    private String category_name, category_Id, oerCount, reward_id, reward_identifier_id, reward_type, label_name,
            points, date, last_activate_date, referral_code, reward_cash, tot_reward_points, id, title, author,
            oer_url_link, description, image_url, name, oer_id, status, parent_id, current_page, total_page,
            total_records;

    public String getCategory_name() { return category_name; }
    public void setCategory_name(String category_name) { this.category_name = category_name; }
    public String getCategory_Id() { return category_Id; }
    public void setCategory_Id(String category_Id) { this.category_Id = category_Id; }
    public String getOerCount() { return oerCount; }
    public void setOerCount(String oerCount) { this.oerCount = oerCount; }
    /**
     * Reward id, identifier and type can be set but have no getters in this class.
     */
    public void setReward_id(String reward_id) { this.reward_id = reward_id; }
    public void setReward_identifier_id(String reward_identifier_id) { this.reward_identifier_id = reward_identifier_id; }
    public void setReward_type(String reward_type) { this.reward_type = reward_type; }
    public String getLabel_name() { return label_name; }
    public void setLabel_name(String label_name) { this.label_name = label_name; }
    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    /**
     * last_activate_date is set-only, while date has both a getter and a setter.
     */
    public void setLast_activate_date(String last_activate_date) { this.last_activate_date = last_activate_date; }
    public String getReferral_code() { return referral_code; }
    public void setReferral_code(String referral_code) { this.referral_code = referral_code; }
    public String getReward_cash() { return reward_cash; }
    public void setReward_cash(String reward_cash) { this.reward_cash = reward_cash; }
    public String getTot_reward_points() { return tot_reward_points; }
    public void setTot_reward_points(String tot_reward_points) { this.tot_reward_points = tot_reward_points; }
    /**
     * The OER fields from id through parent_id have setters only, so they cannot be read back
     * through this class.
     */
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    public void setOer_url_link(String oer_url_link) { this.oer_url_link = oer_url_link; }
    public void setDescription(String description) { this.description = description; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public void setName(String name) { this.name = name; }
    public void setOer_id(String oer_id) { this.oer_id = oer_id; }
    public void setStatus(String status) { this.status = status; }
    public void setParent_id(String parent_id) { this.parent_id = parent_id; }
    /**
     * Current and total page are strings, so comparing them for "last page" needs parsing first.
     * "10" sorts before "9" as text.
     */
    public String getCurrent_page() { return current_page; }
    public void setCurrent_page(String current_page) { this.current_page = current_page; }
    public String getTotal_page() { return total_page; }
    public void setTotal_page(String total_page) { this.total_page = total_page; }
    /**
     * total_records can be set but has no getter.
     */
    public void setTotal_records(String total_records) { this.total_records = total_records; }
}
