/*
 * Serves two row kinds: the five-argument constructor fills a topic row, while the setters fill
 * mName, mMarkData and mContentDta on a default instance.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A planned topic or student progress row. */
public class PrincipalDataBean {
    private String tocName, mName, status, level, mMarkData, mContentDta, tocId, instId;

    /**
     * Leaves all eight fields null.
     */
    public PrincipalDataBean() { }
    /**
     * Leaves mName, mMarkData and mContentDta null. tocId and instId are stored but have no getter
     * here.
     */
    public PrincipalDataBean(String tocId, String tocName, String level, String instId, String status) {
        this.tocId = tocId; this.tocName = tocName; this.level = level; this.instId = instId; this.status = status;
    }

    public String getTocName() { return tocName; }
    public String getmName() { return mName; }
    public String getStatus() { return status; }
    public String getLevel() { return level; }
    public String getmMarkData() { return mMarkData; }
    public String getmContentDta() { return mContentDta; }
    public void setmName(String mName) { this.mName = mName; }
    public void setmMarkData(String mMarkData) { this.mMarkData = mMarkData; }
    public void setmContentDta(String mContentDta) { this.mContentDta = mContentDta; }
}
