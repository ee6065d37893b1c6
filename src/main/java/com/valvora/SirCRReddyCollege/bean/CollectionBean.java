/*
 * Mutable holder for one collection entry: user and collection ids, a book's id, name,
 * description, file type and two thumbnail URLs, plus content, subject, category and teacher
 * fields. Each is a String that starts null and is filled through its setter.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book or file in a user collection. */
public class CollectionBean {
    /**
     * Every field is a String left null until its setter runs, so a caller reading a getter on a
     * freshly built bean must handle null.
     */
    private String userId, collectionId, bookID, bookName, fileType, bookThumbnailUrl, imageThumbnailUrl,
            bookDescription, contentId, subCode, bookCatTypeName, teacher_id, tech_CntID;

    public String getUserId() { return userId; }
    /**
     * Each setter stores the argument as given, with no null check or trimming, so an empty or
     * null id passes straight through.
     */
    public void setUserId(String userId) { this.userId = userId; }
    public String getCollectionId() { return collectionId; }
    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }
    public String getBookID() { return bookID; }
    public void setBookID(String bookID) { this.bookID = bookID; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getBookThumbnailUrl() { return bookThumbnailUrl; }
    public void setBookThumbnailUrl(String bookThumbnailUrl) { this.bookThumbnailUrl = bookThumbnailUrl; }
    public String getImageThumbnailUrl() { return imageThumbnailUrl; }
    public void setImageThumbnailUrl(String imageThumbnailUrl) { this.imageThumbnailUrl = imageThumbnailUrl; }
    public String getBookDescription() { return bookDescription; }
    public void setBookDescription(String bookDescription) { this.bookDescription = bookDescription; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getSubCode() { return subCode; }
    public void setSubCode(String subCode) { this.subCode = subCode; }
    public String getBookCatTypeName() { return bookCatTypeName; }
    public void setBookCatTypeName(String bookCatTypeName) { this.bookCatTypeName = bookCatTypeName; }
    public void setTeacher_id(String teacher_id) { this.teacher_id = teacher_id; }
    public void setTech_CntID(String tech_CntID) { this.tech_CntID = tech_CntID; }
}
