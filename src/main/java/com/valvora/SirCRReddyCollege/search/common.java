/*
 * Holds search state: the static results list and text positions are shared by all code in the
 * process, while each instance carries its own lists of matched text, chapters, pages and
 * positions.
 */
package com.valvora.SirCRReddyCollege.search;

import java.util.ArrayList;

public class common {

    public static ArrayList<SearchResults> searchResults = new ArrayList<>();
    public static int SearchTxtXPos = 0;
    public static int SearchTxtYPos = 0;

    public ArrayList<String> searchTxtArryValue = new ArrayList<>();
    public ArrayList<Integer> chapterindexArryValue = new ArrayList<>();
    public ArrayList<String> pageChapArrayValue = new ArrayList<>();
    public ArrayList<Integer> pageNumArrayValue = new ArrayList<>();
    public ArrayList<Integer> YPosArray = new ArrayList<>();
    public ArrayList<Integer> searchTxtXPosArray = new ArrayList<>();
    public ArrayList<Integer> searchTxtYPosArray = new ArrayList<>();
    public ArrayList<SearchResults> LastsearchTxtResult = new ArrayList<>();
}
