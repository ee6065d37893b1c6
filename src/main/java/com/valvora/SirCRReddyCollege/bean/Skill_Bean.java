package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;

/** A course of the course API, one of its instructors, or a page of courses (results). */
public class Skill_Bean {
    private String title, name, price, image_240x135, url;
    private ArrayList<Skill_Bean> visible_instructors, results;

    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getPrice() { return price; }
    public String getImage_240x135() { return image_240x135; }
    public ArrayList<Skill_Bean> getvisible_instructors() { return visible_instructors; }
    public String getUrl() { return url; }
    public ArrayList<Skill_Bean> getResults() { return results; }
}
