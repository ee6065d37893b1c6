/*
 * Holds a department id and name, a class count, and the department's classes packed into the
 * single String arrayListString. This class never parses that String, so readers must decode it
 * themselves.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A department with its classes stored as JSON. */
public class IdandArrayListBean {
    private String depmntId, arrayListString, depmntName, classCount;

    public IdandArrayListBean() { }
    /**
     * The constructor takes id, list string, name and count in that order, so name and list string
     * are easy to swap; the no-argument form leaves all four null.
     */
    public IdandArrayListBean(String depmntId, String arrayListString, String depmntName, String classCount) {
        this.depmntId = depmntId; this.arrayListString = arrayListString; this.depmntName = depmntName;
        this.classCount = classCount;
    }

    public String getDepmntId() { return depmntId; }
    public void setDepmntId(String depmntId) { this.depmntId = depmntId; }
    public String getArrayListString() { return arrayListString; }
    public void setArrayListString(String arrayListString) { this.arrayListString = arrayListString; }
    public String getDepmntName() { return depmntName; }
    public void setDepmntName(String depmntName) { this.depmntName = depmntName; }
    public String getClassCount() { return classCount; }
    public void setClassCount(String classCount) { this.classCount = classCount; }
}
