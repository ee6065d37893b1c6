/*
 * Shows one spread of a fixed-layout book as two side-by-side BTWebView2 pages inside a ZoomView,
 * choosing which table-of-contents entries go left and right from the spread index and the book
 * language preference. loadPage maps the spread index to TOC indexes indexOne and indexTwo, loads
 * each chapter's HTML with its own folder as base URL, and otherwise loads a blank document that
 * only pulls in jQuery and the asset script. When a page finishes loading, its WebViewClient reads
 * that chapter's saved highlights from ReaderDB, and into or into1 replays them through a
 * JavaScript setselectionrange call. Each web view has its own bridge object under the JavaScript
 * name "interface". The bridges relay read-aloud state, playback ranges and chapter completion to
 * FixedLayoutActivity, and they hand playback between the two pages through the shared nowPlaying
 * field. Videos embedded in a page are checked against the contents root and played in the nested
 * VideoPlayerDialog.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.brandontate.androidwebviewselection.BTWebView2;
import com.valvora.SirCRReddyCollege.FixedLayoutActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.HighLightBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.polidea.view.ZoomView;

/**
 * A fragment holding one spread. setPageIndex must be called before the view is created, because
 * onCreateView loads the pages straight away and an unset index counts as spread 0.
 */
public class DoublePageFragment extends Fragment {

