/*
 * Holds one item's thirteen String fields. All are set once by the constructor and read only
 * through getters, because there are no setters. Prices, discounts and totals are kept as strings,
 * so any arithmetic has to parse them first, and a null argument stays null.
 */
package com.valvora.SirCRReddyCollege.util;

/** One book card in a store row. */
public class SingleItemModel {
    private String id, name, authorName, content_code, appended_url, catName, univName, publisherName, price,
            discount_price, total_amt, discount_percent, type;

    /**
     * All thirteen parameters are positional Strings, so the compiler cannot catch two swapped
     * arguments; callers must pass them in exactly this order.
     */
    public SingleItemModel(String id, String name, String authorName, String content_code, String appended_url,
            String catName, String univName, String publisherName, String price, String discount_price,
            String total_amt, String discount_percent, String type) {
        this.id = id; this.name = name; this.authorName = authorName; this.content_code = content_code;
        this.appended_url = appended_url; this.catName = catName; this.univName = univName;
        this.publisherName = publisherName; this.price = price; this.discount_price = discount_price;
        this.total_amt = total_amt; this.discount_percent = discount_percent; this.type = type;
    }

    public String getName() { return name; }
    public String getId() { return id; }
    public String getAuthorName() { return authorName; }
    public String getContent_code() { return content_code; }
    public String getAppended_url() { return appended_url; }
    public String getCatName() { return catName; }
    public String getUnivName() { return univName; }
    public String getPublisherName() { return publisherName; }
    public String getPrice() { return price; }
    public String getDiscount_price() { return discount_price; }
    public String getTotal_amt() { return total_amt; }
    public String getDiscount_percent() { return discount_percent; }
    public String getType() { return type; }
}
