/*
 * Parses the OPF once in the constructor and holds the title, author and cover path for the
 * getters. Title and author come from the first dc:title and dc:creator elements, falling back to
 * the unprefixed names. The cover is the first manifest item whose id equals the content of a meta
 * named cover, or whose properties include cover-image. Its href is joined to the OPF's folder. A
 * parse error is printed and leaves the fields not yet set empty.
 */
package com.valvora.SirCRReddyCollege.extractor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Title, author and cover image of an EPUB, read from its OPF package file. A value that the
 * package does not give is empty.
 */
public class AttributeValue {
    private String author = "", title = "", imagePath = "";

    public AttributeValue(String opfPath) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(opfPath.replace("%20", " ")));
            title = text(doc, "title");
            author = text(doc, "creator");
            String coverId = "";
            NodeList metas = doc.getElementsByTagName("meta");
            for (int i = 0; i < metas.getLength(); i++) {
                Element meta = (Element) metas.item(i);
                // The loop does not stop at a match, so when there are several cover metas the
                // last one wins.
                if ("cover".equals(meta.getAttribute("name"))) {
                    coverId = meta.getAttribute("content");
                }
            }
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                if (item.getAttribute("id").equals(coverId) || item.getAttribute("properties").contains("cover-image")) {
                    // For example, an OPF at /b/OEBPS/content.opf with href images/c.jpg gives
                    // /b/OEBPS/images/c.jpg.
                    imagePath = new File(opfPath).getParent() + File.separator + item.getAttribute("href");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // text of the first Dublin Core element with this name ("dc:title" or a plain "title")
    private static String text(Document doc, String name) {
        NodeList list = doc.getElementsByTagName("dc:" + name);
        if (list.getLength() == 0) {
            list = doc.getElementsByTagName(name);
        }
        // A missing element gives an empty string rather than null, so the getters never return
        // null for it.
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
