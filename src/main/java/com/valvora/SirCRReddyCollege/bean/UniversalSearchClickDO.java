/*
 * Carries one search hit as twelve strings fixed at construction, with getters only, so a changed
 * value means building a new object.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A search result. */
public class UniversalSearchClickDO {
    private String name, price, appended_url, discount_price, discount_percent, id, authorName, content_code, catName,
            univName, publisherName, total_amt;

    /**
     * The argument order differs from the field list: id comes first, then name and authorName.
     * The four money strings come as price, discount_price, total_amt, discount_percent. Because
     * every argument is a String, a swapped pair compiles and silently swaps the values.
     */
    public UniversalSearchClickDO(String id, String name, String authorName, String content_code,
            String appended_url, String catName, String univName, String publisherName, String price,
            String discount_price, String total_amt, String discount_percent) {
        this.id = id; this.name = name; this.authorName = authorName; this.content_code = content_code;
        this.appended_url = appended_url; this.catName = catName; this.univName = univName;
        this.publisherName = publisherName; this.price = price; this.discount_price = discount_price;
        this.total_amt = total_amt; this.discount_percent = discount_percent;
    }

    public String getName() { return name; }
    /**
     * Price values stay as the text received; nothing here checks how price, discount_price and
     * total_amt relate to each other.
     */
    public String getPrice() { return price; }
    public String getAppended_url() { return appended_url; }
    public String getDiscount_price() { return discount_price; }
    public String getDiscount_percent() { return discount_percent; }
    public String getId() { return id; }
    public String getAuthorName() { return authorName; }
    public String getContent_code() { return content_code; }
    public String getCatName() { return catName; }
    public String getUnivName() { return univName; }
    public String getPublisherName() { return publisherName; }
    public String getTotal_amt() { return total_amt; }
}
