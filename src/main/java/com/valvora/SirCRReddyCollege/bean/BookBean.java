/*
 * Holds one book's listing data as strings: title, author, thumbnail, type, category, university,
 * publisher, prices and read type, plus an int category count. Only expiryStatus has an
 * initializer (""). Every other string starts null, and the count starts at 0. Price and discount
 * values are stored as text and are not related to each other by this class.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book of the store and library lists. */
public class BookBean {
    /**
     * Because expiryStatus alone starts as "", its getter never returns null unless null is set
     * explicitly. The other string getters return null until set.
     */
    private String userId, bookType, bookTitle, bookThumbnailUrl, bookAuthor, bookDescription, bookLibraryType,
            class_name, subjectCode, expiryStatus = "", importQuest, book_differ, bookId, cntPrice, bookCategory,
            universityName, discountPerc, discountPrice, discountTotal, publisherId, publisherName, purchaseType,
            bookReadType, deviceId;
    /**
     * The category count is a primitive int, so an unset value reads as 0, not null.
     */
    private int book_cat_count;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getBookType() { return bookType; }
    public void setBookType(String bookType) { this.bookType = bookType; }
    public String getBookTitle() { return bookTitle; }
    public void setBookTitle(String bookTitle) { this.bookTitle = bookTitle; }
    public String getBookThumbnailUrl() { return bookThumbnailUrl; }
    public void setBookThumbnailUrl(String bookThumbnailUrl) { this.bookThumbnailUrl = bookThumbnailUrl; }
    public String getBookAuthor() { return bookAuthor; }
    public void setBookAuthor(String bookAuthor) { this.bookAuthor = bookAuthor; }
    public String getBookDescription() { return bookDescription; }
    public void setBookDescription(String bookDescription) { this.bookDescription = bookDescription; }
    public String getBookLibraryType() { return bookLibraryType; }
    public void setBookLibraryType(String bookLibraryType) { this.bookLibraryType = bookLibraryType; }
    public String getClass_name() { return class_name; }
    public void setClass_name(String class_name) { this.class_name = class_name; }
    public String getSubjectCode() { return subjectCode; }
    public void setSubjectCode(String subjectCode) { this.subjectCode = subjectCode; }
    public String getExpiryStatus() { return expiryStatus; }
    public void setExpiryStatus(String expiryStatus) { this.expiryStatus = expiryStatus; }
    public String getImportQuest() { return importQuest; }
    public void setImportQuest(String importQuest) { this.importQuest = importQuest; }
    public String getBook_differ() { return book_differ; }
    public void setBook_differ(String book_differ) { this.book_differ = book_differ; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    /**
     * cntPrice, discountPerc, discountPrice and discountTotal are independent strings. This class
     * never computes the discounted total from price and percent.
     */
    public String getCntPrice() { return cntPrice; }
    public void setCntPrice(String cntPrice) { this.cntPrice = cntPrice; }
    public String getBookCategory() { return bookCategory; }
    public void setBookCategory(String bookCategory) { this.bookCategory = bookCategory; }
    public String getUniversityName() { return universityName; }
    public void setUniversityName(String universityName) { this.universityName = universityName; }
    /**
     * The discount, publisher and read-type accessors use a lowercase letter after get or set, so
     * their names differ from the camel-case pattern of the others.
     */
    public String getdiscountPerc() { return discountPerc; }
    public void setdiscountPerc(String discountPerc) { this.discountPerc = discountPerc; }
    public String getdiscountPrice() { return discountPrice; }
    public void setdiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
    public String getdiscountTotal() { return discountTotal; }
    public void setdiscountTotal(String discountTotal) { this.discountTotal = discountTotal; }
    /**
     * publisherId can be set but has no getter here.
     */
    public void setpublisherId(String publisherId) { this.publisherId = publisherId; }
    public String getpublisherName() { return publisherName; }
    public void setpublisherName(String publisherName) { this.publisherName = publisherName; }
    /**
     * purchaseType can be set but has no getter here.
     */
    public void setpurchaseType(String purchaseType) { this.purchaseType = purchaseType; }
    public String getbookReadType() { return bookReadType; }
    public void setbookReadType(String bookReadType) { this.bookReadType = bookReadType; }
    /**
     * deviceId can be set but has no getter here.
     */
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getBook_cat_count() { return book_cat_count; }
    public void setBook_cat_count(int book_cat_count) { this.book_cat_count = book_cat_count; }
}
