/*
 * Holds a filter option's title, description and selected flag, all fixed at construction. The
 * class has no setter, so changing the selection means building a new object.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A university filter option. */
public class UnivClickCheckBoxDO {
    private String title, desc;
    private boolean selected;

    public UnivClickCheckBoxDO(String title, String desc, boolean selected) {
        this.title = title; this.desc = desc; this.selected = selected;
    }

    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public String getDesc() { return desc; }
}
