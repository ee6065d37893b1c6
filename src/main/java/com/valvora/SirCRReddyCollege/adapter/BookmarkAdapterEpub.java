/*
 * Lists EPUB bookmarks, one row per BookmarkBean, each showing the chapter title and the bookmark
 * title joined by " - ". Row views are recycled through a ViewHolder stored in the tag.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.BookmarkBean;

import java.util.ArrayList;

public class BookmarkAdapterEpub extends BaseAdapter {

	/**
	 * Elements are cast to BookmarkBean when bound, so any other type fails inside the try and is
	 * only logged.
	 */
	ArrayList<Object> itemList;
	public LayoutInflater inflater;
	public Activity context;

	public BookmarkAdapterEpub(Activity context , ArrayList<Object> itemlist) {
		this.context = context;
		this.itemList = itemlist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Any failure while binding is caught and logged, so a bad item shows a blank or stale row
		// instead of crashing the list.
		try {
			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.view_bookmark_epub_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.bookmarktitle);

				convertView.setTag(holder);
			}
			BookmarkBean item = (BookmarkBean) itemList.get(position);
			// For example, chapter title "Intro" and title "Note" give "Intro - Note".
			holder.title.setText(item.getChapter_title() + " - " + item.getTitlename());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView title;
	}

}
