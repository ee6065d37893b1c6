/*
 * Holds one library entry, a book or a file. It has ids, names, paths, author, description,
 * thumbnails, class and subject, expiry and category fields, content ids, prices and ISBN, plus an
 * int category count. Every String starts null and the count starts at 0 until the setters run.
 * Accessor names do not follow one pattern, so callers must use the exact spellings, such as
 * getsubjectCode and setmISBN.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book or file of the library. */
public class LibraryBean {
    /**
     * bookid and book_name sit beside bookName, and fileType beside book_type; each is a separate
     * field, so filling one leaves the others null.
     */
    private String bookid, book_name, filepath, book_type, author, bookName, description, thumbnailUrl, class_name,
            subjectCode, expiry_status, importQuest, book_differ, imageThumbnailUrl, collection_id, file_Desc,
            book_cat_name, cntId, mContentCode, fileType, cntPrice, mISBN, cntName, mCatName, mCatId, category,
            user_id;
    /**
     * This is a plain int, so an unset count reads 0 rather than null and cannot be told apart
     * from a real zero.
     */
    private int book_cat_count;

    public String getBookid() { return bookid; }
    public void setBookid(String bookid) { this.bookid = bookid; }
    public String getBook_name() { return book_name; }
    public void setBook_name(String book_name) { this.book_name = book_name; }
    /**
     * filepath holds whatever path string the caller gave; it is not checked for existence.
     */
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getBook_type() { return book_type; }
    public void setBook_type(String book_type) { this.book_type = book_type; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getClass_name() { return class_name; }
    public void setClass_name(String class_name) { this.class_name = class_name; }
    /**
     * These accessors use a lowercase s, getsubjectCode and setsubjectCode, not getSubjectCode;
     * the same holds for getexpiry_status.
     */
    public String getsubjectCode() { return subjectCode; }
    public void setsubjectCode(String subjectCode) { this.subjectCode = subjectCode; }
    public String getexpiry_status() { return expiry_status; }
    public void setexpiry_status(String expiry_status) { this.expiry_status = expiry_status; }
    public String getImportQuest() { return importQuest; }
    public void setImportQuest(String importQuest) { this.importQuest = importQuest; }
    public String getBook_differ() { return book_differ; }
    public void setBook_differ(String book_differ) { this.book_differ = book_differ; }
    public String getImageThumbnailUrl() { return imageThumbnailUrl; }
    public void setImageThumbnailUrl(String imageThumbnailUrl) { this.imageThumbnailUrl = imageThumbnailUrl; }
    public String getCollection_id() { return collection_id; }
    public void setCollection_id(String collection_id) { this.collection_id = collection_id; }
    public String getFile_Desc() { return file_Desc; }
    public void setFile_Desc(String file_Desc) { this.file_Desc = file_Desc; }
    public void setBook_cat_name(String book_cat_name) { this.book_cat_name = book_cat_name; }
    public String getCntId() { return cntId; }
    public void setCntId(String cntId) { this.cntId = cntId; }
    public void setmContentCode(String mContentCode) { this.mContentCode = mContentCode; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    /**
     * Price is a String, for example "199.00", so totals need parsing; a price that was never set
     * comes back as null.
     */
    public String getCntPrice() { return cntPrice; }
    public void setCntPrice(String cntPrice) { this.cntPrice = cntPrice; }
    /**
     * The m-prefixed accessors keep that prefix in their names: getmISBN, getmCatName and
     * getmCatId.
     */
    public String getmISBN() { return mISBN; }
    public void setmISBN(String mISBN) { this.mISBN = mISBN; }
    public void setCntName(String cntName) { this.cntName = cntName; }
    public String getmCatName() { return mCatName; }
    public void setmCatName(String mCatName) { this.mCatName = mCatName; }
    public String getmCatId() { return mCatId; }
    public void setmCatId(String mCatId) { this.mCatId = mCatId; }
    public String getCategory() { return category; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    /**
     * Returns the int count as set; no bound is enforced, so negative values pass through.
     */
    public int getBook_cat_count() { return book_cat_count; }
    public void setBook_cat_count(int book_cat_count) { this.book_cat_count = book_cat_count; }
}
