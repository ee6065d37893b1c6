/*
 * Holds one member found in a search, built in full by the sixteen-argument constructor. Only the
 * selected flag can change afterwards, through setSelected, and the other fields are read through
 * getters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A member found in a search. */
public class SearchStudentsMessageBean {
    /**
     * status, createdDate and instName are set by the constructor but have no getter here.
     */
    private String city, regNo, name, summary, img, setting_pro, color_code, email, mobile, instId, id, profile_url,
            status, createdDate, instName;
    private boolean selected;

    /**
     * Sixteen positional arguments, fifteen of them String, so the compiler cannot catch two
     * swapped values. The order here, starting city, setting_pro, regNo, img, instId, differs from
     * the field declaration order.
     */
    public SearchStudentsMessageBean(String city, String setting_pro, String regNo, String img, String instId,
            String mobile, String name, String status, String id, String createdDate, String instName, String email,
            boolean selected, String summary, String profile_url, String color_code) {
        this.city = city; this.setting_pro = setting_pro; this.regNo = regNo; this.img = img; this.instId = instId;
        this.mobile = mobile; this.name = name; this.status = status; this.id = id; this.createdDate = createdDate;
        this.instName = instName; this.email = email; this.selected = selected; this.summary = summary;
        this.profile_url = profile_url; this.color_code = color_code;
    }

    public String getCity() { return city; }
    public String getRegNo() { return regNo; }
    public String getName() { return name; }
    public String getSummary() { return summary; }
    public String getImg() { return img; }
    public String getSetting_pro() { return setting_pro; }
    public String getColor_code() { return color_code; }
    public String getEmail() { return email; }
    public String getMobile() { return mobile; }
    public boolean isSelected() { return selected; }
    /**
     * The only field that changes after construction; setting the same value twice leaves the
     * state unchanged.
     */
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getInstId() { return instId; }
    public String getId() { return id; }
    public String getProfile_url() { return profile_url; }
}
