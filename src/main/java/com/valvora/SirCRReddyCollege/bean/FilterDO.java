/*
 * Fixes a filter row's title, description, unique value and colourless flag at construction.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A filter row with its selected value. */
public class FilterDO {
    private String title, desc, uniquevalue;
    /**
     * This is a Boolean object, so it may be null; unboxing getColourless() in an if test throws
     * NullPointerException in that case.
     */
    private Boolean colourless;

    public FilterDO(String title, String desc, String uniquevalue, Boolean colourless) {
        this.title = title; this.desc = desc; this.uniquevalue = uniquevalue; this.colourless = colourless;
    }

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getUniquevalue() { return uniquevalue; }
    public Boolean getColourless() { return colourless; }
}
