/*
 * Supplies list rows sized for two page thumbnails, one row per two TOC entries plus one, the same
 * count rule as the grid adapter. Each getView recounts the thumbnail folder, inflates a new row
 * and applies the constructor's width and height to both image views. It assigns no image.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.Common;

import java.io.File;

public class ThumbnailListAdapter extends BaseAdapter {
    Context context;
    int thumbnailCounts;
    int thumbnailHeight;
    int thumbnailWidth;


    public ThumbnailListAdapter(Context c, int thumbnailHeight, int thumbnailWidth) {
        context =c;
        // Highest thumbnail index, the folder's file count minus one; getView recomputes it on
        // every call, so it follows files added after construction.
        thumbnailCounts = new File(Common.thubnailFolderPath).listFiles().length-1;
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getCount() {
        // For example, 5 TOC entries give (int)2.5 + 1 = 3 rows.
        return (int) (Common.arrFixedLayoutTOC.size() / 2f)+1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("static-access")
    public View getView(int position, View convertView, ViewGroup parent) {
        thumbnailCounts = new File(Common.thubnailFolderPath).listFiles().length-1;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on each call and ignores convertView.
        convertView = inflater.inflate(R.layout.view_fixedlalyout_thumbnail_list_item,null);


        ProgressBar spinner=(ProgressBar) convertView.findViewById(R.id.progressBar);
        ImageView thumnailImageOne=(ImageView)convertView.findViewById(R.id.ivThumbnailOne);
        ImageView tumnailImageTwo=(ImageView)convertView.findViewById(R.id.ivThumbnailTwo);


        LinearLayout.LayoutParams   layoutParams   = (LinearLayout.LayoutParams) thumnailImageOne
                .getLayoutParams();
        // Both views receive this same params object, so they always share one size.
        layoutParams.height=thumbnailHeight;
        layoutParams.width=thumbnailWidth;

        thumnailImageOne.setLayoutParams(layoutParams);
        tumnailImageTwo.setLayoutParams(layoutParams);

        return convertView;
    }

}
