/*
 * Holds one subject's graph entry: subject, colour, percentage, type and prePostType, all Strings
 * filled by setters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A subject score for the home graphs. */
public class GraphBean {
    private String subject, color, percentage, type, prePostType;

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    /**
     * Percentage is text such as "85", so a chart must parse it and handle null or non-numeric
     * values.
     */
    public String getPercentage() { return percentage; }
    public void setPercentage(String percentage) { this.percentage = percentage; }
    public void setType(String type) { this.type = type; }
    public void setPrePostType(String prePostType) { this.prePostType = prePostType; }
}
