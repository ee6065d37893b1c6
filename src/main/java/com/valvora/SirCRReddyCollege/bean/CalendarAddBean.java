/*
 * Holds a mutable name and id plus a selected flag. The flag is a primitive boolean, so it reads
 * false until setSelected is called.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A selectable class for a calendar event. */
public class CalendarAddBean {
    private String name, id;
    private boolean selected;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
