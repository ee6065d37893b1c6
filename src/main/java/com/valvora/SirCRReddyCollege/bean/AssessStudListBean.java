/*
 * Holds five student strings fixed by the constructor, with no getters or setters to read or
 * change them.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A student in an assessment attendance list. */
public class AssessStudListBean {
    private String stuId, name, firstName, lastName, attendStatus;

    public AssessStudListBean(String stuId, String name, String firstName, String lastName, String attendStatus) {
        this.stuId = stuId; this.name = name; this.firstName = firstName; this.lastName = lastName;
        this.attendStatus = attendStatus;
    }
}