    /**
     * Static, so one list is shared by every instance of the fragment and lives as long as the
     * class.
     */
    public static ArrayList<HighLightBean> dbHLValue = new ArrayList<>();
    /**
     * Root folder of the fixed-layout contents. It is copied from
     * Common.strFixedLayoutContentsPath at the start of each loadPage, and resolveVideoPath uses
     * it as the folder every video must lie under.
     */
    String PARENT;
    /*
     * indexOne - page number up left,bottom left
     * indexTwo - page number up right,bottom right
     * */
    protected long lastTapTime;
    /**
     * Which page of the spread is reading aloud, counted in the book's reading order: 0 for the
     * first page and 1 for the second. playReadAloud maps this value to a web view by book
     * language, and each chapterCompleted moves it from 0 to 1 and then back to 0.
     */
    public int nowPlaying = 0;
    /**
     * Folder of the chapter file that loadPage resolved last, with a trailing separator. Both
     * pages are resolved one after the other, so it holds the folder of whichever page was handled
     * later; resolveVideoPath puts it in front of relative video paths.
     */
    String PARENT_ADJ = "";
    /**
     * Left page. It shows TOC entry indexOne and talks to Java through JSInterfaceOne.
     */
    private BTWebView2 webViewPageOne;
    /**
     * Highlights for the left page's chapter. The list is replaced on every page-finished event
     * and replayed by into.
     */
    private ArrayList<HighLightBean> storedHL = new ArrayList<>();
    /**
     * Highlights for the right page's chapter, replaced on each page-finished event of
     * webViewPageTwo and replayed by into1.
     */
    private ArrayList<HighLightBean> storedHL1 = new ArrayList<>();
    private BTWebView2 webViewPageTwo;
    /**
     * Spread number in the pager. In left-to-right books spread n shows entries 2n-1 and 2n, and
     * spread 0 shows only entry 0 on the right.
     */
    private int pageIndex;
    /**
     * Both indexes stay 0 until loadPage assigns them, and the onready bridge methods read them
     * when a page script starts.
     */
    private int indexOne;
    private int indexTwo;
    private FixedLayoutActivity activity;
    /**
     * True while the menu counts as shown. showMenu flips it at once, while the view's visibility
     * only changes when the fade animation ends.
     */
    private boolean boolMenuState;
    /**
     * No duration is set on either animation. The listeners added in actionUI apply the final
     * visibility when each animation ends.
     */
    private Animation fadeIn = new AlphaAnimation(0, 1);
    private Animation fadeOut = new AlphaAnimation(1, 0);
    /**
     * Holds both pages side by side. initUI scales it by 1.8 in landscape.
     */
    private LinearLayout llContainer;
    private RelativeLayout rvFixedlayoutMenu;
    /**
     * Book key for highlight lookups. actionUI reads it from the "book_id" preference, and it is
     * empty when that preference is unset.
     */
    private String book_fileid;
    private ZoomView zoomContainer;
    /**
     * Passed as the Toast duration; 0 is the value of Toast.LENGTH_SHORT.
     */
    protected static final int LENGTH = 0;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The index is only read when loadPage or firstLastPageIndication runs, so changing it after
     * the view exists does not reload the pages.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    /**
     * Asks the container and both pages to redraw. The views are bound in initUI, so this only
     * works after onCreateView.
     */
    public void invalidateUI() {
        llContainer.invalidate();
        webViewPageOne.invalidate();
        webViewPageTwo.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_double_page, container, false);
        // Installs the app's handler for uncaught exceptions on all threads. This happens again
        // each time a view is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getActivity()));
        // initUI must come first, because actionUI and loadPage use the views and the activity it
        // binds. actionUI must come before loadPage, so the WebViewClients are in place and
        // onPageFinished fires for the first load.
        initUI(v);
        actionUI();
        loadPage();
        return v;
    }

    /**
     * Toggles the menu. The state flag flips right away, and the fade listeners set VISIBLE or
     * INVISIBLE when the animation finishes.
     */
    public void showMenu() {
        if (boolMenuState) {
            boolMenuState = false;
            rvFixedlayoutMenu.startAnimation(fadeOut);
        } else {
            boolMenuState = true;
            rvFixedlayoutMenu.startAnimation(fadeIn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Current zoom factor of the ZoomView that wraps both pages.
     */
    public float getZoomLevel() {
        return zoomContainer.getZoom();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initUI(View v) {
        // The cast requires the hosting activity to be a FixedLayoutActivity, and throws
        // ClassCastException otherwise.
        activity = (FixedLayoutActivity) getActivity();
        rvFixedlayoutMenu = (RelativeLayout) v.findViewById(R.id.rvFixedlayoutMenu);
        llContainer = (LinearLayout) v.findViewById(R.id.container);
        // In landscape the whole spread container is scaled by 1.8 on both axes.
        if (AELUtil.getOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            llContainer.setScaleX(1.8f);
            llContainer.setScaleY(1.8f);
        }
        zoomContainer = (ZoomView) v.findViewById(R.id.zoomContainer);
        webViewPageOne = (BTWebView2) v.findViewById(R.id.webViewPageOne);
        webViewPageOne.getSettings().setUseWideViewPort(true);
        webViewPageOne.setWebChromeClient(new WebChromeClient());
        webViewPageOne.getSettings().setLoadWithOverviewMode(true);
        webViewPageOne.setHorizontalScrollBarEnabled(false);
        webViewPageOne.setVerticalScrollBarEnabled(false);
        webViewPageOne.getSettings().setSupportZoom(false);
        webViewPageOne.getSettings().setAllowFileAccess(true);
        webViewPageOne.setInitialScale(1);
        webViewPageOne.getSettings().setJavaScriptEnabled(true);
        // Each page gets its own bridge instance under the same JavaScript name, so a page script
        // only reaches the bridge of its own web view.
        webViewPageOne.addJavascriptInterface(new JSInterfaceOne(), "interface");
        webViewPageOne.getSettings().setBuiltInZoomControls(false);
        webViewPageOne.getSettings().setSupportZoom(false);
        webViewPageTwo = (BTWebView2) v.findViewById(R.id.webViewPageTwo);
        webViewPageTwo.setWebChromeClient(new WebChromeClient());
        webViewPageTwo.getSettings().setUseWideViewPort(true);
        webViewPageTwo.getSettings().setLoadWithOverviewMode(true);
        webViewPageTwo.setHorizontalScrollBarEnabled(false);
        webViewPageTwo.setVerticalScrollBarEnabled(false);
        webViewPageTwo.setInitialScale(1);
        webViewPageTwo.getSettings().setSupportZoom(false);
        webViewPageTwo.getSettings().setAllowFileAccess(true);
        webViewPageTwo.getSettings().setJavaScriptEnabled(true);
        webViewPageTwo.addJavascriptInterface(new JSInterfaceTwo(), "interface");

        // Both pages draw through software layers rather than hardware acceleration.
        webViewPageOne.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webViewPageTwo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // One LayoutParams object is shared by both pages, so both take the activity's initial
        // scale width and height. Changing that object later would resize both pages.
        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) webViewPageOne.getLayoutParams();
        lay.width = activity.getInitialScaleWidth();
        lay.height = activity.getInitialScaleHeight();
        webViewPageOne.setLayoutParams(lay);
        webViewPageTwo.setLayoutParams(lay);
        webViewPageOne.invalidate();
        webViewPageTwo.invalidate();
    }

    /**
     * Wires the animation listeners and the two WebViewClients, and reads the book key used in
     * onPageFinished.
     */
    private void actionUI() {

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Makes the menu visible only when the fade-in ends.
                rvFixedlayoutMenu.setVisibility(View.VISIBLE);
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the menu only when the fade-out ends, so it stays visible while it fades.
                rvFixedlayoutMenu.setVisibility(View.INVISIBLE);
            }
        });
        book_fileid = AELUtil.getPreference(getActivity(), "book_id", "");
        webViewPageOne.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" or "www" are handed to the system with ACTION_VIEW.
                if (url.startsWith("http") || url.startsWith("www")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else {
                    // Takes the first TOC entry whose file path appears in the URL, ignoring case.
                    for (int i1 = 0; i1 < Common.arrFixedLayoutTOC.size(); i1++) {
                        if (url.toLowerCase().contains(Common.arrFixedLayoutTOC.get(i1).getValue().toLowerCase())) {
                            // An odd index is moved up to the next even one, so that halving gives
                            // the spread that holds the entry. Entry 3 becomes 4, and 4 / 2 = 2;
                            // entry 4 also gives spread 2, which shows entries 3 and 4.
                            if (i1 % 2 == 1)
                                i1 = i1 + 1;
                            // Casting back to int truncates, so for these even, non-negative
                            // values the result is simply i1 / 2.
                            int page = (int) ((float) i1 / 2);
                            activity.setCurrentItem(page);
                            return true;
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // A new ReaderDB is made for each load, and the result replaces storedHL before
                // into runs.
                ReaderDB db = new ReaderDB();
                storedHL = db.getHighlight(getActivity(), book_fileid, webViewPageOne.getChapterIndex());
                into();
            }

        });
        // Same link handling and highlight reload as the left page, but it fills storedHL1 and
        // replays the highlights through into1.
        webViewPageTwo.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("www")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else {
                    for (int i1 = 0; i1 < Common.arrFixedLayoutTOC.size(); i1++) {
                        if (url.toLowerCase().contains(Common.arrFixedLayoutTOC.get(i1).getValue().toLowerCase())) {
                            if (i1 % 2 == 1)
                                i1 = i1 + 1;
                            int page = (int) ((float) i1 / 2);
                            activity.setCurrentItem(page);
                            return true;
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                ReaderDB db = new ReaderDB();
                // Uses the right view's own chapter index, so each page's highlights come from its
                // own chapter.
                storedHL1 = db.getHighlight(getActivity(), book_fileid, webViewPageTwo.getChapterIndex());
                into1();
            }

        });
    }

    /**
     * Picks the TOC entries for this spread and loads them. When the bookLang preference contains
     * "en", spread 0 puts entry 0 on the right, and spread n puts 2n-1 on the left and 2n on the
     * right. Other books count spreads from the end of the TOC. A slot with no entry gets the
     * blank scripted document, and each chosen entry first goes through
     * checkViewingChapterContainMediaOverlay.
     */
    public void loadPage() {
        // PARENT is refreshed on every load, so resolveVideoPath always compares against the
        // current contents root.
        PARENT = Common.strFixedLayoutContentsPath;
        // Any bookLang containing "en" counts as left-to-right. The default is "en", so books
        // without the preference use that order too.
        if (AELUtil.getPreference(getActivity(), "bookLang", "en").contains("en")) {
            if (getPageIndex() == 0) {
                indexTwo = 0;
                checkViewingChapterContainMediaOverlay(indexTwo);
                // The chapter path is the contents root plus the TOC value. Its parent folder,
                // with a trailing separator, becomes the base URL, so relative images, styles and
                // scripts in the chapter resolve.
                File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexTwo).getValue());
                PARENT_ADJ = htmlFile.getParent() + File.separator;
                webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                        AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                // Records which TOC entry the view shows. onPageFinished uses it to look up
                // highlights.
                webViewPageTwo.setChapterIndex(indexTwo);
                // Spread 0 has no left entry, so the left page gets the blank document based at
                // PARENT, which still loads the asset scripts.
                if (AELUtil.getOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    webViewPageOne.loadDataWithBaseURL("file://" + PARENT,
                            "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                    + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                            "text/html", "UTF-8", null);
                } else {
                    webViewPageOne.loadDataWithBaseURL("file://" + PARENT,
                            "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                    + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                            "text/html", "UTF-8", null);
                }
            } else {
                // The left entry is 2n-1, so pageIndex 3 gives entry 5.
                if (Common.arrFixedLayoutTOC.size() >= (getPageIndex() * 2) - 1) {
                    indexOne = (getPageIndex() * 2) - 1;
                    checkViewingChapterContainMediaOverlay(indexOne);
                    File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexOne).getValue());
                    PARENT_ADJ = htmlFile.getParent() + File.separator;
                    webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                            AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                    webViewPageOne.setChapterIndex(indexOne);
                } else {
                    webViewPageTwo.loadDataWithBaseURL("file://" + PARENT,
                            "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                    + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                            "text/html", "UTF-8", null);
                }
                // The right entry is 2n, so pageIndex 3 gives entry 6.
                if (Common.arrFixedLayoutTOC.size() >= (getPageIndex() * 2)) {
                    // If anything inside throws, for example the get for entry 6 when the TOC has
                    // 6 entries, the right page gets the blank document. indexTwo is assigned
                    // before the get, so it keeps that value even when the catch runs.
                    try {
                        indexTwo = getPageIndex() * 2;
                        checkViewingChapterContainMediaOverlay(indexTwo);
                        File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexTwo).getValue());
                        PARENT_ADJ = htmlFile.getParent() + File.separator;
                        webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                        webViewPageTwo.setChapterIndex(indexTwo);
                    } catch (Exception e) {
                        webViewPageTwo.loadDataWithBaseURL("file://" + PARENT,
                                "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                        + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                "text/html", "UTF-8", null);
                    }
                } else {
                    webViewPageTwo.loadDataWithBaseURL("file://" + PARENT,
                            "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                    + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                            "text/html", "UTF-8", null);
                }
            }
        } else {
            // Books whose language does not contain "en" are laid out from the end of the TOC
            // backward, so the highest index comes first in the pager.
            int arrFixedLayoutTOCSize = Common.arrFixedLayoutTOC.size();
            if (arrFixedLayoutTOCSize % 2 == 0) {
                // With an even entry count, the last spread, size / 2, shows only entry 0 on the
                // left. With 8 entries that is spread 4.
                if (getPageIndex() == arrFixedLayoutTOCSize / 2) {
                    indexOne = 0;
                    checkViewingChapterContainMediaOverlay(indexOne);
                    File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexOne).getValue());
                    PARENT_ADJ = htmlFile.getParent() + File.separator;
                    webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                            AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                    webViewPageOne.setChapterIndex(indexOne);
                    // In landscape the unused right page is removed from the layout. In portrait
                    // it gets the blank document, based at the folder of entry 0.
                    if (AELUtil.getOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        webViewPageTwo.setVisibility(View.GONE);
                    else
                        webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                        + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                "text/html", "UTF-8", null);
                } else {
                    // The right page shows entry size - 2n - 1. With 8 entries, spread 0 gives 7
                    // and spread 1 gives 5.
                    if (Common.arrFixedLayoutTOC.size() >= getPageIndex() * 2 - 1) {
                        indexTwo = arrFixedLayoutTOCSize - (getPageIndex() * 2) - 1;
                        checkViewingChapterContainMediaOverlay(indexTwo);
                        File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexTwo).getValue());
                        PARENT_ADJ = htmlFile.getParent() + File.separator;
                        webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                        webViewPageTwo.setChapterIndex(indexTwo);
                    } else {
                        webViewPageTwo.loadDataWithBaseURL("file://" + PARENT,
                                "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                        + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                "text/html", "UTF-8", null);
                    }
                    if (Common.arrFixedLayoutTOC.size() >= (getPageIndex() * 2)) {
                        try {
                            // The left page shows entry size - 2n. With 8 entries, spread 1 gives
                            // 6, and spread 0 gives 8, whose get throws, so the catch loads the
                            // blank document on the left.
                            indexOne = arrFixedLayoutTOCSize - (getPageIndex() * 2);
                            checkViewingChapterContainMediaOverlay(indexOne);
                            File htmlFile = new File(PARENT + Common.arrFixedLayoutTOC.get(indexOne).getValue());
                            PARENT_ADJ = htmlFile.getParent() + File.separator;
                            webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                    AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                            webViewPageOne.setChapterIndex(indexOne);
                        } catch (Exception e) {
                            webViewPageOne.loadDataWithBaseURL("file://" + PARENT,
                                    "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                            + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                    "text/html", "UTF-8", null);
                        }
                    } else {
                        webViewPageOne.loadDataWithBaseURL("file://" + PARENT,
                                "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                        + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                "text/html", "UTF-8", null);
                    }

                }
            } else {
                // With an odd entry count, spread size / 2 shows only entry 0 on the left. With 7
                // entries that is spread 3.
                if (getPageIndex() == Common.arrFixedLayoutTOC.size() / 2) {
                    indexOne = 0;
                    checkViewingChapterContainMediaOverlay(indexOne);
                    File htmlFile = new File(Common.strFixedLayoutContentsPath
                            + Common.arrFixedLayoutTOC.get(indexOne).getValue());
                    PARENT_ADJ = htmlFile.getParent() + File.separator;
                    webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                            AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                    webViewPageOne.setChapterIndex(indexOne);
                    if (AELUtil.getOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        webViewPageTwo.setVisibility(View.GONE);
                    else
                        webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                        + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                "text/html", "UTF-8", null);
                } else {
                    // r is twice the following spread number. The left page takes size - (r - 1)
                    // and the right page takes size - r. With 7 entries, spread 0 shows 6 and 5,
                    // and spread 2 shows 2 and 1.
                    int r = (getPageIndex() + 1) * 2;
                    int num = r - 1;
                    indexOne = arrFixedLayoutTOCSize - (r - 1);
                    checkViewingChapterContainMediaOverlay(indexOne);
                    // size - num < size holds whenever num is positive, and num = 2n + 1 is
                    // positive for every non-negative pageIndex.
                    if (Common.arrFixedLayoutTOC.size() - num < Common.arrFixedLayoutTOC.size()) {
                        File htmlFile = new File(Common.strFixedLayoutContentsPath
                                + Common.arrFixedLayoutTOC.get(indexOne).getValue());
                        PARENT_ADJ = htmlFile.getParent() + File.separator;
                        // An entry whose path contains "dummy-page.html" is not read from disk.
                        // The left page gets the blank scripted document, based at that entry's
                        // folder.
                        if (htmlFile.getAbsolutePath().contains("dummy-page.html")) {
                            webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                    "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                            + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                    "text/html", "UTF-8", null);
                            // The chapter index is set on both branches here.
                            webViewPageOne.setChapterIndex(indexOne);
                        } else {
                            webViewPageOne.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                    AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                            webViewPageOne.setChapterIndex(indexOne);
                        }
                    }
                    num = Common.arrFixedLayoutTOC.size() - r;
                    // This check holds whenever r is not negative.
                    if (num <= Common.arrFixedLayoutTOC.size()) {
                        indexTwo = arrFixedLayoutTOCSize - r;
                        checkViewingChapterContainMediaOverlay(indexTwo);
                        File htmlFile = new File(Common.strFixedLayoutContentsPath
                                + Common.arrFixedLayoutTOC.get(indexTwo).getValue());
                        PARENT_ADJ = htmlFile.getParent() + File.separator;
                        // On the right, a "dummy-page.html" entry gets the blank document based at
                        // PARENT, and no chapter index is set, so the view keeps its earlier one.
                        if (htmlFile.getAbsolutePath().contains("dummy-page.html")) {
                            webViewPageTwo.loadDataWithBaseURL("file://" + PARENT,
                                    "<html><head> <script src='file:///android_asset/jquery-3.4.1.min.js'></script> "
                                            + "<script src='file:///android_asset/fixlayael.js'></script></head><body></body></html>",
                                    "text/html", "UTF-8", null);
                        } else {
                            webViewPageTwo.loadDataWithBaseURL("file://" + htmlFile.getParent() + File.separator,
                                    AELUtil.getHTMLContent(getActivity(), htmlFile), "text/html", "UTF-8", null);
                            webViewPageTwo.setChapterIndex(indexTwo);
                        }
                    }
                }
            }
        }

    }

    /**
     * Replays storedHL on the left page. Each entry with non-negative start and end offsets
     * becomes one setselectionrange call on document.body, using its type's colour, or the night
     * colour when the THEMES preference is 2. Entries of any other type are skipped. The calls are
     * posted to the UI thread, where WebView calls must run.
     */
    public void into() {
        // An empty list posts nothing.
        if (storedHL.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < storedHL.size(); i++) {
                        HighLightBean highLightBean = storedHL.get(i);
                        int startpos = highLightBean.getStartpos();
                        int endpos = highLightBean.getEndpos();
                        // An entry with a negative offset is skipped.
                        if (startpos >= 0 && endpos >= 0) {
                            Log.i("onpagefinish", "" + startpos + "***" + endpos);
                            if (highLightBean.getType() == HighLightBean.HighLightType.HIGHLIGHT) {
                                String Color = HighLightBean.HighLightType.HIGHLIGHT.getValue();
                                if (AELUtil.getPreference(getActivity(), "THEMES", 0) == 2)
                                    Color = HighLightBean.HighLightType.HIGHLIGHTNIGHT.getValue();
                                // The offsets and colour are joined into a javascript: URL that
                                // calls the page's script inside an anonymous function, so nothing
                                // is left in the page's global scope.
                                webViewPageOne.loadUrl("javascript:(function(){"
                                        + "setselectionrange(document.body," + startpos + "," + endpos + ",'" + Color + "');"
                                        + "})()");
                            } else if (highLightBean.getType() == HighLightBean.HighLightType.NOTE) {
                                String Color = HighLightBean.HighLightType.NOTE.getValue();
                                if (AELUtil.getPreference(getActivity(), "THEMES", 0) == 2)
                                    Color = HighLightBean.HighLightType.NOTENIGHT.getValue();
                                webViewPageOne.loadUrl("javascript:(function(){"
                                        + "setselectionrange(document.body," + startpos + "," + endpos + ",'" + Color + "');"
                                        + "})()");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Same replay as into, but for the right page, reading from storedHL1.
     */
    public void into1() {
        if (storedHL1.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i1 = 0; i1 < storedHL1.size(); i1++) {
                        HighLightBean hb1 = storedHL1.get(i1);
                        int startpos = hb1.getStartpos();
                        int endpos = hb1.getEndpos();
                        if (startpos >= 0 && endpos >= 0) {
                            Log.i("onpagefinish", "" + startpos + "***" + endpos);
                            if (hb1.getType() == HighLightBean.HighLightType.HIGHLIGHT) {
                                String Color = HighLightBean.HighLightType.HIGHLIGHT.getValue();
                                if (AELUtil.getPreference(getActivity(), "THEMES", 0) == 2)
                                    Color = HighLightBean.HighLightType.HIGHLIGHTNIGHT.getValue();
                                webViewPageTwo.loadUrl("javascript:(function(){"
                                        + "setselectionrange(document.body," + startpos + "," + endpos + ",'" + Color + "');"
                                        + "})()");
                            } else if (hb1.getType() == HighLightBean.HighLightType.NOTE) {
                                String Color = HighLightBean.HighLightType.NOTE.getValue();
                                if (AELUtil.getPreference(getActivity(), "THEMES", 0) == 2)
                                    Color = HighLightBean.HighLightType.NOTENIGHT.getValue();
                                webViewPageTwo.loadUrl("javascript:(function(){"
                                        + "setselectionrange(document.body," + startpos + "," + endpos + ",'" + Color + "');"
                                        + "})()");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets Common.containReadAloud when the chapter id for this TOC index has a media-overlay
     * entry. It only ever sets the flag to true and never sets it back to false.
     */
    private void checkViewingChapterContainMediaOverlay(int mediaIndex) {
        if (Common.mediaOverlayContents.containsKey(activity.getChapterId(mediaIndex)))
            Common.containReadAloud = true;
    }

    public BTWebView2 getWebViewOne() {
        return webViewPageOne;
    }

    public BTWebView2 getWebViewTwo() {
        return webViewPageTwo;
    }

    /**
     * Shows a short toast on spread 0, and another once 2n-1 reaches the TOC size. With 7 entries,
     * pageIndex 4 gives 7 >= 7, so the last-page toast shows.
     */
    public void firstLastPageIndication() {
        if (getPageIndex() == 0)
            Toast.makeText(getActivity(), getActivity().getString(R.string.firstPage), LENGTH).show();
        if (getPageIndex() * 2 - 1 >= Common.arrFixedLayoutTOC.size())
            Toast.makeText(getActivity(), getActivity().getString(R.string.lastPage), LENGTH).show();

    }

    /**
     * Clears highlight colouring in both pages by making every span's background transparent. The
     * highlights stored through ReaderDB are not touched.
     */
    public void removeAllHighlightOnPageNavigation() {
        webViewPageOne.loadUrl("javascript:(function(){" + "var spans = document.getElementsByTagName('span');"
                + "for(var i=0; i<spans.length; i++) {\tspans[i].style.backgroundColor = 'transparent'}" + "})()");
        webViewPageTwo.loadUrl("javascript:(function(){" + "var spans = document.getElementsByTagName('span');"
                + "for(var i=0; i<spans.length; i++) {\tspans[i].style.backgroundColor = 'transparent'}" + "})()");
    }

    /**
     * Starts the page script PlayAudio on the page that nowPlaying names. In left-to-right books 0
     * means the left page and 1 the right; in other books it is the reverse. In both cases 0 is
     * the page holding the lower TOC index. Any other value does nothing.
     */
    public void playReadAloud() {
        try {
            Log.i("playReadAloud", nowPlaying + "");
            if (nowPlaying == 0) {
                if (AELUtil.getPreference(getActivity(), "bookLang", "en").contains("en")) {
                    webViewPageOne.loadUrl("javascript:(function(){"
                            + "PlayAudio();" + "})()");
                } else {
                    webViewPageTwo.loadUrl("javascript:(function(){"
                            + "PlayAudio();" + "})()");
                }
            } else if (nowPlaying == 1) {
                if (AELUtil.getPreference(getActivity(), "bookLang", "en").contains("en")) {
                    webViewPageTwo.loadUrl("javascript:(function(){"
                            + "PlayAudio();" + "})()");
                } else {
                    webViewPageOne.loadUrl("javascript:(function(){"
                            + "PlayAudio();" + "})()");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideImage() {
    }

    /**
     * Joins PARENT_ADJ with the path from the page, and returns the joined path only if its
     * canonical form lies under the canonical form of PARENT. Canonical paths resolve ".."
     * segments and symbolic links, so a path that climbs above the root is rejected. Null input, a
     * path outside the root, or an IOException all give null.
     */
    private String resolveVideoPath(String videoPath) {
        if (videoPath == null)
            return null;
        String path = PARENT_ADJ + videoPath;
        try {
            String rootPath = new File(PARENT != null ? PARENT : "").getCanonicalPath();
            // Adding the separator stops a sibling folder with the same prefix, such as "/book2"
            // against "/book", from matching.
            if (!rootPath.endsWith(File.separator))
                rootPath = rootPath + File.separator;
            String targetPath = new File(path).getCanonicalPath();
            // Returns the joined path, not the canonical one, and that is what the video dialog
            // plays.
            if (targetPath.startsWith(rootPath))
                return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full-screen, untitled dialog that plays one video file on a SurfaceView, with play, pause
     * and close buttons and a 0 to 100 seek bar. Playback starts once the surface exists. A
     * background VideoTimelineController moves the seek bar each second, and dismissing the dialog
     * releases the MediaPlayer and nulls the field so that thread stops.
     */
    public static class VideoPlayerDialog extends DialogFragment implements SurfaceHolder.Callback {

        /**
         * Built in initUI and returned from onCreateDialog.
         */
        private Dialog dialog;

        /**
         * Read from the arguments in onCreateDialog, then used as the player's data source in
         * surfaceCreated.
         */
        private String videoPath;

        private ImageView ivVideoPlay;

        private ImageView ivVideoPause;

        private ImageView ivCloseVideo;

        private SeekBar sbVideoTimeline;

        private SurfaceView svVideoSpace;

        /**
         * Created in initUI, then set to null and released in onDismiss. The other code here
         * treats null as a sign that the dialog is gone.
         */
        private MediaPlayer mediaPlayer;

        private SurfaceHolder surfaceHolder;

        /**
         * No-argument constructor that the fragment system uses to recreate the dialog. The path
         * then comes from the saved arguments.
         */
        public VideoPlayerDialog() {
        }

        /** The path is kept in the arguments, so the dialog the system recreates plays it too. */
        public VideoPlayerDialog(String videoPath) {
            Bundle args = new Bundle();
            args.putString("videoPath", videoPath);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Requires arguments carrying "videoPath", as the one-argument constructor sets them.
            videoPath = getArguments().getString("videoPath");
            initUI();
            actionUI();
            dialog.show();
            return dialog;
        }

        /**
         * Builds the dialog. The no-title feature is requested before setContentView, as Android
         * requires. The dialog is full screen with a transparent background, no dimming and a blur
         * behind it. Any exception is only printed, and the views not yet reached stay unbound.
         */
        private void initUI() {
            try {
                dialog = new Dialog(getActivity());
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                dialog.setContentView(R.layout.dialog_fixedlayout_video_player);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);

                ivCloseVideo = (ImageView) dialog.findViewById(R.id.ivCloseVideo);
                ivVideoPause = (ImageView) dialog.findViewById(R.id.ivVideoPause);
                ivVideoPlay = (ImageView) dialog.findViewById(R.id.ivVideoPlay);

                sbVideoTimeline = (SeekBar) dialog.findViewById(R.id.sbVideoTimeline);

                svVideoSpace = (SurfaceView) dialog.findViewById(R.id.svVideoSpace);
                surfaceHolder = svVideoSpace.getHolder();
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

                // The player starts idle. surfaceCreated later gives it the display and the data
                // source.
                mediaPlayer = new MediaPlayer();

                Window window = dialog.getWindow();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // A dim amount of 0 leaves the reader behind the dialog at full brightness.
                windowParams.dimAmount = 0.0f;
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                window.setAttributes(windowParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void actionUI() {
            ivCloseVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops playback before dismissing. onDismiss then releases the player.
                    mediaPlayer.stop();
                    dismiss();
                }
            });

            ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons swap at once. The start waits one second and checks the player
                    // field again, because the dialog may have been dismissed in between and the
                    // field nulled.
                    ivVideoPlay.setVisibility(View.INVISIBLE);
                    ivVideoPause.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mediaPlayer == null)
                                return;
                            mediaPlayer.start();

                            // Each press of play starts another timeline thread.
                            new Thread(new VideoTimelineController()).start();

                        }
                    }, 1000);

                }
            });

            ivVideoPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaPlayer.pause();
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    ivVideoPause.setVisibility(View.INVISIBLE);
                }
            });

            sbVideoTimeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Seeks only on user drags while the video plays, that is while the play
                    // button is hidden. Progress 25 on a 200000 ms video seeks to 50000 ms.
                    if (fromUser && mediaPlayer != null) {
                        if (ivVideoPlay.getVisibility() == View.INVISIBLE) {
                            int lengthInMilli = mediaPlayer.getDuration();
                            int changePosition = (lengthInMilli * progress) / 100;
                            mediaPlayer.seekTo(changePosition);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        /**
         * Polls once a second. While the play button is hidden, it sets progress to position * 100
         * / duration, so 30000 of 120000 ms gives 25. It ends when the player field is null, after
         * resetting the bar to 0, or when the thread is interrupted or the player throws
         * IllegalStateException.
         */
        private class VideoTimelineController implements Runnable {

            @Override
            public void run() {
                while (true) {
                    try {
                        // Reads the field once into a local, so onDismiss nulling it between the
                        // check and the calls cannot cause a null dereference.
                        MediaPlayer player = mediaPlayer;
                        if (player != null) {
                            if (ivVideoPlay.getVisibility() == View.INVISIBLE) {
                                int length = player.getDuration();
                                int currentPoint = player.getCurrentPosition();
                                int timeLinePoint = (currentPoint * 100) / length;
                                sbVideoTimeline.setProgress(timeLinePoint);
                            }
                        } else {
                            sbVideoTimeline.setProgress(0);
                            return;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException | IllegalStateException e) {
                        return;
                    }
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(surfaceHolder);
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                mediaPlayer.start();

                new Thread(new VideoTimelineController()).start();

                // Shows pause, since playback starts without a press of play.
                ivVideoPlay.setVisibility(View.INVISIBLE);
                ivVideoPause.setVisibility(View.VISIBLE);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            if (mediaPlayer != null) {
                MediaPlayer player = mediaPlayer;
                mediaPlayer = null;
                player.release();
            }
        }
    }

    /**
     * Bridge for the left page. WebView calls bridge methods on its own JavaScript thread, not the
     * UI thread, so view changes are posted through runOnUiThread.
     */
    public class JSInterfaceOne {
        /**
         * Copy of indexOne taken by onready.
         */
        private int index;

        @JavascriptInterface
        public void touchPlay(final String selStr) {
            Log.i("touchPlay 2", "" + selStr);
            if (FixedLayoutActivity.autoPlay)
                activity.playSelected(selStr, 0);
        }

        @JavascriptInterface
        public void setHighLightDone() {
            Log.i("setHighLightDone", "setHighLightDone");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.playStart();

                }
            }, 100);

        }

        @JavascriptInterface
        public void startAELVideoPlayer(String videoPath) {
            String path = resolveVideoPath(videoPath);
            if (path == null)
                return;
            VideoPlayerDialog ivp = new VideoPlayerDialog(path);
            ivp.show(getFragmentManager(), "");

        }

        @JavascriptInterface
        public void setPlayVisible(final boolean flag) {
            activity.setHasAudio(flag);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("play on visible 1", flag + "");
                    if (flag) {
                        activity.getReadAloud().setVisibility(View.VISIBLE);
                    } else
                        activity.getReadAloud().setVisibility(View.INVISIBLE);
                    nowPlaying = 0;
                }
            });
        }

        @JavascriptInterface
        public void changePlayState(final int flag) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case 0:
                            activity.getReadAloud().setTag("play");
                            activity.getReadAloud().setImageResource(R.drawable.play_icon_fixedlayout);
                            break;
                        case 1:
                            activity.getReadAloud().setTag("pause");
                            activity.getReadAloud().setImageResource(R.drawable.stop_icon_fixedlayout);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void chapterCompleted() {
            if (isOverlayPlaying())
                activity.playcompleted();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("chapterCompleted JSInterfaceOne", "chapterCompleted");
                    if (nowPlaying == 0) {
                        nowPlaying = 1;
                        playReadAloud();
                    } else if (nowPlaying == 1) {
                        nowPlaying = 0;
                        activity.playcompleted();
                    }
                }
            });
        }

        /*
         * Sets the start and end time of the overlay playback.
         */
        @JavascriptInterface
        public void mediaStartEnd(int start_mp, int end_mp) {

            FixedLayoutActivity.startmp = start_mp;
            FixedLayoutActivity.endmp = end_mp;

        }

        /*
         * This function calling from java script to check if any audio playing or not
         */
        @JavascriptInterface
        public boolean isOverlayPlaying() {
            // Returns false when the activity has no overlay player.
            if (activity.getOverlaymp() != null)
                return activity.getOverlaymp().isPlaying();
            return false;
        }

        /*
         * Sets the playback range from the given start and end seconds.
         */
        @JavascriptInterface
        public void mediaPath(String mediaPath, String playStart, String playEnd, String id) {
            nowPlaying = 0;
            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*"
                    + Common.strFixedLayoutContentsPath + mediaPath);
            activity.stopPlayTimer();
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewPageTwo.loadUrl("javascript:(function(){" + "removeAllHighlight();"
                                + "})()");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void mediaPath(String mediaPath, String playStart, String playEnd) {

            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*");

        }

        @JavascriptInterface
        public void mediaPathNoId(String mediaPath, String playStart, String playEnd) {

            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*"
                    + Common.strFixedLayoutContentsPath + mediaPath);

        }

        @JavascriptInterface
        public String onready() {
            // Cleared first, so a page without an overlay leaves no path from an earlier page.
            activity.mediaOverPath = "";
            // This function is calling while page loading, In case of the page contain read aloud content it will
            // return the file name otherwise return empty
            index = indexOne;
            // A negative index is clamped to entry 0 before the chapter id lookup.
            if (index < 0)
                index = 0;
            // In a left-to-right book, the left page reports an overlay only when the right index
            // is not 0. Spread 0 of a left-to-right book has no left entry.
            if (Common.mediaOverlayContents.containsKey(activity.getChapterId(index))
                    && (indexTwo != 0 || !AELUtil.getPreference(getActivity(), "bookLang", "en").contains("en"))) {
                Log.i("onready", activity.getChapterId(index) + Common.mediaOverlayContents.get(activity.getChapterId(index)));
                activity.mediaOverPath = Common.mediaOverlayContents.get(activity.getChapterId(index));
            }

            Log.i("onready", "onready" + index);
            return activity.mediaOverPath;

        }

    }

    /**
     * Bridge for the right page. It mirrors JSInterfaceOne, but uses page id 1 and index indexTwo.
     * Its four-argument mediaPath sets nowPlaying to 1 and clears highlights on the left page, and
     * its setPlayVisible does not reset nowPlaying.
     */
    public class JSInterfaceTwo {

        private int index;

        @JavascriptInterface
        public void touchPlay(final String selStr) {
            Log.i("touchPlay 1", "" + selStr);
            if (FixedLayoutActivity.autoPlay)
                activity.playSelected(selStr, 1);
        }

        @JavascriptInterface
        public void setHighLightDone() {
            Log.i("setHighLightDone", "setHighLightDone");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.playStart();

                }
            }, 100);

        }

        @JavascriptInterface
        public void startAELVideoPlayer(String videoPath) {
            String path = resolveVideoPath(videoPath);
            if (path == null)
                return;
            VideoPlayerDialog ivp = new VideoPlayerDialog(path);
            ivp.show(getFragmentManager(), "");
        }

        @JavascriptInterface
        public void setPlayVisible(final boolean flag) {
            Log.i("play visible", flag + "");
            activity.setHasAudio(flag);
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Log.i("play on visible 2", FixedLayoutActivity.autoPlay + "657" + !isOverlayPlaying());

                    if (flag)
                        activity.getReadAloud().setVisibility(View.VISIBLE);
                    else
                        activity.getReadAloud().setVisibility(View.INVISIBLE);

                }
            });
        }

        @JavascriptInterface
        public void changePlayState(final int flag) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case 0:
                            activity.getReadAloud().setTag("play");
                            activity.getReadAloud().setImageResource(R.drawable.play_icon_fixedlayout);
                            break;
                        case 1:
                            activity.getReadAloud().setTag("pause");
                            activity.getReadAloud().setImageResource(R.drawable.stop_icon_fixedlayout);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void LogCord(int x, int y) {
            Log.i("xcord", x + "*_*" + y + "*_*" + webViewPageOne.getWidth());
        }

        @JavascriptInterface
        public void chapterCompleted() {
            // If the overlay player is still playing, completion is reported once here. The
            // UI-thread step below may report it again when nowPlaying is 1.
            if (isOverlayPlaying()) {
                Log.i("chapterCompleted JSInterfaceTwo", "chapterCompleted" + isOverlayPlaying());
                activity.playcompleted();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("chapterCompleted JSInterfaceTwo", "chapterCompleted" + nowPlaying);
                    if (nowPlaying == 0) {
                        nowPlaying = 1;
                        Log.i("chapterCompleted JSInterfaceTwo", "nowPlaying" + nowPlaying);
                        playReadAloud();
                    } else if (nowPlaying == 1) {
                        nowPlaying = 0;
                        Log.i("chapterCompleted JSInterfaceTwo", "nowPlaying" + nowPlaying);
                        activity.playcompleted();
                    }
                }
            });
        }

        /*
         * Sets the start and end time of the overlay playback.
         */
        @JavascriptInterface
        public void mediaStartEnd(int start_mp, int end_mp) {

            FixedLayoutActivity.startmp = start_mp;
            FixedLayoutActivity.endmp = end_mp;

        }

        /*
         * This function calling from java script to check if any audio playing or not
         */
        @JavascriptInterface
        public boolean isOverlayPlaying() {
            if (activity.getOverlaymp() != null)
                return activity.getOverlaymp().isPlaying();
            return false;
        }

        /*
         * Sets the playback range from the given start and end seconds.
         */
        @JavascriptInterface
        public void mediaPath(String mediaPath, String playStart, String playEnd, String id) {
            // Marks the right page as playing, so the next chapterCompleted resets nowPlaying to 0
            // and reports completion.
            nowPlaying = 1;
            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*"
                    + Common.strFixedLayoutContentsPath + mediaPath);
            activity.stopPlayTimer();
            try {
                AELUtil.log("ENtered...");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webViewPageOne.loadUrl("javascript:(function(){" + "removeAllHighlight();"
                                + "})()");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        @JavascriptInterface
        public void mediaPath(String mediaPath, String playStart, String playEnd) {

            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*"
                    + Common.strFixedLayoutContentsPath + mediaPath);

        }

        @JavascriptInterface
        public void mediaPathNoId(String mediaPath, String playStart, String playEnd) {

            FixedLayoutActivity.startmp = (int) (Float.parseFloat(playStart) * 1000);
            FixedLayoutActivity.endmp = (int) (Float.parseFloat(playEnd) * 1000);

            Log.i("JS mediaPath", FixedLayoutActivity.startmp + "()" + playStart + "_*"
                    + Common.strFixedLayoutContentsPath + mediaPath);

        }

        @JavascriptInterface
        public String onready() {
            activity.mediaOverPath = "";
            // This function is calling while page loading, In case of the page contain read aloud content it will
            // return the file name otherwise return empty
            index = indexTwo;
            if (index < 0)
                index = 0;
            if (Common.mediaOverlayContents.containsKey(activity.getChapterId(index))) {
                Log.i("onready", activity.getChapterId(index) + Common.mediaOverlayContents.get(activity.getChapterId(index)));
                activity.mediaOverPath = Common.mediaOverlayContents.get(activity.getChapterId(index));
            }
            Log.i("onready", "onready" + index);
            return activity.mediaOverPath;
        }
    }
}
