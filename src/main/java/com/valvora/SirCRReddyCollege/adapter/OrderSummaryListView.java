package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.GroupBean;

import java.util.ArrayList;

/**
 * Shows one row per order in a ListView, built from GroupBean objects with the order_summary
 * layout. Rows are reused through a ViewHolder tag, and each shows the order id, an item count in
 * parentheses and the transaction date.
 */
@SuppressLint("ViewHolder")
public class OrderSummaryListView extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private Context mContext;
	private GroupBean mBean;
	private ArrayList<GroupBean> morder_Summary_list;

	/**
	 * The list given here is kept as is and read directly for every count and row.
	 */
	public OrderSummaryListView(Context context, ArrayList<GroupBean> objects) {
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
		// A new row is inflated and its three text views cached in the holder; a recycled row
		// reuses them from its tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.order_summary, null);

			holder.order_id = (TextView) view
					.findViewById(R.id.order_id);
			holder.order_count = (TextView) view.findViewById(R.id.order_count);
			holder.order_date = (TextView) view.findViewById(R.id.order_date);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		mBean = morder_Summary_list.get(position);

		holder.order_id.setText(mBean.getOrder_id());
		
		// The count is concatenated into a label: an order with 3 items shows "(3 item)", and the
		// same wording is used for any count.
		holder.order_count.setText("(" + mBean.getItemCount() + " item)");
		holder.order_date.setText(mBean.getTxn_date());

		return view;
	}

	public static class ViewHolder {
		TextView order_count, order_date,order_id;
	}
}
