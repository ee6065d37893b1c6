package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.GroupBean;

import java.util.ArrayList;

/**
 * Lists the items of an order summary in the cart row layout, one GroupBean per row. Rows are
 * reused through a ViewHolder stored as the view's tag. Each row shows the item's name, content
 * code and price, and its image is loaded by Picasso, with the epub icon as both placeholder and
 * error image. The layout's close control is hidden.
 */
@SuppressLint("ViewHolder")
public class OrderSummaryDetailsListViewAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	private Context mContext;
	private GroupBean mBean;
	/**
	 * The list passed to the constructor is kept as is; the count, items and row contents all read
	 * from it.
	 */
	private ArrayList<GroupBean> morder_Summary_list;

	public OrderSummaryDetailsListViewAdapter(Context context,
			ArrayList<GroupBean> objects) {
		this.morder_Summary_list = objects;
		mContext = context;
	}

	@Override
	public int getCount() {
		return morder_Summary_list.size();
	}

	@Override
	public Object getItem(int position) {
		return morder_Summary_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its five views looked up; a recycled row gets its
		// holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.cart, null);

			holder.subject_name = (TextView) view
					.findViewById(R.id.subject_name);
			holder.close = (TextView) view.findViewById(R.id.close);
			holder.Subject_code = (TextView) view
					.findViewById(R.id.Subject_code);
			holder.price_value = (TextView) view
					.findViewById(R.id.price_value);
			holder.ivFileIcon = (ImageView) view.findViewById(R.id.ivFileIcon);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mBean = morder_Summary_list.get(position);
		// INVISIBLE hides the close control but keeps its space, so the row layout does not shift.
		holder.close.setVisibility(View.INVISIBLE);
		holder.subject_name.setText(mBean.getName());
		holder.Subject_code.setText(mBean.getContent_code());
		holder.price_value.setText(mBean.getPrice());
		// Despite the local name, this holds the bean's image path, which Picasso loads into the
		// file icon.
		String subject_name = mBean.getImage_path();
		Picasso.with(mContext).load(subject_name)
				.placeholder(R.drawable.epub_icon)
				.error(R.drawable.epub_icon).into(holder.ivFileIcon);

		return view;
	}

	public static class ViewHolder {
		TextView subject_name;
		TextView close, Subject_code, price_value;
		ImageView ivFileIcon;
	}
}
