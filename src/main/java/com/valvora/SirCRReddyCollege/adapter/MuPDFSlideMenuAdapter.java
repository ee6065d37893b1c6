/*
 * Builds the PDF reader's side menu as an expandable list with seven groups as built, of which
 * groups 0 to 2 get icons and have children. Group 1's child is a brightness slider that changes
 * the host activity's window brightness live and saves the value in shared preferences. The other
 * children are plain text rows. Callers set the highlighted group through setSelectedGroup, and
 * getGroupView shades that group's row while it is expanded.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.sideload.MuPDFActivity;
import com.valvora.SirCRReddyCollege.util.AELUtil;

public class MuPDFSlideMenuAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles, read by position in getGroupView; the array's length of seven is the group
     * count.
     */
    public String[] arrGroupelements = new String[7];
    public final  String[][] arrChildelements;
    private Context myContext;
    private SharedPreferences preferences;
    /**
     * Group whose expanded row gets the dark background; it is 0 until set.
     */
    private int selectedGroup;

    public MuPDFSlideMenuAdapter(Context c) {
        myContext = c;
        preferences = AELUtil.getSharedPrefrenceInstance(myContext);
        // Only three child arrays exist; group 3 or higher reports no children.
        arrChildelements = new String[][]{{""},{""}, {"Facebook", "Twitter"}};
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
        LayoutInflater mInflater;
        View v;

        mInflater = (LayoutInflater) this.myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Group 1's child is the brightness slider. It casts the context, so this adapter must be
        // built with a MuPDFActivity for that group to be expanded.
        if (groupPosition == 1) {
            final MuPDFActivity muPDF = (MuPDFActivity) this.myContext;
            v = mInflater.inflate(R.layout.dialog_brightness, null);
            final SeekBar seekbar = (SeekBar) v.findViewById(R.id.seekBar1);
            // The slider runs 0 to 100 and maps to a window brightness of 0.0 to 1.0, e.g. a
            // stored 0.3 starts it at 30.
            seekbar.setMax(100);
            WindowManager.LayoutParams lp = muPDF.getWindow().getAttributes();
            // With no saved value, the window's current brightness is the default for both the
            // slider and backLightValue.
            seekbar.setProgress((int) (preferences.getFloat("brightness", lp.screenBrightness)*100));
            backLightValue = preferences.getFloat("brightness", lp.screenBrightness);
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //Save Brightness value in shared preferences
                    SharedPreferences.Editor edit = preferences.edit();
                    // Saves only when the user lifts the finger, so dragging does not write
                    // preferences on every step; commit writes synchronously.
                    edit.putFloat("brightness", backLightValue);
                    edit.commit();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Values below 15 are raised to 15 on the slider and for the window
                    // brightness below.
                    if(progress < 15){
                        progress = 15;
                        // Setting the progress here calls this listener again with 15, so the
                        // window ends up at 0.15.
                        seekbar.setProgress(progress);
                    }
                    // Converts the slider value to a window brightness fraction, e.g. 40 becomes
                    // 0.4, and applies it at once so the page dims while dragging.
                    backLightValue = (float)progress/100;
                        WindowManager.LayoutParams layoutParams = muPDF.getWindow().getAttributes();
                        layoutParams.screenBrightness = backLightValue;
                        muPDF.getWindow().setAttributes(layoutParams);

                }
            });
        } else {
            // Other groups get a text row with its toggle and select icon hidden, showing the
            // child's string from arrChildelements.
            v = mInflater.inflate(R.layout.view_child_row, null);
            TextView tvChild = (TextView) v.findViewById(R.id.tvChildName);
            tvChild.setClickable(false);
            ImageView imgChild = (ImageView) v.findViewById(R.id.ivSelectIcon);
            ToggleButton rtlToggle = (ToggleButton)v.findViewById(R.id.rtlToggle);
            rtlToggle.setVisibility(View.INVISIBLE);
            imgChild.setVisibility(View.INVISIBLE);

            //set text for TextView

            tvChild.setText(arrChildelements[groupPosition][childPosition]);
        }
        return v;
    }

    /**
     * Brightness last loaded or set by the slider; it is shared by every slider this adapter
     * inflates.
     */
    private float backLightValue = 0.3f;

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups 0 and 1 have one child each, and group 2 has two.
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
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LayoutInflater mInflater;
        View v;
        mInflater = (LayoutInflater) this.myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = mInflater.inflate(R.layout.view_group_row, null);

        // A new row is inflated on every call, so the highlight needs no reset when this group is
        // no longer the selected one.
        if (isExpanded){
            if (getSelectedGroup() == groupPosition) {
                v.setBackgroundColor(Color.parseColor("#252525"));
            }
        }

        TextView tvGroup = (TextView) v.findViewById(R.id.tvGroupName);
        tvGroup.setText( arrGroupelements[groupPosition]);
        ImageView imgGroup = (ImageView) v.findViewById(R.id.ivGroupIcon);

        // Only groups 0 to 2 get an icon set here.
        switch (groupPosition) {
            case 0:
                imgGroup.setImageResource(R.drawable.ic_toc);
                break;
            case 1:
                imgGroup.setImageResource(R.drawable.ic_brightness);
                break;
            case 2:
                imgGroup.setImageResource(R.drawable.ic_share);
                break;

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
