/*
 * Pagenumber starts at 0 until set. chapter_title and titlename have no setters, so their getters
 * return null. totalpage and dattime are set-only.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A bookmarked page of a reader. */
public class BookmarkBean {
    private int pagenumber, totalpage;
    private String dattime, chapter_title, titlename;

    public int getPagenumber() { return pagenumber; }
    public void setPagenumber(int pagenumber) { this.pagenumber = pagenumber; }
    public void setTotalpage(int totalpage) { this.totalpage = totalpage; }
    public void setDattime(String dattime) { this.dattime = dattime; }
    public String getChapter_title() { return chapter_title; }
    public String getTitlename() { return titlename; }
}
