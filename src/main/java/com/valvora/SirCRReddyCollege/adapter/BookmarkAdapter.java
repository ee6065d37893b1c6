/*
 * Lists PDF bookmarks, one row per BookmarkBean, each labelled with the localized word for page
 * followed by the page number. When the app language is not English, the label is right-aligned.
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
import com.valvora.SirCRReddyCollege.bean.BookmarkBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class BookmarkAdapter extends BaseAdapter {
	public Activity context;
	/**
	 * Holds Object, so every element must be a BookmarkBean or the cast in getView throws.
	 */
	ArrayList<Object> itemList;
	public LayoutInflater inflater;

	public BookmarkAdapter(Activity context, ArrayList<Object> itemlist) {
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
	public Object getItem(int pos) {
		return itemList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A new view is inflated only when there is none to recycle; recycled views keep their
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.view_bookmark_pdf_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.bookmarktitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BookmarkBean item = (BookmarkBean) itemList.get(position);

		// For example, page number 12 gives the page string followed by " 12".
		holder.title.setText(context.getResources().getString(R.string.page)+" "+item.getPagenumber());

		// Gravity is changed only here for non-English languages, and is never set back.
		if (!Common.lang.equals("en")) {
			holder.title.setGravity(Gravity.RIGHT);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView title, dattime;

	}

}
