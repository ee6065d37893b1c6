/*
 * Holds one ordered item of an order summary: name, content code, price, image path, order id,
 * transaction date and item count, each a String with a getter and a setter.
 */
package com.valvora.SirCRReddyCollege.bean;

/** An ordered item of an order summary. */
public class GroupBean {
    private String name, content_code, price, image_path, order_id, txn_date, itemCount;

    public String getName() { return name; }
    public String getContent_code() { return content_code; }
    public String getPrice() { return price; }
    public String getImage_path() { return image_path; }
    public String getOrder_id() { return order_id; }
    public String getTxn_date() { return txn_date; }
    /**
     * itemCount is text, for example "3", so callers parse it before arithmetic; it comes back
     * null if the setter was never called.
     */
    public String getItemCount() { return itemCount; }
    public void setName(String name) { this.name = name; }
    public void setContent_code(String content_code) { this.content_code = content_code; }
    public void setPrice(String price) { this.price = price; }
    public void setImage_path(String image_path) { this.image_path = image_path; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public void setTxn_date(String txn_date) { this.txn_date = txn_date; }
    public void setItemCount(String itemCount) { this.itemCount = itemCount; }
}
