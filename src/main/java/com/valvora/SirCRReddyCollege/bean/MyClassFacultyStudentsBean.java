/*
 * Holds one student's name, contact and class fields for a faculty class list, filled through
 * setters on a default instance.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A student of a faculty class. */
public class MyClassFacultyStudentsBean {
    /**
     * With no constructor declared, the default one leaves all seven fields null. summary and
     * profile_image have getters but no setters here.
     */
    private String first_name, email, id, mobile_no, classId, summary, profile_image;

    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMobile_no() { return mobile_no; }
    public void setMobile_no(String mobile_no) { this.mobile_no = mobile_no; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getSummary() { return summary; }
    public String getProfile_image() { return profile_image; }
}
