/*
 * One book on sale, as parsed from the shop list response. All fields are plain except the image,
 * whose setter stores AppHelper.resolveFileUrl of the raw value, so getImage returns that resolved
 * form whenever the value was filled through the setter.
 */
package com.evrovo.fhyy.book.book;

import com.evrovo.fhyy.AppHelper;

/**
 * 书城在售的一册书（shopBook/getBooks）
 */
public class ShopBookItem {
    private String id;
    private String title;
    /**
     * Price and original price stay Strings; they are shown and passed to payment unchanged.
     */
    private String price;
    private String originalPrice;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        // getImage returns this resolved value, not the raw one handed to the setter.
        this.image = AppHelper.resolveFileUrl(image);
    }
}
