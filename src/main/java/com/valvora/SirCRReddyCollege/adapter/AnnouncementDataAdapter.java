/*
 * Shows a checkable list of users with name, role and email, and builds in output a
 * comma-separated string of the checked users' ids. nCheckData gives each user one slot, sized at
 * construction. The checkbox listener writes a user's id into that slot when checked and clears it
 * when unchecked. It then joins all slots, drops blank and "null" entries and stores the result
 * through setOutput. It also sets each MessageBean's selected flag, which getView uses to restore
 * the checkbox on recycled rows.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.MessageBean;

import java.util.ArrayList;

public class AnnouncementDataAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<MessageBean> mCourse;
    MessageBean mCourseData;
    /**
     * output stays null until a checkbox changes or setOutput is called; nGetId keeps the id most
     * recently checked.
     */
    String output, nAddId = "", nGetId = "", nAddId_new = "";
    String nCheckData[];
    TextView mName, mRole,mEmailId;
    CheckBox mBox;


    public AnnouncementDataAdapter(Context context, ArrayList<MessageBean> mData) {
        this.context = context;
        this.mCourse = mData;
        inflater = LayoutInflater.from(context);
        // The slot array is sized once from the list length at this point.
        nCheckData = new String[mCourse.size()];

    }

    /**
     * The listener calls this after every checkbox change with the rebuilt id string.
     */
    public void setOutput(String output) {
        this.output = output;


    }

    @Override
    public int getCount() {
        return mCourse.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MessageBean.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.announce_data_view, null, true);
            holder = new ViewHolder();
            holder.mName = convertView.findViewById(R.id.mName);
            holder.mRole = convertView.findViewById(R.id.mRole);
            holder.mEmailId = convertView.findViewById(R.id.mEmail);

            	holder.mBox = convertView.findViewById(R.id.checkbox);
                // The listener is attached only when a row view is first created, and it reads the
                // row from the checkbox tag, so it follows whatever row a recycled view shows.
                holder.mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int getPosition = (Integer) buttonView.getTag();
                        // Mirrors the state into the bean so getView can restore it after
                        // recycling.
                        mCourse.get(getPosition).setSelected(buttonView.isChecked());

                        if (isChecked) {
                            nGetId = mCourse.get(getPosition).getiId();
                            nCheckData[getPosition] = nGetId;
                            System.out.println(nCheckData[getPosition]);
                        } else {
                            if (getPosition >= nCheckData.length) {
                                nCheckData[0] = "";

                            } else {
                                nCheckData[getPosition] = "";
                            }

                            for (int j = 0; j < nCheckData.length; j++) {
                            }

                        }
                        // Slots {"12", null, "34"} join to "12,null,34". The loop keeps all three
                        // non-blank items, and removing ",null" then leaves "12,34".
                        output = convertToCommaDelimited(nCheckData);
                        String[] items = output.split(",");
                        StringBuffer sbuff = new StringBuffer();

                        for (int i = 0; i < items.length; i++) {
                            String item = items[i];
                            if (item.trim().length() > 0) {
                                if (i != 0) sbuff.append(",");
                                sbuff.append(item);
                            }
                        }
                        output = sbuff.toString();
                        output = output.replaceAll(",null", "");
                        output = output.replaceAll("null,", "");
                        // Slots {"", "34"} join to ",34"; the loop skips the blank first item but
                        // still prefixes ",34", and this strip leaves "34".
                        if (output.startsWith(",")) {
                            output = output.substring(1);
                        }

                        System.out.println(output);
                        AnnouncementDataAdapter.this.setOutput(output);

                    }

                    // Joins every element with commas. A null element is written as "null" and an
                    // empty one as nothing; a null array gives "".
                    public String convertToCommaDelimited(String[] list) {
                        StringBuffer ret = new StringBuffer("");
                        for (int i = 0; list != null && i < list.length; i++) {
                            ret.append(list[i]);
                            if (i < list.length - 1) {
                                ret.append(',');
                            }
                        }
                        return ret.toString();
                    }


                });

            convertView.setTag(holder);
            convertView.setTag(R.id.checkbox, holder.mBox);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // The tag is updated before setChecked because setChecked can fire the listener, which
        // must then see this row's position.
        holder.mBox.setTag(position);
        mCourseData = mCourse.get(position);
        holder.mName.setText(mCourseData.getiUsename());
        holder.mRole.setText(mCourseData.getiRoleId());
        holder.mEmailId.setText(mCourseData.getiEmail());


        holder.mBox.setChecked(mCourse.get(position).isSelected());

        return convertView;


    }

    /**
     * Strips one trailing comma, so "12,34," becomes "12,34"; an empty string is returned
     * unchanged.
     */
    private String getString(String tempString) {
        if (tempString.length() > 0 && tempString.charAt(tempString.length() - 1) == ',') {
            tempString = tempString.substring(0, tempString.length() - 1);
        }
        return tempString;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Kept in the row view's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {
        protected CheckBox chk;
        public TextView mName, mRole,mEmailId;
        public CheckBox mBox;


    }
}
