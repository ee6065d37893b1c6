/*
 * The checkable university list of the store filter, on the row layout and holder of
 * TypeClickClickBoxAdapter. The check state lives in Commons.newcheck (one flag per
 * item of the full list); while searching, Commons.filteredintlist maps each shown row to
 * its full-list index. The caller's TextView shows the "N Selected" count.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.UnivClickCheckBox;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.UnivClickCheckBoxDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Commons.countofselectedforuniv changes only by one step per checkbox toggle here; it is never
 * recomputed from newcheck.
 */
public class UnivClickCheckBoxAdapter extends RecyclerView.Adapter<TypeClickClickBoxAdapter.ViewHolder> {

    private List<UnivClickCheckBoxDO> stList;
    /**
     * The caller's TextView is rewritten on every bind and every toggle with the current count.
     */
    private TextView textViewfrommain;

    public UnivClickCheckBoxAdapter(List<UnivClickCheckBoxDO> studentList, TextView textViewfrommain, TextView noResults) {
        this.stList = studentList;
        this.textViewfrommain = textViewfrommain;
    }

    @Override
    public TypeClickClickBoxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new TypeClickClickBoxAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.type_click_checkbox_singleitem, null));
    }

    @Override
    public void onBindViewHolder(final TypeClickClickBoxAdapter.ViewHolder holder, int pos) {
        holder.tvName.setText(stList.get(pos).getTitle());
        holder.tvEmailId.setText(stList.get(pos).getDesc());
        // While searching with a non-empty mapping, a row position is translated to its index in
        // the full list. For example, filteredintlist [3, 7] makes row 1 read and write
        // newcheck[7]. Otherwise the position is used directly.
        final int index = Commons.searchenabled && !Commons.filteredintlist.isEmpty()
                ? Commons.filteredintlist.get(pos) : pos;
        // The old listener is detached before the checkbox is restored. Otherwise setChecked on a
        // recycled holder would fire the previous row's listener and skew the count.
        holder.chkSelected.setOnCheckedChangeListener(null);
        // With an empty newcheck, the checkbox falls back to the item's own selected flag.
        holder.chkSelected.setChecked(Commons.newcheck.isEmpty()
                ? stList.get(pos).isSelected() : Commons.newcheck.get(index));
        textViewfrommain.setText(Commons.countofselectedforuniv + " Selected");

        // The lowercased title is searched for the search string, and only the first match is
        // coloured. For example, "Andhra University" with "uni" matches at index 7, so characters
        // 7 to 10 are coloured.
        String searchedString = stList.get(pos).getTitle().toLowerCase(Locale.getDefault());
        if (searchedString.contains(UnivClickCheckBox.getSearchString())) {
            int startPos = searchedString.indexOf(UnivClickCheckBox.getSearchString());
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.tvName.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#007ee2")), startPos,
                    startPos + UnivClickCheckBox.getSearchString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spanText);
        }

        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored at the full-list index, so it survives later filtering.
                Commons.newcheck.set(index, isChecked);
                Commons.countofselectedforuniv += isChecked ? 1 : -1;
                textViewfrommain.setText(Commons.countofselectedforuniv + " Selected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    /** Shows the given items and maps each of them to its index in the full list. */
    public void setFilter(List<UnivClickCheckBoxDO> models) {
        // The given items are copied, so later changes to models do not alter the rows shown.
        stList = new ArrayList<UnivClickCheckBoxDO>(models);
        notifyDataSetChanged();
        // Each index i of filterdeschighlight whose lowercase entry is in filteredlist is
        // appended. For example, entries ["A", "B", "C"] with "a" and "c" filtered append 0 and 2,
        // so row 1 maps to index 2. Rebinding happens on the next layout pass, after this loop has
        // run.
        for (int i = 0; i < Commons.filterdeschighlight.size(); i++) {
            if (Commons.filteredlist.contains(Commons.filterdeschighlight.get(i).toLowerCase())) {
                Commons.filteredintlist.add(i);
            }
        }
    }

    /**
     * Returns the current list, which after setFilter is the filtered copy.
     */
    public List<UnivClickCheckBoxDO> getStudentist() {
        return stList;
    }
}
