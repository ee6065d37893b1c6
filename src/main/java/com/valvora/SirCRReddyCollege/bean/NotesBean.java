/*
 * Holds one reader note: numeric id and page fields, plus text fields for the note, its timestamp
 * and its chapter.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A note in a reader. */
public class NotesBean {
    /**
     * Ints default to 0, so a note whose page was never set reports page 0 rather than null.
     */
    private int addnote_id, pagenumber, totalpage;
    private String noted_text, dattime, chaptername;

    public int getAddnote_id() { return addnote_id; }
    public void setAddnote_id(int addnote_id) { this.addnote_id = addnote_id; }
    public int getPagenumber() { return pagenumber; }
    public void setPagenumber(int pagenumber) { this.pagenumber = pagenumber; }
    public void setTotalpage(int totalpage) { this.totalpage = totalpage; }
    public String getNoted_text() { return noted_text; }
    public void setNoted_text(String noted_text) { this.noted_text = noted_text; }
    public void setDattime(String dattime) { this.dattime = dattime; }
    public String getChaptername() { return chaptername; }
}
