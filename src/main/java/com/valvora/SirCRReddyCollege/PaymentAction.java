/*
 * Starts an order for the amount passed in the "amt" extra, with the wallet choice from Common,
 * and decides where to go next. GetUserDetailsBillActivity shows a progress dialog, calls the
 * service, and stores the payment details from PaymentItemInfo in public static fields that
 * Paymentpage reads once it is started. When PaymentStatus is "finished" a popup offers the store
 * or the main screen, each setting Common.zero_pay to "yes"; otherwise Paymentpage opens and this
 * screen finishes. If the response cannot be read, a message is shown and the screen closes.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PaymentAction extends Activity {

	/**
	 * Written by doInBackground and read by Paymentpage; a key missing from the response leaves
	 * that field and the ones after it holding the previous order's values.
	 */
	public static String pay_url = "", pay_currency = "", pay_return_url = "",
			pay_ref_no = "", pay_amount = "", pay_email = "", pay_desc = "",
			pay_name = "", pay_addr = "", pay_city = "",
			pay_postal = "", pay_country = "", pay_phone = "", pay_hash = "",
			pay_acc_no = "", pay_mode = "";
        Dialog verifyAlert;
	String mResponse = "";
	String amt1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		// Passed unchanged as the amount argument of InitiateOrder.
		amt1 = extras.getString("amt");
		// No content view is set, so the progress dialog and later the popup are all this screen
		// shows.
		new GetUserDetailsBillActivity().execute();

	}

	private class GetUserDetailsBillActivity extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Not cancelable, so the user waits until onPostExecute dismisses it.
		 */
		private ProgressDialog mProgressDialog;
		String walletAmt;
		JSONObject result_object = new JSONObject();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(PaymentAction.this);
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// "yes" in any case sends "true"; any other value sends "false".
			if (Common.wallect_check_status.equalsIgnoreCase("yes")) {
				walletAmt = "true";
			} else {
				walletAmt = "false";
			}

			try {
				LektzService request_Json = new LektzService(
						PaymentAction.this);

				mResponse = request_Json.InitiateOrder(walletAmt, amt1);
				JSONObject Jobject = new JSONObject(mResponse);
				String output = Jobject.getString("Output");
				JSONObject res_Jobj = new JSONObject(output);
				String result = res_Jobj.getString("Result");

				// Kept in a field for onPostExecute; it starts as an empty object, so if parsing
				// stops earlier no PaymentStatus is found there.
				result_object = new JSONObject(result);// read Payment Item Info
				JSONObject payment_JSON_object = new JSONObject(
						result_object.getString("PaymentItemInfo"));

				pay_url = payment_JSON_object.getString("Url");
				pay_currency = payment_JSON_object.getString("currency");
				pay_return_url = payment_JSON_object.getString("return_url");
				pay_ref_no = payment_JSON_object.getString("reference_no");
				pay_amount = payment_JSON_object.getString("amount");
				pay_email = payment_JSON_object.getString("email");
				pay_desc = payment_JSON_object.getString("description");
				pay_name = payment_JSON_object.getString("name");
				pay_addr = payment_JSON_object.getString("address");
				pay_city = payment_JSON_object.getString("city");
				pay_postal = payment_JSON_object.getString("postal_code");
				pay_country = payment_JSON_object.getString("country");
				pay_phone = payment_JSON_object.getString("phone");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			try {
				// If PaymentStatus is missing, the exception is logged, a message is shown and
				// this screen closes.
				String is_paymode = result_object.getString("PaymentStatus");
				// Compared case-insensitively; any other status goes to the payment page.
				if (is_paymode.equalsIgnoreCase("finished")) {
					ZeroPay_Popup();
				} else {

					Intent intent = new Intent(PaymentAction.this,
							Paymentpage.class);
					// Started after the static fields are filled, since Paymentpage builds its
					// request from them.
					startActivity(intent);
					finish();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				Toast.makeText(PaymentAction.this,
						"Unable to process the order. Please try again.",
						Toast.LENGTH_LONG).show();
				finish();
			}
			
		}
                /**
                 * Builds the popup shown when the order needs no payment; both buttons dismiss it,
                 * set the flag and leave this screen.
                 */
                public void ZeroPay_Popup(){
            
         verifyAlert = new Dialog(PaymentAction.this);
        Window window = verifyAlert.getWindow();
        verifyAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
         verifyAlert.setContentView(R.layout.zeropayment_popup);
         verifyAlert.setCancelable(false);
         // Copies the dialog's window attributes and sets both sizes to wrap content; they take
         // effect when applied to the window below.
         WindowManager.LayoutParams lp= new WindowManager.LayoutParams();
        lp.copyFrom( verifyAlert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                         verifyAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                 @Override
                                 public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                     // The back key dismisses the popup even though it is not
                                     // cancelable; returning false lets the key event go on to
                                     // default handling.
                                     if (keyCode == KeyEvent.KEYCODE_BACK) {
                                         verifyAlert.dismiss();
                                     }
                                     return false;
                                 }
                             });
        verifyAlert.getWindow().setAttributes(lp);
         verifyAlert.setCancelable(false);
         Button csbtn =(Button) verifyAlert.findViewById(R.id.continue_shopping);
        Button gblbtn = (Button)verifyAlert.findViewById(R.id.go_lib);
       
         csbtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 verifyAlert.dismiss();
                 // Set before leaving so the next screen can read it from Common.
                 Common.zero_pay="yes";
                 Intent intent= new Intent(PaymentAction.this, BookStore.class);
                 startActivity(intent);
                 finish();
            
             }
         });
        gblbtn.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View v) {
                 verifyAlert.dismiss();
                 Common.zero_pay="yes";
                 Intent intent= new Intent(PaymentAction.this, MainActivity.class);
                 startActivity(intent);
                finish();
                 
             }
         });
        verifyAlert.show();
    }
	}
}
