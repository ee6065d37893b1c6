/*
 * Parses an OPF file once in the constructor and keeps four meta values for the getters. A meta's
 * key comes from name, or from property when name is empty. Its value comes from content, or from
 * the trimmed element text when content is absent, so both the name/content and property/text
 * forms are read. Keys match ignoring case, and a later duplicate overwrites an earlier one. On
 * any parse failure the exception is printed, the values not yet set stay empty, and getStatus
 * reports false.
 */
package com.valvora.SirCRReddyCollege.external;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the DRM declaration of a book from the meta entries of its OPF package file
 * (<meta name="aelid" content="..."/>, likewise version, filetype and aelpass). A book counts as
 * protected when it declares an aelid.
 */
public class CheckEncryption {
    private String version = "", aelid = "", fileType = "", aelPass = "";

    public CheckEncryption(String opfPath) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(opfPath.replace("%20", " ")));
            NodeList metas = doc.getElementsByTagName("meta");
            for (int i = 0; i < metas.getLength(); i++) {
                Element meta = (Element) metas.item(i);
                String name = meta.getAttribute("name").length() > 0 ? meta.getAttribute("name") : meta.getAttribute("property");
                String value = meta.hasAttribute("content") ? meta.getAttribute("content") : meta.getTextContent().trim();
                if (name.equalsIgnoreCase("version")) {
                    version = value;
                } else if (name.equalsIgnoreCase("aelid")) {
                    aelid = value;
                } else if (name.equalsIgnoreCase("filetype")) {
                    fileType = value;
                } else if (name.equalsIgnoreCase("aelpass")) {
                    aelPass = value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getStatus() {
        // An aelid meta that is present but empty still counts as unprotected.
        return aelid.length() > 0;
    }

    public String getVersion() {
        return version;
    }

    public String getAelid() {
        return aelid;
    }

    public String getFileType() {
        return fileType;
    }

    public String getAelPass() {
        return aelPass;
    }
}
