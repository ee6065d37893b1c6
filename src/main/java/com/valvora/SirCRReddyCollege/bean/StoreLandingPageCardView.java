/*
 * Pairs a card's name with an int image value; both are fixed at construction because the class
 * has no setters.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A card of the landing page. */
public class StoreLandingPageCardView {
    private String name;
    private int image;

    public StoreLandingPageCardView(String name, int image) {
        this.name = name; this.image = image;
    }

    public String getName() { return name; }
    public int getImage() { return image; }
}
