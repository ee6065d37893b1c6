/*
 * An adapter that shows each string of the static array Common.ImpQuestions as HTML in a WebView,
 * one list row per entry. The row count follows the array length at each getCount call.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.Common;

public class ImportantQuestions extends BaseAdapter {
	private Context context;
	public ImportantQuestions(Context context)
	{
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.view_impquestoins_list_item, null);
		}
		// Each entry is placed as-is inside html and body tags, so its markup renders; "<b>Q1</b>"
		// becomes "<html><body><b>Q1</b></body></html>".
		String html="<html><body>"+Common.ImpQuestions[position]+"</body></html>";
		WebView webAttachment = (WebView) convertView.findViewById(R.id.wvImpQuestion);
		// Loads the page with an empty base URL and empty history URL, as UTF-8 HTML.
		webAttachment.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		return convertView;
	}
	@Override
	public int getCount() {
		return Common.ImpQuestions.length;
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
