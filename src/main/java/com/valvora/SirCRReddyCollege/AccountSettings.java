/*
 * Account settings screen: a toolbar with a back arrow that finishes the activity, over a two-tab
 * ViewPager. The adapter creates the account fragment for position 0 and the privacy fragment for
 * position 1, and the TabLayout takes its tab labels from getPageTitle.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Host of the account settings fragments: SettingActivity (contact details, password, role,
 * institution, policies, logout) and PrivacySettings, one tab each.
 */
public class AccountSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just called with the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Account Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.account_pager);
        // With this behavior only the fragment on screen is moved to the resumed state; the other
        // tab's fragment stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives PrivacySettings, which getCount limits to
                // position 1.
                return position == 0 ? new SettingActivity() : new PrivacySettings();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels through setupWithViewPager.
                return position == 0 ? "Account" : "Privacy";
            }
        });
        ((TabLayout) findViewById(R.id.account_tabs)).setupWithViewPager(viewPager);
    }
}
