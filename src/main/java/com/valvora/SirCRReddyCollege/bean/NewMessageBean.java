/*
 * One type serves three shapes: a received message filled through setters, a user row built with
 * the five-argument constructor, and a course row whose users list nests user rows. Each
 * constructor fills only its own group of fields and leaves the others null, so a reader must know
 * which shape it holds before trusting a getter. All values are strings, including the mAdded_on
 * and plan_end_date fields, which callers receive unparsed.
 */
package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;

/** A received message or announcement. */
public class NewMessageBean {
    /**
     * Twenty-two String fields: mID through inst_pers_type describe a message, while userId
     * through courseName describe user and course rows.
     */
    private String mID, mPush_msg, mAdded_on, mUser_group, mSenderName, senderimage, mDesignation, mType,
            plan_end_date, plan_notes, plan_toc_list, attachment, fileType, fileName, title, inst_pers_type, userId,
            userName, email, roleId, courseId, courseName;
    private boolean expandable;
    /**
     * Child rows of a course instance. The constructor stores the passed list reference itself, so
     * later changes to that list show through this object.
     */
    private ArrayList<NewMessageBean> users;

    /**
     * Leaves every field null and expandable false, ready for the setters.
     */
    public NewMessageBean() { }
    /**
     * Builds a user row; message and course fields stay null.
     */
    public NewMessageBean(String userId, String userName, String email, String roleId, boolean expandable) {
        this.userId = userId; this.userName = userName; this.email = email; this.roleId = roleId;
        this.expandable = expandable;
    }
    /**
     * Builds a course row; user and message fields stay null.
     */
    public NewMessageBean(String courseId, String courseName, ArrayList<NewMessageBean> users, boolean expandable) {
        this.courseId = courseId; this.courseName = courseName; this.users = users; this.expandable = expandable;
    }

    public String getmID() { return mID; }
    public void setmID(String mID) { this.mID = mID; }
    public String getmPush_msg() { return mPush_msg; }
    public void setmPush_msg(String mPush_msg) { this.mPush_msg = mPush_msg; }
    public String getmAdded_on() { return mAdded_on; }
    public void setmAdded_on(String mAdded_on) { this.mAdded_on = mAdded_on; }
    public String getmUser_group() { return mUser_group; }
    public void setmUser_group(String mUser_group) { this.mUser_group = mUser_group; }
    public String getmSenderName() { return mSenderName; }
    public void setmSenderName(String mSenderName) { this.mSenderName = mSenderName; }
    public String getsenderimage() { return senderimage; }
    public void setsenderimage(String senderimage) { this.senderimage = senderimage; }
    public String getmDesignation() { return mDesignation; }
    public void setmDesignation(String mDesignation) { this.mDesignation = mDesignation; }
    public String getmType() { return mType; }
    public void setmType(String mType) { this.mType = mType; }
    public String getplan_end_date() { return plan_end_date; }
    public void setplan_end_date(String plan_end_date) { this.plan_end_date = plan_end_date; }
    public String getplan_notes() { return plan_notes; }
    public void setplan_notes(String plan_notes) { this.plan_notes = plan_notes; }
    public String getplan_toc_list() { return plan_toc_list; }
    public void setplan_toc_list(String plan_toc_list) { this.plan_toc_list = plan_toc_list; }
    public String getAttachment() { return attachment; }
    public void setAttachment(String attachment) { this.attachment = attachment; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * The only way to change expandable after one of the row constructors has set it.
     */
    public void setExpandable(boolean expandable) { this.expandable = expandable; }
    public String getinst_pers_type() { return inst_pers_type; }
}
