/*
 * Holds one planner topic as single values such as tocName and tocId, alongside the list fields
 * toc_name and toc_id.
 */
package com.valvora.SirCRReddyCollege.bean;

import java.util.List;

/** A planner topic entry. */
public class PlannerBean {
    private String tocName, tocId, instId, level, plannedID, status, date;
    /**
     * Both lists have getters only, so a new instance returns null for each and callers must check
     * for null before iterating.
     */
    private List<String> toc_name, toc_id;

    public String getTocName() { return tocName; }
    public void setTocName(String tocName) { this.tocName = tocName; }
    public String getTocId() { return tocId; }
    public void setTocId(String tocId) { this.tocId = tocId; }
    public String getInstId() { return instId; }
    public void setInstId(String instId) { this.instId = instId; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    /**
     * plannedID, status and date likewise have no setter in this class and read null on a new
     * instance.
     */
    public String getPlannedID() { return plannedID; }
    public String getStatus() { return status; }
    public List<String> getToc_name() { return toc_name; }
    public List<String> getToc_id() { return toc_id; }
    public String getDate() { return date; }
}
