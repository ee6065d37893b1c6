/*
 * Holds one video's title, author, image, addtolib_title, id and url_link as Strings fixed at
 * construction, with no setters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A video of the video lists. */
public class videosfragment_bean {
    private String title, author, addtolib_title, id, image, url_link;

    /**
     * image is the third argument, ahead of addtolib_title, which differs from the field order.
     * All arguments are Strings, so swapped arguments still compile.
     */
    public videosfragment_bean(String title, String author, String image, String addtolib_title, String id,
            String url_link) {
        this.title = title; this.author = author; this.image = image; this.addtolib_title = addtolib_title;
        this.id = id; this.url_link = url_link;
    }

    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getAddtolib_title() { return addtolib_title; }
    public String getId() { return id; }
    public String getImage() { return image; }
    public String getUrl_link() { return url_link; }
}
