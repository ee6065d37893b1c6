/*
 * Supplies calendar pages to a FragmentStatePagerAdapter, with the number of pages fixed by the
 * count passed to the constructor. Position 1 returns a new personal fragment and position 2 a new
 * campus fragment; every other position returns null.
 */
package com.valvora.SirCRReddyCollege;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class calendarpageradapter extends FragmentStatePagerAdapter {

/**
 * The page count returned by getCount, as given by the caller.
 */
int tabCount;
    public calendarpageradapter(@NonNull FragmentManager fm, int tabCount) {

        super(fm);
        this.tabCount = tabCount;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {

        // A new fragment instance is made on every call, and the state pager adapter keeps track
        // of it once it is returned.
        switch (position){

            case 0:
                new calendarfacultyall();
                return null;

            case 1:
                calendarfacultypersonal calendarfacultypersonal = new calendarfacultypersonal();
                return calendarfacultypersonal;

            case 2:
                calendarfacultycampus calendarfacultycampus = new calendarfacultycampus();
                return calendarfacultycampus;

            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
