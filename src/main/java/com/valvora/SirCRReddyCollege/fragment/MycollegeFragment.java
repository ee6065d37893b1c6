/*
 * Shows four buttons that open other screens. Books and assessment both start MainActivity,
 * calendar picks a screen by the saved role, and announcement opens MessageFragmentMain.
 * onCreateView finds the buttons before uiActions attaches the click listeners, because the
 * listeners need the buttons to be bound first.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.valvora.SirCRReddyCollege.CalendarView;
import com.valvora.SirCRReddyCollege.MainActivity;
import com.valvora.SirCRReddyCollege.MessageFragmentMain;
import com.valvora.SirCRReddyCollege.PlannerListActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

public class MycollegeFragment extends Fragment {

    ImageView insitution_logo;
    TextView insitution_name, insitution_description;
    int[] flag;
    Button books, assessment, calendar, announcement;
    PagerAdapter adapter;
    public static boolean checking_intent = false;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout params from the root of the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_institution, null);
        books = (Button) view.findViewById(R.id.books);
        assessment = (Button) view.findViewById(R.id.assessment);
        calendar = (Button) view.findViewById(R.id.calendar);
        announcement = (Button) view.findViewById(R.id.announcement);
        uiActions();
        return view;
    }

    private void uiActions() {
        books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);

            }
        });
        assessment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // The shared flag is set before startActivity, so it is already true when
                // MainActivity starts; nothing here resets it.
                Common.assess_intent = true;
                startActivity(i);
            }
        });
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role id is read from preferences, with an empty default. A value of 3 opens
                // PlannerListActivity and 4 opens CalendarView; any other value, including a
                // missing one, does nothing.
                String userid = AELUtil.getPreference(getActivity(), "campus_role_id", "");

                if (userid.equals("3")) {
                    Intent i = new Intent(getActivity(), PlannerListActivity.class);
                    startActivity(i);
                }else if (userid.equals("4")) {
                    Intent i = new Intent(getActivity(), CalendarView.class);
                    startActivity(i);
                }

            }
        });
        announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent i = new Intent(getActivity(), MessageFragmentMain.class);
                startActivity(i);
            }
        });
    }

}
