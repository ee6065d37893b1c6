/*
 * Holds a category id, name and type fixed by the constructor. They can be read through getters
 * but never changed.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book store category. */
public class Bookstore_CategoriesBean {
    private String catId, catName, type;

    public Bookstore_CategoriesBean(String catId, String catName, String type) {
        this.catId = catId; this.catName = catName; this.type = type;
    }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }
    public String getType() { return type; }
}
