/*
 * Describes a selectable recipient or course, where a course instance can hold nested entries of
 * the same type and a flag records whether it is chosen.
 */
package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;

/** An announcement recipient or course. */
public class MessageBean {
    private String iId, nID, nName, iUsename, iRoleId, iEmail;
    /**
     * Starts false on a new instance and changes only through setSelected.
     */
    private boolean selected;
    /**
     * Nested entries of the same type; this class declares no setter for it, so a new instance
     * returns null here.
     */
    private ArrayList<MessageBean> courseBeans;

    public String getiId() { return iId; }
    public String getnID() { return nID; }
    public void setnID(String nID) { this.nID = nID; }
    public String getnName() { return nName; }
    public void setnName(String nName) { this.nName = nName; }
    public String getiUsename() { return iUsename; }
    public String getiRoleId() { return iRoleId; }
    public String getiEmail() { return iEmail; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public ArrayList<MessageBean> getCourseBeans() { return courseBeans; }
}
