/*
 * Holds one search result fixed at construction. There are no setters, so its twelve strings can
 * only be read. Prices and discounts stay as the strings passed in.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book store search result. */
public class BookStoreUniversalSearchClickDO {
    private String name, price, discount_price, discount_percent, total_amt, appended_url, id, authorName,
            content_code, catName, univName, publisherName;

    /**
     * Parameter order differs from the field declaration order. It runs id, name, authorName,
     * content_code, appended_url, catName, univName, publisherName, price, discount_price,
     * total_amt, discount_percent. Swapping two adjacent strings compiles silently.
     */
    public BookStoreUniversalSearchClickDO(String id, String name, String authorName, String content_code,
            String appended_url, String catName, String univName, String publisherName, String price,
            String discount_price, String total_amt, String discount_percent) {
        this.id = id; this.name = name; this.authorName = authorName; this.content_code = content_code;
        this.appended_url = appended_url; this.catName = catName; this.univName = univName;
        this.publisherName = publisherName; this.price = price; this.discount_price = discount_price;
        this.total_amt = total_amt; this.discount_percent = discount_percent;
    }

    public String getName() { return name; }
    public String getPrice() { return price; }
    public String getDiscount_price() { return discount_price; }
    public String getDiscount_percent() { return discount_percent; }
    public String getTotal_amt() { return total_amt; }
    public String getAppended_url() { return appended_url; }
    public String getId() { return id; }
    public String getAuthorName() { return authorName; }
    public String getContent_code() { return content_code; }
    public String getCatName() { return catName; }
    public String getUnivName() { return univName; }
    public String getPublisherName() { return publisherName; }
}
