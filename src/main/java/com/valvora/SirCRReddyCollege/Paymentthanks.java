/*
 * Shows the outcome of a checkout. It reads the transaction id, status and order number from the
 * launching intent and shows either the success panel or the failure panel. On success it also
 * clears the stored cart through LektzService. Both panels have a button that opens the book store
 * and closes this screen. The menu icon in the custom action bar simply finishes the activity.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;

public class Paymentthanks extends Activity {

	RelativeLayout user_pay_success_details,user_pay_fail_details;
	TextView transaction_id,transaction_id1;
	TextView gotolibrary,gotolibrary1;
	String txn_id,status,orderNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_thanks);
		
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_main,null);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setCustomView(mCustomView);
		getActionBar().setDisplayShowCustomEnabled(true);
		
		ImageView ivMenu = (ImageView) findViewById(R.id.ivMenu);
		ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivSearch.setVisibility(View.INVISIBLE);
		tvTitle.setText("Checkout");
		ivMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		try{
		// Installs a handler for uncaught exceptions on every thread in the process; any exception
		// while building it is swallowed so the screen still loads.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this.getApplicationContext()));
		}catch (Exception e) {
		}
		
		user_pay_success_details=(RelativeLayout)findViewById(R.id.user_pay_success_details);
		user_pay_fail_details=(RelativeLayout)findViewById(R.id.user_pay_fail_details);
		transaction_id=(TextView)findViewById(R.id.transaction_id);
		transaction_id1=(TextView)findViewById(R.id.transaction_id1);
		
		gotolibrary=(TextView)findViewById(R.id.gotolibrary);
		gotolibrary1=(TextView)findViewById(R.id.gotolibrary1);
		
		Intent intent = getIntent();
		txn_id=intent.getStringExtra("transaction_id");
		status=intent.getStringExtra("status");
		orderNumber=intent.getStringExtra("orderNumber");
		// Expects the caller to supply a "status" extra. The match ignores case, so "SUCCESS" also
		// picks the success panel; any value other than success or error changes neither panel's
		// visibility.
		if(status.equalsIgnoreCase("success"))
		{
		user_pay_success_details.setVisibility(View.VISIBLE);
		user_pay_fail_details.setVisibility(View.GONE);
		
		// The cart is cleared only on the success branch, so a failed payment leaves the cart as
		// it was for another attempt.
		new LektzService(getApplicationContext()).deleteCartInfo("0");
		}
		if(status.equalsIgnoreCase("error"))
		{
		user_pay_success_details.setVisibility(View.GONE);
		user_pay_fail_details.setVisibility(View.VISIBLE);
		}
		
		// Both labels are filled whatever the status, so the ids show on whichever panel is
		// visible.
		transaction_id.setText(txn_id);
		transaction_id1.setText(orderNumber);
		
		// Both buttons behave the same. Finishing after starting BookStore keeps Back from
		// returning to this result screen.
		gotolibrary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent go_into_cart = new Intent(Paymentthanks.this, BookStore.class);
				
					startActivity(go_into_cart);
					finish();
			}
		});
		
		gotolibrary1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent go_into_cart = new Intent(Paymentthanks.this, BookStore.class);
				
					startActivity(go_into_cart);
					finish();
			}
		});
		
		
	}

	
	
}
