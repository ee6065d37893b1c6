/*
 * Handles sign-in for this app, either with an email-or-mobile id plus password or with a Facebook
 * account, and then prepares local state for the rest of the app. A click or the Facebook callback
 * sets the shared fields (type, provider_uid, full_name and the rest) and starts LoginAsyncTask.
 * Its background step calls the backend through LektzService, unwraps the nested JSON reply, and
 * writes institution and user data to preferences, ReaderDB and image files in app storage. Its UI
 * step then uses Common.wrong_password and several stored flags to choose between opening
 * DashboardTabs and running LogoutAsyncTask. When the password field is hidden, is_user_exist runs
 * first and either reveals the field or sends the user to registration.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valvora.SirCRReddyCollege.bean.MessageBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.bean.User;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every button click through onClick. It also implements the Google API
 * connection-failure listener, whose handler only logs the result.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
		 GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Static, so it is shared by every instance in the process; initial_loads replaces it with a
	 * new empty list each time this screen is created.
	 */
	public static ArrayList<Object> arrayLibraryBean;
	/**
	 * Static, so the value outlives this activity instance. onNewIntent only ever sets it to true.
	 * The back key and the back icon read it to decide whether DashboardTabs is opened before this
	 * screen finishes.
	 */
	private static boolean notificationActivity;
	private static final int RC_SIGN_IN = 7;
	public static GoogleApiClient mGoogleApiClient;
	private ImageView ivBack;
	private Button login_button, btcreatenewaccount, facebook_signup1, mforget, google_signup;
	private LoginButton fbLoginButton;
	private String provider_uid, email_id1, full_name, m_name, l_name, f_name, gender,
			profile_image, provider_type, deviceType, social_email, facebook_id;
	private User user;
	private ProgressDialog progressDialog;
	private TextView tool_title;
	private ReaderDB readerDB;

	/**
	 * Created in load_before_layout, before initial_loads registers mCallBack with it.
	 * onActivityResult forwards results to it, and that is how Facebook login results reach
	 * mCallBack.
	 */
	private CallbackManager callbackManager;
	// variables for paging
	public static int page = 1, page_size = 10, page_val;
	/**
	 * Filled by userConnect_Details on a background thread and then copied into preferences under
	 * matching keys.
	 */
	String likeCount_s = "", viewCount_s = "", connectedUserId_s = "", ucash = "",
			todayUcash = "", mResponse1 = "", mResponse2 = "",
			mResponse3 = "", mResponse4 = "", JsonStr = "", final_url2 = "",
			connectionCount = "", connectedUserId = "", pendingCount = "", pendingUserId = "";
	// used for connections
	String mResponse = "";
	/**
	 * type is "" until the login button sets it to "normal_login"; LoginAsyncTask uses it to
	 * choose between the password call and the social-login call. preName names the
	 * SharedPreferences file that holds the raw profile reply, and text_value holds "Mobile" or
	 * "Email" for RegistrationActivity.
	 */
	private String text_email, text_pass, strLoginResult, type = "", preName = "Report", text_value;
	private ArrayList<MessageBean> mList = new ArrayList<MessageBean>();
	private ArrayList<MessageBean> mAnnouncement = new ArrayList<>();
	private EditText email_id, password;
	private TextInputLayout password_layout;
	private String regexStr = "^[0-9]*$";
	private Dialog forgetAlert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Facebook SDK setup and the CallbackManager come before setContentView and initial_loads.
		// The layout contains the LoginButton, and initial_loads registers the callback on that
		// button using callbackManager.
		super.onCreate(savedInstanceState);
		load_before_layout();
		setContentView(R.layout.activity_login);
		// Runs the NOTIFICATION extra check on the launching intent as well, because onNewIntent
		// is only called for later intents.
		onNewIntent(getIntent());
		initUI();
		actionUI();
		initial_loads();
		try {
			// Installs the app's handler as the process-wide default for uncaught exceptions; any
			// error raised while installing it is ignored.
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(getApplicationContext()));
		} catch (Exception e) {
		}

	}

	/** this is used to initial widgets **/
	public void initUI() {
		// The toolbar's built-in title is hidden, and the custom TextView tool_title shows the
		// screen title instead.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		tool_title = (TextView) findViewById(R.id.toolbar_title);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		btcreatenewaccount = (Button) findViewById(R.id.btcreatenewaccount);
		email_id = (EditText) findViewById(R.id.etLektzId);
		password = (EditText) findViewById(R.id.etPassword);
		password_layout = (TextInputLayout) findViewById(R.id.input_layout_password);
		login_button = (Button) findViewById(R.id.bLogin);
		mforget = (Button) findViewById(R.id.mforgetpass);
		facebook_signup1 = (Button) findViewById(R.id.facebook_signup1);
		google_signup = (Button) findViewById(R.id.google_signup);
		fbLoginButton = (LoginButton) findViewById(R.id.facebook_signup);

		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On the keyboard's Done action the soft input is hidden. Returning false lets the
				// default Done handling continue.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					hideKeyboard(password);
				}
				return false;
			}
		});

		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes the action (returns true) when actionId is IME_NULL, which is what a
				// hardware Enter key sends, or when it equals the field's view id. In both cases
				// the keyboard is hidden first.
				if (actionId == R.id.etPassword || actionId == EditorInfo.IME_NULL) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					hideKeyboard(password);
					return true;
				}
				return false;
			}
		});
	}

	private void hideKeyboard(EditText editText) {
		// Passing the field's window token lets the input method close the keyboard attached to
		// that window; flag 0 means no special hide behaviour.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * This is to set action listener to login, for normal and facebook
	 */
	public void actionUI() {
		// Every click goes to onClick. The real Facebook LoginButton gets no listener here;
		// facebook_signup1 triggers it with performClick instead.
		google_signup.setOnClickListener(this);
		facebook_signup1.setOnClickListener(this);
		mforget.setOnClickListener(this);
		login_button.setOnClickListener(this);
		btcreatenewaccount.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	/** Use this for getting initial values **/
	public void initial_loads() {
		tool_title.setText("Login");
		// A fresh ReaderDB is created for this screen. LoginAsyncTask and LogoutAsyncTask both use
		// this instance.
		arrayLibraryBean = new ArrayList<Object>();
		readerDB = new ReaderDB();
		// This is for login through facebook
		fbLoginButton.setReadPermissions("public_profile", "email", "user_friends");
		fbLoginButton.invalidate();
		fbLoginButton.registerCallback(callbackManager, mCallBack);
		fbLoginButton.invalidate();
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();
	}

	/**
	 * This is using to call this from on create
	 */
	public void load_before_layout() {
		// Initializes the SDK with the application context and logs app activation. This must
		// happen before the LoginButton is inflated and used.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		callbackManager = CallbackManager.Factory.create();

	}

	/**
	 * Handles the result of Facebook login. On success it fills the provider fields and starts
	 * LoginAsyncTask with empty credentials. Because type is still "" at that point, the task uses
	 * the social-login call. Cancel and error both show a toast and log the failure.
	 */
	private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {

		@Override
		public void onSuccess(LoginResult loginResult) {

			// Profile.getCurrentProfile can still be null right after login. In that case these
			// fields stay as they were until the Graph request below fills them.
			Profile profile = Profile.getCurrentProfile();
			if (profile != null) {
				provider_uid = profile.getId();
				f_name = profile.getFirstName();
				m_name = profile.getMiddleName();
				l_name = profile.getLastName();
				full_name = profile.getName();
				profile_image = profile.getProfilePictureUri(400, 400).toString();
				provider_type = "facebook";
			}
			/* make the API call */
			GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object, GraphResponse response) {
					Log.e("response: ", response + "");
					try {
						user = new User();
						// getString throws when "id" or "name" is missing, and the catch below
						// then shows "Login unsuccessful!". optString returns "" for a missing
						// email or gender, so login continues without them.
						user.facebookID = object.getString("id").toString();
						user.email = object.optString("email");
						user.name = object.getString("name").toString();
						user.gender = object.optString("gender");
						social_email = object.optString("email");
						// Builds the picture URL from the Graph id, replacing the 400x400 URI
						// taken from Profile above.
						profile_image = "https://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
						full_name = object.getString("name").toString();
						provider_uid = object.getString("id").toString();
						provider_type = "facebook";
						// Clears any failure flag left by an earlier attempt before the task
						// starts. Otherwise a stale true value would block navigation in
						// onPostExecute.
						Common.wrong_password = false;
						new LoginAsyncTask(LoginActivity.this, "", "").execute();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, "Login unsuccessful!", Toast.LENGTH_LONG).show();
					}
				}
			});
			Bundle parameters = new Bundle();
			// Limits the Graph reply to these fields. Fields the user has not shared are simply
			// absent, and the optString calls above cope with that.
			parameters.putString("fields", "id,name,email,gender, birthday");
			request.setParameters(parameters);
			request.executeAsync();
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, "Login cancelled by user!", Toast.LENGTH_LONG).show();
			System.out.println("Facebook Login failed!!");
		}

		@Override
		public void onError(FacebookException e) {
			Toast.makeText(LoginActivity.this, "Login unsuccessful!", Toast.LENGTH_LONG).show();
			System.out.println("Facebook Login failed!!");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bLogin:
				// Disabled to stop repeat taps. It is enabled again on the offline branch, on the
				// empty-input branch, by result_alert and by is_user_exist's onPostExecute.
				login_button.setEnabled(false);
				type = "normal_login";
				this.text_email = email_id.getText().toString();
				this.text_pass = password.getText().toString();
				if (email_id.getText().toString().trim().matches(regexStr)) {
					text_value = "Mobile";
				} else {
					text_value = "Email";

				}
				// The typed password is saved to preferences before any validation.
				// LogoutAsyncTask clears this key.
				AELUtil.setPreference(this, "user_password", password.getText().toString());
				if ((text_email.length() != 0 && text_pass.length() != 0)
						|| password_layout.getVisibility() == View.GONE) {

					if (text_email.contains("@")) {
						AELUtil.setPreference(LoginActivity.this, "Username", text_email);
					} else {
						AELUtil.setPreference(LoginActivity.this, "Username", text_email);
					}
					if (Common.isOnline(getApplicationContext())) {
						Common.wrong_password = false;
						// A visible password field means the id is already known, so a full login
						// runs. A hidden field means the id is checked first with is_user_exist.
						if (password_layout.getVisibility() == View.VISIBLE) {

							new LoginAsyncTask(LoginActivity.this, text_email, text_pass).execute();
						} else {
							new is_user_exist(text_email).execute();
						}
					} else {
						login_button.setEnabled(true);
						AELUtil.showAlert(this, getResources().getString(R.string.unabletoconnect));
					}
				} else {
					login_button.setEnabled(true);
					// Only the password is cleared after a validation failure; the typed id is
					// kept.
					password.setText(null);
					result_alert("error", "Login Error",
							"Please enter valid Email and Password", "Ok,try again");
				}
				break;
			case R.id.btcreatenewaccount:
				startActivity(new Intent(this, RegistrationActivity.class));
				break;
			case R.id.facebook_signup1:
				// The styled button forwards its click to the Facebook LoginButton, which starts
				// the Facebook login flow.
				fbLoginButton.performClick();
				break;
			case R.id.ivBack:
				// If the screen was opened from a notification, DashboardTabs is started first so
				// that leaving this screen does not end on an empty back stack.
				if (notificationActivity) {
					startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
					finish();
				} else {
					finish();
				}
				break;
			case R.id.mforgetpass:
				startActivity(new Intent(this, ForgotPasswordActivity.class));
				break;
		}

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// An unresolvable error has occurred and Google APIs (including Sign-In) will not
		// be available.
		Log.d("Login", "onConnectionFailed:" + connectionResult);
	}

	/**
	 * Does the whole login in one background pass: backend call, parsing, storage of institution
	 * and profile data, and image caching. Afterwards it decides where to navigate.
	 * strJSONResponse carries the "Result" text from doInBackground to onPostExecute. If it is
	 * still "" there, building a JSONObject from it throws and the catch shows the login error.
	 */
	public class LoginAsyncTask extends AsyncTask<Void, Void, Void> {

		public String strLoginUName = "", strJSONResponse = "", strLoginPWord = "";
		ProgressDialog pd;
		public Context context;

		/**
		 * This is to constructor of LoginAsyncTask
		 */
		public LoginAsyncTask(Context ctx, String UName, String Pwordd) {
			this.strLoginUName = UName;
			this.strLoginPWord = Pwordd;
			context = ctx;
		}

		/**
		 * This is pre execute of LoginAsyncTask
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled by touch or by the back key, so it stays up until one
			// of the pd.dismiss calls runs.
			pd = ProgressDialog.show(context, "",
					getResources().getString(R.string.loading));
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
		}

		/**
		 * This is do in background for LoginAsyncTask
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The social-login payload is built on every run, but it is only sent when type is
				// not "normal_login".
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("provider_uid", provider_uid);
				jsonObject.put("first_name", full_name);
				jsonObject.put("last_name", full_name);
				jsonObject.put("email", social_email);
				jsonObject.put("proImage", profile_image);
				jsonObject.put("provider", provider_type);
				/** send the device type with the app version **/
				try {
					// Produces the form "Android_<versionName>_<MANUFACTURER> <MODEL>-<RELEASE>".
					// If the package lookup fails, deviceType keeps its earlier value.
					deviceType = "Android_" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName
							+ "_" + Build.MANUFACTURER + " " + Build.MODEL
							+ "-" + Build.VERSION.RELEASE;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				jsonObject.put("device_type", deviceType);
				// A password login sends only the id and password. Any other type, including the
				// default "", sends the social JSON built above.
				if (type.equalsIgnoreCase("normal_login")) {
					strLoginResult = new LektzService(context).loginServicesApiCall_Lektz(strLoginUName, strLoginPWord);
				} else {
					strLoginResult = new LektzService(LoginActivity.this).SocialLogin(jsonObject);
				}
				// Gets my device memory path which I will store those images
				String MYDIR = AELUtil.getStoragePathWithinApp(LoginActivity.this);
				// The reply is layered: a top-level object whose "output" value is itself JSON
				// text. That text holds "Result" (with "status"), the "institution" array and the
				// "userInfo" text.
				JSONObject jobj = new JSONObject(strLoginResult);
				String out = jobj.getString("output");
				JSONObject output = new JSONObject(out);
				strJSONResponse = output.getString("Result");

				JSONObject JsonObject = new JSONObject(out);
				JSONObject user_result = JsonObject.getJSONObject("Result");
				String status_institution = user_result.getString("status");
				// This is an exact, case-sensitive comparison, so only "Success" gets through. A
				// reply with "success" goes to the error branch at the end of this block.
				if (status_institution.equals("Success")) {
					AELUtil.setPreference(getApplicationContext(), "openfirsttimeconnectons", "False");
					JSONArray jArray = JsonObject.getJSONArray("institution");
					// Each institution writes to the same preference keys, so the last one in the
					// array wins. For example, with institutions A then B, "InstId" ends up
					// holding B's id. A missing key stops the loop through the break in the catch,
					// keeping whatever was written before the failure.
					for (int i = 0; i < jArray.length(); i++) {
						try {
							JSONObject arrayOfObject = jArray.getJSONObject(i);
							String instId = arrayOfObject.getString("instId");
							String name = arrayOfObject.getString("name");
							String address1 = arrayOfObject.getString("address1");
							String address2 = arrayOfObject.getString("address2");
							String logo = arrayOfObject.getString("logo");
							Common.InstitutionNames = name;
							AELUtil.setPreference(getApplicationContext(), "InstId", instId);
							AELUtil.setPreference(getApplicationContext(), "institution_name", name);
							AELUtil.setPreference(getApplicationContext(), "Inst_Address1", address1);
							AELUtil.setPreference(getApplicationContext(), "Inst_Address2", address2);
							AELUtil.setPreference(getApplicationContext(), "logo", logo);
							AELUtil.setPreference(getApplicationContext(), "inst_website", arrayOfObject.getString("website_url"));
							AELUtil.setPreference(getApplicationContext(), "inst_city", arrayOfObject.getString("city"));
							AELUtil.setPreference(getApplicationContext(), "about_us", arrayOfObject.getString("aboutUs"));
							AELUtil.setPreference(getApplicationContext(), "contact_us", arrayOfObject.getString("contact_url"));
							AELUtil.setPreference(getApplicationContext(), "tiny_url", arrayOfObject.getString("tiny_url"));
							AELUtil.setPreference(context, "Insti_img", arrayOfObject.getString("logo"));
							AELUtil.setPreference(getApplicationContext(), "inst_logo", arrayOfObject.getString("logo"));
							AELUtil.setPreference(getApplicationContext(), "mobile_no", arrayOfObject.getString("mobile_no"));
							// storing images from server to local device memory
							try {
								// Downloads the logo from the URL just stored under "Insti_img".
								// Any failure in this download-and-save block is ignored.
								Bitmap bitmap = AELUtil.getBitmapFromURL(AELUtil.getPreference(context, "Insti_img", ""));
								ByteArrayOutputStream bytes = new ByteArrayOutputStream();
								// PNG is lossless, so the quality value 40 has no effect on this
								// output.
								bitmap.compress(Bitmap.CompressFormat.PNG, 40, bytes);
								File my_Dir = new File(MYDIR);
								if (!my_Dir.exists()) {
									my_Dir.mkdirs();
								}
								// saving Institution logo to local memory
								File file = new File(MYDIR + "Institution_logo.png");
								// If the file already exists, createNewFile does nothing.
								// FileOutputStream then truncates it, so the new logo replaces the
								// old one.
								file.createNewFile();

								FileOutputStream fo = new FileOutputStream(file);
								fo.write(bytes.toByteArray());
								fo.close();
							} catch (Exception e) {
							}
						} catch (Exception e) {
							break;
						}
					}
					// Same status field as the check above, but this one ignores case.
					String status = (new JSONObject(strJSONResponse).getString("status"));
					if (status.equalsIgnoreCase("Success")) {
						// getting user details
						String strresult_user = JsonObject.getString("userInfo");
						SharedPreferences prfs = getPreferences(0);
						JSONObject json = new JSONObject(strresult_user);
						// Storing Profile Image to local device memory
						try {
							// Saving user details to app preferences
							Common.user_id = json.getString("user_id");
							// Integer.parseInt throws on a non-numeric id. The catch below then
							// skips the remaining preferences and the profile image, although
							// Common.user_id has already been set.
							AELUtil.setPreference(getApplicationContext(), "UserId", (Integer.parseInt(json.getString("user_id"))));
							AELUtil.setPreference(getApplicationContext(), "personal", json.getString("loginType"));
							AELUtil.setPreference(getApplicationContext(), "couponUsdStus", json.getBoolean("couponUsdStus"));
							AELUtil.setPreference(getApplicationContext(), "register_role_id", json.getString("register_role_id"));
							Commons.privacySettingJson = json.getString("setting_profile");
							AELUtil.setPreference(getApplicationContext(), "oer_ids", json.getString("addedOerId"));
							AELUtil.setPreference(getApplicationContext(), "inst_names", json.getString("inst_names"));
							AELUtil.setPreference(getApplicationContext(), "InstitutionNames", json.getString("InstitutionNames"));
							AELUtil.setPreference(getApplicationContext(), "InstitutionIds", json.getString("InstitutionIds"));
							Common.InstitutionIds = json.getString("InstitutionIds");
							AELUtil.setPreference(getApplicationContext(), "instJoinStatus", json.getString("instJoinStatus"));
							AELUtil.setPreference(getApplicationContext(), "userRoleIds", json.getString("userRoleIds"));
							AELUtil.setPreference(getApplicationContext(), "pending_inst_ids", json.getString("pending_inst_ids"));
							Bitmap bitmap_p = AELUtil.getBitmapFromURL(json.getString("profile_image"));
							ByteArrayOutputStream bytes_p = new ByteArrayOutputStream();
							// The profile image is saved as JPEG at quality 40, replacing any
							// earlier file of the same name.
							bitmap_p.compress(Bitmap.CompressFormat.JPEG, 40, bytes_p);
							File my_Dir_p = new File(MYDIR);
							if (!my_Dir_p.exists()) {
								my_Dir_p.mkdirs();
							}
							File file_p = new File(MYDIR + "profile_image.jpg");
							file_p.createNewFile();
							FileOutputStream fo_p = new FileOutputStream(file_p);
							fo_p.write(bytes_p.toByteArray());
							fo_p.close();
							AELUtil.setPreference(context, "profile_image", json.getString("profile_image"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						String user_id = json.getString("user_id");
						// Starts fetching connection counts independently. That task writes its
						// own preferences and this task does not wait for it.
						new userConnect_Details().execute();
						// An empty user_id skips the profile fetch, the profile database write and
						// the image refresh below.
						if (user_id.length() > 0) {
							int strLoginID = Integer.parseInt(user_id);
							AELUtil.setPreference(LoginActivity.this, "UserId", strLoginID);
							AELUtil.setPreference(LoginActivity.this, "role_user", json.getString("role_id"));
							AELUtil.setPreference(LoginActivity.this, "user_name", json.getString("first_name"));
							/******************** profile details *********************/
							// This was used to profile details from service
							String strResponse = new LektzService(LoginActivity.this).userProfileDetails();
							SharedPreferences.Editor editor = getSharedPreferences(preName, MODE_PRIVATE).edit();
							editor.putString("Name", strResponse);
							editor.commit();
							JSONObject mJObject = new JSONObject(strResponse);
							String out_response = mJObject.getString("output");
							JSONObject mJsonObject = new JSONObject(out_response);
							JSONObject mJsonResult = new JSONObject(mJsonObject.getString("Result"));
							// Here the status must be exactly lowercase "success", unlike the
							// login status checks above.
							if (mJsonResult.getString("status").equals("success")) {
								AELUtil.setPreference(LoginActivity.this, "user_name", mJsonResult.getString("first_name"));
								AELUtil.setPreference(LoginActivity.this, "user_email", mJsonResult.getString("email"));
								AELUtil.setPreference(LoginActivity.this, "profile_headline", (mJsonResult.getString("professional_title")));
								AELUtil.setPreference(LoginActivity.this, "user_city", (mJsonResult.getString("city")));
								System.out.println("INSERTEDINSERTED");
							}

							// Each list is filled only when its own status field says success,
							// ignoring case. A section with any other status reaches insertProfile
							// as an empty list.
							ArrayList<ProfileBean> list_award = new ArrayList<ProfileBean>();
							ArrayList<ProfileBean> list_skill = new ArrayList<ProfileBean>();
							ArrayList<ProfileBean> list_academic = new ArrayList<ProfileBean>();
							ArrayList<ProfileBean> list_experience = new ArrayList<ProfileBean>();
							ProfileBean PBean1;
							ProfileBean PBean2;
							ProfileBean PBean3;
							ProfileBean PBean4;
							if (mJsonResult.getString("AcadamicStatus").equalsIgnoreCase("success")) {
								JSONArray Academic_array = new JSONArray(mJsonResult.getString("Academic"));
								for (int i = 0; i < Academic_array.length(); i++) {
									JSONObject acc_index = Academic_array.getJSONObject(i);

									PBean1 = new ProfileBean();
									PBean1.setAca_type(acc_index.getString("type"));
									PBean1.setAca_from_year(acc_index.getString("from_date"));
									PBean1.setAca_to_year(acc_index.getString("to_date"));
									PBean1.setAca_percentage(acc_index.getString("precentage"));
									PBean1.setAca_stream(acc_index.getString("stream"));
									PBean1.setAca_university(acc_index.getString("university"));
									PBean1.setAca_percentage_type(acc_index.getString("percentage_type"));
									PBean1.setAca_description(acc_index.getString("description"));
									PBean1.setAca_id(acc_index.getString("id"));
									PBean1.setAca_location(acc_index.getString("location"));
									list_academic.add(PBean1);
								}
							}
							if (mJsonResult.getString("ExperienceStatus").equalsIgnoreCase("success")) {
								JSONArray Exp_array = new JSONArray(mJsonResult.getString("Experience"));
								for (int i = 0; i < Exp_array.length(); i++) {
									JSONObject exp_index = Exp_array.getJSONObject(i);

									PBean2 = new ProfileBean();
									PBean2.setExp_title(exp_index.getString("title"));
									PBean2.setExp_from_year(exp_index.getString("from_year"));
									PBean2.setExp_to_year(exp_index.getString("to_year"));
									PBean2.setExp_company(exp_index.getString("company"));
									PBean2.setExp_currently_working(exp_index.getString("currently_working"));
									PBean2.setExp_description(exp_index.getString("description"));
									PBean2.setExp_location(exp_index.getString("location"));
									PBean2.setExp_id(exp_index.getString("id"));
									list_experience.add(PBean2);
								}
							}
							if (mJsonResult.getString("SkillStatus").equalsIgnoreCase("success")) {
								JSONArray Skill_array = new JSONArray(mJsonResult.getString("Skill"));
								for (int i = 0; i < Skill_array.length(); i++) {
									JSONObject skill_index = Skill_array.getJSONObject(i);

									PBean3 = new ProfileBean();
									PBean3.setSkill_course_name(skill_index.getString("course_name"));
									PBean3.setSkill_from_year(skill_index.getString("from_year"));
									PBean3.setSkill_to_year(skill_index.getString("to_year"));
									PBean3.setSkill_inst_name(skill_index.getString("inst_org_name"));
									PBean3.setSkill_description(skill_index.getString("description"));
									PBean3.setSkill_id(skill_index.getString("id"));
									PBean3.setSkill_grade(skill_index.getString("grade"));
									PBean3.setSkill_location(skill_index.getString("location"));
									list_skill.add(PBean3);
								}
							}
							if (mJsonResult.getString("AwardStatus").equalsIgnoreCase("success")) {
								JSONArray Award_array = new JSONArray(mJsonResult.getString("Award"));
								for (int i = 0; i < Award_array.length(); i++) {
									JSONObject award_index = Award_array.getJSONObject(i);

									PBean4 = new ProfileBean();
									PBean4.setAward_name(award_index.getString("award_name"));
									PBean4.setAward_from_year(award_index.getString("from_year"));
									PBean4.setAward_inst_name(award_index.getString("inst_org_name"));
									PBean4.setAward_percentage(award_index.getString("percentage"));
									PBean4.setAward_description(award_index.getString("description"));
									PBean4.setAward_grade(award_index.getString("grade"));
									PBean4.setAward_id(award_index.getString("id"));
									PBean4.setAward_location(award_index.getString("location"));
									list_award.add(PBean4);
								}
							}
							// The profile table is cleared for this user_id before insertProfile
							// writes the newly parsed data.
							readerDB.DeleteTable(getApplicationContext(), "profile", user_id);
							readerDB.insertProfile(getApplicationContext(),
									user_id,
									mJsonResult.getString("email"),
									mJsonResult.getString("username"),
									mJsonResult.getString("first_name"),
									mJsonResult.getString("last_name"),
									mJsonResult.getString("mobile_no"),
									mJsonResult.getString("dob"),
									mJsonResult.getString("gender"),
									mJsonResult.getString("permanent_address"),
									mJsonResult.getString("father_name"),
									mJsonResult.getString("father_profession"),
									mJsonResult.getString("department"),
									mJsonResult.getString("professional_title"),
									mJsonResult.getString("summary"),
									mJsonResult.getString("language"),
									list_academic,
									list_skill,
									list_experience,
									list_award,
									mJsonResult.getString("city"),
									mJsonResult.getString("secondary_email").equals("") ? AELUtil.getPreference(getApplicationContext(), "user_email", "") : mJsonResult.getString("secondary_email"),
									mJsonResult.getString("aadhar_no"),
									mJsonResult.getString("relationship"),
									mJsonResult.getString("religion"),
									mJsonResult.getString("hobbies"),
									mJsonResult.getString("father_email"),
									mJsonResult.getString("father_mobile"),
									mJsonResult.getString("father_communication_address"),
									mJsonResult.getString("email"),
									mJsonResult.getString("secondary_email"),
									mJsonResult.getString("mobile_no"),
									mJsonResult.getString("secondary_mobile_no"),
									mJsonResult.getString("permanent_address"),
									mJsonResult.getString("specialization"));

							// The image is downloaded again only when the profile URL differs from
							// the one saved from userInfo. If both calls return the same URL, the
							// file written earlier is kept.
							if (!mJsonResult.getString("profile_image").equals(AELUtil.getPreference(getApplicationContext(), "profile_image", ""))) {
								Bitmap bitmap_new = AELUtil.getBitmapFromURL(mJsonResult.getString("profile_image"));
								ByteArrayOutputStream bytes_new = new ByteArrayOutputStream();
								bitmap_new.compress(Bitmap.CompressFormat.JPEG, 40, bytes_new);
								// Gets myapp preference path which I will store those images
								String MYDIR1 = AELUtil.getStoragePathWithinApp(LoginActivity.this);
								File my_Dir_new = new File(MYDIR1);
								if (!my_Dir_new.exists()) {
									my_Dir_new.mkdirs();
								}

								File file_new = new File(MYDIR1 + "profile_image.jpg");
								// The old file is deleted before the new one is written, so only
								// the newest image remains under this name.
								if (file_new.exists()) {
									file_new.delete();
								}
								file_new.createNewFile();

								FileOutputStream fo_new = new FileOutputStream(file_new);
								fo_new.write(bytes_new.toByteArray());
								fo_new.close();
								AELUtil.setPreference(getApplicationContext(), "profile_image", mJsonResult.getString("profile_image"));
							}
							/******************** end profile details *********************/
						}
					} else {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						// Marks a rejected login so that onPostExecute shows the error and skips
						// navigation.
						Common.wrong_password = true;
						result_alert("error", "Login Error",
								"Please enter valid Email and Password", "Ok,try again");
					}
				} else {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					result_alert("error", "Login Error",
							"Please enter valid Email and Password", "Ok,try again");
					Common.wrong_password = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * This is post execute of LoginAsyncTask
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Exact match again. Any other status, or unparsable text, shows the login error.
				String strStatus = new JSONObject(strJSONResponse).getString("status");
				if (strStatus.equals("Success")) {

					/**BANNER API CALL code **/
					new Thread(new Runnable() {
						@Override
						public void run() {
					try {
						// The banner reply is unwrapped the same way (output, then Result). Errors
						// are only logged, and graph loading continues either way.
						String s = LektzService.InstitutionBanner(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
						JSONObject object = new JSONObject(s);
						s = object.getString("output");
						JSONObject Object = new JSONObject(s);
						s = Object.getString("Result");
					} catch (Exception e) {
						e.printStackTrace();
					}
					String strResponse = new LektzService(LoginActivity.this).getinst_user_graph_data(AELUtil.getPreference(getApplicationContext(), "UserId", 0));
					if (!strResponse.equals("") || strResponse.length() > 3) {
						try {
							JSONObject mJsonObject = new JSONObject(strResponse);
							String mOutput = mJsonObject.getString("output");
							JSONObject mOutputObject = new JSONObject(mOutput);
							String mResult = mOutputObject.getString("Result");
							JSONObject mResultObject = new JSONObject(mResult);
							// parsing Self Data
							JSONObject SelfObject = mResultObject.getJSONObject("Self");
							// parsing Flip Data
							JSONObject FlipObject = mResultObject.getJSONObject("Flip");
							// The Flip report is stored only when the Self status is success. Self
							// rows store assmntCount and percentage, and Flip rows store coverage
							// and pectInst with their assessment type. Each report row becomes one
							// add_graph_1 entry and one add_graph_2 entry, each with its own fixed
							// colour.
							if (SelfObject.getString("status").equalsIgnoreCase("success")) {

								// parsing Self Report Data
								JSONArray SelfReportArray = new JSONArray(SelfObject.getString("report"));
								for (int i = 0; i < SelfReportArray.length(); i++) {
									JSONObject SelfReport = SelfReportArray.getJSONObject(i);
									ReaderDB.add_graph_1(context, SelfReport.getString("codeName"), "#438AAA", SelfReport.getString("assmntCount"), "institution", "self", "", SelfReport.getString("clsName"));
									ReaderDB.add_graph_2(context, SelfReport.getString("codeName"), "#FF0000", SelfReport.getString("percentage"), "institution", "self", "", SelfReport.getString("clsName"));
								}
								// parsing Flip Report Data
								JSONArray FlipReportArray = new JSONArray(FlipObject.getString("report"));
								for (int i = 0; i < FlipReportArray.length(); i++) {
									JSONObject FlipReport = FlipReportArray.getJSONObject(i);
									ReaderDB.add_graph_1(getApplicationContext(), FlipReport.getString("codeName"), "#438AAA", FlipReport.getString("coverage"), "institution", "flip", FlipReport.getString("assmntType"), FlipReport.getString("clsName"));
									ReaderDB.add_graph_2(getApplicationContext(), FlipReport.getString("codeName"), "#FF0000", FlipReport.getString("pectInst"), "institution", "flip", FlipReport.getString("assmntType"), FlipReport.getString("clsName"));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
						}
					}).start();

					try {
						JSONObject ed_json = new JSONObject(strJSONResponse);
						String status = ed_json.getString("status");
						if (!"Success".equalsIgnoreCase(status) && !"error".equalsIgnoreCase(status)) {
							password.setText(null);
							result_alert("error", "Login Error",
									"Please enter valid Email and Password", "Ok,try again");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Common.wrong_password = true;
					result_alert("error", "Login Error",
							"Please enter valid Email and Password", "Ok,try again");
				}
				if (pd.isShowing()) {
					pd.dismiss();
				}

			} catch (Exception e) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
				Common.wrong_password = true;
				result_alert("error", "Login Error",
						"Please enter valid Email and Password", "Ok,try again");
			}
			// Navigation runs only for a login that was not marked wrong. Accounts whose
			// "personal" preference is not "personal" move through three checks in turn: the
			// first_time_login preference, Common_Preference's first-time flag, then the join
			// status. Personal accounts only check first_time_login and always end the Facebook
			// session. Every path ends in the same institution test.
			if (!Common.wrong_password) {
				if (!AELUtil.getPreference(getApplicationContext(), "personal", "").equals("personal")) {
					// The flag is read and then set to false, so this branch runs only on the
					// first login that finds it true.
					if (AELUtil.getPreference(getApplicationContext(), "first_time_login", false)) {
						AELUtil.setPreference(getApplicationContext(), "first_time_login", false);
						if (pd.isShowing())
							pd.dismiss();
						// The else-if below is the exact opposite of this condition, so one of the
						// two branches always runs. Ids that are non-empty and do not contain
						// Common.UNIV_COLL_ID trigger the logout task. Otherwise the dashboard
						// opens. For example, if UNIV_COLL_ID were "40", ids "12,40" open the
						// dashboard and ids "12" log out.
						if (!Common.InstitutionIds.equalsIgnoreCase("")
								&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
							Common.logoutcheck = "yes";
							new LogoutAsyncTask().execute();
						}
						else if(Common.InstitutionIds.equalsIgnoreCase("")
								|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

						{
							Intent intent = new Intent(LoginActivity.this,
									DashboardTabs.class);
							startActivity(intent);
							finish();
						}

					} else {
						if (Common_Preference.getfirst_time_login(getApplicationContext())) {

							if (!Common.InstitutionIds.equalsIgnoreCase("")
									&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
								Common.logoutcheck = "yes";
								new LogoutAsyncTask().execute();
							}
							else if(Common.InstitutionIds.equalsIgnoreCase("")
									|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

							{
								Intent intent = new Intent(LoginActivity.this,
										DashboardTabs.class);
								startActivity(intent);
								finish();
							}
						} else {
							if (Common_Preference
									.getjoin_status(getApplicationContext())) {

								if (!Common.InstitutionIds.equalsIgnoreCase("")
										&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
									Common.logoutcheck = "yes";
									new LogoutAsyncTask().execute();
								}
								else if(Common.InstitutionIds.equalsIgnoreCase("")
										|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

								{
									Intent intent = new Intent(LoginActivity.this,
											DashboardTabs.class);
									startActivity(intent);
									finish();
								}

							} else {
								if (pd.isShowing())
									pd.dismiss();
								// Ends the Facebook SDK session here, before the same institution
								// routing, on the path where the join status is not set.
								LoginManager.getInstance().logOut();
								if (!Common.InstitutionIds.equalsIgnoreCase("")
										&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
									Common.logoutcheck = "yes";
									new LogoutAsyncTask().execute();

								}
								else if(Common.InstitutionIds.equalsIgnoreCase("")
										|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

								{

									Intent intent = new Intent(LoginActivity.this,
											DashboardTabs.class);
									startActivity(intent);
									finish();
								}
							}
						}
					}

				} else {

					if (AELUtil.getPreference(getApplicationContext(), "first_time_login", false)) {
						AELUtil.setPreference(getApplicationContext(), "first_time_login", false);
						if (pd.isShowing())
							pd.dismiss();
						LoginManager.getInstance().logOut();

						if (!Common.InstitutionIds.equalsIgnoreCase("")
								&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
							Common.logoutcheck = "yes";
							new LogoutAsyncTask().execute();
						}
						else if(Common.InstitutionIds.equalsIgnoreCase("")
								|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

						{
							Intent intent = new Intent(LoginActivity.this,
									DashboardTabs.class);
							startActivity(intent);
							finish();
						}

					} else {
						if (pd.isShowing())
							pd.dismiss();
						LoginManager.getInstance().logOut();
						if (!Common.InstitutionIds.equalsIgnoreCase("")
								&& !Common.InstitutionIds.contains(Common.UNIV_COLL_ID)) {
							Common.logoutcheck = "yes";
							new LogoutAsyncTask().execute();

						}
						else if(Common.InstitutionIds.equalsIgnoreCase("")
								|| Common.InstitutionIds.contains(Common.UNIV_COLL_ID))

						{
							Intent intent = new Intent(LoginActivity.this,
									DashboardTabs.class);
							startActivity(intent);
							finish();
						}

					}
				}
				// Extra dismissal in case none of the branches above closed the dialog.
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Required for the Facebook LoginButton: without this forward, its result never reaches
		// mCallBack.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Same routing as the back icon in onClick: a notification launch returns to DashboardTabs
		// instead of just closing.
		if (notificationActivity) {
			startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
			finish();
		} else {
			finish();
		}

	}

	public void menu_select(String s) {
		// Starts a new instance of this screen and finishes the current one. result_alert calls
		// this after its timed dialog.
		startActivity(new Intent(this, LoginActivity.class));
		finish();

	}

	/** Starts the join check when needed and tells whether the user still has to join an institution **/
	public boolean institution_join_check() {
		// While online and the first-menu flag is set, the server check starts and false is
		// returned at once. Otherwise a set first-time-login flag returns false, and in all other
		// cases the result is the inverse of the stored join status. For example, offline with
		// first_time_login false and join_status false returns true.
		if (Common.isOnline(getApplicationContext()) && Common_Preference.getfirst_menu(getApplicationContext())) {
			new join_inst_check().execute();
			return false;
		}
		if (Common_Preference.getfirst_time_login(getApplicationContext())) {
			return false;
		}
		return !Common_Preference.getjoin_status(getApplicationContext());
	}

	/**
	 * Sends the given device id to the backend off the UI thread; the reply is not read.
	 */
	public class GcmAsyncTaskUser extends AsyncTask<Void, Void, Void> {
		private Context context;
		private String deviceId;

		public GcmAsyncTaskUser(Context context, String deviceId) {
			this.deviceId = deviceId;
			this.context = context;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			LektzService service = new LektzService(context);
			service.userDeviceRegistration(deviceId);
			return null;
		}
	}

	/**
	 * First step of password login when only the id is shown. A success status reveals the
	 * password field and re-enables the button as "Login". Any other status opens
	 * RegistrationActivity with the id and whether it is a mobile number or an email, and clears
	 * the id field.
	 */
	public class is_user_exist extends AsyncTask<Void, Void, Void> {
		String val, value = "";
		JSONObject mResult = null;
		ProgressDialog publisher_dialog;

		public is_user_exist(String value) {
			this.value = value;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			publisher_dialog = new ProgressDialog(LoginActivity.this);
			publisher_dialog.setCancelable(false);
			publisher_dialog.setMessage("Please wait..");
			publisher_dialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			try {
				LektzService service = new LektzService(LoginActivity.this);
				val = service.is_user_exist(value);
				if (val != null) {
					// The reply is unwrapped as output, then Result. If the call or parsing fails,
					// mResult stays null and onPostExecute only closes the dialog.
					mResult = (new JSONObject(val).getJSONObject("output")).getJSONObject("Result");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (publisher_dialog.isShowing()) {
				publisher_dialog.dismiss();
			}
			try {
				if (mResult != null) {
					if (mResult.getString("status").equalsIgnoreCase("success")) {
						password_layout.setVisibility(View.VISIBLE);
						login_button.setEnabled(true);
						login_button.setText("Login");
					} else {
						login_button.setEnabled(true);
						Intent i = new Intent(LoginActivity.this, RegistrationActivity.class);
						i.putExtra("text_value1", text_value);
						i.putExtra("value1", text_email);
						email_id.setText("");
						startActivity(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-enables the login button, then maps the type to the dialog's int type: "warning" becomes
	 * 3, "success" becomes 2, "error" becomes 1, and anything else becomes 0. Warning and error
	 * dialogs wait for the confirm button. Any other type closes itself after 2000 ms and restarts
	 * this screen through menu_select.
	 */
	public void result_alert(String SuccessType, String Title, String Description, String button_msg) {
		login_button.setEnabled(true);
		final SweetAlertDialog pDialog;
		int value_type = 0;
		if (SuccessType.equalsIgnoreCase("warning")) {
			value_type = 3;
		} else if (SuccessType.equalsIgnoreCase("success")) {
			value_type = 2;
		} else if (SuccessType.equalsIgnoreCase("error")) {
			value_type = 1;
		}
		if (SuccessType.equalsIgnoreCase("warning") || SuccessType.equalsIgnoreCase("error")) {
			new SweetAlertDialog(LoginActivity.this, value_type)
					.setTitleText(Title)
					.setContentText(Description)
					.setConfirmText(button_msg)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.show();
		} else {
			pDialog = new SweetAlertDialog(LoginActivity.this, value_type)
					.setTitleText(Title)
					.setContentText(Description)
					.showCancelButton(false);
			pDialog.show();
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				public void run() {
					pDialog.dismiss();
					menu_select(Common.store_select);
				}
			};
			handler.postDelayed(runnable, 2000);
		}
	}

	/**
	 * when notification comes android would not initiate with on create instead on new intent initiate so get values from there
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an extra equal to "YES", in any letter case, sets notificationActivity. Other
		// values leave it unchanged.
		if (intent != null && intent.hasExtra("NOTIFICATION")) {
			if (intent.getStringExtra("NOTIFICATION").equalsIgnoreCase("YES")) {
				notificationActivity = true;
			}
		}
	}

	private void forgot_password_activity_call() {
		startActivity(new Intent(this, ForgotPasswordActivity.class));
	}

	/**
	 * Sends a password-reset request for usermail with its type ("Email" unless the caller passes
	 * another) and shows the reply's ErrorMessage in an alert.
	 */
	public class fogetPassword extends AsyncTask<Void, Void, String> {
		String mResponse, mCurpass, mRetypePass;
		String usermail;
		String status, error_msg, type = "Email";
		ProgressDialog mDialog;


		public fogetPassword(String usermail, String type) {
			this.usermail = usermail;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new ProgressDialog(LoginActivity.this);
			mDialog.setCancelable(false);
			mDialog.setMessage("Please wait..");
			mDialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			LektzService service = new LektzService(LoginActivity.this);
			mResponse = service.forgetPassword(usermail, type);
			System.out.println("Response" + mResponse);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			try {
				// status and error_msg come from output then Result; a parsing failure leaves them
				// as they were before.
				JSONObject object = new JSONObject(mResponse).getJSONObject("output").getJSONObject("Result");

				status = object.getString("status");
				error_msg = object.getString("ErrorMessage");
			} catch (Exception e) {

			}
			AELUtil.showAlert(LoginActivity.this, error_msg);
		}
	}

	/**
	 * Asks the backend for the user's institution join state. When the status is "Registered" it
	 * records the user as joined in the opposite sense, clearing join_status and first_menu and
	 * setting login_sync. Any failure leaves status as "", and nothing is changed.
	 */
	public class join_inst_check extends AsyncTask<Void, Void, Void> {
		String val, status = "";

		@Override
		protected void onPreExecute() {


			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... voids) {


			LektzService service = new LektzService(LoginActivity.this);
			val = service.join_inst_check();
			try {

				JSONObject object = new JSONObject(val);
				JSONObject Obj = new JSONObject(object.getString("output"));
				val = Obj.getString("Result");
				JSONObject Obj1 = new JSONObject(val);
				status = Obj1.getString("status");

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			super.onPostExecute(aVoid);

			if (status.equalsIgnoreCase("Registered")) {
				Common_Preference.setjoin_status(LoginActivity.this.getApplicationContext(), false);
				Common_Preference.setlogin_sync(LoginActivity.this.getApplicationContext(), true);
				// With first_menu cleared, institution_join_check stops starting this task and
				// moves on to its stored-flag checks.
				Common_Preference.setfirst_menu(LoginActivity.this.getApplicationContext(), false);
			}

		}
	}

	/**
	 * Wipes the local session: ReaderDB tables, many preference keys, Common's download state and
	 * the two cached images. Then it opens DashboardTabs without finishing this screen. It uses
	 * the activity-level progressDialog, and readerDB must already have been created by
	 * initial_loads.
	 */
	class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// ProgressDialog.show already displays the dialog, and the cancel settings applied
			// afterwards keep it up until onPostExecute.
			progressDialog = ProgressDialog.show(LoginActivity.this, "", getResources().getString(R.string.logout));
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			readerDB.deletedownloaddata(LoginActivity.this);
			readerDB.deleteemergencycontact(LoginActivity.this);
			readerDB.deleteMyClassFaculty(LoginActivity.this);
			readerDB.deleteMyClassStudents(LoginActivity.this);
			readerDB.deleteMyClassFacultyStudents(LoginActivity.this);
			AELUtil.setPreference(LoginActivity.this, "UserId", 0);
			AELUtil.setPreference(LoginActivity.this, "role_user", "0");
			// Clearing the shared static list also affects every other screen that holds a
			// reference to Common.arrayListDownloadedBooks.
			Common.arrayListDownloadedBooks.clear();
			Common.downloading = false;
			Common.progressing = false;
			Common.DownloadComplete = 0;
			AELUtil.setPreference(LoginActivity.this, "Epub_Group_5", 0);
			AELUtil.setPreference(LoginActivity.this, "Epub_Group_6", 0);
			AELUtil.setPreference(LoginActivity.this, "Epub_Group_7", 0);
			AELUtil.setPreference(LoginActivity.this, "Epub_Group_8", 0);
			AELUtil.setPreference(LoginActivity.this, "UserId", 0);
			AELUtil.setPreference(LoginActivity.this, "logo", "");
			AELUtil.setPreference(LoginActivity.this, "personal", "");
			AELUtil.setPreference(LoginActivity.this, "InstId", "");
			AELUtil.setPreference(LoginActivity.this, "inst_website", "");
			AELUtil.setPreference(LoginActivity.this, "inst_city", "");
			AELUtil.setPreference(LoginActivity.this, "Insti_img", "");
			AELUtil.setPreference(LoginActivity.this, "inst_logo", "");
			AELUtil.setPreference(LoginActivity.this, "role_user", "");
			AELUtil.setPreference(LoginActivity.this, "user_name", "");
			AELUtil.setPreference(LoginActivity.this, "user_email", "");
			AELUtil.setPreference(LoginActivity.this, "Password", "");
			AELUtil.setPreference(LoginActivity.this, "Password", "");
			AELUtil.setPreference(LoginActivity.this, "user_password", "");
			AELUtil.setPreference(LoginActivity.this, "Username", "");
			AELUtil.setPreference(LoginActivity.this, "profile_headline", "");
			AELUtil.setPreference(LoginActivity.this, "inst_first_check", true);
			AELUtil.setPreference(LoginActivity.this, "user_code", "");
			AELUtil.setPreference(LoginActivity.this, "user_city", "");
			AELUtil.setPreference(LoginActivity.this, "about_us", "");
			AELUtil.setPreference(LoginActivity.this, "contact_us", "");
			AELUtil.setPreference(LoginActivity.this, "Username", "");
			AELUtil.setPreference(LoginActivity.this, "user_password", "");
			AELUtil.setPreference(LoginActivity.this, "mobile_no", "");
			AELUtil.setPreference(LoginActivity.this, "user_name", "");
			AELUtil.setPreference(LoginActivity.this, "profile_headline", "");
			AELUtil.setPreference(LoginActivity.this, "user_city", "");
			AELUtil.setPreference(LoginActivity.this, "user_email", "");
			AELUtil.setPreference(LoginActivity.this, "book_count", "0");
			AELUtil.setPreference(LoginActivity.this, "msg_count", "0");
			AELUtil.setPreference(LoginActivity.this, "etestCount", "0");
			AELUtil.setPreference(LoginActivity.this, "downloads",
					"Nojsondefined");
			AELUtil.setPreference(LoginActivity.this, "emergency",
					"Nojsondefined");
			AELUtil.setPreference(LoginActivity.this, "InstIdforDownloads", "");
			AELUtil.setPreference(LoginActivity.this, "InstIdforEmergency", "");
			AELUtil.setPreference(LoginActivity.this,
					"openedforfirsttime_emergency", "False");
			AELUtil.setPreference(LoginActivity.this,
					"openedforfirsttimeBooks", "False");
			AELUtil.setPreference(LoginActivity.this,
					"openedforfirsttimeetest", "False");
			AELUtil.setPreference(LoginActivity.this, "ClassIdforMessage", "");
			AELUtil.setPreference(LoginActivity.this, "openedforfirsttime",
					"True");
			AELUtil.setPreference(LoginActivity.this, "class_id", "");
			AELUtil.setPreference(LoginActivity.this, "is_device_regs", false);
			AELUtil.setPreference(LoginActivity.this,
					"openedfirsttimeMyClassStud", "False");
			AELUtil.setPreference(LoginActivity.this, "InstIdforMyClassStud", "");
			AELUtil.setPreference(LoginActivity.this,
					"openedfirsttimeMyClassFac", "False");
			AELUtil.setPreference(LoginActivity.this, "InstIdforMyClassFac", "");
			AELUtil.setPreference(LoginActivity.this, "InstitutionNames", "");
			AELUtil.setPreference(LoginActivity.this, "instJoinStatus", "");
			AELUtil.setPreference(LoginActivity.this, "InstitutionIds", "");
			AELUtil.setPreference(LoginActivity.this, "InstNamePref", "");
			AELUtil.setPreference(LoginActivity.this, "connectioncount", "");
			AELUtil.setPreference(LoginActivity.this, "viewcount", "");
			AELUtil.setPreference(LoginActivity.this, "likecount", "");
			AELUtil.setPreference(LoginActivity.this, "invitation_count", "");
			AELUtil.setPreference(LoginActivity.this, "invitation_Array", "");
			AELUtil.setPreference(LoginActivity.this, "recommend_Array", "");
			AELUtil.setPreference(LoginActivity.this, "like_profile_image0", "");
			AELUtil.setPreference(LoginActivity.this, "like_profile_image1", "");
			AELUtil.setPreference(LoginActivity.this, "like_profile_image2", "");
			AELUtil.setPreference(LoginActivity.this, "view_profile_image0", "");
			AELUtil.setPreference(LoginActivity.this, "view_profile_image1", "");
			AELUtil.setPreference(LoginActivity.this, "view_profile_image2", "");
			AELUtil.setPreference(LoginActivity.this, "invitation_Array", "");
			AELUtil.setPreference(LoginActivity.this, "RecommendList", "");
			AELUtil.setPreference(LoginActivity.this, "recommend_Array", "");
			AELUtil.setPreference(LoginActivity.this, "institution_name", "");

			// Deletes the same two file names that LoginAsyncTask writes into this directory.
			String MYDIR = AELUtil.getStoragePathWithinApp(LoginActivity.this);
			try {
				ReaderDB readerDB = new ReaderDB();
				readerDB.Delete_On_Logout_Valvora(LoginActivity.this);
				File file_p = new File(MYDIR + "profile_image.jpg");
				if (file_p.exists()) {
					file_p.delete();
				}
				File file_inst = new File(MYDIR + "Institution_logo.png");
				if (file_inst.exists()) {
					file_inst.delete();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// These in-memory counts are reset on the UI thread after the background cleanup has
			// finished.
			Commons.book_count = "";
			Commons.etest_count = "";
			Commons.msg_count = "";

			Intent intent = new Intent(LoginActivity.this,
					DashboardTabs.class);
			startActivity(intent);
		}
	}

	/**
	 * Loads connection figures for page `page` and saves them to preferences for other screens to
	 * read. Only JSONException is caught here, so other runtime errors are not handled inside this
	 * task.
	 */
	private class userConnect_Details extends AsyncTask<Void, Void, Void> {
		/*
			doInBackground(Params... params)
				Override this method to perform a computation on a background thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				LektzService service = new LektzService(LoginActivity.this);
				// The request asks for "connectionDetail"; the reply is unwrapped as output, then
				// Result.
				mResponse = service.userConnection(String.valueOf(page), "connectionDetail");

				JSONObject object = new JSONObject(mResponse);
				String s1 = object.getString("output");
				object = new JSONObject(s1);
				JSONObject object1 = new JSONObject(object.getString("Result"));
				likeCount_s = object1.getString("likeCount");
				viewCount_s = object1.getString("viewCount");
				connectionCount = object1.getString("connectionCount");
				connectedUserId = object1.getString("connectedUserId");
				pendingCount = object1.getString("pendingCount");
				pendingUserId = object1.getString("pendingUserId");
				JSONArray jsonArray = new JSONArray(object1.getString("likeDashBoardImg"));
				// The image key is made from the array index. For example, a two-element
				// likeDashBoardImg writes like_profile_image0 and like_profile_image1.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object2 = jsonArray.getJSONObject(i);
					AELUtil.setPreference(getApplicationContext(), "like_profile_image" + i, object2.getString("profile_image"));
				}
				jsonArray = new JSONArray(object1.getString("viewDashBoardImg"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object2 = jsonArray.getJSONObject(i);
					AELUtil.setPreference(getApplicationContext(), "view_profile_image" + i, object2.getString("profile_image"));
				}

				// A missing "ucash" or "todayUcash" throws before any of the count preferences
				// below are saved; only the image keys from the loops above are already written.
				ucash = object1.getString("ucash");
				todayUcash = object1.getString("todayUcash");

				AELUtil.setPreference(getApplicationContext(), "likecount", likeCount_s);
				AELUtil.setPreference(getApplicationContext(), "viewcount", viewCount_s);
				AELUtil.setPreference(getApplicationContext(), "connectioncount", connectionCount);
				AELUtil.setPreference(getApplicationContext(), "connectedUserId", connectedUserId);
				AELUtil.setPreference(getApplicationContext(), "pendingCount", pendingCount);
				AELUtil.setPreference(getApplicationContext(), "pendingUserId", pendingUserId);
				AELUtil.setPreference(getApplicationContext(), "ucash", ucash);
				AELUtil.setPreference(getApplicationContext(), "todayUcash", todayUcash);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/*
                onPostExecute(Result result) method is used
				to do UI task with the Background task results.
		 */
		@Override
		protected void onPostExecute(Void result1) {
			/**Nothing to do on post execute method**/

		}
	}

}
