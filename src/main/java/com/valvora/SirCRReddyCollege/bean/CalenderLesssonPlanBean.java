/*
 * Holds one lesson plan entry as strings, all null until set. It covers faculty, content,
 * description, TOC name, title, date, time and file path. Date and time are separate fields and
 * are neither combined nor parsed here.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A lesson plan entry of the calendar. */
public class CalenderLesssonPlanBean {
    private String mFacultyName, mContentName, mDesc, mTocName, mTitle, mPlanTime, mSfilePath, mId, mTocId, mSid,
            mPlanDate;

    public String getmFacultyName() { return mFacultyName; }
    public void setmFacultyName(String mFacultyName) { this.mFacultyName = mFacultyName; }
    public String getmContentName() { return mContentName; }
    public void setmContentName(String mContentName) { this.mContentName = mContentName; }
    public String getmDesc() { return mDesc; }
    public void setmDesc(String mDesc) { this.mDesc = mDesc; }
    public String getmTocName() { return mTocName; }
    public void setmTocName(String mTocName) { this.mTocName = mTocName; }
    public String getmTitle() { return mTitle; }
    public void setmTitle(String mTitle) { this.mTitle = mTitle; }
    public String getmPlanTime() { return mPlanTime; }
    public void setmPlanTime(String mPlanTime) { this.mPlanTime = mPlanTime; }
    public String getmSfilePath() { return mSfilePath; }
    public void setmSfilePath(String mSfilePath) { this.mSfilePath = mSfilePath; }
    /**
     * mId, mTocId and mSid can be set but have no getters, so these ids cannot be read back
     * through this class.
     */
    public void setmId(String mId) { this.mId = mId; }
    public void setmTocId(String mTocId) { this.mTocId = mTocId; }
    public void setmSid(String mSid) { this.mSid = mSid; }
    public String getmPlanDate() { return mPlanDate; }
    public void setmPlanDate(String mPlanDate) { this.mPlanDate = mPlanDate; }
}
