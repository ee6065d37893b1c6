/*
 * Shows a checkable list of file types, each row with a title, a description and a checkbox, and
 * keeps the checked state in two places: each item's own selected flag and the static lists in
 * Commons. Commons.checkedfiletypebooleanlist is indexed by position in the full list, and while a
 * search is active Commons.filteredfiletypeintlist maps each row of the filtered list back to that
 * full index. setFilter swaps in a filtered list and appends those mapping indexes.
 * onBindViewHolder reads the mapping to restore checkboxes and highlights the current search text
 * in each title. The checkbox listener writes changes back and keeps
 * Commons.countofselectedforfiletype and the caller's "N Selected" label in step.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.FileTypeClickCheckBox;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.FileTypClickCheckBoxDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileType_Click_CheckBox_Adapter extends RecyclerView.Adapter<FileType_Click_CheckBox_Adapter.ViewHolder> {

    /**
     * Items currently shown; setFilter replaces it with a new list, so getStudentist returns the
     * filtered list after a filter.
     */
    private List<FileTypClickCheckBoxDO> stList;
    private static int dummyint = 0;
    /**
     * Label supplied by the caller; it is rewritten with the running selected count both on bind
     * and on every checkbox change.
     */
    private TextView textViewfrommain;
    public FileType_Click_CheckBox_Adapter(List<FileTypClickCheckBoxDO> studentList, TextView textView) {
        this.stList = studentList;
        this.textViewfrommain = textView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's own layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filetype_click_checkbox_singleitem, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(stList.get(position).getTitle());
        holder.tvEmailId.setText(stList.get(position).getDesc());
        // During a search the rows are a subset, so the checked state is looked up through the
        // mapping list; for example, if row 0 maps to full index 3, the checkbox takes
        // checkedfiletypebooleanlist.get(3).
        if (Commons.filetypesearchenabled) {
            if (!Commons.checkedfiletypebooleanlist.isEmpty()) {
                for (Integer fb : Commons.filteredfiletypeintlist) {
                    Log.d("Commons.filterint", "" + fb);
                }
                for (Boolean b : Commons.checkedfiletypebooleanlist) {
                    Log.d("Commons.newcheck", "" + b);
                }

                if (!Commons.filteredfiletypeintlist.isEmpty()) {
                   // Requires the mapping list to hold at least position + 1 entries and the
                   // boolean list to cover every mapped index; otherwise get throws.
                   Boolean chkde = Commons.checkedfiletypebooleanlist.get(Commons.filteredfiletypeintlist.get(position));
                   holder.chkSelected.setChecked(chkde);
                    Log.d("posisdsa", "" + String.valueOf(Commons.filteredfiletypeintlist.get(position)));
                }

                if (Commons.checkedfiletypebooleanlist.get(position).booleanValue()){
                    textViewfrommain.setText(Commons.countofselectedforfiletype+" "+"Selected");
                    Log.d("thedummuint", "" + dummyint);
                }
            } else if (!Commons.filteredfiletypeintlist.isEmpty()) {
                for(int positionval : Commons.filteredfiletypeintlist) {
                    Log.d("checlval", "" + Commons.filteredfiletypeintlist.size());
                }
                Log.d("stlistsize", "" + stList.size());
                for (int i = 0; i < Commons.filteredfiletypeintlist.size(); i++) {
                    holder.chkSelected.setChecked(stList.get(position).isSelected());
                    Log.d("elseposinselec", "" + i);
                }
            }
        }
            // Without a search the rows are the full list, so the row position indexes the boolean
            // list directly; while that list is empty, the item's own selected flag is used
            // instead.
            if (!Commons.filetypesearchenabled) {
                if (!Commons.checkedfiletypebooleanlist.isEmpty()) {
                    holder.chkSelected.setChecked(Commons.checkedfiletypebooleanlist.get(position));
                    Log.d("Commonsget(pos)", "" + String.valueOf(Commons.checkedfiletypebooleanlist.get(position)));
                    Log.d("theposis", "" + stList.get(position).isSelected());
                } else {
                    holder.chkSelected.setChecked(stList.get(position).isSelected());
                    Log.d("adapterisempty", "" + stList.get(position).isSelected());
                }
                textViewfrommain.setText(Commons.countofselectedforfiletype+" "+"Selected");
            }
            Log.d("theposis", "" + (stList.get(position).isSelected()));
            // The tag carries the bound item so the listener can update that same object.
            holder.chkSelected.setTag(stList.get(position));

            //<editor-fold desc="To change the color of matching strings">
            String strname = stList.get(position).getTitle().toLowerCase(Locale.getDefault());
            // The title is lowercased with the default locale but the search string is used as
            // returned, and only its first occurrence is coloured; for example, the title "PDF
            // Notes" with the search "notes" gives start 4 and end 9.
            if (strname.contains(FileTypeClickCheckBox.getSearchString())) {
                Integer startpos = strname.indexOf(FileTypeClickCheckBox.getSearchString());
                Log.d("startpos", "" + startpos);
                Integer endpos = FileTypeClickCheckBox.getSearchString().length() + startpos;
                Log.d("endpos", "" + endpos);
                // The span is built over the displayed title in its original case, so the offsets
                // found in the lowercased copy are applied to it unchanged.
                Spannable spannablened = Spannable.Factory.getInstance().newSpannable(holder.tvName.getText());
                Log.d("spanstrng", "" + holder.tvName.getText());
                spannablened.setSpan(new ForegroundColorSpan(Color.parseColor("#007ee2")), startpos, endpos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvName.setText(spannablened);
            }
            //</editor-fold>


        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Registered after the bind-time setChecked calls, so on a new holder those calls
            // don't reach this listener and don't change the count.
            @Override
            public void onCheckedChanged(CompoundButton vw, boolean isChecked) {
                CheckBox cb = (CheckBox) vw;
                FileTypClickCheckBoxDO contact = (FileTypClickCheckBoxDO) cb.getTag();
                // Both the tagged item and stList.get(position) are updated, so the flag is set
                // even when the two differ.
                contact.setSelected(cb.isChecked());
                stList.get(position).setSelected(cb.isChecked());
                    if (!cb.isChecked()) {
                        // Unchecking clears and checking sets the boolean at the mapped index
                        // during a search and at the row position otherwise.
                        Commons.checkedfiletypebooleanlist.set(Commons.filetypesearchenabled ? Commons.filteredfiletypeintlist.get(position) : position, false);
                    }
                Log.d("selectedornot", "" + String.valueOf(stList.get(position)));
                Log.d("setSelectedornot", "" + cb.isChecked());

                if (Commons.filetypesearchenabled) {
                    Log.d("Commons.searchnumcount", "" + Commons.countofselectedforfiletype);
                    if (stList.get(position).isSelected()) {
                        // For example, with a search active, checking row 1 that maps to full
                        // index 5 sets checkedfiletypebooleanlist[5] to true.
                        Integer neededposition = Commons.filteredfiletypeintlist.get(position);
                        Commons.checkedfiletypebooleanlist.set(neededposition, true);
                        Log.d("theposoos", "" + neededposition);
                        for (Boolean bn : Commons.checkedfiletypebooleanlist) {
                            Log.d("newchk", "" + bn);
                        }
                    }
                }

                if (stList.get(position).isSelected() && !Commons.filetypesearchenabled) {
                    Commons.checkedfiletypebooleanlist.set(position, true);
                    Log.d("theposoos", "" + position);
                }

                // The count moves by exactly one per toggle and is never recomputed from the
                // lists, so it depends on every change passing through here.
                if (cb.isChecked()) {
                    Commons.countofselectedforfiletype = Commons.countofselectedforfiletype + 1;
                    textViewfrommain.setText(Commons.countofselectedforfiletype+" "+"Selected");
                }
                if (!cb.isChecked()) {
                        Commons.countofselectedforfiletype = Commons.countofselectedforfiletype - 1;
                        textViewfrommain.setText(Commons.countofselectedforfiletype + " " + "Selected");
                }textViewfrommain.setText(Commons.countofselectedforfiletype+" "+"Selected");
                Log.d("thedummuint", "" + dummyint);
            }});

                }


    @Override
    public int getItemCount() {
        return this.stList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvEmailId;
        public FileTypClickCheckBoxDO FileType_Click_CheckBox_DO;
        public CheckBox chkSelected;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvName = (TextView) itemLayoutView.findViewById(R.id.tvName);
            tvEmailId = (TextView) itemLayoutView.findViewById(R.id.tvEmailId);
            chkSelected = (CheckBox) itemLayoutView.findViewById(R.id.chkSelected);
            // Holders are never reused for another row, so the position captured by each listener
            // stays tied to the row it was bound for.
            setIsRecyclable(false);
        }
    }
    /**
     * Copies the given list, refreshes the view, then appends to filteredfiletypeintlist the index
     * i of every filterfiletypehighlight entry whose lowercase form is in filteredfiletypelist.
     * For example, highlights ["PDF", "Video", "Doc"] with the filtered list ["video"] append 1.
     * This method only appends, so any old indexes must be cleared by the caller.
     */
    public void setFilter(List<FileTypClickCheckBoxDO> listnew) {
        stList = new ArrayList<>();
        stList.addAll(listnew);
        // Rebinding happens in a later layout pass, so the index list built below is in place by
        // the time onBindViewHolder reads it.
        notifyDataSetChanged();

        if (!Commons.filteredfiletypelist.isEmpty()) {
            for (String s : Commons.filteredfiletypelist) {
                Log.d("Cofilteredfiletypelist", s);
                Log.d("filteredfiletypelistse", "" + Commons.filteredfiletypelist.size());
            }
        } else {
            Log.d("Commons.filtered", "listempty");
        }

        if (!Commons.filterfiletypehighlight.isEmpty()) {
            for (String s : Commons.filterfiletypehighlight) {
                Log.d("filterfiletypehighlight", s);
                Log.d("filtercategorysize", "" + Commons.filterfiletypehighlight.size());
            }
        } else {
            Log.d("filterdeschighligh2ddt", "filterdeschighlight");
        }

        for (int i = 0; i < Commons.filterfiletypehighlight.size(); i++) {
            String single = Commons.filterfiletypehighlight.get(i).toLowerCase();
            if (Commons.filteredfiletypelist.contains(single)) {
                Commons.filteredfiletypeintlist.add(i);

            }
        }
        if (!Commons.filteredfiletypeintlist.isEmpty()) {
            for (int po : Commons.filteredfiletypeintlist) {
                Log.d("filteredcategorysfg", "" + po);
            }
            Log.d("fitlerinttheintegeris", "" + Commons.filteredfiletypeintlist.size());

        } else {
            Log.d("fitleriheintegeriselse", " fitlerinttheintegeris");
        }
    }
    /**
     * Returns the live list rather than a copy, so it reflects checkbox changes made through the
     * listener.
     */
    public List<FileTypClickCheckBoxDO> getStudentist() {
        return stList;
    }
}
