/*
 * Lists fixed-layout pages for a table of contents, with one row per entry in the shared
 * Common.arrFixedLayoutTOC list. A bookmark icon marks each row whose position is in
 * FixedLayoutActivity.bookmarkList. Every call inflates a new row, and the text the row finally
 * shows is "Page " followed by position + 1, set after the key-based titles.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.FixedLayoutActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

public class FixedlayoutTOCAdapter extends BaseAdapter {

    Context context;String chapterpath;

    public FixedlayoutTOCAdapter(Context context, String chapterpath) {
        this.context = context;
        this.chapterpath = chapterpath;
    }


    @Override
    public int getCount() {
        return Common.arrFixedLayoutTOC.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.view_fixedlayout_toc_item, null);
        TextView tvTocTitle = (TextView)vi.findViewById(R.id.tvFixedlayoutTOCItem);
        ImageView ivBookmarked = (ImageView)vi.findViewById(R.id.ivBookmarked);
        // The icon is only ever made visible, never hidden; that is enough because each row is
        // freshly inflated with its default visibility.
        if(FixedLayoutActivity.bookmarkList.contains(position))
            ivBookmarked.setVisibility(View.VISIBLE);

        if(position==0){
            String key = Common.arrFixedLayoutTOC.get(0).getKey();
            if(key!=null)
                tvTocTitle.setText(1+". "+key);
            else
                tvTocTitle.setText("Page 1");

        }else{
            // Position p maps to entries 2p-1 and 2p, so position 3 maps to entries 5 and 6. When
            // both entries exist, the second title overwrites the first.
            int index1 = (position)*2-1;
            if(index1<Common.arrFixedLayoutTOC.size()) {
                AELUtil.log("KEY : "+Common.arrFixedLayoutTOC.get(index1).getKey()+" X Value : "+Common.arrFixedLayoutTOC.get(index1).getValue());
                String key = Common.arrFixedLayoutTOC.get(index1).getKey();
                if(key!=null)
                    tvTocTitle.setText(index1+". "+key);
                else
                    tvTocTitle.setText("Page "+index1);
            }
            int index2 = (position)*2;

            if(index2<Common.arrFixedLayoutTOC.size()) {
                String key = Common.arrFixedLayoutTOC.get(index2).getKey();
                if(key!=null)
                    tvTocTitle.setText(index2+". "+key);
                else
                    tvTocTitle.setText("Page "+index2);
            }


        }
        // This last assignment replaces any title set above, so position 0 shows "Page 1" and
        // position 3 shows "Page 4".
        tvTocTitle.setText("Page "+(position+1));

        return vi;
    }
}
