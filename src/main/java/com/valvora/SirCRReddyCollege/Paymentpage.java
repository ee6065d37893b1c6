/*
 * Loads the payment gateway page in a WebView, passing as a query string the order details that
 * PaymentAction stored in static fields, and watches page loads for the gateway's return. When a
 * finished page matches the callback's scheme, host and path and carries orderNo and encResp,
 * payment_response_async sends both with the saved user id to the service. It then opens
 * Paymentthanks with the status and transaction id it parsed. myWebClient shows a progress dialog
 * while pages under the gateway address load and keeps all navigation inside the WebView.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Paymentpage extends Activity{

	WebView mPaymentWebView;
	String encResponse = "";
	String orderNumber = "";
	String userId = "";
	/**
	 * Guard so only the first response opens the thanks screen, even if the callback page finishes
	 * loading more than once.
	 */
	Boolean is_pay_succes = false;

	String status, txn_id, ErrorMessage;
	public boolean ebsBoolean = false;
	public boolean ebsPaymentBoolean = false;
	/**
	 * Base address of the gateway page; loads whose URL contains it show the progress dialog.
	 */
	String URL_STRING = "https://www.shop.example/ccavenue/index.php";

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View mCustomView = mInflater.inflate(R.layout.actionbar_main, null);
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
		System.out.println("EBSA 49 Oncreate");

		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
				this));

		mPaymentWebView = (WebView) findViewById(R.id.webview01);
		// Stored user id, or "0" when none is saved; sent with the payment response.
		userId = String.valueOf(AELUtil.getPreference(getApplicationContext(), "UserId", 0));

		// Built from PaymentAction's static fields, which must be filled before this screen
		// starts.
		String postData = "?amount="
				+ PaymentAction.pay_amount
				+ "&reference_no="
				+ PaymentAction.pay_ref_no
				+ "&currency="
				+ PaymentAction.pay_currency
				+ "&billing_email="
				+ PaymentAction.pay_email
				+ "&description="
				+ PaymentAction.pay_desc
				+ "&billing_name="
				+ PaymentAction.pay_name
				+ "&billing_address="
				+ PaymentAction.pay_addr
				+ "&billing_city="
				+ PaymentAction.pay_city
				+ "&postal_code="
				+ PaymentAction.pay_postal
				+ "&billing_country="
				+ PaymentAction.pay_country
				+ "&phone="
				+ PaymentAction.pay_phone
				+ "&return_url="
				+ PaymentAction.pay_return_url;

		Log.i("URL result ", "EBS URL postdata : " + postData);
		 
		WebSettings settings = mPaymentWebView.getSettings();
		mPaymentWebView.setWebViewClient(new myWebClient());
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);

		// Loads the base address with the order query appended.
		mPaymentWebView.loadUrl(URL_STRING + postData);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		ImageView sideMenuButton = (ImageView) findViewById(R.id.ivMenu);
		ImageView notification_search_in = (ImageView) findViewById(R.id.ivSearch);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

		notification_search_in.setVisibility(View.INVISIBLE);

		tvTitle.setText("Payment");
		sideMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	public class payment_response_async extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Runs on a background thread and reads encResponse and orderNumber as set by
			// onPageFinished just before execute.
			String mResponse = LektzService.ResponseOrder(encResponse, orderNumber, userId);

			try {
				JSONObject Jobject = new JSONObject(mResponse);
				String output = Jobject.getString("Output");
				JSONObject res_Jobj = new JSONObject(output);
				String result = res_Jobj.getString("Result");
				JSONObject RESULT_JSONObject = new JSONObject(result);

				// If parsing fails, these stay unset or keep earlier values, and those are what
				// Paymentthanks receives.
				status = RESULT_JSONObject.getString("Status");
				txn_id = RESULT_JSONObject.getString("txn_id");
				ErrorMessage = RESULT_JSONObject.getString("ErrorMessage");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute reads the fields set above.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (!is_pay_succes) {
				is_pay_succes = true;
				Intent intent = new Intent(Paymentpage.this, Paymentthanks.class);
				intent.putExtra("transaction_id", txn_id);
				intent.putExtra("orderNumber", orderNumber);
				intent.putExtra("status", status);
				startActivity(intent);
				finish();
			}
		}
	}

	public class myWebClient extends WebViewClient 
	{
		private ProgressDialog mProgressDialog;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A substring test: the first load, the base address plus "?amount=...", matches,
			// while the callback page on a different path does not.
			if (url.contains(URL_STRING)) 
			{
				mProgressDialog = new ProgressDialog(Paymentpage.this);
				mProgressDialog.setTitle("Please wait");
				mProgressDialog.setMessage("Loading...");
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this WebView and returns true, so navigation never leaves the
			// app.
			view.loadUrl(url);
			return true;
		}

		
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			super.onPageFinished(view, url);

			// The gateway redirects here with the encrypted payment response
			Uri uri = Uri.parse(url);
			if (isPaymentCallback(uri)) 
			{
				// Both parameters are required; a callback page missing either starts no request.
				if (uri.getQueryParameter("orderNo") != null && uri.getQueryParameter("encResp") != null) 
				{

					encResponse = uri.getQueryParameter("encResp");
					orderNumber = uri.getQueryParameter("orderNo");

					new payment_response_async().execute();
				}
			}
			// The dialog stays up while the finished URL is still under the gateway address, and
			// closes on the first page outside it.
			if (mProgressDialog.isShowing()&& !url.contains(URL_STRING)) 
			{
				mProgressDialog.dismiss();
			}
		}

		private boolean isPaymentCallback(Uri uri) {
			Uri callback = Uri.parse("https://www.shop.example/ccavenue/mobile_get.php");
			// Scheme and host are compared ignoring case and the path exactly; the query string is
			// not compared.
			return callback.getScheme().equalsIgnoreCase(uri.getScheme())
					&& callback.getHost().equalsIgnoreCase(uri.getHost())
					&& callback.getPath().equals(uri.getPath());
		}
	}
}
