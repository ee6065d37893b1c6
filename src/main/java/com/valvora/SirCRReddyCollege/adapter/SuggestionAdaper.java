/*
 * Feeds search suggestions to an ArrayAdapter-based widget, each row showing a person's name, a
 * department line and a profile image fetched with Picasso. Counting and lookup read the list
 * passed in, which is also handed to the ArrayAdapter superclass.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.SearchDataBean;

import java.util.ArrayList;

public class SuggestionAdaper extends ArrayAdapter<SearchDataBean> {
    ArrayList<SearchDataBean> mSearchDataBean;
    int layoutResourceId;
    Context mContext;

    public SuggestionAdaper(Context context, int layoutResourceId, ArrayList<SearchDataBean> mSearchDataBean) {
        super(context, layoutResourceId, mSearchDataBean);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.mSearchDataBean = mSearchDataBean;

    }

    @Override
    public int getCount() {
        // Reads the stored list directly, so the count matches what that list holds now.
        return mSearchDataBean.size();
    }

    @Override
    public SearchDataBean getItem(int position) {
        return mSearchDataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated only when none is supplied for reuse; each bind then overwrites its
        // text and image. It is inflated with a null parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutResourceId, null);

        }

        SearchDataBean searchDataBean = mSearchDataBean.get(position);

        // A null element skips binding, so a reused view keeps whatever it last displayed.
        if (searchDataBean != null) {
            TextView textViewItem = (TextView) convertView.findViewById(R.id.txt);
            ImageView imageViewIcon = (ImageView) convertView.findViewById(R.id.flag);
            TextView textViewItem1 = (TextView) convertView.findViewById(R.id.txt1);

            textViewItem.setText(searchDataBean.getName());
            textViewItem1.setText(searchDataBean.getfDepartment());

            String images = searchDataBean.getImages();
            // Picasso shows the profile image while loading and after a failed load; the catch
            // sets the app icon only when the load call itself throws.
            try{
                Picasso.with(mContext).load(images).error(R.drawable.profile_image).placeholder(R.drawable.profile_image).into(imageViewIcon);
            }catch (Exception e){
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ap_icon));
            }
        }
        return convertView;

    }

}
