/*
 * Shows the user's cart before payment. A background task fetches it through
 * LektzService.viewcart, parses the totals and the cart items, and fills the list and the summary
 * text views. The totals are copied into static Common fields, which onPostExecute shows and the
 * Proceed button passes to PaymentAction as "amt". The summary TextViews and the item list are
 * static fields that point at this activity's views.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.adapter.CheckoutListViewAdapter;
import com.valvora.SirCRReddyCollege.bean.ContentBean;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckoutActivity extends Activity {
    ContentBean libraryBean;
	ListView book_list;
	/**
	 * Static, so these views can be reached without a reference to the activity. Each onCreate
	 * points them at that instance's views.
	 */
	public static TextView proceed_pay;
	public static ArrayList<ContentBean> mRewardlist;
	private CheckoutListViewAdapter mrewardListAdapterView;
	String couponcode_value, coupon_code_status;
	String userId;
	public static TextView wallet_value,total_val,gst_value,total_payment_value;
	public static ArrayList<Object> arrayLibraryBean;
	private DownloadJSON mDownloadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.checkout_listview);
		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.actionbar_main, null);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setCustomView(v);
		getActionBar().setDisplayShowCustomEnabled(true);
		book_list=(ListView)findViewById(R.id.book_list);
		proceed_pay=(TextView)findViewById(R.id.proceed_pay);
		wallet_value=(TextView)findViewById(R.id.wallet_value);
		total_val=(TextView)findViewById(R.id.total_val);
		gst_value=(TextView)findViewById(R.id.gst_value);
		total_payment_value=(TextView)findViewById(R.id.total_payment_value);
		// The preference is read with an integer default of 0 and then turned into text.
		userId=String.valueOf(AELUtil.getPreference(getApplicationContext(),"UserId", 0));
		// A new empty list is created before the task starts, so items from an earlier checkout
		// are not shown again.
		mRewardlist=new ArrayList<ContentBean>();
		mDownloadTask = new DownloadJSON();
		mDownloadTask.execute();

		// Common.total_payment is set only by a successful download. Until then the click passes
		// whatever value Common already holds.
		proceed_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in =new Intent(CheckoutActivity.this, PaymentAction.class);
				in.putExtra("amt", Common.total_payment);
				startActivity(in);
			}
		});

		ImageView ivMenu;
		ImageView ivSearch;
		TextView tvTitle;
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivSearch.setVisibility(View.INVISIBLE);
		tvTitle.setText("Checkout");
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// This replaces the default uncaught-exception handler for every thread of the process,
		// not only this screen.
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	protected void onDestroy() {
		if (mDownloadTask != null) {
			mDownloadTask.cancel(false);
			if (mDownloadTask.mProgressDialog != null && mDownloadTask.mProgressDialog.isShowing())
				mDownloadTask.mProgressDialog.dismiss();
		}
		if (proceed_pay != null && proceed_pay.getContext() == this) {
			proceed_pay = null;
			wallet_value = null;
			total_val = null;
			gst_value = null;
			total_payment_value = null;
		}
		super.onDestroy();
	}




	 /**
	  * Shows a blocking dialog, fetches and parses the cart in the background, then fills the
	  * screen on the main thread.
	  */
	 private class DownloadJSON extends AsyncTask<Void, Void, Void> {
			private ProgressDialog mProgressDialog;
			private final ArrayList<ContentBean> mItems = mRewardlist;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = new ProgressDialog(CheckoutActivity.this);
				mProgressDialog.setTitle("Please wait");
				mProgressDialog.setMessage("Loading...");
				mProgressDialog.setIndeterminate(false);
				// Because the dialog is not cancelable, the user cannot use the screen until
				// onPostExecute dismisses it.
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					LektzService service = new LektzService(CheckoutActivity.this);
					String mResponse = service.viewcart();

					// A non-JSON response, or none when the service cannot be reached, throws an
					// exception, which is caught below and leaves the list empty.
					JSONObject main_response = new JSONObject(mResponse);

					// try parse the string to a JSON object
					String output = main_response.getString("output");

					JSONObject json = new JSONObject(output);

					String event_r = json.getString("Result");

					JSONObject json_event = new JSONObject(event_r);

					String  _status = json_event.getString("status");
					// Any status other than "success" adds no items, so onPostExecute leaves the
					// summary and list unchanged.
					if (_status.equalsIgnoreCase("success"))
					{
						// This bean receives the totals but is replaced inside the loop, so the
						// totals kept afterwards are the Common fields.
						libraryBean = new ContentBean();
						libraryBean.setTotal_price(json_event.getString("total_price"));
						libraryBean.setWalletAmt(json_event.getString("walletAmt"));
						libraryBean.setValvoraPublisherId(json_event.getString("valvoraPublisherId"));
						libraryBean.setTotal_gst(json_event.getString("total_gst"));
						libraryBean.setTotal_payment(json_event.getString("total_payment"));
						Common.total_price=json_event.getString("total_price");
						Common.total_payment=json_event.getString("total_payment");
						Common.total_gst=json_event.getString("total_gst");
						Common.wallet_bal=json_event.getString("walletAmt");
						
						
						// The cart items come as JSON text under "CartInfo" and are parsed again
						// into an array.
						JSONArray jarray = new JSONArray(json_event.getString("CartInfo"));

						// Extract data from json and store into ArrayList as class objects
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject object = jarray.getJSONObject(i);
							libraryBean = new ContentBean();
							libraryBean.setId(object.getString("id"));
							libraryBean.setImage_path(object.getString("image"));
							libraryBean.setContent_code(object.getString("content_code"));
							libraryBean.setDiscountAmt(object.getString("discountAmt"));
							libraryBean.setDiscount_price(object.getString("discount_price"));
							libraryBean.setDiscount_percent(object.getString("discount_percent"));
							libraryBean.setName(object.getString("name"));
							libraryBean.setPrice(object.getString("price"));
							libraryBean.setType(object.getString("type"));
							libraryBean.setPublisherName(object.getString("publisherName"));
							libraryBean.setPublisher_id(object.getString("publisher_id"));
							libraryBean.setCouponStaus(object.getString("couponStaus"));
							libraryBean.setCouponCode(object.getString("couponCode"));
							libraryBean.setCouponId(object.getString("couponId"));
							libraryBean.setOriginalPrice(object.getString("OriginalPrice"));
							libraryBean.setSellingPrice(object.getString("sellingPrice"));
							libraryBean.setGstAmt(object.getString("gstAmt"));
							// valvoraPublisherId is optional for each item. Every other key is
							// required, and a missing one throws and stops the loop, keeping the
							// items added so far.
							if (object.has("valvoraPublisherId"))
								libraryBean.setValvoraPublisherId(object.getString("valvoraPublisherId"));
							libraryBean.setNetPrice(object.getString("netPrice"));
							libraryBean.setFixedGst(object.getString("fixedGst"));
							mItems.add(libraryBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void args) {
				if (mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				// The summary and list are filled only when at least one item was parsed. With an
				// empty cart the layout keeps its default text.
				if (mRewardlist.size()>0)
				{	
					wallet_value.setText(Common.wallet_bal);
					total_val.setText(Common.total_price);
					gst_value.setText(Common.total_gst);
					total_payment_value.setText(Common.total_payment);	
					
					mrewardListAdapterView = new CheckoutListViewAdapter(CheckoutActivity.this,R.layout.checkout_listitem,mRewardlist);
			    	book_list.setAdapter(mrewardListAdapterView);
				}
			}
		}
	 
	


}
