/*
 * Verifies a code the user types into five one-character boxes before committing a new mobile
 * number or email address, taken from the "type" and "value" extras. The expected code starts as
 * the "otp" extra. Resend runs the background task in request mode, which replaces that code on
 * success. Verify joins the boxes, compares them locally with the expected code, and only on a
 * match runs the same task in update mode. A successful update shows a dialog whose button returns
 * to the screen named by the "from" extra.
 */
package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileNo extends AppCompatActivity {
	/**
	 * Static so the text watchers and the background task can reach the boxes; onDestroy clears
	 * them again.
	 */
	public static EditText etfirstcode, etsecondcode, etthirdcode, etfourthcode, etfifthcode;
	Button btcancel, btverify;
	// Intent member data
	String updateType, updateValue;
	static TextView tvResendCode;
	private TextView tvincorrectotp;
	/**
	 * Holds the last joined entry from the five boxes; it is rebuilt on every verify tap.
	 */
	private static String concatenatedEditTextOTP = "";
	/**
	 * The code the entry must equal; replaced when a resend succeeds. No entry matches while it is
	 * empty, because verify requires all five boxes to be filled first.
	 */
	String Original_otp = "";
	static char[] chararray = new char[4];
	static String otp;
	/**
	 * Names the screen that opened this one; if it stays empty, the success dialog just finishes
	 * without starting another screen.
	 */
	String from = "";
	Toolbar toolbar;
	String emailString;
	static String firsthalf;
	private TextView tvheadverify, tvhead2;


	private boolean isUpdate = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_mobile_no);

		Intent intentData = getIntent();
		// updateType must be present, because equalsIgnoreCase is called on it below and would
		// throw if it were null.
		updateType = intentData.getStringExtra("type");
		updateValue = intentData.getStringExtra("value");

		// Both extras are read only when present, so their empty defaults survive otherwise.
		if (getIntent().getStringExtra("from") != null)
			from = intentData.getExtras().getString("from");
		if (getIntent().getStringExtra("otp") != null)
			Original_otp = intentData.getExtras().getString("otp");
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			// Only "Email" and "Mobile" change the title; any other type keeps the layout's
			// default.
			if (updateType.equalsIgnoreCase("Email")) {
				getSupportActionBar().setTitle("Verify Email ID");
			} else if (updateType.equalsIgnoreCase("Mobile")) {
				getSupportActionBar().setTitle("Verify Mobile Number");
			}

		}

		etfirstcode = (EditText) findViewById(R.id.etfirstcode);
		etsecondcode = (EditText) findViewById(R.id.etsecondcode);
		etthirdcode = (EditText) findViewById(R.id.etthirdcode);
		etfourthcode = (EditText) findViewById(R.id.etfourthcode);
		etfifthcode = (EditText) findViewById(R.id.etfifthcode);
		tvResendCode = (TextView) findViewById(R.id.tvResendCode);
		tvincorrectotp = (TextView) findViewById(R.id.tvincorrectotp);
		tvheadverify = (TextView) findViewById(R.id.tvheadverify);
		tvhead2 = (TextView) findViewById(R.id.tvhead2);
		// ORing the underline flag into the existing flags keeps the other paint settings intact.
		tvResendCode.setPaintFlags(tvResendCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		btverify = (Button) findViewById(R.id.btverify);
		btcancel = (Button) findViewById(R.id.btcancel);

		if (updateType.equalsIgnoreCase("Email")) {
			tvheadverify.setText("Verify Email ID");
			tvhead2.setText("Enter the 5 digit code sent to your registered Email Id");
		} else if (updateType.equalsIgnoreCase("Mobile")) {
			tvheadverify.setText("Verify Mobile Number");
			tvhead2.setText("Enter the 5 digit code sent to your registered Mobile Number");
		}

		btcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Resend clears every box, puts the cursor back on the first one, hides the error, and
		// asks the server for a new code with isUpdate false, so nothing is committed.
		tvResendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				etfirstcode.setText("");
				etsecondcode.setText("");
				etthirdcode.setText("");
				etfourthcode.setText("");
				etfifthcode.setText("");
				etfifthcode.setCursorVisible(false);
				etfirstcode.setCursorVisible(true);
				tvincorrectotp.setVisibility(View.GONE);
				if (Common.isOnline(getApplicationContext())) {
					// Both types go through the same task; the type itself is sent as the request
					// kind.
					if (updateType.equalsIgnoreCase("Mobile")) {
						new get_profile_mobile_otp(updateType, updateValue, false).execute();
					} else if (updateType.equalsIgnoreCase("Email")) {
						new get_profile_mobile_otp(updateType, updateValue, false).execute();
					}
				} else {
					AELUtil.showAlert(UpdateMobileNo.this, "Error Message",
							"No Internet Connection");
				}

			}
		});

		btverify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!etfirstcode.getText().toString().isEmpty()
						&& !etsecondcode.getText().toString().isEmpty()
						&& !etthirdcode.getText().toString().isEmpty()
						&& !etfourthcode.getText().toString().isEmpty()
						&& !etfifthcode.getText().toString().isEmpty()) {

					// Trimmed box values are joined in order, for example 1, 2, 3, 4, 5 gives
					// "12345", which must equal Original_otp exactly.
					concatenatedEditTextOTP = etfirstcode.getText().toString().trim()
							.concat(etsecondcode.getText().toString().trim())
							.concat(etthirdcode.getText().toString().trim())
							.concat(etfourthcode.getText().toString().trim())
							.concat(etfifthcode.getText().toString().trim());

					if (concatenatedEditTextOTP.equals(Original_otp)) {
						if (Common.isOnline(getApplicationContext())) {
							// Passing true sends "Update" as the request kind, so the server
							// commits the new value rather than sending a code.
							new get_profile_mobile_otp(updateType, updateValue, true).execute();
						} else {
							AELUtil.showAlert(UpdateMobileNo.this, "Error Message",
									"No Internet Connection");
						}
					} else {
						tvincorrectotp.setVisibility(View.VISIBLE);
						tvincorrectotp.setText("OTP you have entered is INCORRECT.!!");
					}

				} else {
					tvincorrectotp.setVisibility(View.VISIBLE);
					tvincorrectotp.setText("Fields cannot be Empty");
				}
			}
		});

		// Each box moves focus forward once it holds a character. Its afterTextChanged keeps focus
		// on a box that backspace has emptied, so focus never moves back on its own.
		etfirstcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (Integer.valueOf(etfirstcode.getText().length()) >= 1) {
					etsecondcode.requestFocus();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Used for backspace key
				if (Integer.valueOf(etfirstcode.getText().length()) == 0) {
					etfirstcode.requestFocus();
				}

			}
		});

		etsecondcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (Integer.valueOf(etsecondcode.getText().length()) >= 1) {
					etthirdcode.requestFocus();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Used for backspace key
				if (Integer.valueOf(etsecondcode.getText().length()) == 0) {
					etsecondcode.requestFocus();
				}


			}
		});

		etthirdcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (Integer.valueOf(etthirdcode.getText().length()) >= 1) {
					etfourthcode.requestFocus();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Used for backspace key
				if (Integer.valueOf(etthirdcode.getText().length()) == 0) {
					etthirdcode.requestFocus();
				}
			}
		});

		etfourthcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (Integer.valueOf(etfourthcode.getText().length()) >= 1) {
					etfifthcode.requestFocus();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Used for backspace key
				if (Integer.valueOf(etfourthcode.getText().length()) == 0) {
					etfourthcode.requestFocus();
				}
			}
		});

		// The last box has nowhere to advance, so it hides its cursor when filled and shows it
		// again when emptied.
		etfifthcode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (Integer.valueOf(etfifthcode.getText().length()) >= 1) {
					etfifthcode.setCursorVisible(false);
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				//Used for backspace key
				if (Integer.valueOf(etfifthcode.getText().length()) == 0) {
					etfifthcode.setCursorVisible(true);
					etfifthcode.requestFocus();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fields are static, so a newer instance may already have replaced them. They are
		// cleared only if they still point at this instance's views, which stops the newer
		// screen's boxes from being wiped.
		if (etfirstcode == findViewById(R.id.etfirstcode)) {
			etfirstcode = null;
			etsecondcode = null;
			etthirdcode = null;
			etfourthcode = null;
			etfifthcode = null;
			tvResendCode = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home returns to Change_mobileno with CLEAR_TOP instead of only finishing this
			// screen.
			case android.R.id.home:
				Intent intent = new Intent(this, Change_mobileno.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Runs one network call and drives the UI from its result. The request kind is "Update" when
	 * isUpdate is true, and otherwise the update type, which asks for a code.
	 */
	public class get_profile_mobile_otp extends AsyncTask<Void, Void, Void> {

		JSONObject reg_output;
		private ProgressDialog mProgressDialog;

		/**
		 * These shadow the activity's fields of the same names and hold the values captured when
		 * the task was built.
		 */
		String updateType, updateValue, temp;
		boolean isUpdate;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(UpdateMobileNo.this);
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot tap verify or resend again while a request is
			// running.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		public get_profile_mobile_otp(String updateType, String updateValue, boolean isUpdate) {

			this.isUpdate = isUpdate;
			this.updateType = updateType;
			this.updateValue = updateValue;
			if (isUpdate)
				this.temp = "Update";
			else
				this.temp = updateType;
		}

		@Override
		protected Void doInBackground(Void... voids) {

			// A blocking service call, which is safe here because it runs on the background
			// thread.
			String regUser = new LektzService(UpdateMobileNo.this).get_profile_mobile_otp(this.temp, updateType, updateValue);

			try {

				// The response is nested three deep: "output" holds a JSON string, which is parsed
				// again, and its "Result" string is parsed a third time. If any step fails,
				// reg_output stays null and onPostExecute reports a connection error.
				JSONObject inputJsonObj = new JSONObject(regUser);
				JSONObject outputJsonObj;
				outputJsonObj = new JSONObject(inputJsonObj.getString("output"));
				reg_output = new JSONObject(outputJsonObj.getString("Result"));

				if (reg_output.getString("status").equalsIgnoreCase("Success")) {
					// In request mode a successful reply carries the new code. It is stored for
					// the next verify tap, which reads it on the UI thread after this task ends.
					if (!this.isUpdate)
						Original_otp = reg_output.getString("otp");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The progress dialog is dismissed first, so any alert or success dialog appears
			// without it.
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}


			try {
				// Anything of 10 characters or fewer is treated as no reply; for example, "{}" is
				// 2 characters and triggers the server error.
				if (reg_output != null && reg_output.toString().length() > 10) {
					if (reg_output.getString("status").equalsIgnoreCase("Success")) {
						// A successful resend shows nothing, because the boxes were already
						// cleared when resend was tapped.
						if (this.isUpdate) {
							final Dialog dialog = new Dialog(UpdateMobileNo.this);
							dialog.setContentView(R.layout.custom_dialog);
							TextView tt = dialog.findViewById(R.id.textView1);
							tt.setText("Updated Successfully");
							dialog.setTitle("Custom Dialog Example");
							TextView button = (TextView) dialog.findViewById(R.id.search_mini);
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The destination is chosen by the "from" extra with
									// CLEAR_TOP. Any other value only finishes this screen.
									if (from.equalsIgnoreCase("Profile")) {
										Intent in = new Intent(UpdateMobileNo.this,
												ProfileActivity.class);
										in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(in);

									} else if (from.equalsIgnoreCase("DashBoard")) {

										Intent in = new Intent(UpdateMobileNo.this,
												DashboardTabs.class);
										in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(in);
									} else if (from.equalsIgnoreCase("Setting")) {
										Intent intent = new Intent(UpdateMobileNo.this,
												AccountSettings.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
									finish();
								}
							});

							dialog.show();

						}

					} else if (reg_output.getString("status").equalsIgnoreCase("Error")) {
						// The server's message is shown only when the key appears in the
						// serialized object; otherwise an error status is silent.
						if (reg_output.toString().contains("ErrorMessage")) {
							AELUtil.showAlert(UpdateMobileNo.this, "Error Message",
									reg_output.getString("ErrorMessage"));

						}
					}
				} else {
					AELUtil.showAlert(UpdateMobileNo.this, "Error Message",
							"Sorry! Unable to connect with server.");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
