/*
 * Extends ArrayAdapter, so the superclass owns the list and getItem. getView inflates the caller's
 * layout and caches its views in a ViewHolder kept in the view's tag. The layout passed in must
 * contain every id looked up here, or binding fails with a NullPointerException.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.ContentBean;

import java.util.ArrayList;

/**
 * Read-only rows of the checkout: each cart item's name, subject code, selling price, applied
 * coupon and cover, in the row layout the caller names.
 */
public class CheckoutListViewAdapter extends ArrayAdapter<ContentBean> {
	private Context mContext;
	private int layoutResource;

	public CheckoutListViewAdapter(Context context, int resource, ArrayList<ContentBean> objects) {
		super(context, resource, objects);
		mContext = context;
		layoutResource = resource;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A new row creates the holder and looks up each view once; a recycled row reads the
		// holder back from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(layoutResource, parent, false);
			holder.subject_name = (TextView) view.findViewById(R.id.subject_name);
			holder.Subject_code = (TextView) view.findViewById(R.id.Subject_code);
			holder.price_value = (TextView) view.findViewById(R.id.price_value);
			holder.coupon_status = (TextView) view.findViewById(R.id.coupon_status);
			holder.ivFileIcon = (ImageView) view.findViewById(R.id.ivFileIcon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ContentBean mBean = getItem(position);
		holder.subject_name.setText(mBean.getName());
		holder.Subject_code.setText(mBean.getContent_code());
		// The price is shown as given by the bean, prefixed with "Rs. ".
		holder.price_value.setText("Rs. " + mBean.getSellingPrice());
		String coupon = mBean.getCouponCode();
		// A coupon shows only when it is non-null, not blank and not the literal text "null".
		// Otherwise the line is set to GONE, so the row closes up its space.
		if (coupon != null && !coupon.trim().equals("") && !coupon.equalsIgnoreCase("null")) {
			holder.coupon_status.setText("Coupon applied: " + coupon);
			holder.coupon_status.setVisibility(View.VISIBLE);
		} else {
			holder.coupon_status.setVisibility(View.GONE);
		}
		String image = mBean.getImage_path();
		// A blank path shows the epub icon at once, and a failed load falls back to that same
		// icon.
		if (image != null && !image.trim().equals("")) {
			Picasso.with(mContext).load(image).placeholder(R.drawable.epub_icon)
					.error(R.drawable.epub_icon).into(holder.ivFileIcon);
		} else {
			holder.ivFileIcon.setImageResource(R.drawable.epub_icon);
		}
		return view;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	public static class ViewHolder {
		TextView subject_name, Subject_code, price_value, coupon_status;
		ImageView ivFileIcon;
	}
}
