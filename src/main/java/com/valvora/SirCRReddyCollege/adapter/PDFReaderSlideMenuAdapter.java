/*
 * Supplies the group headers and child rows of an expandable side menu in PDFReaderActivity.
 * Groups 0 to 2 get table-of-contents, brightness and share icons. Group 1's child is a SeekBar
 * that changes the activity window's brightness while it is dragged and saves the value to shared
 * preferences when the user lets go. The other children are text rows taken from arrChildelements.
 * Callers set the selected group through setSelectedGroup, which decides which expanded header
 * gets a dark background.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvora.SirCRReddyCollege.PDFReaderActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;

/**
 * Implementation Custom adapter which has both group and child inside its in
 * display
 */

public class PDFReaderSlideMenuAdapter extends BaseExpandableListAdapter {
	private Context myContext;
	private int selectedGroup;

	/**
	 * getGroupCount reports all seven slots; header text comes from these entries, which stay null
	 * until assigned.
	 */
	public String[] arrGroupelements = new String[7];

	/**
	 * Only three groups have children: groups 0 and 1 each hold one empty string, which gives them
	 * a single child row, and group 2 holds the share names.
	 */
	public final String[][] arrChildelements;
	/**
	 * The last brightness chosen, as a fraction from 0 to 1; it is saved under "brightness" when
	 * dragging stops.
	 */
	private float backLightValue=0.3f;
	private SharedPreferences preferences;

	public PDFReaderSlideMenuAdapter(Context context){
		this.myContext = context;
		preferences = AELUtil.getSharedPrefrenceInstance(myContext);

		// Both branches build the same arrays, so the "bookType" preference (default "cloud") does
		// not change the menu.
		if(AELUtil.getPreference(myContext, "bookType", "cloud").equals("cloud")) {
			arrChildelements = new String[][]{{""},
					{""},
					{"Facebook", "Twitter"}};
		}else{
			arrChildelements = new String[][]{{""},
					{""},
					{"Facebook", "Twitter"}};
		}
	}

	public int getSelectedGroup() {
		return selectedGroup;

	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arrChildelements[groupPosition][childPosition];

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v;
		LayoutInflater infalInflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(groupPosition == 1){
			// In this branch myContext must be a PDFReaderActivity, or the cast throws
			// ClassCastException.
			final PDFReaderActivity muPDFReaderActivity = (PDFReaderActivity)myContext;
			v = infalInflater.inflate(R.layout.dialog_brightness, null);
			final SeekBar seekBar =(SeekBar)v.findViewById(R.id.seekBar1);
			seekBar.setMax(100);
			Window window = muPDFReaderActivity.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// The stored fraction, or the window's current brightness if none is stored, is scaled
			// to 0 to 100, so 0.45 gives progress 45.
			seekBar.setProgress((int)(preferences.getFloat("brightness",params.screenBrightness)*100));
			backLightValue = preferences.getFloat("brightness",params.screenBrightness);

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onStopTrackingTouch(SeekBar seekBar) {
					SharedPreferences.Editor edit = preferences.edit();
					edit.putFloat("brightness", backLightValue);
					edit.commit();
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Progress below 15 is raised to 15, so dragging to 5 moves the bar back to 15
					// and sets brightness 0.15; the screen never goes darker than that.
					if(progress<15){
						progress=15;
						seekBar.setProgress(progress);
					}
					// The window changes at once, but the value is written to preferences only in
					// onStopTrackingTouch.
					backLightValue=(float)progress/100;
					Window window = muPDFReaderActivity.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					params.screenBrightness = backLightValue;
					muPDFReaderActivity.getWindow().setAttributes(params);
				}
			});

		}
		else{
			v = infalInflater.inflate(R.layout.view_child_row, null);
			TextView tvChildName = (TextView) v.findViewById(R.id.tvChildName);
			// To avoid click issues
			tvChildName.setClickable(false);
			ImageView ivSelectIcon = (ImageView) v
					.findViewById(R.id.ivSelectIcon);
            ToggleButton toggleButton_type = (ToggleButton) v.findViewById(R.id.rtlToggle);
            toggleButton_type.setVisibility(View.INVISIBLE);
			ivSelectIcon.setVisibility(View.INVISIBLE);
			if (groupPosition == 3) {

				if (AELUtil.getPreference(myContext,"SYNC_ANNOTATION",2) == childPosition){
					ivSelectIcon.setVisibility(View.VISIBLE);

				}
			}

			tvChildName.setText(arrChildelements[groupPosition][childPosition]);

		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Groups past the end of arrChildelements, 3 to 6, report no children instead of reading
		// out of bounds.
		return groupPosition < arrChildelements.length ? arrChildelements[groupPosition].length : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return arrGroupelements.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		LayoutInflater infalInflater = (LayoutInflater) myContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = infalInflater.inflate(R.layout.view_group_row, null);
		// Only a header that is both expanded and the selected group gets the dark background;
		// other headers keep the layout's background.
		if (isExpanded && getSelectedGroup() == (groupPosition)) {
			v.setBackgroundColor(Color.parseColor("#252525"));
		}
		TextView tvGroupName = (TextView) v.findViewById(R.id.tvGroupName);
		tvGroupName.setText(arrGroupelements[groupPosition]);
		ImageView ivGroupIcon = (ImageView) v.findViewById(R.id.ivGroupIcon);

		switch (groupPosition) {
		case 0:
			ivGroupIcon.setImageResource(R.drawable.ic_toc);
			break;
		case 1:
			ivGroupIcon.setImageResource(R.drawable.ic_brightness);
			break;
		case 2:
			ivGroupIcon.setImageResource(R.drawable.ic_share);
			break;
		
		// Groups 3 to 6 keep whatever icon the layout gives by default.
		default:
			break;
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
