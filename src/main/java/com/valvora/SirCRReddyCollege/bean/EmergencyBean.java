/*
 * Holds one emergency contact's id, title, phone number and creation time as Strings, each null
 * until its setter is called; the values are neither checked nor formatted.
 */
package com.valvora.SirCRReddyCollege.bean;

/** An emergency contact. */
public class EmergencyBean {
    private String id, title, phone, created;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
}
