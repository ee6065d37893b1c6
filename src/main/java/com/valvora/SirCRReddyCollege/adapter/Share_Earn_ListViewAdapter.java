/*
 * Fills a ListView of reward entries from BannerBean items, each row showing points, a label, a
 * date and a coloured circle. A row is inflated, and its views cached in a ViewHolder stored as
 * the row's tag, only when convertView is null; otherwise the tagged holder is reused. Every call
 * rewrites all the fields, so a reused row always shows the current item.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.CircleTransform;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.BannerBean;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("ViewHolder")
public class Share_Earn_ListViewAdapter extends BaseAdapter {
	LayoutInflater inflater;
  	private Context mContext;
  	Context context;
  	private ArrayList<BannerBean> mreward_detail_list;
  	/**
  	 * mBean is overwritten on every getView call and holds the bean of the row bound most
  	 * recently.
  	 */
  	private BannerBean mBean, mBean1;

  	public Share_Earn_ListViewAdapter(Context context, ArrayList<BannerBean> mreward_detail_list) {
  		this.mreward_detail_list = mreward_detail_list;
  		mContext = context;
  	}

  	@Override
	public int getCount() {
		return mreward_detail_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, unlike getItemId.
		return mreward_detail_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

  	public static class ViewHolder {
		View line;
		TextView points_earn, points_earn_reward_type, rewards_date;
		ImageView wallet_points_earn_iv;
		RelativeLayout reward_bg;
	}

  	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		// A null convertView means no row is available for reuse, so a new one is built and its
		// views are looked up once.
		if (convertView == null){

			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.rewards_listview_new, null);
			holder.points_earn = (TextView) rowView.findViewById(R.id.points_earn);
			holder.points_earn_reward_type = (TextView) rowView.findViewById(R.id.points_earn_reward_type);
			holder.rewards_date = (TextView) rowView.findViewById(R.id.rewards_date);
			holder.reward_bg = (RelativeLayout) rowView.findViewById(R.id.reward_bg);
			holder.wallet_points_earn_iv = (ImageView) rowView.findViewById(R.id.wallet_points_earn_iv);

			// The holder is stored on the row so that later calls with this convertView skip
			// findViewById.
			rowView.setTag(holder);
		}else {
			// A reused row brings its cached holder, and the code below overwrites every field it
			// shows.
			holder = (ViewHolder) convertView.getTag();

		}

		mBean = mreward_detail_list.get(position);

		holder.points_earn.setText(mBean.getPoints());
		// The random colour fills a circle drawable, so each bind can show a different colour
		// and the icon changes on scroll.
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(randomColor());
		holder.wallet_points_earn_iv.setImageDrawable(circle);
		holder.points_earn_reward_type.setText(mBean.getLabel_name());
		holder.rewards_date.setText(mBean.getDate());

		return rowView;
  	}

	/**
	 * Picks one entry of the androidcolors array with a new Random each call; an empty array makes
	 * nextInt(0) throw.
	 */
	public int randomColor() {
		Resources resources = mContext.getResources();
		int[] color = resources.getIntArray(R.array.androidcolors);
		int color_change_code = new Random().nextInt(color.length);
		return color[color_change_code];

	}
}
