package com.valvora.SirCRReddyCollege.bean;

/** A faculty member of a department. */
public class Faculty_bean {
    private String username, className;

    public String getUsername() { return username; }
    public String getClassName() { return className; }
}
