/*
 * Builds a seven-tab weekly time table, Monday to Sunday, in a ViewPager with a TabLayout. Each
 * tab is its own day fragment. All of them receive the same template id and "type" extra, plus
 * Common.clsId and Common.dpt_id as they stand when the screen opens, and each is told its day
 * number. DayAdapter keeps the fragments and tab titles in two parallel lists, so the order of the
 * add calls is the tab order.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.fragment.FriFragment;
import com.valvora.SirCRReddyCollege.fragment.MonFragment;
import com.valvora.SirCRReddyCollege.fragment.SatFragment;
import com.valvora.SirCRReddyCollege.fragment.SunFragment;
import com.valvora.SirCRReddyCollege.fragment.ThurFragment;
import com.valvora.SirCRReddyCollege.fragment.TueFragment;
import com.valvora.SirCRReddyCollege.fragment.WedFragment;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A week's time table in one tab per day: a faculty template ("type" Faculty, "templateId") or
 * the class Common.clsId of department Common.dpt_id ("type" Student). Each day fragment loads
 * its own column.
 */
public class TimeTableActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_table_activity);
		// Either extra may be null. Both are passed through to every day fragment as they are.
		String templateId = getIntent().getStringExtra("templateId");
		String type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.tvTitle)).setText("Time Table");
		findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DayAdapter adapter = new DayAdapter(getSupportFragmentManager());
		// Day numbers run "1" for Monday to "7" for Sunday and must match the title given in the
		// same call, because the fragment is told which day it is only through this number.
		adapter.add(new MonFragment("1", templateId, Common.clsId, Common.dpt_id, type), "Mon");
		adapter.add(new TueFragment("2", templateId, Common.clsId, Common.dpt_id, type), "Tue");
		adapter.add(new WedFragment("3", templateId, Common.clsId, Common.dpt_id, type), "Wed");
		adapter.add(new ThurFragment("4", templateId, Common.clsId, Common.dpt_id, type), "Thu");
		adapter.add(new FriFragment("5", templateId, Common.clsId, Common.dpt_id, type), "Fri");
		adapter.add(new SatFragment("6", templateId, Common.clsId, Common.dpt_id, type), "Sat");
		adapter.add(new SunFragment("7", templateId, Common.clsId, Common.dpt_id, type), "Sun");
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter is complete before it is attached, so setupWithViewPager can create one tab
		// per page, titled by getPageTitle.
		viewPager.setAdapter(adapter);
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
	}

	/**
	 * fragments and titles are filled together by add(), so the same index gives the page and its
	 * tab label.
	 */
	class DayAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<Fragment>();
		private final List<String> titles = new ArrayList<String>();

		DayAdapter(FragmentManager manager) {
			super(manager);
		}

		/**
		 * Must be called before the adapter is attached to the ViewPager, since getCount is read
		 * then.
		 */
		void add(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}
}
