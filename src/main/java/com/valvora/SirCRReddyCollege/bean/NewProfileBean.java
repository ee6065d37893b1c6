/*
 * Exposes one education entry through six getters, with no setters and no declared constructor, so
 * a plain new instance returns null from each.
 */
package com.valvora.SirCRReddyCollege.bean;

/** An education entry of a profile. */
public class NewProfileBean {
    private String insti_name, score, coursetype, branch, date_attended_from, date_attended_to;

    public String getinsti_name() { return insti_name; }
    public String getscore() { return score; }
    public String getcoursetype() { return coursetype; }
    public String getBranch() { return branch; }
    public String getdate_attended_from() { return date_attended_from; }
    public String getdate_attended_to() { return date_attended_to; }
}
