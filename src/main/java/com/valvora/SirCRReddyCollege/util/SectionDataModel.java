/*
 * Holds one titled section: a type fixed at construction plus a header and a list of
 * SingleItemModel entries. Those two are set afterwards, so each is null until its setter runs.
 */
package com.valvora.SirCRReddyCollege.util;

import java.util.ArrayList;

/** One titled row of store books; type is the row's server type tag. */
public class SectionDataModel {
    private String headerTitle;
    private String type;
    private ArrayList<SingleItemModel> allItemsInSection;

    /**
     * Type is the only constructor argument and has no setter, so it cannot change later.
     */
    public SectionDataModel(String type) { this.type = type; }

    public String getHeaderTitle() { return headerTitle; }
    public void setHeaderTitle(String headerTitle) { this.headerTitle = headerTitle; }
    public ArrayList<SingleItemModel> getAllItemsInSection() { return allItemsInSection; }
    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) { this.allItemsInSection = allItemsInSection; }
    public String getType() { return type; }
}
