/*
 * Shows paged job or internship search results fetched as XML from a remote search service, plus a
 * locked right-side drawer and a bottom bar that lead to other screens of the app. onCreate reads
 * the query, location and mode from the launching intent, builds the request URL and starts a
 * DownloadJSON task. The task parses rows off the UI thread and appends them to the shared
 * menuItems list on the UI thread, where a SimpleAdapter created on the first completion displays
 * them. Scrolling to the bottom moves the start and limit values forward and loads more rows;
 * pull-to-refresh resets them and clears the list. Tapping a row opens its link in a web view
 * screen.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bottombar.BottomBar;
import bottombar.OnTabSelectListener;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.exceptionHandler.ExceptionHandler;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JobSearchResultActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Tag names read from the response: each "results" element holds "result" elements, and each
	 * of those supplies the five child values below. The same strings serve as row map keys and as
	 * SimpleAdapter "from" keys, so changing one changes both parsing and binding.
	 */
	static final String KEY_TITLE = "results";
	static final String KEY_TITLE1 = "result";
	static final String KEY_JOBTITLE = "jobtitle";
	static final String KEY_COMPANY = "company";
	static final String KEY_CITY = "city";
	/**
	 * Reads the snippet element; the stored value gets a "Skills:" prefix and is bound to
	 * R.id.skills.
	 */
	static final String KEY_STATE = "snippet";
	static final String KEY_URL = "url";
	static final String type = "type";
	String job_search_value;
	String location_value;
	String value = "";
	/**
	 * True until the first task finishes; onPostExecute uses it to choose between creating the
	 * adapter and only notifying it.
	 */
	Boolean isfirst = false;
	int preLast = 0;
	String URL;
	String encodedurl;
	NestedScrollView nest;
	/**
	 * Sent as the start and limit values of the request. They begin at 1 and 50, and each
	 * bottom-of-scroll load moves them on by 50: 1/50, then 51/100, then 101/150.
	 */
	int start_value = 1;
	int end_value = 50;
	String h1 = "";
	String url;
	TextView no_job;
	TextView job_list;
	String result;
	String xml;
	EditText search;

	CustomFullLengthListView lv;
	ImageView back;
	BaseAdapter adapter;
	/**
	 * Rows shown by the list. The adapter keeps this same list object, so it is changed in place
	 * with clear and addAll and never replaced.
	 */
	ArrayList<HashMap<String, String>> menuItems;
	/**
	 * Task watched by the 15-second timer; reassigned on each refresh.
	 */
	DownloadJSON SyncBooks = null;
	private SwipeRefreshLayout swipeRefreshLayout;
	private Handler book_sync_handler;
	private ProgressDialog mProgressDialog;
	private DrawerLayout drawer;
	private BottomBar nav_bottom_bar;
	private ImageView menuRight;
	private ListView rightDrawerListView;
	private HashMap<String, Integer> menu_icons;
	private HashMap<String, String> menu_description;
	/**
	 * Drawer labels in display order; the empty first entry becomes the header row. Each non-empty
	 * label must be a key in both menu_icons and menu_description for its row to show an icon and
	 * a description.
	 */
	private ArrayList<String> aps_list = new ArrayList<String>();
	/**
	 * Set when the menu button is pressed and cleared by the next drawer item click, so each
	 * opening through the button allows one item action.
	 */
	private boolean category_click = false;

	private Apps_apdater aps_adap;
	String s1;
	ImageView jobs_banner;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_listview);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Intent intent = getIntent();
		// The raw query stays in s1; only the encoded forms go into the request URL.
		s1 = intent.getStringExtra("job_search_value");
		this.job_search_value = Uri.encode(s1);
		this.location_value = Uri.encode(intent.getStringExtra("location_value"));
		// The "value" extra is required: equalsIgnoreCase is called on it here, in menuListData
		// and in initUI, so a missing extra throws. "jobs" in any case selects job mode; any other
		// text selects internship mode.
		this.value = intent.getStringExtra("value");
		h1 = Common.UNIV_COLL_ID;
		isfirst = true;

		menuItems = new ArrayList<HashMap<String, String>>();

		// Query and location are URI-encoded before they are placed here. The string is built
		// with the values at creation, start 1 and limit 50, and rebuilt for each later page.
		buildUrl();

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_colour);
		swipeRefreshLayout.setOnRefreshListener(this);

		// Posting defers the first load until the layout is attached, so the refresh spinner can
		// show while the task runs.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
				SyncBooks = new DownloadJSON();
				book_sync_handler = new Handler();
				// After 15 seconds, if this task is still running, its onCancelled hook is called,
				// which turns the spinner off.
				book_sync_handler.postDelayed(new Runnable() {
					public void run() {
						if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
							SyncBooks.onCancelled();
						}
					}
				}, 15000);
				SyncBooks.execute();
			}
		});

		search = (EditText) findViewById(R.id.skillsearch);
		job_list = (TextView) findViewById(R.id.job_list);
		no_job = (TextView) findViewById(R.id.no_job);


		ImageView back = (ImageView) findViewById(R.id.ivBack);
		TextView title = (TextView) findViewById(R.id.tvTitle);
		no_job = (TextView) findViewById(R.id.no_job);

		// Title follows the mode chosen by the "value" extra.
		if (value.equalsIgnoreCase("jobs"))
			title.setText("Jobs");
		else
			title.setText("Internship");

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Sets the default handler for uncaught exceptions on every thread of the process; any
		// failure while installing it is ignored.
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
					getApplicationContext()));
		}
		catch (Exception e)
		{
		}

		search.setVisibility(View.VISIBLE);

		// initUI must run before uiActions, which attaches listeners to the bottom bar, menu
		// button and drawer list that initUI looks up. menuListData fills the maps that the drawer
		// rows read when they are drawn.
		menuListData();
		initUI();
		uiActions();

		// Tapping the search box opens the search screen again instead of editing the query here.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(JobSearchResultActivity.this, JobSearchActivity.class);
				startActivity(intent);

			}
		});

		jobs_banner = (ImageView) findViewById(R.id.jobs_banner);
		jobs_banner.setVisibility(View.GONE);

		lv = (CustomFullLengthListView) findViewById(R.id.listview);

		nest = (NestedScrollView) findViewById(R.id.main_scroll_view);

		nest.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Reached the bottom of the scroll content: load the next page
				if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
					// Next page: for 1/50 this gives start 51 and limit 100. buildUrl must follow,
					// because URL is only rebuilt there.
					start_value = end_value + 1;
					end_value = end_value + 50;
					buildUrl();
					// Pages loaded by scrolling get no 15-second timer and leave SyncBooks
					// unchanged.
					DownloadJSON syn = new DownloadJSON();
					syn.execute();
				}
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The row's url view is bound to the "url" key by the SimpleAdapter, so its text
				// is the link for that job.
				TextView href_link = (TextView) view.findViewById(R.id.url);

				url = href_link.getText().toString();
				// Create intent based on webview class
				Intent intent = new Intent(getApplicationContext(),
						SkillJobsWebview.class);

				// Set URL
				intent.putExtra("url", url);
				intent.putExtra("type", "");

				// Open new webview
				startActivity(intent);
			}
		});
	}

	/**
	 * Fills the description and icon maps that Apps_apdater.getView reads by drawer label. The
	 * Jobs/Internships branch mirrors the one in initUI, so the label offered for the other mode
	 * has a description. menu_icons holds more keys than the drawer uses, and a repeated put for a
	 * key keeps the last value.
	 */
	private void menuListData() {
		menu_icons = new HashMap<>();
		menu_description = new HashMap<>();
		// Matches the empty header entry of aps_list; getView never reads it, since it hides the
		// text for an empty label.
		menu_description.put("", "");
		menu_description.put("Bookstore" , "Find and buy eBooks for any college, course or subject");
		menu_description.put("Videos", "Easy to understand free educational videos from IIT, NPTEL, etc.");
		menu_description.put("Skill Courses" , "Industry-required latest skill courses with certification - MOOCs");
		menu_description.put("Test Preps", "Join your institution. Connect with your classmates & faculty");
		if(value.equalsIgnoreCase("jobs")){
			menu_description.put("Internships" , "Find and apply for internships specific to your interest");
		}
		else {
			menu_description.put("Jobs", "Find and apply for jobs specific to your interest");
		}
		menu_description.put("Scholarships" , "Find and apply scholarships from private , government & NGOs");
		menu_description.put("Connect" , "Find and Connect with people from other institutions to share and learn");

		menu_icons.put("Books", R.drawable.bookstore);
		menu_icons.put("Campus", R.drawable.campus);
		menu_icons.put("Videos", R.drawable.videos);
		menu_icons.put("Skills", R.drawable.skill);
		menu_icons.put("Jobs",R.drawable.jobs);
		menu_icons.put("Resume", R.drawable.dash_menu_resume);
		menu_icons.put("Aptitude Score", R.drawable.dash_menu_aptitude);
		menu_icons.put("Verbal Ability Score", R.drawable.dash_menu_verbal);
		menu_icons.put("About", R.drawable.dash_menu_about);
		menu_icons.put("Contact", R.drawable.dash_menu_contact);
		menu_icons.put("Profile", R.drawable.dash_menu_profile);
		menu_icons.put("Skill Courses", R.drawable.dash_menu_skills);
		menu_icons.put("Job Offers", R.drawable.dash_menu_jobs);
		menu_icons.put("My College", R.drawable.dash_menu_campus);
		menu_icons.put("Bookstore", R.drawable.bookstore);
		menu_icons.put("My Books", R.drawable.dash_menu_library);
		menu_icons.put("Calendar", R.drawable.dash_menu_calendar);
		menu_icons.put("Messages", R.drawable.dash_menu_messages);
		menu_icons.put("Account Settings", R.drawable.settings2_side_menu);
		menu_icons.put("Profile", R.drawable.dash_menu_profile);
		menu_icons.put("Help", R.drawable.menu_help);
		menu_icons.put("Logout", R.drawable.menu_logout);
		menu_icons.put("Campus", R.drawable.campus);
		menu_icons.put("My Tests", R.drawable.e_test);
		menu_icons.put("Test Preps", R.drawable.testprep);
		menu_icons.put("Internships", R.drawable.internships);
		menu_icons.put("Scholarships", R.drawable.scholarship);
		menu_icons.put("Connect", R.drawable.networks);
	}

	/**
	 * Builds the drawer labels, adding Internships in job mode and Jobs otherwise, then looks up
	 * the drawer, bottom bar, menu button and drawer list used by uiActions.
	 */
	public void initUI(){
		aps_list.add("");
		aps_list.add("Bookstore");
		aps_list.add("Videos");
		aps_list.add("Skill Courses");
		aps_list.add("Test Preps");
		if(value.equalsIgnoreCase("jobs")){
			aps_list.add("Internships");
		}
		else {
			aps_list.add("Jobs");
		}
		aps_list.add("Scholarships");
		aps_list.add("Connect");

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed, the drawer cannot be swiped open; only the menu button opens it, through
		// openDrawer.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		nav_bottom_bar = (BottomBar) findViewById(R.id.bottomBar);
		nav_bottom_bar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		menuRight = (ImageView)findViewById(R.id.ivMenu);
		rightDrawerListView = (ListView)findViewById(R.id.right_drawer_listview);
	}

	private void uiActions(){

		nav_bottom_bar.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelected(@IdRes int tabId) {
				switch (tabId) {
					case R.id.tab_cart:{
						// UserId defaults to 0, so a value below 1 means no stored user; each tab
						// then sets store_select to "Profile" and opens the login screen.
						int user = AELUtil.getPreference(getApplicationContext(),"UserId",0);
						if(user < 1){
							Common.store_select="Profile";
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(intent);
						}
						else
						{
							// The cart opens only when a network is available; otherwise the
							// no-internet screen is shown.
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), CartActivity.class);
								startActivity(intent);
							} else {
								no_internet_redirect();
							}
						}
						break;
					}
					case R.id.tab_library:{
						int user = AELUtil.getPreference(getApplicationContext(),"UserId",0);
						if(user < 1){
							Common.store_select="Profile";
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(intent);
						}
						else
						{
							// Both shared flags are cleared before opening the main screen from
							// the library tab.
							Common.personal_login = false;
							Common.assess_intent = false;
							Intent intent = new Intent(getApplicationContext(), MainActivity.class);
							intent.putExtra("type", "");
							startActivity(intent);
						}
						break;
					}
					case R.id.tab_profile:{
						int user = AELUtil.getPreference(getApplicationContext(),"UserId",0);
						if(user < 1){
							Common.store_select="Profile";
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(intent);
						}else if(AELUtil.getPreference(getApplicationContext(),"campus_role_id","").equals("4") ||
								AELUtil.getPreference(getApplicationContext(),"campus_role_id","").equals("3")	) {
							Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
							startActivity(intent);
						}
						break;
					}
				}
			}
		});

		// The adapter gets the same aps_list object that the item click listener indexes by
		// position.
		aps_adap = new Apps_apdater(getApplicationContext(),aps_list);
		rightDrawerListView.setAdapter(aps_adap);

		menuRight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				category_click = true;
				// The support text is set on each button press; LinkMovementMethod makes its link
				// respond to taps.
				TextView support_contact = (TextView)findViewById(R.id.right_menu_supporttv);
				support_contact.setText(Html.fromHtml("For any help or assistance, please contact <a href=\"https://www.support-site.example/\">support@support-site.example</a> "));
				support_contact.setMovementMethod(LinkMovementMethod.getInstance());
				// The button toggles the drawer on the right-hand side.
				if(drawer.isDrawerOpen(Gravity.END))
				{
					drawer.closeDrawer(Gravity.END);
				}
				else
				{
					drawer.openDrawer(Gravity.END);
				}

			}
		});

		rightDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				// Clicks that do not follow a menu button press are ignored.
				if (category_click) {
					category_click = false;
					// Labels with no case here (the header, Test Preps and Scholarships) only
					// close the drawer.
					switch (aps_list.get(position)) {
						case "Videos": {
							Common.personal_login = true;
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), OERMainActivity.class);
								Common.assess_intent = true;
								startActivity(intent);
								drawer.closeDrawer(Gravity.END);
								// A started screen closes the drawer and returns; the offline path
								// breaks out and reaches the close below instead.
								return;
							} else {
								no_internet_redirect();
							}
							break;
						}
						case "Skill Courses": {
							Common.personal_login = true;
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), Skills_MainActivity.class);
								Common.assess_intent = true;
								startActivity(intent);
								drawer.closeDrawer(Gravity.END);
								return;
							} else {
								no_internet_redirect();
							}
							break;
						}
						case "Internships": {
							Common.personal_login = true;
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), JobMainActivity.class);
								// Internships opens the job screen in internship mode through the
								// "value" extra.
								intent.putExtra("value", "internship");
								startActivity(intent);
								drawer.closeDrawer(Gravity.END);
								return;
							} else {
								no_internet_redirect();
							}
							break;
						}
						case "Jobs": {
							Common.personal_login = true;
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), JobMainActivity.class);
								intent.putExtra("value", "jobs");
								Common.assess_intent = true;
								startActivity(intent);
								drawer.closeDrawer(Gravity.END);
								return;
							} else {
								no_internet_redirect();
							}
							break;
						}
						case "Bookstore": {
							if (Common.isOnline(getApplicationContext())) {
								Intent intent = new Intent(getApplicationContext(), BookStore.class);
								intent.putExtra("types", "");
								startActivity(intent);
								drawer.closeDrawer(Gravity.END);
								return;
							} else {
								no_internet_redirect();
							}
							break;
						}
						case "Connect": {
							Common.personal_login = true;
							if (Common.isOnline(getApplicationContext())) {
								// Connect needs a signed-in user as well as a network; without a
								// user it opens login and then closes the drawer below.
								int user = AELUtil.getPreference(getApplicationContext(), "UserId", 0);
								if (user < 1) {
									Common.store_select = "Profile";
									Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent(getApplicationContext(), FullConnectionsList.class);
									startActivity(intent);
									drawer.closeDrawer(Gravity.END);
									return;
								}
							} else {
								no_internet_redirect();
							}
							break;
						}
					}
					// Closing the drawer
					drawer.closeDrawer(Gravity.END);
				}
			}
		});

	}

	@Override
	public void onRefresh() {
		swipeRefreshLayout.setRefreshing(true);
		// Each refresh creates a new task and timer. It starts again from the first page and
		// replaces the rows shown.
		start_value = 1;
		end_value = 50;
		buildUrl();
		// Clearing and notifying empties the list at once, so the new first page replaces the old
		// rows instead of following them.
		menuItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// As at creation, a timer turns the spinner off if this task is still running after 15
		// seconds.
		SyncBooks = new DownloadJSON();
		book_sync_handler = new Handler();
		book_sync_handler.postDelayed(new Runnable() {
			public void run() {
				if (SyncBooks.getStatus() == AsyncTask.Status.RUNNING) {
					SyncBooks.onCancelled();
				}
			}
		}, 15000);
		SyncBooks.execute();
	}

	/**
	 * Reads the encoded query and location and the current start_value and end_value at call time,
	 * so callers set the paging fields first and then call this before starting a task.
	 */
	private void buildUrl() {
		URL = "https://api.indeed.com/ads/apisearch?publisher=YOUR_PUBLISHER_ID" + "&q=" + job_search_value + "&l=" + location_value + "&sort=&radius=&st=&jt=&start=" + start_value + "&limit=" + end_value + "&fromage=&filter=&latlong=1&co=india&chnl=&v=2&userip=1.2.3.4&useragent=Mozilla//4.0(Firefox)";
	}

	/**
	 * Opens the no-internet screen used by each offline branch above.
	 */
	public void no_internet_redirect(){
		Intent intent = new Intent(this, NoInternetFragment.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen directly.
		finish();
	}

	/**
	 * Drawer adapter. getItem returns the position itself and getItemId always returns 0; the
	 * click listener reads labels from aps_list by position instead.
	 */
	@SuppressLint("ViewHolder")
	public class Apps_apdater extends BaseAdapter {
		Context context;
		ArrayList<String> cat_list;
		LayoutInflater inflter;

		public Apps_apdater(Context context, ArrayList<String> cat_list) {
			this.context = context;
			this.cat_list = cat_list;
			inflter = (LayoutInflater.from(context));
		}

		@Override
		public int getCount() {
			return cat_list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// A fresh row is inflated on every call and the recycled view is never used; the
			// annotation above silences the lint warning about this.
			final View row = inflter.inflate(R.layout.store_cat_spin_text1, null);
			TextView names = (TextView) row.findViewById(R.id.ivDropText);
			ImageView icon = (ImageView) row.findViewById(R.id.imageView3);
			TextView description = (TextView)row.findViewById(R.id.ivDropText1);
			View view_1 = row.findViewById(R.id.view_1);
			TextView header = (TextView)row.findViewById(R.id.right_menu_header);
			TextView support_contact = (TextView)row.findViewById(R.id.right_menu_supporttv);
			// The first row shows the drawer header and hides its divider; every other row hides
			// the header.
			if(i==0)
			{
				header.setVisibility(View.VISIBLE);
				view_1.setVisibility(View.GONE);
			}
			else{
				header.setVisibility(View.GONE);
			}
			// Only the last row shows the support contact; with eight labels that is index 7,
			// "Connect".
			if(i == (cat_list.size()-1))
			{
				support_contact.setVisibility(View.VISIBLE);
			}
			else
			{
				support_contact.setVisibility(View.GONE);
			}
			// Reads aps_list, the same list object passed in as cat_list. Empty labels hide their
			// name, icon and description.
			if (!  aps_list.get(i).equalsIgnoreCase(""))
			{
				// The icon is a drawable resource id from menu_icons, loaded through Picasso.
				Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(icon);
				names.setText(aps_list.get(i));
				description.setText(menu_description.get(aps_list.get(i)));
			}
			else {
				names.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
				description.setVisibility(View.GONE);

			}
			return row;
		}

	}
	/**
	 * Fetches and parses one page off the UI thread, then adds its rows to the list on the UI
	 * thread.
	 */
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {
		/**
		 * Per-task buffer, so the background thread never touches menuItems, which the adapter
		 * reads.
		 */
		private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		/**
		 * Turns the spinner off; the 15-second timer also calls this hook directly.
		 */
		@Override
		protected void onCancelled() {
			swipeRefreshLayout.setRefreshing(false);
			super.onCancelled();
		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				XMLParser parser = new XMLParser();
				// URL is read here, when the task runs, so buildUrl must have run before execute;
				// the raw response is kept in the xml field.
				xml = parser.getXmlFromUrl(URL);
				Document doc = parser.getDomElement(xml); // getting DOM element
				NodeList results = doc.getElementsByTagName(KEY_TITLE);

				// Outer loop over each "results" element, inner loop over each "result" inside it;
				// each result becomes one row map with five keys.
				for (int i = 0; i < results.getLength(); i++) {
					NodeList result = ((Element) results.item(i)).getElementsByTagName(KEY_TITLE1);
					for (int j = 0; j < result.getLength(); j++) {

						HashMap<String, String> map = new HashMap<String, String>();
						Element e = (Element) result.item(j);

						map.put("jobtitle", parser.getValue(e, KEY_JOBTITLE));

						map.put("company", parser.getValue(e, KEY_COMPANY));

						map.put("city", parser.getValue(e, KEY_CITY));

						map.put("snippet", "Skills:"
								+ parser.getValue(e, KEY_STATE));

						map.put("url", parser.getValue(e, KEY_URL));

						// Rows are collected here and added to menuItems on the UI thread in
						// onPostExecute.
						rows.add(map);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			swipeRefreshLayout.setRefreshing(false);
			menuItems.addAll(rows);
			// The empty message depends on the whole list, so a page that returns nothing keeps
			// earlier rows on screen; it shows only when no rows exist at all.
			no_job.setVisibility(menuItems.isEmpty() ? View.VISIBLE : View.GONE);
			// The first completion binds keys to views in order: jobtitle to job_title, company to
			// company_name, city to location, snippet to skills, url to url.
			if (isfirst) {
				adapter = new SimpleAdapter(JobSearchResultActivity.this,
						menuItems, R.layout.jobviewdetails, new String[] {
						KEY_JOBTITLE, KEY_COMPANY, KEY_CITY, KEY_STATE,
						KEY_URL }, new int[] { R.id.job_title,
						R.id.company_name, R.id.location, R.id.skills, R.id.url });

				// updating listview
				lv.setAdapter(adapter);
				isfirst = false;
			} else {
				// Later pages notify the existing adapter and scroll toward start_value, such as
				// 51 after the first page; after a refresh, start_value is 1.
				adapter.notifyDataSetChanged();
				lv.smoothScrollToPosition(start_value);
			}

		}
	}
}
