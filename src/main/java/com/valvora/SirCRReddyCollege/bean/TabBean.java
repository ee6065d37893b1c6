package com.valvora.SirCRReddyCollege.bean;

/** A tab with its id and title. */
public class TabBean {
    private int id;
    private String title;

    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
