/*
 * Fills a spinner-style list with icon-and-label rows from two parallel arrays, and turns a tap on
 * a label into a skill search. getView inflates a fresh row for each position. The label's click
 * listener builds an intent for SkillSearchActivity that carries an empty search value and a
 * category taken from the tapped row.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.SkillSearchActivity;

public class Skill_CustomAdapter extends BaseAdapter {
    Context context;
    int flags[];
    String[] countryNames;
    LayoutInflater inflter;

    public Skill_CustomAdapter(Context applicationContext, int[] flags, String[] countryNames) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count comes from the icon array, so the name array must be at least as long or
        // getView throws for the extra positions.
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored, so no text or listener
        // carries over from an earlier row.
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names =  view.findViewById(R.id.textView);
        icon.setImageResource(flags[position]);
        names.setText(countryNames[position]);
        // Only the text label reacts to taps, not the icon.
        names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SkillSearchActivity.class);

                intent.putExtra("skillsearchvalue", "");

                // "All", in any letter case, is sent as the category "Skills"; any other label is
                // sent unchanged, so "Design" gives category "Design".
                if (countryNames[position].equalsIgnoreCase("All")){



                    intent.putExtra("category_value", "Skills");

                }
                else
                {


                    intent.putExtra("category_value",countryNames[position]);

                }


                context.startActivity(intent);
            }
        });
        return view;
    }


}
