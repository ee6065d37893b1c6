/*
 * Plain holder for one news item, with every field a string that is set and read through paired
 * accessors. The date is kept as text and is not parsed.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A news item. */
public class NewsBean {
    /**
     * All six fields start null on a new instance, since only the default constructor exists.
     */
    private String id, image, title, url, content, date;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
