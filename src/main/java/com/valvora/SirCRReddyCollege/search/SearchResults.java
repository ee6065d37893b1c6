package com.valvora.SirCRReddyCollege.search;

/** One search hit in a book (held in common.searchResults). */
public class SearchResults {
}
