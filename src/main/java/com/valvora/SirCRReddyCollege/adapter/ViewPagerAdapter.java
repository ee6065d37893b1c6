/*
 * Feeds a ViewPager one page per image URL, each page a layout whose ImageView Picasso fills from
 * the URL at that index. Pages are built when the pager asks for them and removed again in
 * destroyItem. Tapping any page except the first opens MoreClickInBookStore.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.MoreClickInBookStore;
import com.valvora.SirCRReddyCollege.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<String> slideshowimages = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;

    public ViewPagerAdapter(Context context,
                            ArrayList<String> slideshowimages) {
        this.context = context;
        // The caller's list is kept, not copied, so changing it changes getCount; the pager picks
        // that up only after notifyDataSetChanged.
        this.slideshowimages = slideshowimages;

    }

    @Override
    public int getCount() {
        return slideshowimages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_viewpager, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.custom_imgview);
        Picasso.with(context).load(slideshowimages.get(position)).into(
                imageView);



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first slide is not clickable
                if (position != 0) {

                    Intent intent = new Intent(context, MoreClickInBookStore.class);
                    intent.putExtra("viewpager","viewpager");
                    context.startActivity(intent);

                }
            }
        });

        ((ViewPager) container).addView(view, 0);


        // The inflated view itself is the page key: isViewFromObject compares it by identity and
        // destroyItem removes it from the container.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
