/*
 * Collects one store book's details as strings through setters only. Every field starts null, and
 * none can be read back through this class.
 */
package com.valvora.SirCRReddyCollege.bean;

/** Details of one store book. */
public class BookDetailBean {
    private String id, title, author, thumbnailUrl, rating, price, priceType, description, file, drm, fileType,
            filePath;

    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setAuthor(String author) { this.author = author; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public void setRating(String rating) { this.rating = rating; }
    public void setPrice(String price) { this.price = price; }
    public void setPriceType(String priceType) { this.priceType = priceType; }
    public void setDescription(String description) { this.description = description; }
    public void setFile(String file) { this.file = file; }
    public void setDrm(String drm) { this.drm = drm; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
