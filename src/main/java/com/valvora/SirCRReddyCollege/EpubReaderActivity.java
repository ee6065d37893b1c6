/*
 * Reads the extracted book's container and OPF files into a list of chapter paths in spine order,
 * and its NCX into titles mapped to paths, all held in static Common collections. loadChapter is
 * the one place that moves Common.CurrentPageIndex, loads a chapter into the WebView and updates
 * the page counter; the previous and next buttons, in-book links and table-of-contents picks all
 * end there. When each page finishes loading, the stored highlights for that chapter are painted
 * through JavaScript. readBook must run before any loadChapter call, and onCreate quits when the
 * spine comes back empty.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brandontate.androidwebviewselection.BTWebView2;
import com.valvora.SirCRReddyCollege.bean.HighLightBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.extractor.TitleFileFinder;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reader of a reflowable EPUB extracted by the open tasks (preferences path, titlename, bookid).
 * The spine goes to Common.arrayListRenderingOrder and the NCX titles to Common.arrayListItems /
 * Common.hsmap; one chapter at a time is shown through AELUtil.getHTMLContent (which decrypts a
 * DRM book), with previous/next, the table of contents and the stored highlights.
 */
public class EpubReaderActivity extends AppCompatActivity {
    protected BTWebView2 webView;
    private TextView tvPageNumber;
    /**
     * Key for the highlight lookups, read once from the "bookid" preference.
     */
    private String bookId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub_reader);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AELUtil.getPreference(this, "titlename", ""));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bookId = AELUtil.getPreference(this, "bookid", "");
        tvPageNumber = (TextView) findViewById(R.id.tvPageNumber);
        webView = (BTWebView2) findViewById(R.id.webView);
        // JavaScript is needed for the setselectionrange calls in showHighlights; file access lets
        // a chapter's relative images and styles load from the book folder.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links open in an outside app, and every other link is treated as a chapter
                // inside the book. Returning true stops the WebView from loading the URL itself.
                if (url.startsWith("http") || url.startsWith("www")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    openFile(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every chapter load, so highlights are applied again each time the
                // page is rebuilt.
                showHighlights();
            }
        });
        findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons check the bounds, so loadChapter assumes it gets a valid index.
                if (Common.CurrentPageIndex > 0)
                    loadChapter(Common.CurrentPageIndex - 1);
                else
                    Toast.makeText(EpubReaderActivity.this, getString(R.string.firstPage), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 12 chapters the last index is 11, so Next is refused there with a toast.
                if (Common.CurrentPageIndex < Common.arrayListRenderingOrder.size() - 1)
                    loadChapter(Common.CurrentPageIndex + 1);
                else
                    Toast.makeText(EpubReaderActivity.this, getString(R.string.lastPage), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.ivToc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToc();
            }
        });
        // readBook catches its own parse errors and can leave the lists empty; an empty spine ends
        // the activity before loadChapter(0) would index into it.
        readBook();
        if (Common.arrayListRenderingOrder.isEmpty()) {
            Toast.makeText(this, "Book cannot be open", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadChapter(0);
    }

    /** Fills the reading order and the table of contents from the book's OPF spine and NCX. */
    protected void readBook() {
        // These lists are static and shared, so they are cleared first or chapters of a previously
        // opened book would remain.
        Common.arrayListRenderingOrder.clear();
        Common.arrayListItems.clear();
        Common.hsmap.clear();
        String folder = AELUtil.getPreference(this, "path", "");
        try {
            TitleFileFinder finder = new TitleFileFinder(folder, folder + "/META-INF/container.xml");
            // Hrefs are URL-encoded, so %20 is turned back into a space before the path is used as
            // a File.
            File opf = new File(finder.getOPF().replace("%20", " "));
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.parse(opf);
            // Maps manifest id to href, because spine itemrefs name their items only by id.
            HashMap<String, String> hrefs = new HashMap<>();
            NodeList items = doc.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                hrefs.put(item.getAttribute("id"), item.getAttribute("href"));
            }
            NodeList spine = doc.getElementsByTagName("itemref");
            for (int i = 0; i < spine.getLength(); i++) {
                // An idref with no manifest item is skipped, so the reading order can be shorter
                // than the spine.
                String href = hrefs.get(((Element) spine.item(i)).getAttribute("idref"));
                // Hrefs are relative to the OPF's folder: OEBPS/content.opf with Text/ch1.xhtml
                // gives OEBPS/Text/ch1.xhtml.
                if (href != null)
                    Common.arrayListRenderingOrder.add(new File(opf.getParent(), href.replace("%20", " ")).getPath());
            }
            // A book without an NCX just has no table of contents; it still opens and reads.
            if (finder.getNCX().length() > 0) {
                File ncx = new File(finder.getNCX().replace("%20", " "));
                NodeList points = db.parse(ncx).getElementsByTagName("navPoint");
                for (int i = 0; i < points.getLength(); i++) {
                    Element point = (Element) points.item(i);
                    // Nested navPoints are returned too and each takes its own first text and
                    // content, so sub-entries are listed. Titles are hsmap keys, so two entries
                    // with the same title both open the later path.
                    String title = point.getElementsByTagName("text").item(0).getTextContent().trim();
                    String src = ((Element) point.getElementsByTagName("content").item(0)).getAttribute("src");
                    Common.arrayListItems.add(title);
                    Common.hsmap.put(title, new File(ncx.getParent(), src.replace("%20", " ")).getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadChapter(int index) {
        // The index is stored first so that the Prev/Next handlers and later calls read the new
        // position.
        Common.CurrentPageIndex = index;
        File file = new File((String) Common.arrayListRenderingOrder.get(index));
        webView.setChapterIndex(index);
        // The base URL is the chapter's own folder with a trailing separator, so relative links
        // and images resolve inside it; without the separator the last folder name would be
        // dropped when resolving.
        webView.loadDataWithBaseURL("file://" + file.getParent() + File.separator,
                AELUtil.getHTMLContent(this, file), "text/html", "UTF-8", null);
        // Shown 1-based: index 0 of 25 chapters reads 1/25.
        tvPageNumber.setText((index + 1) + "/" + Common.arrayListRenderingOrder.size());
    }

    /** Opens the chapter a link or table-of-contents entry points at (the part before any '#'). */
    private void openFile(String url) {
        // Only the file name is compared, so the folder and any "#" fragment are ignored:
        // ../Text/ch3.xhtml#sec2 matches a spine entry named ch3.xhtml. When nothing matches, the
        // current chapter stays.
        String name = new File(Uri.decode(url.split("#")[0])).getName();
        for (int i = 0; i < Common.arrayListRenderingOrder.size(); i++) {
            if (new File((String) Common.arrayListRenderingOrder.get(i)).getName().equals(name)) {
                loadChapter(i);
                return;
            }
        }
    }

    private void showToc() {
        // Without NCX titles the icon does nothing.
        if (Common.arrayListItems.isEmpty())
            return;
        final String[] titles = new String[Common.arrayListItems.size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = (String) Common.arrayListItems.get(i);
        new AlertDialog.Builder(this).setTitle(getString(R.string.menuTOC))
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked title's path goes through openFile, just as a link would.
                        openFile(Common.hsmap.get(titles[which]));
                    }
                }).show();
    }

    /** Marks the stored highlights and notes of the shown chapter. */
    private void showHighlights() {
        // A THEMES value of 2 switches each type to its night colour.
        boolean night = AELUtil.getPreference(this, "THEMES", 0) == 2;
        for (HighLightBean hl : new ReaderDB().getHighlight(this, bookId, webView.getChapterIndex())) {
            String color;
            // Only HIGHLIGHT and NOTE entries are drawn; any other type is passed over.
            if (hl.getType() == HighLightBean.HighLightType.HIGHLIGHT)
                color = (night ? HighLightBean.HighLightType.HIGHLIGHTNIGHT : HighLightBean.HighLightType.HIGHLIGHT).getValue();
            else if (hl.getType() == HighLightBean.HighLightType.NOTE)
                color = (night ? HighLightBean.HighLightType.NOTENIGHT : HighLightBean.HighLightType.NOTE).getValue();
            else
                continue;
            // Entries with a negative offset are skipped; the two offsets and the colour are
            // passed to the page's setselectionrange script function.
            if (hl.getStartpos() >= 0 && hl.getEndpos() >= 0)
                webView.loadUrl("javascript:(function(){setselectionrange(document.body," + hl.getStartpos() + ","
                        + hl.getEndpos() + ",'" + color + "');})()");
        }
    }
}
