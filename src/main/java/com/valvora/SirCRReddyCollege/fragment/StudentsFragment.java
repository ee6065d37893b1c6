/*
 * Shows a welcome panel whose content depends on whether a user id is stored. Views are looked up
 * once in onCreateView, and their text, colours, visibility and click listeners are set in
 * onResume, so each resume reapplies them. A signed-out user gets sign-in and sign-up buttons that
 * open LoginActivity and RegistrationActivity; a signed-in user gets one button that opens
 * FullConnectionsList. Every button checks connectivity first and shows a toast instead when
 * offline. CalledFromActivity lets the host reapply this state on demand.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvora.SirCRReddyCollege.FullConnectionsList;
import com.valvora.SirCRReddyCollege.LoginActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.RegistrationActivity;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

/**
 * Welcome Fragment
 */
public class StudentsFragment extends Fragment {

    private TextView btSignIn, tvOr, btSignUp, tvTitle, tvTitle_bold;
    private RelativeLayout relativelayoutmain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.studentsfragment, container, false);
        tvTitle_bold = (TextView) view.findViewById(R.id.tvTitle_bold);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        btSignIn = (TextView) view.findViewById(R.id.btSignIn);
        tvOr = (TextView) view.findViewById(R.id.tvOr);
        btSignUp = (TextView) view.findViewById(R.id.btSignUp);
        relativelayoutmain = (RelativeLayout) view.findViewById(R.id.relativelayoutmain);
        return view;

    }

    @Override
    public void onResume() {


        // "UserId" defaults to 0, so a user who has never signed in gets the signed-out panel.
        // Each branch sets the visibility of every view the other branch changes, because the same
        // views switch between both states.
        if (AELUtil.getPreference(getActivity(), "UserId", 0) < 1) {
            tvTitle_bold.setVisibility(View.VISIBLE);
            tvTitle_bold.setText("Social Learning Platform for Higher Education");
            tvTitle.setText("Connecting 1 million+ students and academicians world-wide and providing resources for education skill development and jobs.");
            tvTitle_bold.setTextColor(Color.parseColor("#000000"));
            tvTitle.setTextColor(Color.parseColor("#6f6f6f"));
            btSignIn.setText("Sign In");
            btSignUp.setText("Sign Up");
            btSignIn.setVisibility(View.VISIBLE);
            tvOr.setVisibility(View.VISIBLE);
            btSignUp.setVisibility(View.VISIBLE);
            btSignUp.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Common.isOnline(getActivity())) {
                                Intent sign_up = new Intent(getActivity(), RegistrationActivity.class);
                                startActivity(sign_up);
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            btSignIn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Common.isOnline(getActivity())) {
                                Intent signin = new Intent(getActivity(), LoginActivity.class);
                                startActivity(signin);
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // Hidden here and shown again by the other branch, so signing out later restores the
            // bold title.
            tvTitle_bold.setVisibility(View.GONE);
            tvTitle.setText("You are not connected with any members of valvoRa yet..!!");
            btSignUp.setText("Find and connect");
            tvTitle.setTextColor(Color.parseColor("#23282f"));
            btSignIn.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, still takes its space in the layout.
            tvOr.setVisibility(View.INVISIBLE);
            btSignUp.setVisibility(View.VISIBLE);
            // Replaces any sign-up listener set by the signed-out branch, so the same button now
            // opens the connections list.
            btSignUp.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Common.isOnline(getActivity())) {
                                Intent fullConnectionsList = new Intent(getContext(), FullConnectionsList.class);
                                startActivity(fullConnectionsList);
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
        super.onResume();
    }

    public void CalledFromActivity() {
        // Reruns the onResume logic, so the host can refresh the panel, for example after signing
        // in stores a UserId, without a lifecycle change.
        onResume();
    }
}
