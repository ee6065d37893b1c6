/*
 * Draws one bar per subject: each row pairs a subject label from marks_list with a
 * VerticalProgressBar filled to that subject's percentage in its own colour. The three lists are
 * read in parallel by position, and the row count comes from marks_list alone, so color_list and
 * percentage_list must be at least as long. The bar drawable is rebuilt on every getView call, so
 * a recycled row never keeps an earlier colour.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.customviews.VerticalProgressBar;

import java.util.ArrayList;

public class GraphAdapter extends BaseAdapter {

    private class ViewHolder {

        VerticalProgressBar graph_bars ;
        TextView subjects ;
    }

    ArrayList<String> marks_list;
    ArrayList<String> color_list;
    LayoutInflater inflater;
    ArrayList<String> percentage_list;
    /**
     * Kept as a field; when parsing fails it is reset, so the bar shows 0.
     */
    int points = 0;
    Context context;

    public GraphAdapter(Context context,
                        ArrayList<String> marks_list,
                        ArrayList<String> color_list,
                        ArrayList<String> percentage_list)
    {
        this.marks_list = marks_list;
        this.color_list = color_list;
        this.percentage_list = percentage_list;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return marks_list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_list_item, parent, false);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every call, even when the holder came from the tag.
        holder.graph_bars = (VerticalProgressBar) convertView.findViewById(R.id.verticalRatingBar1);
        holder.subjects = (TextView) convertView.findViewById(R.id.subjects);

        try
        {
            // A value like "72.6" rounds to 73. Unparseable text is logged and shows as 0.
            double convert_int = Double.parseDouble(percentage_list.get(position));
            points = (int)Math.round(convert_int);

        }catch(Exception e){e.printStackTrace(); points = 0;}

        // Eight radii, an x and y pair for each of the four corners, give the bar 5-pixel rounded
        // corners.
        float[] outerR = new float[] {5,5,5,5,5,5,5,5};

        RoundRectShape rr = new RoundRectShape(outerR, null,null);
        ShapeDrawable d = new ShapeDrawable(rr);
        String colour=color_list.get(position);
        // Color.parseColor throws IllegalArgumentException for text it cannot read; unlike the
        // percentage parse, nothing here catches it.
        d.getPaint().setColor(Color.parseColor(colour));
        // The clip drawable reveals the rounded bar from the left, in proportion to the bar's
        // progress level.
        ClipDrawable progress = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        holder.graph_bars.setProgressDrawable(progress);

        // points is a shared field, but the parse step above has just set it for this row, so it
        // always holds this row's value here.
        holder.graph_bars.setProgress(points);
        holder.subjects.setText(marks_list.get(position));

        return convertView;
    }

}
