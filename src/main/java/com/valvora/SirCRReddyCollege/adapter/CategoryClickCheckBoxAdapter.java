/*
 * The checkable category list of the store filter, on the row layout and holder of
 * TypeClickClickBoxAdapter. The check state lives in Commons.checkedcatebooleanlist (one flag per
 * item of the full list); while searching, Commons.filteredcategoryintlist maps each shown row to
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

import com.valvora.SirCRReddyCollege.CategoryClickCheckBox;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.CategoryClickCheckboxDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Borrows TypeClickClickBoxAdapter.ViewHolder, so its rows rely on that holder's tvName, tvEmailId
 * and chkSelected.
 */
public class CategoryClickCheckBoxAdapter extends RecyclerView.Adapter<TypeClickClickBoxAdapter.ViewHolder> {

    private List<CategoryClickCheckboxDO> stList;
    private TextView textViewfrommain;

    public CategoryClickCheckBoxAdapter(List<CategoryClickCheckboxDO> studentList, TextView textViewfrommain, TextView noResults) {
        this.stList = studentList;
        this.textViewfrommain = textViewfrommain;
    }

    @Override
    public TypeClickClickBoxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated with a null parent, so layout params set on the row's root in the XML are not
        // applied.
        return new TypeClickClickBoxAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.type_click_checkbox_singleitem, null));
    }

    @Override
    public void onBindViewHolder(final TypeClickClickBoxAdapter.ViewHolder holder, int pos) {
        holder.tvName.setText(stList.get(pos).getTitle());
        holder.tvEmailId.setText(stList.get(pos).getDesc());
        // While searching with a non-empty mapping, the row position becomes its full-list index;
        // otherwise the position is used directly. If shown rows 0 and 1 map to 3 and 7, row 1
        // reads and writes flag 7.
        final int index = Commons.categorysearchenabled && !Commons.filteredcategoryintlist.isEmpty()
                ? Commons.filteredcategoryintlist.get(pos) : pos;
        // The old listener is detached before setChecked, so rebinding a recycled row does not
        // fire it and change the count.
        holder.chkSelected.setOnCheckedChangeListener(null);
        // Until the flag list is filled, the item's own isSelected value decides the box.
        holder.chkSelected.setChecked(Commons.checkedcatebooleanlist.isEmpty()
                ? stList.get(pos).isSelected() : Commons.checkedcatebooleanlist.get(index));
        textViewfrommain.setText(Commons.countofselectedforcate + " Selected");

        // Only the first occurrence in the lowercased title is coloured. An empty search string
        // matches at 0 with length 0, so nothing visible changes.
        String searchedString = stList.get(pos).getTitle().toLowerCase(Locale.getDefault());
        if (searchedString.contains(CategoryClickCheckBox.getSearchString())) {
            int startPos = searchedString.indexOf(CategoryClickCheckBox.getSearchString());
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.tvName.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#007ee2")), startPos,
                    startPos + CategoryClickCheckBox.getSearchString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spanText);
        }

        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the full-list flag, so a choice survives filtering; each change moves
                // the count by exactly one.
                Commons.checkedcatebooleanlist.set(index, isChecked);
                Commons.countofselectedforcate += isChecked ? 1 : -1;
                textViewfrommain.setText(Commons.countofselectedforcate + " Selected");
            }
        });
    }

    @Override
    public int getItemCount() {
        return stList.size();
    }

    /** Shows the given items and maps each of them to its index in the full list. */
    public void setFilter(List<CategoryClickCheckboxDO> models) {
        // A copy is taken, so later changes to the caller's list do not affect the shown rows.
        stList = new ArrayList<CategoryClickCheckboxDO>(models);
        notifyDataSetChanged();
        // Appends, in full-list order, every index whose lowercased highlight text appears in
        // filteredcategorylist.
        for (int i = 0; i < Commons.filtercategoryhighlight.size(); i++) {
            if (Commons.filteredcategorylist.contains(Commons.filtercategoryhighlight.get(i).toLowerCase())) {
                Commons.filteredcategoryintlist.add(i);
            }
        }
    }

    public List<CategoryClickCheckboxDO> getStudentist() {
        return stList;
    }
}
