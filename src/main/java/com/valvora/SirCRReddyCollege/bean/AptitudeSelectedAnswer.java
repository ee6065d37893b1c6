package com.valvora.SirCRReddyCollege.bean;

/** Selection state of one answer option in a test. */
public class AptitudeSelectedAnswer {
    private boolean selected;

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
