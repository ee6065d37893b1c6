package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;

import com.valvora.SirCRReddyCollege.search.TechmaxBookSearchDialog;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Reader of the fixed-layout books of one publisher: the pages of Common.arrFixedLayoutTOC
 * (under Common.strFixedLayoutContentsPath), one at a time and fitted to the screen, with the
 * page list as table of contents and the book search dialog.
 */
public class TechmaxActivity extends EpubReaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View search = findViewById(R.id.ivSearch);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TechmaxBookSearchDialog(TechmaxActivity.this).show();
            }
        });
    }

    @Override
    protected void readBook() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        Common.arrayListRenderingOrder.clear();
        Common.arrayListItems.clear();
        Common.hsmap.clear();
        for (int i = 0; i < Common.arrFixedLayoutTOC.size(); i++) {
            String path = Common.strFixedLayoutContentsPath + Common.arrFixedLayoutTOC.get(i).getValue();
            Common.arrayListRenderingOrder.add(path);
            Common.arrayListItems.add("Page " + (i + 1));
            Common.hsmap.put("Page " + (i + 1), path);
        }
    }
}
