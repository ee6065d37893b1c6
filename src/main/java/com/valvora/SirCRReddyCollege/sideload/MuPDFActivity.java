/*
 * Opens the file at the intent data's path with the platform PdfRenderer. The descriptor and
 * renderer stay open for the activity's life and are closed in onDestroy. showPage does all
 * drawing: onCreate shows page 0, and the two buttons move pageIndex by one, with showPage
 * ignoring any index outside the document. If opening fails, a filenotfound toast is shown and the
 * activity finishes.
 */
package com.valvora.SirCRReddyCollege.sideload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.io.File;

/**
 * Shows a sideloaded PDF (the intent data; extras bookid and bookname) a page at a time with
 * previous/next, at the screen brightness saved by the reader menu (preference "brightness").
 */
public class MuPDFActivity extends Activity {
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private ImageView ivPage;
    private TextView tvPageNumber;
    /**
     * Zero-based index of the page on screen. It changes only in showPage, after the range check
     * passes.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mupdf);
        // -1 is the default when nothing was saved. Any negative value leaves the window at the
        // system brightness, while 0 to 1 overrides it for this window.
        float brightness = AELUtil.getSharedPrefrenceInstance(this).getFloat("brightness", -1f);
        if (brightness >= 0) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = brightness;
            getWindow().setAttributes(lp);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("bookname"));
        ivPage = (ImageView) findViewById(R.id.ivPage);
        tvPageNumber = (TextView) findViewById(R.id.tvPageNumber);
        findViewById(R.id.btnPrev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex - 1);
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex + 1);
            }
        });
        Uri uri = getIntent().getData();
        try {
            // The file is opened read-only from the URI's path part, so the intent data must name
            // a local file.
            descriptor = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            showPage(0);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.filenotfound), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showPage(int index) {
        // A null renderer (opening failed) or an out-of-range index returns with nothing changed.
        // For example, Next on the last of 10 pages asks for index 10 and is ignored.
        if (renderer == null || index < 0 || index >= renderer.getPageCount())
            return;
        pageIndex = index;
        PdfRenderer.Page page = renderer.openPage(index);
        // Renders at twice the page size for sharper text. A 612x792 page gives a 1224x1584 ARGB
        // bitmap of about 7.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
        // The bitmap starts transparent, so it is filled white first, and pages without their own
        // background show as white.
        bitmap.eraseColor(Color.WHITE);
        // A null clip and null transform scale the page to fill the whole bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // A PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next showPage opens another.
        page.close();
        ivPage.setImageBitmap(bitmap);
        // The label is one-based, so index 0 of 12 pages shows "1/12".
        tvPageNumber.setText((index + 1) + "/" + renderer.getPageCount());
    }

    @Override
    protected void onDestroy() {
        try {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
