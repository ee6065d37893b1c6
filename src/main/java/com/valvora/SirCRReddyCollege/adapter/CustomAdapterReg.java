/*
 * A BaseAdapter over three arrays aligned by index: flag drawables, country names and dialling
 * codes. getView and getDropDownView both build their rows through row, which reuses the recycled
 * view and differs only in whether the name is visible. getItem returns the dialling code, so the
 * spinner's selected item is the code string.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;

/**
 * Country spinner of the registration form: each row is a flag with its dialling code. The open
 * list always names the country; the closed spinner does so only when showCountry is not 0.
 */
public class CustomAdapterReg extends BaseAdapter {
    Context context;
    int flags[];
    String[] countryNames;
    String[] countryCodes;
    int showCountry;
    LayoutInflater inflter;

    public CustomAdapterReg(Context applicationContext, int[] flags, String[] countryNames, String[] countryCodes, int showCountry) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        this.countryCodes = countryCodes;
        this.showCountry = showCountry;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        // The count comes from flags. The name and code arrays must be at least as long, or row
        // throws ArrayIndexOutOfBoundsException.
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        // The spinner's selected item is therefore the dialling code, not the name or the flag.
        return countryCodes[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return row(position, view, viewGroup, showCountry != 0);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return row(position, view, viewGroup, true);
    }

    private View row(int position, View view, ViewGroup viewGroup, boolean withName) {
        // A new row is inflated only when no recycled view is supplied. Every child is rewritten
        // below, so reuse carries nothing over.
        if (view == null) {
            view = inflter.inflate(R.layout.row_custom_adapter_reg, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.ivCountryFlag)).setImageResource(flags[position]);
        ((TextView) view.findViewById(R.id.tvCountryCode)).setText(countryCodes[position]);
        TextView name = (TextView) view.findViewById(R.id.tvCountryName);
        name.setText(countryNames[position]);
        // The name is always filled in and only its visibility toggles. A view recycled between
        // the closed spinner and the open list therefore shows the correct state.
        name.setVisibility(withName ? View.VISIBLE : View.GONE);
        return view;
    }
}
