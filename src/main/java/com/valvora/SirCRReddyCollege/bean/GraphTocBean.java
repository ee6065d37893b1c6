/*
 * Holds one table-of-contents topic for a course: course, institution and topic ids and names, the
 * topic level, and a plan status and date. All are Strings set one by one.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A table of contents topic with its plan state. */
public class GraphTocBean {
    private String courseID, courseName, instID, TOCID, TOCName, TOCLevel, planStatus, planDate;

    public void setCourseID(String courseID) { this.courseID = courseID; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public void setInstID(String instID) { this.instID = instID; }
    public void setTOCID(String TOCID) { this.TOCID = TOCID; }
    public String getTOCName() { return TOCName; }
    public void setTOCName(String TOCName) { this.TOCName = TOCName; }
    /**
     * TOCLevel is a String, so a level such as "2" must be parsed before numeric use; plan status
     * and date are likewise stored as given, without checks.
     */
    public String getTOCLevel() { return TOCLevel; }
    public void setTOCLevel(String TOCLevel) { this.TOCLevel = TOCLevel; }
    public String getPlanStatus() { return planStatus; }
    public void setPlanStatus(String planStatus) { this.planStatus = planStatus; }
    public String getPlanDate() { return planDate; }
    public void setPlanDate(String planDate) { this.planDate = planDate; }
}
