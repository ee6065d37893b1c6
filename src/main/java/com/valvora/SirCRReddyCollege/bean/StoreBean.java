/*
 * One mutable holder serves several kinds of rows, among them store entries, classes with their
 * subjects, students and attendance reports. Each caller fills only the fields its row needs
 * through the setters; the rest stay null, and selected starts false. Some values can be set but
 * have no getter here: roleId, registerNo, aFlagStatus, message_count, sem, stream, name,
 * storeURL, storeLogo and booksCount. Several class fields, such as classId, subject_code and
 * student_count, carry the same names as columns of the myclassfaculty table in DBHelper.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A store, class, student or attendance entry. */
public class StoreBean {
    /**
     * Counts such as totalStud, totalpresent, totalAbsent, student_count and booksCount are
     * Strings, so callers must parse them before doing arithmetic. A null or non-numeric value is
     * stored as given.
     */
    private String id, email, roleId, firstName, registerNo, aFlagStatus, aFlag, period, reportclassName, subjectName,
            facultyName, totalStud, totalpresent, totalAbsent, downloadLink, classId, className, deptName, courseName,
            message_count, sem, stream, student_count, subjectId, subject_code, subject_name, name, storeURL,
            storeLogo, booksCount, userId;
    /**
     * A plain boolean, so it is false until setSelected is called and, unlike the String fields,
     * it is never null.
     */
    private boolean selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setRegisterNo(String registerNo) { this.registerNo = registerNo; }
    /**
     * aFlagStatus and aFlag are separate fields, so setting one leaves the other unchanged.
     */
    public void setaFlagStatus(String aFlagStatus) { this.aFlagStatus = aFlagStatus; }
    public String getaFlag() { return aFlag; }
    public void setaFlag(String aFlag) { this.aFlag = aFlag; }
    public String getPeriod() { return period; }
    public void setPeriod(String period) { this.period = period; }
    /**
     * reportclassName is kept apart from className, so each must be set and read under its own
     * name.
     */
    public String getReportclassName() { return reportclassName; }
    public void setReportclassName(String reportclassName) { this.reportclassName = reportclassName; }
    /**
     * subjectName and subject_name are two distinct fields, and writing one does not fill the
     * other.
     */
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getFacultyName() { return facultyName; }
    public void setFacultyName(String facultyName) { this.facultyName = facultyName; }
    public String getTotalStud() { return totalStud; }
    public void setTotalStud(String totalStud) { this.totalStud = totalStud; }
    public String getTotalpresent() { return totalpresent; }
    public void setTotalpresent(String totalpresent) { this.totalpresent = totalpresent; }
    public String getTotalAbsent() { return totalAbsent; }
    public void setTotalAbsent(String totalAbsent) { this.totalAbsent = totalAbsent; }
    public String getDownloadLink() { return downloadLink; }
    public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getDeptName() { return deptName; }
    public void setDeptName(String deptName) { this.deptName = deptName; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public void setMessage_count(String message_count) { this.message_count = message_count; }
    public void setSem(String sem) { this.sem = sem; }
    public void setStream(String stream) { this.stream = stream; }
    public String getStudent_count() { return student_count; }
    public void setStudent_count(String student_count) { this.student_count = student_count; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getSubject_code() { return subject_code; }
    public void setSubject_code(String subject_code) { this.subject_code = subject_code; }
    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }
    public void setName(String name) { this.name = name; }
    public void setStoreURL(String storeURL) { this.storeURL = storeURL; }
    public void setStoreLogo(String storeLogo) { this.storeLogo = storeLogo; }
    public void setBooksCount(String booksCount) { this.booksCount = booksCount; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    /**
     * The getter is named getSelected, not isSelected.
     */
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
