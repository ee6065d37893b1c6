/*
 * Holds one resource entry, built empty and filled through setters, or built all at once through
 * the ten-argument constructor. Some fields, such as description, oerCatName and oerCatId, can be
 * written but have no getter here, while id and videoType have a getter but no setter.
 */
package com.valvora.SirCRReddyCollege.bean;

/** An open educational resource (video or link). */
public class OerBean {
    /**
     * id and oerId are separate fields and are set independently of each other.
     */
    private String imageUrl, description, oerCatName, oerId, oerCatId, oerAuthor, oerTitle, urlLink, videoType, id;

    public OerBean() { }
    /**
     * Parameter order differs from field order: id is the fourth argument and oerId the sixth.
     * Passing the resource id in the fourth slot therefore stores it as id, with no compile error.
     */
    public OerBean(String imageUrl, String description, String oerCatName, String id, String oerCatId, String oerId,
            String oerAuthor, String oerTitle, String urlLink, String videoType) {
        this.imageUrl = imageUrl; this.description = description; this.oerCatName = oerCatName; this.id = id;
        this.oerCatId = oerCatId; this.oerId = oerId; this.oerAuthor = oerAuthor; this.oerTitle = oerTitle;
        this.urlLink = urlLink; this.videoType = videoType;
    }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setDescription(String description) { this.description = description; }
    public void setOerCatName(String oerCatName) { this.oerCatName = oerCatName; }
    public String getOerId() { return oerId; }
    public void setOerId(String oerId) { this.oerId = oerId; }
    public void setOerCatId(String oerCatId) { this.oerCatId = oerCatId; }
    public String getOerAuthor() { return oerAuthor; }
    public void setOerAuthor(String oerAuthor) { this.oerAuthor = oerAuthor; }
    public String getOerTitle() { return oerTitle; }
    public void setOerTitle(String oerTitle) { this.oerTitle = oerTitle; }
    public String getUrlLink() { return urlLink; }
    public void setUrlLink(String urlLink) { this.urlLink = urlLink; }
    public String getVideoType() { return videoType; }
    public String getId() { return id; }
}
