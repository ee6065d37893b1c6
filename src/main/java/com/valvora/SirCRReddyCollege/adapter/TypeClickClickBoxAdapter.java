/*
 * Shows a checkable list of title and description items with a search filter, keeping check state
 * and the selected count in static fields of Commons so they outlive each filtering pass.
 * checkedtypebooleanlist holds one flag per item of the full list, and while searching,
 * filteredtypeintlist maps each visible row to its full-list index. setFilter swaps in the
 * filtered items and extends that map; onBindViewHolder restores each checkbox from the shared
 * flags and highlights the search text in the title; the checkbox listener writes changes back to
 * the item, the flags and the count shown in the caller's TextView.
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

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.TypeClickCheckBox;
import com.valvora.SirCRReddyCollege.bean.TypeClickCheckBoxDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypeClickClickBoxAdapter extends RecyclerView.Adapter<TypeClickClickBoxAdapter.ViewHolder>{

    /**
     * Label owned by the caller, rewritten with the "N Selected" count after binds and toggles.
     */
    private TextView textViewfrommain;
    private List<TypeClickCheckBoxDO> stList;
    private static int dummyint;

    public TypeClickClickBoxAdapter(List<TypeClickCheckBoxDO> studentList, TextView textViewfrommain) {
        this.stList = studentList;
        this.textViewfrommain = textViewfrommain;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.type_click_checkbox_singleitem, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int pos) {

        holder.tvName.setText(stList.get(pos).getTitle());
        holder.tvEmailId.setText(stList.get(pos).getDesc());
        // While searching, pos is a filtered row, so its flag is looked up through
        // filteredtypeintlist: with map [2, 5], row 0 shows the flag of full-list item 2.
        // setFilter must have filled the map before these rows are bound.
        if(Commons.typesearchenabled) {
            if (!Commons.checkedtypebooleanlist.isEmpty()) {
                for (int newintt : Commons.filteredtypeintlist) {
                    Log.d("Commons.filterint", "" + newintt);
                }

                for (Boolean newcheck : Commons.checkedtypebooleanlist) {
                    Log.d("Commons.newcheck", "" + newcheck);
                }

                if (!Commons.filteredtypeintlist.isEmpty()) {
                    Boolean getpomyos = Commons.checkedtypebooleanlist.get((Commons.filteredtypeintlist.get(pos)));

                    holder.chkSelected.setChecked(getpomyos);
                    Log.d("posisdsa", "" + String.valueOf(Commons.filteredtypeintlist.get((pos))));
                }
                if (Commons.checkedtypebooleanlist.get(pos)) {
                    textViewfrommain.setText(Commons.countofselectedfortype + " Selected");
                    Log.d("thedummuint", "" + dummyint);
                }
            } else if (!Commons.filteredtypeintlist.isEmpty()) {
                for (int newint : Commons.filteredtypeintlist) {
                    Log.d("checlval", "" + Commons.filteredtypeintlist.size());
                }

                Log.d("stlistsize", "" + stList.size());


                for (int ik = 0; ik < Commons.filteredtypeintlist.size(); ik++) {
                    holder.chkSelected.setChecked(stList.get(pos).isSelected());
                    Log.d("elseposinselec", "" + ik);
                }

            }
        }

        // Outside search, rows line up with the full list, so the flag at pos is used directly;
        // before any flag exists, the item's own selected field decides.
        if(!Commons.typesearchenabled){

            if(!Commons.checkedtypebooleanlist.isEmpty()){

                holder.chkSelected.setChecked(Commons.checkedtypebooleanlist.get(pos));
                Log.d("Commonsget(pos)",""+ String.valueOf(Commons.checkedtypebooleanlist.get(pos)));
                Log.d("theposis",""+ stList.get(pos).isSelected());
            }else {

                holder.chkSelected.setChecked(stList.get(pos).isSelected());

                Log.d("adapterisempty",""+ stList.get(pos).isSelected());

            }

            textViewfrommain.setText(Commons.countofselectedfortype + " Selected");


        }

        Log.d("theposis",""+ stList.get(pos).isSelected());
        // The item is stored as the tag so the listener updates the object this row was bound to.
        holder.chkSelected.setTag(stList.get(pos));

        // Matching runs on a lowercased copy of the title, so the search string must be lowercase
        // to match; title Physics with search hys gives start 1 and end 4.
        String searchedString = stList.get(pos).getTitle().toLowerCase(Locale.getDefault());

        if (searchedString.contains(TypeClickCheckBox.getSearchString()) ) {

            int startPos = searchedString.indexOf(TypeClickCheckBox.getSearchString());

            Log.d("startpos",""+startPos);

            int endPos = startPos + TypeClickCheckBox.getSearchString().length();

            Log.d("endpos",""+endPos);

            // Offsets from the lowercased copy are applied to the original-case title already in
            // tvName, so the display keeps its case while only the matched range turns blue.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.tvName.getText());
            Log.d("spanstrng",""+holder.tvName.getText());
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#007ee2")), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spanText);
        }


        // A new listener is set on every bind and captures this row's pos, which all index lookups
        // below use.
        holder.chkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                CheckBox cb = (CheckBox) buttonView;
                TypeClickCheckBoxDO TypeClickCheckBoxDO = (TypeClickCheckBoxDO) cb.getTag();

                // Both the tagged item and stList[pos] are updated; the tag is the object stList
                // held at pos when this row was bound.
                TypeClickCheckBoxDO.setSelected(cb.isChecked());
                stList.get(pos).setSelected(cb.isChecked());

                if(!cb.isChecked()){
                    Commons.checkedtypebooleanlist.set(Commons.typesearchenabled ? Commons.filteredtypeintlist.get(pos) : pos, false);
                }


                Log.d("selectedornot",""+ String.valueOf(stList.get(pos)));
                Log.d("setSelectedornot",""+ cb.isChecked());
                // While searching, a check is stored at the full-list index from the map, so
                // filtered row 0 with map [2] sets flag 2.
                if(Commons.typesearchenabled) {
                    Log.d("Commons.searchnumcount", "" + Commons.searchnumcount);
                    if (stList.get(pos).isSelected()) {

                        int theposoos = Commons.filteredtypeintlist.get(pos);

                        Commons.checkedtypebooleanlist.set(theposoos, true);

                        Log.d("theposoos", "" + theposoos);

                        for (Boolean newbool : Commons.checkedtypebooleanlist) {
                            Log.d("newchk", "" + newbool);
                        }
                    }
                }



                    // Outside search, the flag index is pos itself.
                    if (stList.get(pos).isSelected() && !Commons.typesearchenabled) {


                        Commons.checkedtypebooleanlist.set(pos,true);

                        Log.d("theposoos", "" + pos);


                    }





                // Each toggle moves the shared count by one, so the caller's label keeps the total
                // across filtering passes.
                if (cb.isChecked()) {
                    Commons.countofselectedfortype = Commons.countofselectedfortype + 1;

                    textViewfrommain.setText(Commons.countofselectedfortype + " Selected");

                }

                if (!cb.isChecked()) {
                    Commons.countofselectedfortype = Commons.countofselectedfortype - 1;

                    textViewfrommain.setText(Commons.countofselectedfortype + " Selected");

                }
                textViewfrommain.setText(Commons.countofselectedfortype + " Selected");
                Log.d("thedummuint", "" + dummyint);

            }
        });

    }

    @Override
    public int getItemCount() {

        return stList.size();
    }


    /**
     * Replaces stList with a copy of the given items; notifyDataSetChanged only schedules the
     * rebind, so the map built below is in place when rows are bound.
     */
    public void setFilter(List<TypeClickCheckBoxDO> countryModels) {
        stList = new ArrayList<TypeClickCheckBoxDO>();
        stList.addAll(countryModels);
        notifyDataSetChanged();
        if(!Commons.filteredtypelist.isEmpty()) {
            for (String newstring : Commons.filteredtypelist) {
                Log.d("Cofilteredtypelist", newstring);
                Log.d("filteredtypelistse", "" + Commons.filteredtypelist.size());
            }
        }else {

            Log.d("Commons.filtered", "listempty");
        }

        if(!Commons.filtertypehighlight.isEmpty()){

            for (String yes:Commons.filtertypehighlight) {

                Log.d("filtertypehighlight", yes);
                Log.d("filtercategorysize", "" + Commons.filtertypehighlight.size());
            }

        } else {

            Log.d("filterdeschighligh2ddt","filterdeschighlight");
        }


        // Appends the index of every filtertypehighlight entry whose lowercase form is in
        // filteredtypelist: highlights [Alpha, Beta, Gamma] with filteredtypelist containing gamma
        // append 2.
        for (int i=0;i < Commons.filtertypehighlight.size();i++) {
            String sequenceitem= Commons.filtertypehighlight.get(i).toLowerCase();
            if (Commons.filteredtypelist.contains(sequenceitem)) {
                Commons.filteredtypeintlist.add(i);

            }

        }



        if (!Commons.filteredtypeintlist.isEmpty()){
            for (int newintt:Commons.filteredtypeintlist){

                Log.d("filteredcategorysfg",""+newintt);
            }

            Log.d("fitlerinttheintegeris",""+Commons.filteredtypeintlist.size());

        }else {

            Log.d("fitleriheintegeriselse"," fitlerinttheintegeris");
        }



    }

    /**
     * Returns the live list, which is the filtered copy after setFilter, so changes the caller
     * makes show up in the adapter.
     */
    public List<TypeClickCheckBoxDO> getStudentist() {
        return stList;
    }

    /**
     * Holder for one row; marked non-recyclable so a row's checkbox and its pos-bound listener are
     * not handed on to another position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvEmailId;
        public CheckBox chkSelected;
        public TypeClickCheckBoxDO TypeClickCheckBoxDO;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);

            tvEmailId = (TextView) itemView.findViewById(R.id.tvEmailId);

            chkSelected = (CheckBox) itemView.findViewById(R.id.chkSelected);
            this.setIsRecyclable(false);
        }
    }
}
