/*
 * Restyles pages in a WebView by building JavaScript snippets and running them through javascript:
 * URLs. The static methods set body and element colors or font sizes inline, adding an important
 * flag below KitKat as judged by Common.CURRENT_API_LEVEL. The Scorm methods instead call page
 * functions after a caller-given prefix. The search method only returns its snippet for the caller
 * to run.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.Button;

import com.valvora.SirCRReddyCollege.R;

/**
 * Contains common methods For Themes Icon
 */
public class Theme {
	public static void ThemeApply(WebView mWebView, String font_color,
			String color_id) {
		String AppendImp = "";
		int finalValue = Common.CURRENT_API_LEVEL;
		// With font color #000 below KitKat, each assignment reads color = '#000 !important'; from
		// KitKat on it is just '#000'.
		if (finalValue < Build.VERSION_CODES.KITKAT)
			AppendImp = " !important';";
		else
			AppendImp = "';";

		String html_a;
		html_a = "document.getElementsByTagName('body')[0].style.color = '"
				+ font_color
				+ AppendImp
				+

				"document.getElementsByTagName('body')[0].style.backgroundColor = '"
				+ color_id
				+ AppendImp
				+

				"for( var i=0, ps=document.getElementsByTagName('p'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('p'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('span'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('div'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}";

		// The snippet is wrapped in an immediately invoked function, so its loop variables stay
		// local to the call.
		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}

	/**
	 * Works like ThemeApply, except the body background is set to transparent instead of a chosen
	 * color.
	 */
	public static void ThemeApplyCameraMode(WebView mWebView, String font_color) {
		String AppendImp = "";
		int finalValue = Common.CURRENT_API_LEVEL;
		if (finalValue < Build.VERSION_CODES.KITKAT)
			AppendImp = " !important';";
		else
			AppendImp = "';";

		String html_a;
		html_a = "document.getElementsByTagName('body')[0].style.color = '"
				+ font_color
				+ AppendImp
				+

				"document.getElementsByTagName('body')[0].style.backgroundColor = '"
				+ "transparent"
				+ AppendImp
				+

				"for( var i=0, ps=document.getElementsByTagName('p'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('p'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('span'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}"
				+

				"for( var i=0, ps=document.getElementsByTagName('div'), len=ps.length; i < len; i++){"
				+ "ps[i].style.color = '" + font_color + AppendImp + "}";

		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}

	/**
	 * The important flag is used only below KitKat, as in ThemeApply. With fontSize 16 the body gets
	 * 16px.
	 */
	public static void setFontSize(WebView mWebView, int fontSize) {
		String AppendImp = "';";
		if (Common.CURRENT_API_LEVEL < Build.VERSION_CODES.KITKAT)
			AppendImp = " !important';";

		String html_a;
		html_a = "document.getElementsByTagName('body')[0].style.fontSize = '"
				+ fontSize
				+ "px"
				+ AppendImp
				+

				"for( var i=0, ps=document.getElementsByTagName('p'), len=ps.length; i < len; i++){"
				+ "ps[i].style.fontSize = '" + fontSize + "px" + AppendImp
				+ "}";

		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}

	/**
	 * Only positions 0 and 1 change anything: each sets the bookmark button's background to one
	 * fixed drawable whatever its tag. Other positions, including any past 6, leave every button
	 * as it is.
	 */
	public void changeIcon(int pos, Button icon_white, Button icon_ivory,
			Button icon_gray, Button icon_black, Button icon_blue,
			Button icon_pink, Button icon_gold, Button bookmark) {
		switch (pos) {
		case 0:
			if ("0".equals(bookmark.getTag()))
				bookmark.setBackgroundResource(R.drawable.bookmarked);
			else
				bookmark.setBackgroundResource(R.drawable.bookmarked);
			break;
		case 1:
			if ("0".equals(bookmark.getTag()))
				bookmark.setBackgroundResource(R.drawable.dkbookmark);
			else
				bookmark.setBackgroundResource(R.drawable.dkbookmark);
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		}
	}

	/**
	 * The id text is placed before the calls as is, and the page must define initDocTags and
	 * updatePreference for the calls to run.
	 */
	public void ThemeApplyForScorm(Context c, WebView mWebView,
			String font_color, String color_id, String id) {
		String html_a = id + "initDocTags();updatePreference('background-color','"
				+ color_id + "');updatePreference('color','" + font_color
				+ "');";

		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}

	public void FontThemeApplyForScorm(Context c, WebView mWebView,
			String font_type, String id) {
		String html_a = id + "initDocTags();updatePreference('font-family','"
				+ font_type + "');";
		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}

	public String SearchFunction(Context c, WebView mWebView, String search_Key,
			String id) {
		// Backslashes are escaped before quotes so that the backslashes added for quotes are not
		// doubled; a key it's becomes 'it\'s' inside the call. String.valueOf turns a null key
		// into the text null.
		String html_a = id + "MyApp_HighlightAllOccurencesOfString('"
				+ String.valueOf(search_Key).replace("\\", "\\\\").replace("'", "\\'") + "');";
		return html_a;
	}

	public void FontSizeApplyForScorm(Context c, WebView mWebView,
			int changefontsize, String id) {
		// The size goes in as a bare number, so 18 produces updateFontSize(18) with no unit added.
		String html_a = id + "initDocTags();updateFontSize(" + changefontsize + ");";
		mWebView.loadUrl("javascript:(function(){" + html_a + "})()");
	}
}
