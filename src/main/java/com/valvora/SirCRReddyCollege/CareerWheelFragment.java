/*
 * Shows seven career tiles in a grid and, when one is tapped while online, opens the screen for
 * that tile. The three parallel arrays are read together: position i takes TITLES[i],
 * DESCRIPTIONS[i] and ICONS[i]. That same position picks the branch in open(), so the order of
 * TITLES must match the switch cases. onCreateView inflates the grid, wires the click listener and
 * fills the grid through CalledFromActivity, which can run again later to rebuild the adapter.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab "360" of DashboardTabs: the career apps of the dashboard's right drawer as tiles; a tile opens
 * the same screen, with the same extras, as its drawer entry.
 */
public class CareerWheelFragment extends Fragment {
    /**
     * Position order here is the order of open()'s cases: 0 for Books through 6 for News, which
     * falls to the default branch.
     */
    private static final String[] TITLES = {"Books", "Videos", "Skills", "Preps", "Interns", "Jobs", "News"};
    /**
     * Must hold at least as many entries as TITLES, since the fill loop indexes this array by
     * TITLES' positions.
     */
    private static final String[] DESCRIPTIONS = {"Find and buy ebooks for any university, course or subject",
            "Easy to understand curated quality videos from OERs", "Industry-required latest skill courses with certifications",
            "Prepare, self-assess and practice for various exams", "Find and apply for internships to gain industry experience",
            "Find & apply for jobs specific to your academics & interests", "Latest Educational News and Articles"};
    /**
     * Drawable ids go into the "icon" key; SimpleAdapter binds an Integer to an ImageView as an
     * image resource, and this array needs at least as many entries as TITLES.
     */
    private static final int[] ICONS = {R.drawable.dash_books, R.drawable.drawer_videos, R.drawable.drawer_skills,
            R.drawable.drawer_preps, R.drawable.drawer_intern, R.drawable.drawer_jobs, R.drawable.home_news};
    /**
     * Null until onCreateView has run; CalledFromActivity checks it, so an early call from the
     * activity does nothing.
     */
    private GridView career_grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_career_wheel, container, false);
        career_grid = (GridView) view.findViewById(R.id.career_grid);
        career_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                open(position);
            }
        });
        CalledFromActivity();
        return view;
    }

    /** Rebuilds the tiles; DashboardTabs calls it after a logout. */
    public void CalledFromActivity() {
        // Also returns when the fragment is detached, since the adapter needs the activity as its
        // context.
        if (career_grid == null || getActivity() == null) {
            return;
        }
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Map<String, Object> tile = new HashMap<>();
            tile.put("icon", ICONS[i]);
            tile.put("title", TITLES[i]);
            tile.put("description", DESCRIPTIONS[i]);
            tiles.add(tile);
        }
        // The from and to arrays pair by index: icon with career_icon, title with career_title,
        // description with career_description.
        career_grid.setAdapter(new SimpleAdapter(getActivity(), tiles, R.layout.fragment_career_wheel_item,
                new String[]{"icon", "title", "description"}, new int[]{R.id.career_icon, R.id.career_title, R.id.career_description}));
    }

    private void open(int position) {
        // The online check comes first, so no flag below is set and no screen opens when there is
        // no connection.
        if (!Common.isOnline(getActivity())) {
            Toast.makeText(getActivity(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), BookStore.class);
                intent.putExtra("types", "Book");
                break;
            case 1:
                // Common.personal_login is set before starting Videos, Skills, Preps, Interns and
                // Jobs, but not Books or News.
                Common.personal_login = true;
                intent = new Intent(getActivity(), OERMainActivity.class);
                break;
            case 2:
                Common.personal_login = true;
                intent = new Intent(getActivity(), Skills_MainActivity.class);
                break;
            case 3:
                Common.personal_login = true;
                intent = new Intent(getActivity(), PrepTest.class);
                break;
            case 4:
            case 5:
                Common.personal_login = true;
                Common.assess_intent = true;
                intent = new Intent(getActivity(), JobMainActivity.class);
                // Positions 4 and 5 share JobMainActivity and differ only by this extra: 4 gives
                // "internship" and 5 gives "jobs".
                intent.putExtra("value", position == 4 ? "internship" : "jobs");
                break;
            default:
                // Any position above 5 lands here, which with seven tiles means only 6 (News).
                intent = new Intent(getActivity(), NewsActivity.class);
                break;
        }
        startActivity(intent);
    }
}
