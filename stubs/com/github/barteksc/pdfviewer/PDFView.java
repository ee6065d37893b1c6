// Stand-in for AndroidPdfViewer's PDFView. Pages are not drawn: it opens the file (pdfium, else
// the platform PdfRenderer, else a scan for page objects), reports the page count and current page to the listeners, and keeps
// the zoom and scroll offsets that the screen's own gesture code moves.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final float MIN_ZOOM = 1f, MID_ZOOM = 1.75f, MAX_ZOOM = 3f;

    public AnimationManager animationManager;
    private float zoom = MIN_ZOOM, currentXOffset, currentYOffset, pageRatio;
    private int pageCount, currentPage = -1;
    private boolean swipeVertical = true;
    private PdfDocument.Meta documentMeta = new PdfDocument.Meta();
    private List<PdfDocument.Bookmark> tableOfContents = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationManager = new AnimationManager(this);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean swipeHorizontal;
        private String password;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Touch is handled by the screen's own listener, so this switch has nothing to turn. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        /** Touch is handled by the screen's own listener, so this switch has nothing to turn. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * The library decodes the file in a background task and reports failures to an error
         * listener; here the file is opened at once on the calling thread, and a failed open just
         * returns without telling any listener.
         */
        public void load() {
            if (!open(file, password)) return;
            swipeVertical = !swipeHorizontal;
            onPageChangeListener = onPageChange;
            PDFView.this.scrollHandle = scrollHandle;
            zoom = MIN_ZOOM;
            currentXOffset = currentYOffset = 0;
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            jumpTo(currentPage);
            if (onLoad != null) onLoad.loadComplete(pageCount);
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private boolean open(File file, String password) {
        documentMeta = new PdfDocument.Meta();
        tableOfContents = new ArrayList<>();
        pageRatio = 0;
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfiumCore core = new PdfiumCore(getContext());
            PdfDocument doc = core.newDocument(fd, password);
            pageCount = core.getPageCount(doc);
            documentMeta = core.getDocumentMeta(doc);
            tableOfContents = core.getTableOfContents(doc);
            Size size = core.getPageSize(doc, 0);
            pageRatio = size.getHeight() / (float) size.getWidth();
            core.closeDocument(doc);
            return true;
        } catch (PdfPasswordException e) {
            closeQuietly(fd);
            Log.e("PDFView", "Wrong password for " + file, e);
            return false;
        } catch (Throwable pdfiumUnavailable) {
            closeQuietly(fd);
        }
        // From here on pdfium has failed: documentMeta and tableOfContents stay empty, and when
        // the page scan below is reached pageRatio stays 0, so page sizes take the view's own
        // shape instead of the first page's.
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
            if (pageCount > 0) {
                PdfRenderer.Page page = renderer.openPage(0);
                pageRatio = page.getHeight() / (float) page.getWidth();
                page.close();
            }
            renderer.close();
            return true;
        } catch (Throwable rendererUnavailable) {
            closeQuietly(fd);
        }
        // Last resort where neither renderer runs (a JVM test): count the page objects in the file.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            // Matches page dictionaries such as "/Type /Page" or "/Type/Page" but not "/Type
            // /Pages", which the lookahead rejects; page objects held only inside compressed
            // object streams are not seen, and a count of 0 fails the load.
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            for (pageCount = 0; m.find(); ) pageCount++;
            return pageCount > 0;
        } catch (IOException e) {
            Log.e("PDFView", "Cannot open " + file, e);
            return false;
        }
    }

    private static void closeQuietly(ParcelFileDescriptor fd) {
        try {
            if (fd != null) fd.close();
        } catch (Throwable ignored) {
        }
    }

    private void jumpTo(int page) {
        float offset = -page * toCurrentScale(swipeVertical ? getOptimalPageHeight() : getOptimalPageWidth());
        if (swipeVertical) moveTo(currentXOffset, offset); else moveTo(offset, currentYOffset);
    }

    /** Keeps the current page in view when the view gets (or changes) its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageCount > 0) jumpTo(currentPage);
    }

    public PdfDocument.Meta getDocumentMeta() {
        return documentMeta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return tableOfContents;
    }

    /**
     * Nothing here sets onTapListener, so this is always null, while the library returns the
     * listener given through its Configurator's onTap().
     */
    public OnTapListener getOnTapListener() {
        return onTapListener;
    }

    public ScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    /** The page fitted to the view's width, or to its height when that would be too tall. */
    public float getOptimalPageWidth() {
        float ratio = pageRatio > 0 ? pageRatio : getHeight() / (float) Math.max(1, getWidth());
        return getWidth() * ratio > getHeight() ? getHeight() / ratio : getWidth();
    }

    public float getOptimalPageHeight() {
        float ratio = pageRatio > 0 ? pageRatio : getHeight() / (float) Math.max(1, getWidth());
        return getOptimalPageWidth() * ratio;
    }

    public float toCurrentScale(float size) {
        return size * zoom;
    }

    public float calculateDocLength() {
        return toCurrentScale(swipeVertical ? getOptimalPageHeight() : getOptimalPageWidth()) * pageCount;
    }

    public boolean documentFitsView() {
        return calculateDocLength() <= (swipeVertical ? getHeight() : getWidth());
    }

    public float getCurrentXOffset() {
        return currentXOffset;
    }

    public float getCurrentYOffset() {
        return currentYOffset;
    }

    /** Offsets are 0 or negative, kept so that the document never leaves the view. */
    public void moveTo(float offsetX, float offsetY) {
        float contentW = swipeVertical ? toCurrentScale(getOptimalPageWidth()) : calculateDocLength();
        float contentH = swipeVertical ? calculateDocLength() : toCurrentScale(getOptimalPageHeight());
        currentXOffset = Math.max(Math.min(0, getWidth() - contentW), Math.min(0, offsetX));
        currentYOffset = Math.max(Math.min(0, getHeight() - contentH), Math.min(0, offsetY));
        invalidate();
    }

    public void moveRelativeTo(float dx, float dy) {
        moveTo(currentXOffset + dx, currentYOffset + dy);
    }

    /** Works out the page in the middle of the view and reports it when it changed. */
    public void loadPageByOffset() {
        float pageLength = toCurrentScale(swipeVertical ? getOptimalPageHeight() : getOptimalPageWidth());
        if (pageCount == 0 || pageLength <= 0) return;
        float middle = swipeVertical ? getHeight() / 2f - currentYOffset : getWidth() / 2f - currentXOffset;
        int page = Math.max(0, Math.min(pageCount - 1, (int) (middle / pageLength)));
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    /** Nothing is drawn, so loading the visible pages only brings the current page up to date. */
    public void loadPages() {
        loadPageByOffset();
    }

    public boolean doRenderDuringScale() {
        return false;
    }

    public float getZoom() {
        return zoom;
    }

    public float getMidZoom() {
        return MID_ZOOM;
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public boolean isZooming() {
        return zoom != MIN_ZOOM;
    }

    /** Zooms to the new level keeping the point under pivot in place. */
    public void zoomCenteredTo(float newZoom, PointF pivot) {
        float dzoom = newZoom / zoom;
        zoom = newZoom;
        moveTo(currentXOffset * dzoom + pivot.x - pivot.x * dzoom, currentYOffset * dzoom + pivot.y - pivot.y * dzoom);
    }

    public void zoomCenteredRelativeTo(float dzoom, PointF pivot) {
        zoomCenteredTo(zoom * dzoom, pivot);
    }

    /**
     * Unlike the library, which animates the zoom, this jumps to the new zoom at once and then
     * updates the current page.
     */
    public void zoomWithAnimation(float centerX, float centerY, float scale) {
        zoomCenteredTo(scale, new PointF(centerX, centerY));
        loadPages();
    }

    public void resetZoomWithAnimation() {
        zoomWithAnimation(getWidth() / 2f, getHeight() / 2f, MIN_ZOOM);
    }
}
