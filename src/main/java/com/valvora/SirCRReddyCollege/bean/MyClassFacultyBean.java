/*
 * Carries one class-and-subject row for a faculty member: identifiers, display names and three
 * counts, all held as strings. An instance is either built empty and filled field by field through
 * the setters, or built in one step through the eleven-argument constructor. The counts stay text,
 * so a caller that needs arithmetic must parse them first.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A class and subject taught by a faculty member. */
public class MyClassFacultyBean {
    /**
     * Every field is a String, including student_count, message_count and book_count, which hold
     * numbers as text such as "25" rather than 25.
     */
    private String classId, className, subjectId, stream, sem, subject_code, subject_name, student_count,
            message_count, book_count, deptName;

    /**
     * Leaves every field null until its setter is called.
     */
    public MyClassFacultyBean() { }
    /**
     * Arguments follow the field declaration order. All parameters share one type, so swapping two
     * of them still compiles but stores each value under the wrong field.
     */
    public MyClassFacultyBean(String classId, String className, String subjectId, String stream, String sem,
            String subject_code, String subject_name, String student_count, String message_count, String book_count,
            String deptName) {
        this.classId = classId; this.className = className; this.subjectId = subjectId; this.stream = stream;
        this.sem = sem; this.subject_code = subject_code; this.subject_name = subject_name;
        this.student_count = student_count; this.message_count = message_count; this.book_count = book_count;
        this.deptName = deptName;
    }

    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getStream() { return stream; }
    public void setStream(String stream) { this.stream = stream; }
    public String getSem() { return sem; }
    public void setSem(String sem) { this.sem = sem; }
    public String getSubject_code() { return subject_code; }
    public void setSubject_code(String subject_code) { this.subject_code = subject_code; }
    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }
    public String getStudent_count() { return student_count; }
    public void setStudent_count(String student_count) { this.student_count = student_count; }
    public String getMessage_count() { return message_count; }
    public void setMessage_count(String message_count) { this.message_count = message_count; }
    public String getBook_count() { return book_count; }
    public void setBook_count(String book_count) { this.book_count = book_count; }
    public String getDeptName() { return deptName; }
    public void setDeptName(String deptName) { this.deptName = deptName; }
}
