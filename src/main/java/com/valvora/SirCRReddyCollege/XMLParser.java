package com.valvora.SirCRReddyCollege;

import com.valvora.SirCRReddyCollege.util.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLParser {

    /**
     * Fetches the XML text with an HTTP GET; null when the request fails.
     */
    public String getXmlFromUrl(String url) {
        return new HttpHandler().makeServiceCall(url);
    }

    /**
     * Parses the XML text into a DOM document; null when it cannot be parsed.
     */
    public Document getDomElement(String xml) {
        try {
            InputSource is = new InputSource(new StringReader(xml));
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text of the first child element named str, or "" when there is none.
     */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return n.getLength() > 0 ? getElementValue(n.item(0)) : "";
    }

    public final String getElementValue(Node elem) {
        if (elem == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(child.getNodeValue());
            }
        }
        return sb.toString();
    }
}
