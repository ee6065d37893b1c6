/*
 * Holds a file-type filter option whose title and description are fixed at construction and whose
 * selected flag can later change through setSelected.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A file type filter option. */
public class FileTypClickCheckBoxDO {
    private String desc, title;
    private boolean selected;

    public FileTypClickCheckBoxDO(String title, String desc, boolean selected) {
        this.title = title; this.desc = desc; this.selected = selected;
    }

    public String getDesc() { return desc; }
    public String getTitle() { return title; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
