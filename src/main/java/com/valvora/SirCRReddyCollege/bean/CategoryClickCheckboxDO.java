/*
 * Holds one filter option's title, description and selected flag, all fixed at construction
 * because the class has no setters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A category filter option. */
public class CategoryClickCheckboxDO {
    private String title, desc;
    private boolean selected;

    public CategoryClickCheckboxDO(String title, String desc, boolean selected) {
        this.title = title; this.desc = desc; this.selected = selected;
    }

    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public String getDesc() { return desc; }
}
