/*
 * Drives an expandable list in which each group is a string and each child is a FileAssignBean
 * with a checkbox. A child row shows a subject-code header only when the bean's subject position
 * matches its group index; otherwise that header is hidden and collapsed. Tapping a checkbox wraps
 * the bean's subject code in double quotes and moves it between Common.File_Assign_SubCode and
 * Common.File_UnAssign_SubCode, so those shared collections hold the pending assign and unassign
 * sets. Group and child ids are derived from positions and declared stable.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.FileAssignBean;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class FileUploadBookAssignAdapter extends BaseExpandableListAdapter {


    /**
     * Holds a single double-quote character, placed on both sides of each subject code before it
     * is stored.
     */
    public static String colon="\"";
    private ArrayList<String> groups;
    /**
     * Indexed first by group and then by child; it needs an entry for every group, or
     * getChildrenCount throws.
     */
    private ArrayList<ArrayList<FileAssignBean>> filebean;

    private LayoutInflater inflater;
    private Context context;

    public FileUploadBookAssignAdapter(Context context, ArrayList<String> groups, ArrayList<ArrayList<FileAssignBean>> children) {


        this.context = context;

        this.groups = groups;

        this.filebean = children;

        inflater = LayoutInflater.from(context);



    }

    @Override

    public Object getChild(int groupPosition, int childPosition) {

        return filebean.get(groupPosition).get(childPosition);

    }



    @Override

    public long getChildId(int groupPosition, int childPosition) {

        // Packs both positions into one id, which stays unique while a group has fewer than 1024
        // children; for example, group 2, child 5 gives 2053.
        return groupPosition * 1024 + childPosition;

    }



    @Override

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,

                             ViewGroup parent) {

        final View child;

        if (convertView == null) {

            child = inflater.inflate(R.layout.fileassign_child_row, parent, false);

        } else {

            child = convertView;

        }

        final TextView subchildname = (TextView) child.findViewById(R.id.subchildname);

        FileAssignBean child1 = (FileAssignBean) getChild(groupPosition, childPosition);

        final LinearLayout lay1 = (LinearLayout) child.findViewById(R.id.layout1);

        final TextView parent2 = (TextView) child.findViewById(R.id.childname);

        // Both branches set layout params and visibility explicitly, so a recycled convertView
        // never keeps the header state of the row it last showed.
        if (parent2 != null&&child1.getSubject_pos().equals(String.valueOf(groupPosition))) {

            lay1.setLayoutParams( new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            lay1.setVisibility(View.VISIBLE);

            parent2.setText(child1.getSubject_code());
        } else {

            lay1.setVisibility(View.INVISIBLE);

            // Zero width and height collapse the header so that it takes no space, not just
            // becomes invisible.
            lay1.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

            lay1.setBackgroundColor(context.getResources().getColor(R.color.white));
        }



        CheckBox check1 = (CheckBox) child.findViewById(R.id.check1);

        // A click listener rather than a checked-change listener, so the setChecked calls below
        // don't touch the shared lists; only user taps do.
        check1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {
                    if (((CompoundButton) v).isChecked()) {
                        FileAssignBean child1 = (FileAssignBean) getChild(groupPosition, childPosition);

                        // For example, subject code X is stored as "X" with the quote on each
                        // side, and the same quoted form is removed from the other collection.
                        Common.File_Assign_SubCode.add(colon.concat(String.valueOf(child1.getSubject_code())).concat(colon));
                        Common.File_UnAssign_SubCode.remove(colon.concat(String.valueOf(child1.getSubject_code())).concat(colon));
                    } else {
                        FileAssignBean child1 = (FileAssignBean) getChild(groupPosition, childPosition);

                        Common.File_UnAssign_SubCode.add(colon.concat(String.valueOf(child1.getSubject_code())).concat(colon));
                        Common.File_Assign_SubCode.remove(colon.concat(String.valueOf(child1.getSubject_code())).concat(colon));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        // A pending tap held in the shared collections decides the state first. Otherwise the
        // state comes from the bean; an assigned value equal to "check", in any case,
        // then forces it on. The assigned value never unchecks the box.
        String code = colon.concat(String.valueOf(child1.getSubject_code())).concat(colon);
        if (Common.File_Assign_SubCode.contains(code)) {
            check1.setChecked(true);
        } else if (Common.File_UnAssign_SubCode.contains(code)) {
            check1.setChecked(false);
        } else {
            check1.setChecked(child1.getState());
            if(child1.getAssigned().equalsIgnoreCase("check")){
                check1.setChecked(true);
            }
        }




        return child;

    }



    @Override

    public int getChildrenCount(int groupPosition) {


         return filebean.get(groupPosition).size();


    }



    @Override

    public Object getGroup(int groupPosition) {


        return groups.get(groupPosition);

    }



    @Override

    public int getGroupCount() {


        return groups.size();

    }



    @Override

    public void onGroupCollapsed(int groupPosition) {

    }



    @Override

    public void onGroupExpanded(int groupPosition) {

    }



    @Override

    public long getGroupId(int groupPosition) {

        // Uses the same 1024 scale as child ids, so group ids stay consistent with the stable ids
        // declared below.
        return groupPosition * 1024;

    }



    @Override

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,

                             ViewGroup parent) {

        View group;

        if (convertView == null) {

            group = inflater.inflate(R.layout.fileassign_group_row, parent, false);

        } else {

            group = convertView;

        }

        String groupName = (String) getGroup(groupPosition);

        TextView groupText = (TextView) group.findViewById(R.id.childname);

        // A null group name leaves whatever text the view already held.
        if (groupName != null) {

            groupText.setText(groupName);

        }

        return group;

    }



    @Override

    public boolean hasStableIds() {

        return true;

    }



    @Override

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child row can be selected.
        return true;

    }

}
