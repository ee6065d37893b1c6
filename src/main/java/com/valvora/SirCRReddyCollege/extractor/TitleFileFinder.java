package com.valvora.SirCRReddyCollege.extractor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Finds the package (OPF) file of an extracted EPUB through META-INF/container.xml, and the
 * NCX table of contents listed in that package. Either path is empty when it cannot be found.
 */
public class TitleFileFinder {
    private String opf = "", ncx = "";

    public TitleFileFinder(String bookFolder, String containerPath) {
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Element rootFile = (Element) db.parse(new File(containerPath)).getElementsByTagName("rootfile").item(0);
            opf = bookFolder + File.separator + rootFile.getAttribute("full-path");
            Document doc = db.parse(new File(opf.replace("%20", " ")));
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                if ("application/x-dtbncx+xml".equals(item.getAttribute("media-type"))) {
                    ncx = new File(opf).getParent() + File.separator + item.getAttribute("href");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOPF() {
        return opf;
    }

    public String getNCX() {
        return ncx;
    }
}
