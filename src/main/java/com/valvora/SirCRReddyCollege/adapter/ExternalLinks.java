/*
 * Shows each entry of Common.ExtLinks as a clickable link inside a WebView row. Each entry is a
 * "label|target" string; the part before the pipe becomes the link text and the part after becomes
 * the href.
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

public class ExternalLinks extends BaseAdapter {
	private Context context;

	public ExternalLinks(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.view_impquestoins_list_item, null);
		}
		// split takes a regex, so the pipe is escaped; "Portal|p.html" gives sp[0]="Portal" and
		// sp[1]="p.html". An entry without a pipe has no sp[1] and throws.
		String[] sp = Common.ExtLinks[position].split("\\|");
		String html = "<html><body><A href='" + sp[1] + "'>" + sp[0]
				+ "</A></body></html>";
		WebView wv = (WebView) convertView.findViewById(R.id.wvImpQuestion);
		wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		return convertView;
	}

	@Override
	public int getCount() {
		// The row count follows the array length directly.
		return Common.ExtLinks.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
