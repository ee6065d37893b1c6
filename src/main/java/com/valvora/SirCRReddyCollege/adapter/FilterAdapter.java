/*
 * Shows filter options as rows of title, description and an extra value, and opens a selection
 * screen when a row is tapped. The shared Commons.bookstoreclicked flag picks between two layouts
 * of the same list. With the flag set, rows 0 to 4 lead to university, publisher, category, type
 * and file-type screens; without it, rows 0 to 3 lead to the same screens minus publisher. Binding
 * colours each description by the row's colourless flag, and a tap starts the matching screen and
 * then empties the option list the adapter was given.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.CategoryClickCheckBox;
import com.valvora.SirCRReddyCollege.FileTypeClickCheckBox;
import com.valvora.SirCRReddyCollege.PublisherClickCheckBox;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.TypeClickCheckBox;
import com.valvora.SirCRReddyCollege.UnivClickCheckBox;
import com.valvora.SirCRReddyCollege.bean.FilterDO;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {

    /**
     * Holds the same list object the caller passed in, so the clear() calls on tap empty the
     * caller's list as well.
     */
    private List<FilterDO> filterDOList ;
    Context context;
    /**
     * Overwritten on every bind, so after a pass it holds the flag of whichever row was bound
     * last, not that of any particular row.
     */
    public  Boolean colourless;
    /**
     * Reset on each bind like the flag above; it carries the bound row's unique value into
     * descExtra.
     */
    public  String uniqval;
    public FilterAdapter(Context context, List<FilterDO> filterDOList) {
        this.context = context ;
        this.filterDOList = filterDOList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_single_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FilterDO fdo = filterDOList.get(position);
        holder.title.setText(fdo.getTitle());
        holder.desc.setText(fdo.getDesc());
        // The flag is a boxed Boolean, so the == comparisons below unbox it and a null flag throws
        // NullPointerException.
        colourless = fdo.getColourless();
        uniqval =fdo.getUniquevalue();
        if (Commons.bookstoreclicked){
            // Each pair of position checks reduces to blue for a false flag and grey (#808080) for
            // a true one, covering rows 0 to 4 in this mode.
            if (colourless==false && position==0){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==0){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==1){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==1){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==2){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==2){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==3){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==3){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==4){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==4){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }

        }else {
            // In this mode only rows 0 to 3 are coloured. A row at any later position, like a row
            // past 4 above, gets no colour set here and keeps whatever colour its recycled view
            // last had.
            if (colourless==false && position==0){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==0){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==1){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==1){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==2){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==2){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
            if (colourless==false && position==3){
                holder.desc.setTextColor(Color.BLUE);
            }
            if (colourless==true && position==3){
                holder.desc.setTextColor(Color.parseColor("#808080"));
            }
        }
        Log.d("colourless",""+colourless);
        // The extra value is always grey, whatever the flag says.
        holder.descExtra.setText(uniqval);
        holder.descExtra.setTextColor(Color.parseColor("#808080"));

    }

    @Override
    public int getItemCount() {
        return filterDOList.size();
    }

    public   class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, desc,descExtra;
        public Boolean colourless;
        public MyViewHolder(View view) {
            super(view);
            title= (TextView) view.findViewById(R.id.tvTitle);
            desc= (TextView) view.findViewById(R.id.tvDesc);
            descExtra= (TextView) view.findViewById(R.id.tvDescExtra);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
                    // no current position; no branch below matches -1, so such a tap does nothing.
                    int adapterPostion = getAdapterPosition();
                    // The same index maps to different screens in the two modes: index 1 is
                    // publisher here but category in the other branch. The rows' order in each
                    // mode must therefore match these branches.
                    if(Commons.bookstoreclicked){
                        if(adapterPostion==0){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickUnivi = new Intent(context, UnivClickCheckBox.class);
                            context.startActivity(clickUnivi);
                            // Every branch empties the shared option list right after starting the
                            // screen, so the options have to be supplied again before this list
                            // can show them.
                            filterDOList.clear();
                        }
                        if(adapterPostion==1){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickPublisher = new Intent(context, PublisherClickCheckBox.class);
                            context.startActivity(clickPublisher);
                            filterDOList.clear();
                        }
                        if(adapterPostion==2){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickCategory = new Intent(context, CategoryClickCheckBox.class);
                            context.startActivity(clickCategory);
                            filterDOList.clear();
                        }
                        if(adapterPostion==3){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickType = new Intent(context, TypeClickCheckBox.class);
                            context.startActivity(clickType);
                            filterDOList.clear();
                        }
                        if(adapterPostion==4){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickFileType = new Intent(context, FileTypeClickCheckBox.class);
                            context.startActivity(clickFileType);
                            filterDOList.clear();
                        }
                    }
                    else{
                        if(adapterPostion==0){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickUnivi = new Intent(context, UnivClickCheckBox.class);
                            context.startActivity(clickUnivi);
                            filterDOList.clear();
                        }
                        if(adapterPostion==1){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickCategory = new Intent(context, CategoryClickCheckBox.class);
                            context.startActivity(clickCategory);
                            filterDOList.clear();
                        }
                        if(adapterPostion==2){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickType = new Intent(context, TypeClickCheckBox.class);
                            context.startActivity(clickType);
                            filterDOList.clear();
                        }
                        if(adapterPostion==3){
                            Log.d("theadapterpos",""+adapterPostion);
                            Intent clickFileType = new Intent(context, FileTypeClickCheckBox.class);
                            context.startActivity(clickFileType);
                            filterDOList.clear();
                        }
                    }
                }
            });
        }
    }
}
