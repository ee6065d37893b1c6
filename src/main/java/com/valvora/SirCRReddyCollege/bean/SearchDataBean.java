/*
 * Holds one suggestion's name, department and image text, exposed through getters only.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A search suggestion. */
public class SearchDataBean {
    private String name, fDepartment, images;

    public String getName() { return name; }
    public String getfDepartment() { return fDepartment; }
    public String getImages() { return images; }
}
