package com.valvora.SirCRReddyCollege.bean;

/** A table of contents entry. */
public class TocBean {
    private String key, value;

    public String getKey() { return key; }
    public String getValue() { return value; }
}
