package com.valvora.SirCRReddyCollege.extractor;

/**
 * The details (title, author, cover) of an EPUB, read from its OPF package file.
 */
public class GetBookDetails extends AttributeValue {
    public GetBookDetails(String opfPath) {
        super(opfPath);
    }
}
