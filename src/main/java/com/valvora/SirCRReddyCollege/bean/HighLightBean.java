/*
 * Records one mark in a book (a highlight, a note or a media item) by start and end positions,
 * chapter, page, selected text, note text, timestamp, colour and media fields. Its type comes from
 * the nested HighLightType enum, and getHighLightEnum turns a stored type name back into that
 * enum.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A highlight, note or media mark in a book. */
public class HighLightBean {
    /**
     * The int fields default to 0 until set, and positions are not checked, so an end before the
     * start is stored as given.
     */
    private int startpos, endpos, high_id, chapter_id;
    private String high_page_no, selectedtext, notetext, timestamp, color, mediatype, mediaid, mediaurl;
    private HighLightType type;

    public int getStartpos() { return startpos; }
    public void setStartpos(int startpos) { this.startpos = startpos; }
    public int getEndpos() { return endpos; }
    public void setEndpos(int endpos) { this.endpos = endpos; }
    public void setHigh_id(int high_id) { this.high_id = high_id; }
    public int getChapter_id() { return chapter_id; }
    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public String getHigh_page_no() { return high_page_no; }
    public void setHigh_page_no(String high_page_no) { this.high_page_no = high_page_no; }
    public String getSelectedtext() { return selectedtext; }
    public void setSelectedtext(String selectedtext) { this.selectedtext = selectedtext; }
    public String getNotetext() { return notetext; }
    public void setNotetext(String notetext) { this.notetext = notetext; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setColor(String color) { this.color = color; }
    public void setMediatype(String mediatype) { this.mediatype = mediatype; }
    public void setMediaid(String mediaid) { this.mediaid = mediaid; }
    public void setMediaurl(String mediaurl) { this.mediaurl = mediaurl; }
    public HighLightType getType() { return type; }
    public void setType(HighLightType type) { this.type = type; }

    /**
     * Matches the name case-insensitively, so "note" and "NoteNight" give NOTE and NOTENIGHT. An
     * unknown or null value returns null, so callers must check before use.
     */
    public static HighLightType getHighLightEnum(String value) {
        for (HighLightType t : HighLightType.values()) if (t.name().equalsIgnoreCase(value)) return t;
        return null;
    }

    public enum HighLightType {
        /**
         * Each constant holds a fixed hex string that getValue returns.
         */
        AUDIO("#a5d6a7"), HIGHLIGHT("#fff176"), HIGHLIGHTNIGHT("#9e9d24"), NOTE("#81d4fa"), NOTENIGHT("#0277bd"), VIDEO("#ef9a9a");
        private final String value;
        HighLightType(String value) { this.value = value; }
        public String getValue() { return value; }
    }
}
