/*
 * Lists saved notes, each row showing a shortened note text and the localized "page" label with
 * the note's page number. getView inflates the bookmark item layout and recycles it through a
 * ViewHolder kept in the view's tag. It casts each entry to NotesBean, so the list must hold only
 * NotesBean objects.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.NotesBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class AddNoteAdapter extends BaseAdapter {
    /**
     * The list is typed as Object, but getView casts every entry to NotesBean.
     */
    ArrayList<Object> itemList;
    public Activity context;
    public LayoutInflater inflater;

    public AddNoteAdapter(Activity context, ArrayList<Object> itemlist) {
        super();
        this.context = context;
        this.itemList = itemlist;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return itemList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return itemList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_bookmark_pdf_item,
                    null);
            holder.title = convertView.findViewById(R.id.bookmarktitle);
            holder.dattime = convertView.findViewById(R.id.bookmarktime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotesBean listData = (NotesBean) itemList.get(position);

        // A note over 20 characters is cut to its first 18 plus "..". A 25-character note shows 18
        // characters and "..", while a note of 19 or 20 characters is shown whole.
        if (listData.getNoted_text().length() > 20) {
            holder.title.setText(listData.getNoted_text().substring(0, 18) + "..");
        } else {
            holder.title.setText(listData.getNoted_text());
        }
        // Any app language other than "en" right-aligns both texts.
        if (!Common.lang.equals("en")) {
            holder.title.setGravity(Gravity.RIGHT);
            holder.dattime.setGravity(Gravity.RIGHT);
        }
        // The page label comes from string resources, so it follows the device locale, while the
        // number is appended as stored.
        holder.dattime.setText(context.getResources().getString(R.string.page) + " "
                + listData.getPagenumber());

        return convertView;
    }

    public static class ViewHolder {
        TextView title;
        TextView dattime;
    }

}
