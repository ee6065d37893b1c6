/*
 * Holds one sent message as twelve strings whose names match the columns of the sentmessage table
 * in DBHelper. It is filled either all at once by the long constructor, or one field at a time
 * through the setters after the empty constructor.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A sent message. */
public class SentMessageFragmentBean {
    /**
     * Every field is a String, including added_on and msg_type, so callers do any parsing or
     * comparing themselves; a field that is never set stays null.
     */
    private String id, push_msg, added_on, profile_img, fname, lname, fileName, fileType, attachment, title, msg_type,
            user_id;

    /**
     * Leaves every field null until the setters fill it.
     */
    public SentMessageFragmentBean() { }
    /**
     * Arguments are positional and all Strings, so their order matters. user_id comes seventh,
     * between lname and fileName, not last as in the field list, and a swapped pair still
     * compiles.
     */
    public SentMessageFragmentBean(String id, String push_msg, String added_on, String profile_img, String fname,
            String lname, String user_id, String fileName, String fileType, String attachment, String title,
            String msg_type) {
        this.id = id; this.push_msg = push_msg; this.added_on = added_on; this.profile_img = profile_img;
        this.fname = fname; this.lname = lname; this.user_id = user_id; this.fileName = fileName;
        this.fileType = fileType; this.attachment = attachment; this.title = title; this.msg_type = msg_type;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPush_msg() { return push_msg; }
    public void setPush_msg(String push_msg) { this.push_msg = push_msg; }
    public String getAdded_on() { return added_on; }
    public void setAdded_on(String added_on) { this.added_on = added_on; }
    public String getProfile_img() { return profile_img; }
    public void setProfile_img(String profile_img) { this.profile_img = profile_img; }
    public String getFname() { return fname; }
    public void setFname(String fname) { this.fname = fname; }
    public String getLname() { return lname; }
    public void setLname(String lname) { this.lname = lname; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMsg_type() { return msg_type; }
    public void setMsg_type(String msg_type) { this.msg_type = msg_type; }
    /**
     * user_id has a setter but no getter in this class.
     */
    public void setUser_id(String user_id) { this.user_id = user_id; }
}
