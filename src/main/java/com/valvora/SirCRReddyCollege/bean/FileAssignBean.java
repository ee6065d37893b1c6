/*
 * Fixes one class subject's code, assigned value, position and boolean state at construction.
 * There are no setters, so changing a row means building a new object.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A subject of a class that a file can be assigned to. */
public class FileAssignBean {
    private String subject_code, assigned, subject_pos, className;
    private boolean state;

    public FileAssignBean(String className, String subject_code, String assigned, String subject_pos, boolean state) {
        this.className = className; this.subject_code = subject_code; this.assigned = assigned;
        this.subject_pos = subject_pos; this.state = state;
    }

    public String getSubject_code() { return subject_code; }
    public String getAssigned() { return assigned; }
    public boolean getState() { return state; }
    public String getSubject_pos() { return subject_pos; }
}
