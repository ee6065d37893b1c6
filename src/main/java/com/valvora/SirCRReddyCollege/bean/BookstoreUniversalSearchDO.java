/*
 * Holds six strings fixed by the constructor, with no setters. id has no getter, so only the five
 * name fields can be read back.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A book store search suggestion. */
public class BookstoreUniversalSearchDO {
    private String univ_Name, engg_Name, author_Name, publisher_Name, cate_Name, id;

    /**
     * The argument order is university, engg, author, publisher, category, id. All are Strings, so
     * a swapped pair compiles silently.
     */
    public BookstoreUniversalSearchDO(String univ_Name, String engg_Name, String author_Name, String publisher_Name,
            String cate_Name, String id) {
        this.univ_Name = univ_Name; this.engg_Name = engg_Name; this.author_Name = author_Name;
        this.publisher_Name = publisher_Name; this.cate_Name = cate_Name; this.id = id;
    }

    public String getUniv_Name() { return univ_Name; }
    public String getEngg_Name() { return engg_Name; }
    public String getAuthor_Name() { return author_Name; }
    public String getPublisher_Name() { return publisher_Name; }
    public String getCate_Name() { return cate_Name; }
}
