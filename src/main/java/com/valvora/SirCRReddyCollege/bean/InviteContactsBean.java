/*
 * Exposes a contact's name, phone and email as read-only String properties.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A phone contact to invite. */
public class InviteContactsBean {
    private String name, phone, email;

    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
}
