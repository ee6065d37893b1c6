/*
 * Carries one content item through a checkout: its id, code, name, type, image path and publisher,
 * its price figures (total, selling, original, discount, GST, net) and its coupon details. All
 * prices are kept as Strings, so no arithmetic or formatting happens here, and each value is
 * stored exactly as set. Most fields can only be written; getters exist just for name, content
 * code, image path, selling price and coupon code.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A content item in the checkout with its prices and coupon. */
public class ContentBean {
    /**
     * Every value, numeric or not, is a String that stays null until set, so a caller that sums
     * prices must parse them and handle null or non-numeric text itself.
     */
    private String total_price, walletAmt, valvoraPublisherId, total_gst, total_payment, id, image_path, content_code,
            discountAmt, discount_price, discount_percent, name, price, type, publisherName, publisher_id,
            couponStaus, couponCode, couponId, originalPrice, sellingPrice, gstAmt, netPrice, fixedGst;

    public void setTotal_price(String total_price) { this.total_price = total_price; }
    public void setWalletAmt(String walletAmt) { this.walletAmt = walletAmt; }
    public void setValvoraPublisherId(String valvoraPublisherId) { this.valvoraPublisherId = valvoraPublisherId; }
    public void setTotal_gst(String total_gst) { this.total_gst = total_gst; }
    public void setTotal_payment(String total_payment) { this.total_payment = total_payment; }
    public void setId(String id) { this.id = id; }
    public void setImage_path(String image_path) { this.image_path = image_path; }
    public void setContent_code(String content_code) { this.content_code = content_code; }
    public void setDiscountAmt(String discountAmt) { this.discountAmt = discountAmt; }
    public void setDiscount_price(String discount_price) { this.discount_price = discount_price; }
    public void setDiscount_percent(String discount_percent) { this.discount_percent = discount_percent; }
    public void setName(String name) { this.name = name; }
    public void setPrice(String price) { this.price = price; }
    public void setType(String type) { this.type = type; }
    public void setPublisherName(String publisherName) { this.publisherName = publisherName; }
    public void setPublisher_id(String publisher_id) { this.publisher_id = publisher_id; }
    public void setCouponStaus(String couponStaus) { this.couponStaus = couponStaus; }
    public void setCouponCode(String couponCode) { this.couponCode = couponCode; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
    public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public void setSellingPrice(String sellingPrice) { this.sellingPrice = sellingPrice; }
    public void setGstAmt(String gstAmt) { this.gstAmt = gstAmt; }
    public void setNetPrice(String netPrice) { this.netPrice = netPrice; }
    public void setFixedGst(String fixedGst) { this.fixedGst = fixedGst; }
    public String getName() { return name; }
    public String getContent_code() { return content_code; }
    public String getImage_path() { return image_path; }
    /**
     * Returns the raw String set earlier, for example "250.00", or null if never set; it is never
     * parsed here.
     */
    public String getSellingPrice() { return sellingPrice; }
    public String getCouponCode() { return couponCode; }
}
