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
    public String getItemCount() { return itemCount; }
}
