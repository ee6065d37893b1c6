/*
 * An adapter that shows table-of-contents rows. The row count comes from items, but each row's
 * text and value come from Common.tocContents at the same position, so that list must be at least
 * as long as items. A row shows its media overlay icon when mediaUrl contains the entry's value.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.TocBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class ItemsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;
    private ArrayList<String> mediaUrl = new ArrayList<String>();
    public ItemsAdapter(Context context, int rowLayout, ArrayList<String> items, ArrayList<String> mediaUrl) {
        this.items = items;
        this.mediaUrl = mediaUrl;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_toc_list_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.post);
        ImageView ivMediaOverlay = (ImageView) convertView.findViewById(R.id.ivMediaOverlay);
        // Row content comes from the static Common.tocContents, not from items.
        TocBean temp = Common.tocContents.get(position);
            StringBuilder sb = new StringBuilder();
            // The bookLang preference defaults to "en" when unset. For "en" the key gets one
            // leading space, and for any other language it gets two.
            if (AELUtil.getPreference(context, "bookLang", "en").equals("en")) {
                textView.setText(" " + sb + temp.getKey());
            } else {
                textView.setText("  " + temp.getKey() + sb);
            }

        // Reset to GONE first because views are recycled; otherwise an icon from an earlier row
        // would stay visible.
        ivMediaOverlay.setVisibility(View.GONE);
        if(mediaUrl.contains(temp.getValue())){
            ivMediaOverlay.setVisibility(View.VISIBLE);
        }

        // The background is set to white on every bind.
        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, matching getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
