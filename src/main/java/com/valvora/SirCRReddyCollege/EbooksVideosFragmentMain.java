/*
 * Hosts a four-page ViewPager whose tabs are labelled from TITLES and whose pages are built by
 * position, with a bottom bar that starts other screens. TITLES, SEARCH_VALUES and the switch in
 * getItem are all indexed by the same page position, so they must stay in the same order. The
 * search action reads the current page and passes the matching SEARCH_VALUES entry as the "value"
 * extra. Some bottom-bar items set flags in Common before starting their screen.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.valvora.SirCRReddyCollege.fragment.EtestFragment;
import com.valvora.SirCRReddyCollege.fragment.OthersFragment;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.EbooksFragment;
import com.valvora.SirCRReddyCollege.util.VideosFragment;

/**
 * The institution's e-library: tabs of e-books, videos, other books and e-tests. The search
 * action opens BookstoreUniversalSearch in the mode of the selected tab.
 */
public class EbooksVideosFragmentMain extends AppCompatActivity {
    /**
     * getCount uses this length, so adding a page means adding a title here, a value in
     * SEARCH_VALUES and a case in getItem.
     */
    private static final String[] TITLES = {"E-BOOKS", "VIDEOS", "OTHERS", "E-TEST"};
    /**
     * Indexed by ViewPager position: page 1 (VIDEOS) sends E_Videos_Search to the search screen.
     */
    private static final String[] SEARCH_VALUES = {"Ebooks", "E_Videos_Search", "E_Others_Search", "E_test_Search"};
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ebooksvideosmain);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("E-Library");
        findViewById(R.id.fab).setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position past 2 takes the default, so page 3 gets the e-test fragment.
                // FragmentPagerAdapter calls getItem only when no fragment for that position
                // exists yet in the FragmentManager.
                switch (position) {
                    case 0:
                        return new EbooksFragment();
                    case 1:
                        return new VideosFragment();
                    case 2:
                        return new OthersFragment();
                    default:
                        return new EtestFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // A handled item starts its screen and returns true, so the bar shows it as
                // selected; any other id returns false and the selection does not change.
                if (id == R.id.home) {
                    startActivity(new Intent(getApplicationContext(), DashboardTabs.class));
                } else if (id == R.id.books) {
                    // The flag is set before startActivity, so it is already true when the next
                    // screen starts.
                    Common.bottombar_check = true;
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("type", ""));
                } else if (id == R.id.connection) {
                    Common.bottombar_check = true;
                    startActivity(new Intent(getApplicationContext(), ConnectFullView.class).putExtra("type", "connections"));
                } else if (id == R.id.messages) {
                    Common.ismessagechecked = true;
                    startActivity(new Intent(getApplicationContext(), MessageFragmentMain.class));
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                Commons.SearchText_OER_SKILLS = "";
                Intent intent = new Intent(EbooksVideosFragmentMain.this, BookstoreUniversalSearch.class);
                // setupWithViewPager links the tabs to the pager, so getCurrentItem is the
                // selected tab; on OTHERS this sends E_Others_Search.
                intent.putExtra("value", SEARCH_VALUES[viewPager.getCurrentItem()]);
                startActivity(intent);
                // Expanding search only launches the search screen; returning false stops the
                // action view from expanding, so the toolbar is unchanged when the user comes
                // back.
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
