/*
 * Lists saved notes with a shortened note text on the first line and the chapter name on the
 * second. When the chapter name is empty, the localized noTitle string is shown instead. Rows are
 * recycled through a ViewHolder kept in the view's tag, and every entry is cast to NotesBean.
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
import com.valvora.SirCRReddyCollege.bean.NotesBean;

import java.util.ArrayList;

public class AddNoteAdapterEpub extends BaseAdapter {
	/**
	 * Typed as Object, yet every entry must be a NotesBean for getView's cast.
	 */
	ArrayList<Object> itemList;
	public Activity context;
	public LayoutInflater inflater;

	public AddNoteAdapterEpub(Activity context, ArrayList<Object> itemlist) {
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

		// Every row reports id 0, so ids do not tell rows apart.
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

		// Over 20 characters, the text shows its first 18 characters plus ".."; 20 or fewer are
		// shown whole.
		if (listData.getNoted_text().length() > 20) {
			holder.title.setText(listData.getNoted_text().substring(0, 18) + "..");
		} else {
			holder.title.setText(listData.getNoted_text());
		}
		// The chapter name must be non-null, since length() is called on it.
		if (listData.getChaptername().length() > 0) {
			holder.dattime.setText(listData.getChaptername());
		} else {
			holder.dattime.setText(context.getResources().getString(R.string.noTitle));
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView title;
		TextView dattime;
	}

}
