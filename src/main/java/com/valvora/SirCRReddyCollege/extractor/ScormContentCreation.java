/*
 * Parses imsmanifest.xml in the package folder in two passes. The first builds a map from resource
 * identifier to href. The second walks every item in document order and resolves it through its
 * identifierref. Items without a resource, with an empty href or with no title are skipped.
 * Results are appended to three Common collections that this constructor never clears, so repeated
 * calls keep adding. A parse failure is printed and keeps whatever was added before it.
 */
package com.valvora.SirCRReddyCollege.extractor;

import android.content.Context;

import com.valvora.SirCRReddyCollege.util.Common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the imsmanifest.xml of an extracted SCORM package: the titles of its items in
 * organization order go to Common.arrayListItems, the launch file of each item (absolute path) to
 * Common.arrayListRenderingOrder, and Common.hsmap maps each title to that file.
 */
public class ScormContentCreation {

    public ScormContentCreation(Context context, String bookName, String filePath) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(filePath, "imsmanifest.xml"));
            HashMap<String, String> resources = new HashMap<String, String>();
            NodeList resourceList = doc.getElementsByTagName("resource");
            for (int i = 0; i < resourceList.getLength(); i++) {
                Element resource = (Element) resourceList.item(i);
                // A duplicate identifier keeps the href of the later resource.
                resources.put(resource.getAttribute("identifier"), resource.getAttribute("href"));
            }
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                // An item with no identifierref looks up "", which normally finds nothing and so
                // gives null.
                String href = resources.get(item.getAttribute("identifierref"));
                // This takes the first title among all descendants, and an item's own title comes
                // before the titles of its nested items in document order.
                NodeList title = item.getElementsByTagName("title");
                if (href == null || href.length() == 0 || title.getLength() == 0) {
                    continue;
                }
                String name = title.item(0).getTextContent().trim();
                String path = filePath + File.separator + href;
                Common.arrayListItems.add(name);
                Common.arrayListRenderingOrder.add(path);
                // Two items with the same title both stay in the lists, but the map keeps only the
                // later path.
                Common.hsmap.put(name, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
