/*
 * Exposes one notice through four getters only; nothing in this class assigns the fields, so a new
 * instance returns null.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A notice board entry. */
public class NoticeBoardBean {
    private String title, description, dateCreated, attachmentfile;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getDateCreated() { return dateCreated; }
    public String getAttachmentfile() { return attachmentfile; }
}
