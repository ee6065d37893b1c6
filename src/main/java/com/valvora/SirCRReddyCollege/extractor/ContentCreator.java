/*
 * The order of steps matters. A PDF returns right after the two preferences are set. For an EPUB
 * the shared TOC and overlay collections are cleared and bookType is reset before parsing, so a
 * failure partway leaves NORMAL_BOOK and no entries from an earlier book. A rendition:layout meta
 * of pre-paginated gives FIXEDLAYOUT_SVG. Otherwise, a viewport meta in the first spine document
 * gives FIXEDLAYOUT_HTML. Only the two fixed types fill the spine TOC and overlays.
 */
package com.valvora.SirCRReddyCollege.extractor;

import android.content.Context;

import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Prepares an extracted book for its reader. For every book the folder is stored as
 * "commonepubpath" (read by ContentAnalyser). A PDF book's folder of page files is stored as
 * "filepath" for PDFReaderActivity. For an EPUB the publisher is stored as "publishername", the
 * layout is set in Common.bookType, and a fixed-layout book gets its pages in spine order in
 * Common.arrFixedLayoutTOC (spine id, href), its folder in Common.strFixedLayoutContentsPath and
 * its media overlays in Common.mediaOverlayContents (spine id, href).
 */
public class ContentCreator {

    public ContentCreator(Context context, LibraryBean libraryBean) {
        // The public entry takes the type from getBook_type, while CollectionContentCreator
        // reaches the package-private constructor with getFileType instead.
        this(context, libraryBean.getBook_type(), libraryBean.getFilepath());
    }

    ContentCreator(Context context, String bookType, String folder) {
        AELUtil.setPreference(context, "commonepubpath", folder);
        // The type is compared ignoring case, so "PDF" also skips all EPUB parsing and leaves the
        // reader state in Common untouched.
        if ("pdf".equalsIgnoreCase(bookType)) {
            AELUtil.setPreference(context, "filepath", folder);
            return;
        }
        Common.arrFixedLayoutTOC.clear();
        Common.mediaOverlayContents.clear();
        Common.bookType = Common.BookType.NORMAL_BOOK;
        try {
            // Backslashes become slashes and "%20" becomes a space. If TitleFileFinder found no
            // OPF the path is empty, parsing fails, and the catch below leaves NORMAL_BOOK.
            File opf = new File(new TitleFileFinder(folder, folder + "/META-INF/container.xml").getOPF()
                    .replace("\\", "/").replace("%20", " "));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(opf);
            NodeList publisher = doc.getElementsByTagName("dc:publisher");
            AELUtil.setPreference(context, "publishername",
                    publisher.getLength() > 0 ? publisher.item(0).getTextContent().trim() : "");

            NodeList metas = doc.getElementsByTagName("meta");
            for (int i = 0; i < metas.getLength(); i++) {
                String property = ((Element) metas.item(i)).getAttribute("property");
                // Both the property name and the element text are compared ignoring case, and the
                // text is trimmed first.
                if (property.equalsIgnoreCase("rendition:layout")
                        && metas.item(i).getTextContent().trim().equalsIgnoreCase("pre-paginated")) {
                    Common.bookType = Common.BookType.FIXEDLAYOUT_SVG;
                }
            }
            // Maps manifest id to item so each spine idref resolves with one lookup. A duplicate
            // id keeps the later item.
            HashMap<String, Element> items = new HashMap<String, Element>();
            NodeList manifest = doc.getElementsByTagName("item");
            for (int i = 0; i < manifest.getLength(); i++) {
                Element item = (Element) manifest.item(i);
                items.put(item.getAttribute("id"), item);
            }
            NodeList spine = doc.getElementsByTagName("itemref");
            // The first spine document is read only when the OPF did not already declare
            // pre-paginated.
            if (Common.bookType == Common.BookType.NORMAL_BOOK && spine.getLength() > 0) {
                Element first = items.get(((Element) spine.item(0)).getAttribute("idref"));
                Scanner scanner = new Scanner(new File(opf.getParent(), first.getAttribute("href").replace("%20", " ")), "UTF-8");
                // The "\\A" delimiter makes next return the whole file, and an empty file gives
                // "".
                String page = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                scanner.close();
                // (?is) makes the match case-insensitive and lets dots cross newlines, so a tag
                // such as <META NAME='viewport' ...> anywhere in the page counts.
                if (page.matches("(?is).*<meta[^>]*name\\s*=\\s*[\"']viewport[\"'].*")) {
                    Common.bookType = Common.BookType.FIXEDLAYOUT_HTML;
                }
            }
            if (Common.bookType != Common.BookType.NORMAL_BOOK) {
                // The trailing slash lets a spine href be appended directly to form the page path.
                Common.strFixedLayoutContentsPath = opf.getParent() + "/";
                for (int i = 0; i < spine.getLength(); i++) {
                    String idref = ((Element) spine.item(i)).getAttribute("idref");
                    Element item = items.get(idref);
                    Common.arrFixedLayoutTOC.add(new AbstractMap.SimpleEntry<String, String>(idref, item.getAttribute("href")));
                    // media-overlay names another manifest id. When it is absent or unknown the
                    // lookup gives null and no overlay is recorded for that page.
                    Element overlay = items.get(item.getAttribute("media-overlay"));
                    if (overlay != null) {
                        Common.mediaOverlayContents.put(idref, overlay.getAttribute("href"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
