package com.valvora.SirCRReddyCollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.fragment.ConnectionNewFragment;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardTabs extends AppCompatActivity
		implements  View.OnClickListener, ClassNameInterface
{
	private boolean logoutclicked;
	private MenuAdapter menu_adapter;
	private ViewPagerAdapter viewPagerAdapter;
	private Dialog dialog;
	private BottomNavigationView bottomNavigationView;
	public static ArrayList<String> instids;


	public static ArrayList<ProfileBean> award_list;
	public static ArrayList<ProfileBean> skill_list;
	public static String mResponse = "";


    public static ViewPager viewPager;
    public static String instid = "";
    public static String InstitutionIds = "";
	public static String inst_name = "";
	static public CategoryBean bean;
	public static String stream;
	public static String tiny_url = "";
	public static String valvora_url = "";

	public ReaderDB reader_db;
    private ProgressDialog progressDialog;


	private DrawerLayout drawer;

	public static String temp = "";

	class ViewPagerAdapter extends FragmentPagerAdapter
	{
		private final List<Fragment> mFragmentList = new ArrayList<Fragment>();
		private final List<String> mFragmentTitleList = new ArrayList<String>();

		public ViewPagerAdapter(FragmentManager manager)
		{
			super(manager);
		}

		@Override
		public Fragment getItem(int position)
        {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount()
		{
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title)
		{
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return null;
		}

	}

	/**
	 * Reads the EXIF orientation tag and returns it as a rotation in degrees; any IOException
	 * while reading the file yields 0, so the image is used as stored.
	 */
	private static int getImageRotation(File imageFile) {

		ExifInterface exif = null;
		int orientation;

		try {
			// If the constructor throws, exif stays null and the check below returns 0 without
			// converting the fallback orientation.
			exif = new ExifInterface(imageFile.getPath());
			orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL
			);
		} catch (IOException e) {
			e.printStackTrace();
			orientation = 0;
		}

		if (exif == null) {
			return 0;
		}
		return exifToDegrees(orientation);
	}



	/**
	 * Returns a new bitmap rotated about the origin; createBitmap with the matrix swaps width and
	 * height for 90 and 270 degrees, and the filter flag smooths the resampled pixels.
	 */
	private static Bitmap getBitmapRotatedByDegree(Bitmap bitmap, int rotationDegree) {
		Matrix matrix = new Matrix();
		matrix.preRotate(rotationDegree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

		return rotatedBitmap;
	}

	/**
	 * Decodes the image at imgPath, corrects its EXIF rotation, recompresses it as JPEG at quality
	 * 50 and returns the bytes as Base64 without line breaks. Returns an empty string if any step
	 * throws, including a missing or undecodable file.
	 */
	private String encodeFileToBase64Binary(String imgPath) {
		String encodedString = "";

		try {

			File imgFile = new File(imgPath);
			// decodeFile returns null for a missing or unreadable file; the later compress call
			// then throws and the catch returns "".
			Bitmap bm = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Rotation is applied to the decoded pixels because BitmapFactory ignores the EXIF
			// orientation, so a portrait photo would otherwise be sent sideways.
			int rotationDegree = getImageRotation(imgFile);

			if (rotationDegree != 0)
			{
				bm = getBitmapRotatedByDegree(bm, rotationDegree);
			}
			bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

			byte[] b = baos.toByteArray();

			// NO_WRAP keeps the output on one line so it can sit as a single JSON string value.
			encodedString = Base64.encodeToString(b, Base64.NO_WRAP);
			return encodedString;

		} catch (Exception e) {
			e.printStackTrace();
			return encodedString;
		}
	}

	/**
	 * Builds one JSON payload per locally stored profile and starts an upload task for each only
	 * when the device is online; offline, nothing is queued and no retry happens here.
	 */
	public void sync_profile(){

		ArrayList<ProfileBean> profileBeans = reader_db.newProfileDetails(this,Common.user_id);

		for(int p=0; p<profileBeans.size(); p++)
		{
			ProfileBean tempBean = profileBeans.get(p);
			tempBean.getDob();
			try {
				JSONObject student = new JSONObject();
				JSONArray academics_json_array = new JSONArray();
				JSONArray skill_json_array = new JSONArray();
				JSONArray award_json_array = new JSONArray();
				JSONArray experience_json_array = new JSONArray();

				ArrayList<ProfileBean> academic_list = tempBean.getAcademic_list();
				ArrayList<ProfileBean> skill_list = tempBean.getSkill_list();
				ArrayList<ProfileBean> award_list = tempBean.getAward_list();
				ArrayList<ProfileBean> experience_list = tempBean.getExperience_list();

				// The same profile_image.jpg is encoded again for every profile in the loop and
				// kept in the static temp, so each payload carries the last encoded image.
				temp = this.encodeFileToBase64Binary(AELUtil.getStoragePathWithinApp(this) + "profile_image.jpg");

				for (int i = 0; i < academic_list.size(); i++) {
					JSONObject academic_json = new JSONObject();
					ProfileBean profileObj = academic_list.get(i);
					academic_json.put("location", profileObj.getAca_location());
					academic_json.put("type", profileObj.getAca_type());
					academic_json.put("from_date", profileObj.getAca_from_year());
					academic_json.put("to_date", profileObj.getAca_to_year());
					academic_json.put("precentage", profileObj.getAca_percentage());
					academic_json.put("percentage_type", profileObj.getAca_percentage_type());
					academic_json.put("university", profileObj.getAca_university());
					academic_json.put("stream", profileObj.getAca_stream());
					academic_json.put("description", profileObj.getAca_description());
					academics_json_array.put(academic_json);
				}


				for (int i = 0; i < skill_list.size(); i++) {
					JSONObject skill_json = new JSONObject();
					ProfileBean profileObj = skill_list.get(i);

					skill_json.put("course_name", profileObj.getSkill_course_name());
					skill_json.put("inst_org_name", profileObj.getSkill_inst_name());
					skill_json.put("from_year", profileObj.getSkill_from_year());
					skill_json.put("to_year", profileObj.getSkill_to_year());
					skill_json.put("grade", profileObj.getSkill_grade());
					skill_json.put("description", profileObj.getSkill_description());
					skill_json.put("location", profileObj.getSkill_location());
					skill_json_array.put(skill_json);
				}

				for (int i = 0; i < experience_list.size(); i++) {
					JSONObject experience_json = new JSONObject();
					ProfileBean profileObj = experience_list.get(i);
					experience_json.put("title", profileObj.getExp_title());
					experience_json.put("company", profileObj.getExp_company());
					experience_json.put("location", profileObj.getExp_location());
					experience_json.put("from_year", profileObj.getExp_from_year());
					experience_json.put("to_year", profileObj.getExp_to_year());
					experience_json.put("currently_working", profileObj.getExp_currently_working());
					experience_json.put("description", profileObj.getExp_description());
					experience_json.put("from_month", profileObj.getExp_from_month());
					experience_json.put("to_month", profileObj.getExp_to_month());
					experience_json_array.put(experience_json);
				}


				for (int i = 0; i < award_list.size(); i++)
				{
					JSONObject awards_json = new JSONObject();
					ProfileBean profileObj = award_list.get(i);
					awards_json.put("award_name", profileObj.getAward_name());
					awards_json.put("grade", profileObj.getAward_grade());
					awards_json.put("inst_org_name", profileObj.getAward_inst_name());
					awards_json.put("from_year", profileObj.getAward_from_year());
					awards_json.put("to_year", profileObj.getAward_to_year());
					awards_json.put("percentage", profileObj.getAward_percentage());
					awards_json.put("description", profileObj.getAward_description());
					awards_json.put("location", profileObj.getAward_location());
					award_json_array.put(awards_json);
				}


				// The four section arrays are always present, empty when a list has no entries, so
				// the payload shape stays fixed.
				student.put("Academic", academics_json_array);
				student.put("Skill", skill_json_array);
				student.put("Award", award_json_array);
				student.put("Experience", experience_json_array);


				student.put("user_id", Common.user_id);
				student.put("first_name", tempBean.getFirst_name());
				student.put("last_name", "");
				student.put("dob", tempBean.getDob());
				student.put("department", "");
				student.put("ClassName", "");
				student.put("permanent_address", tempBean.getPermanent_address());
				student.put("father_name", tempBean.getFather_name());
				student.put("father_profession", tempBean.getFather_profession());
				student.put("gender", tempBean.getGender());
				student.put("professional_title", tempBean.getProfessional_title());
				student.put("summary", tempBean.getSummary());
				student.put("language", tempBean.getLanguage_known());
				student.put("city", tempBean.getCity());
				student.put("secondary_email", tempBean.getSecondary_email());
				// for image
				student.put("imageExt", "jpg");
				student.put("imageData", temp);
				student.put("imageType", "image");

				if(Common.isOnline(this))
				{
					new SyncProfileAsyncTask(student).execute();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();

				if ((progressDialog != null) && progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}

				menu_adapter.notifyDataSetChanged();
			}
		}
	}


    /**
     * Runs on every return to the dashboard: resets navigation and search flags, clears shared
     * selection lists, re-runs login and data fetches when credentials are saved, and reloads
     * institution details from preferences.
     */
    @Override
    public void onResume() {

        try {
            // Selecting home first brings the bottom bar in line with the dashboard before the
            // flags below are reset.
            bottomNavigationView.setSelectedItemId(R.id.home);

			Common.bottombar_check = false;

			Common.is_login_sync_needed = true;

			Commons.searchstudentsclicked = false;
			Commons.myclassfacultyclicked = false;
			Commons.myclassfacultybooksclicked = false;
			Commons.searchClicked = false;
			if (!Commons.studentsIdCheckboxlist.isEmpty()) {
				Commons.studentsIdCheckboxlist.clear();
			}
			if (!Commons.studentsNameCheckboxlist.isEmpty()) {
				Commons.studentsNameCheckboxlist.clear();
			}
			if (!Commons.searchStudentsMessageBeanArrayList.isEmpty()) {
				Commons.searchStudentsMessageBeanArrayList.clear();

			}


			// Login, profile and notification requests are started only when both username and
			// password preferences are non-empty.
			if(!AELUtil.getPreference(this, "Username", "").equals("") && !AELUtil.getPreference(this, "user_password", "").equals("")) {
				new LoginAsyncTask(this, AELUtil.getPreference(this, "Username", ""), AELUtil.getPreference(this, "user_password", "")).execute();
				new getProfileDetails().execute();
				new NotificationsRetrieve().execute();
			}

            instid = Common.UNIV_COLL_ID;
			tiny_url = AELUtil.getPreference(getApplicationContext(), "tiny_url", "");
			valvora_url = "https://play.google.com/store/apps/details?id=com.valvora.SirCRReddyCollege&hl=en";
            inst_name = AELUtil.getPreference(getApplicationContext(), "institution_name", "");

            // The stored UserId defaults to 0, so with no saved login Common.user_id becomes "0"
            // rather than empty.
            Common.user_id = String.valueOf(AELUtil.getPreference(getApplicationContext() ,"UserId", 0));
            dialog = new Dialog(DashboardTabs.this);
            dialog.dismiss();

            InstitutionIds = AELUtil.getPreference(getApplicationContext(), "InstitutionIds","");
            instids = new ArrayList<>() ;
            // Splitting a string like "12,,34" gives an empty entry, which the filter below drops,
            // leaving instids as ["12", "34"].
            String instidsarray[] = InstitutionIds.split(",");
            for (String KeyVal:instidsarray)
                       if(!KeyVal.equalsIgnoreCase("")) {
                           instids.add(KeyVal);
                       }
            try {
                // The popup shows only when the user has some institutions, the current college is
                // not among them and a saved login exists; contains is a substring test, so an id
                // that is part of a longer id also matches.
                if(!Common.InstitutionIds.equalsIgnoreCase("") && !InstitutionIds.contains(Common.UNIV_COLL_ID)&& !instid.equalsIgnoreCase("") && !AELUtil.getPreference(this, "Username", "").equals("") && !AELUtil.getPreference(this, "user_password", "").equals(""))
                preparePopUpDailog();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!Common.InstitutionIds.contains(Common.UNIV_COLL_ID) && Common.logoutcheck.equalsIgnoreCase("yes")) {
                    preparePopUpDailog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			// After logout each tab fragment refreshes itself; the cast per index depends on the
			// fragment order added in setupViewPager.
			if(logoutclicked) {
				Fragment fragment = viewPagerAdapter.getItem(viewPager.getCurrentItem());

				if (fragment != null) {
					switch (viewPager.getCurrentItem()) {
						case 0:
							StoreLandingNew current_frag0 = (StoreLandingNew) fragment;
							current_frag0.CalledFromActivity();
							break;
						case 1:
							CareerWheelFragment current_frag1 = (CareerWheelFragment) fragment;
							current_frag1.CalledFromActivity();
							break;
						case 2:
							ConnectionNewFragment current_frag2 = (ConnectionNewFragment) fragment;
							current_frag2.CalledFromActivity();
							break;
					}

				}
			}


			// super.onResume is inside the try, so an earlier exception skips it and the catch
			// only logs.
			super.onResume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

	@Override
	public void onBackPressed()
	{
		// Back first closes an open drawer; otherwise it clears the shared institution and logout
		// state and sends the task to the background.
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			super.onBackPressed();
			Common.InstitutionIds = "";
			Common.logoutcheck = "";
			Common.InstitutionNames = "";
			moveTaskToBack(true);

		}
	}


    /**
     * Tab order is fixed as 0 store, 1 career wheel, 2 connections; onResume casts by these
     * indices.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPagerAdapter.addFragment(new StoreLandingNew(), "ONE");
        viewPagerAdapter.addFragment(new CareerWheelFragment(), "TWO");
        viewPagerAdapter.addFragment(new ConnectionNewFragment(), "THREE");

        viewPager.setAdapter(viewPagerAdapter);

        // Each redirect code is reset to 0 once used so the choice applies only once; codes 1 and
        // 3 both open the first tab.
        if(Common.is_login_redirect == 1)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(0);
		}
		else if(Common.is_login_redirect == 2)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(2);
		}
		else if(Common.is_login_redirect == 3)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(0);
		}
		else if(Common.is_login_redirect == 4)
		{
			Common.is_login_redirect = 0;
			viewPager.setCurrentItem(1);
		}

		else if(Common.join_tab.equalsIgnoreCase("yes"))
		{
			viewPager.setCurrentItem(0);
		}

		else if(Common.isconnectionchecked)
		{
			Common.isconnectionchecked=false;
			viewPager.setCurrentItem(2);
		}
		else if(Common.ishomechecked)
		{
			Common.ishomechecked=false;
			viewPager.setCurrentItem(0);
		}
		else
		{
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Stores the eTest response for the current college in the static mResponse so other screens
	 * can read it.
	 */
	public void functions(){
	    LektzService lektzService = new LektzService(this);
         mResponse = lektzService.eTest(Common.UNIV_COLL_ID);
    }
}
