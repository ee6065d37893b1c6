/*
 * Holds one notice board entry (text, description, subtext, attachment and file name) with flags
 * for expandable, attachment present and changed. All are set in the constructor, and only changed
 * can be updated later.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A notice board entry. */
public class Item {
    private boolean expandable, attachmentexists, changed;
    private String text, desc, subText, fileName, attachment;

    /**
     * The argument order puts attachment before fileName, the reverse of the field declaration,
     * and the three booleans come last as expandable, changed, attachmentexists.
     */
    public Item(String text, String desc, String subText, String attachment, String fileName, boolean expandable,
            boolean changed, boolean attachmentexists) {
        this.text = text; this.desc = desc; this.subText = subText; this.attachment = attachment;
        this.fileName = fileName; this.expandable = expandable; this.changed = changed;
        this.attachmentexists = attachmentexists;
    }

    public boolean isExpandable() { return expandable; }
    public boolean isAttachmentexists() { return attachmentexists; }
    public void setChanged(boolean changed) { this.changed = changed; }
    public String getText() { return text; }
    public String getDesc() { return desc; }
    public String getSubText() { return subText; }
    public String getFileName() { return fileName; }
    public String getAttachment() { return attachment; }
}
