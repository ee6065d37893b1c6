/*
 * Fragment with no behaviour of its own that inflates the calendar_faculty_personal layout into
 * the container, leaving attachment to the host.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class calendarfacultypersonal extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.calendar_faculty_personal, container, false);
        return view;
    }
}
