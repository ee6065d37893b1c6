/*
 * Shows six privacy questions as rows in a RecyclerView, each paired with the option the user
 * chose for it. On each view creation, the row list is kept if it already holds rows. Otherwise it
 * is built from the JSON string in Commons.privacySettingJson when that string is non-empty, or
 * filled with six unanswered rows. Rows sit in a fixed order, index 0 to 5, which both
 * Commons.answerAvailableList and Commons.privacySelectedOptionPos rely on. When the fragment
 * resumes with Commons.privacySettingsBackPressed set, onResume swaps in a new row at the chosen
 * index carrying Commons.privacySelectedOption.
 */
package com.valvora.SirCRReddyCollege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.adapter.PrivacySettingsAdapter;
import com.valvora.SirCRReddyCollege.bean.PrivacySettingsBean;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

import org.json.JSONObject;

public class PrivacySettings extends Fragment {
    private RecyclerView recyclerView;
    private PrivacySettingsAdapter privacySettingsAdapter;
    /**
     * Lives on the fragment instance, not on the view, so it keeps its rows when the view is
     * rebuilt; the adapter is given this same list.
     */
    private ArrayList<PrivacySettingsBean> privacySettingsBeanArrayList = new ArrayList<PrivacySettingsBean>();
    /**
     * Each setting starts as empty text, so a key absent from the JSON leaves its row without an
     * answer.
     */
    private String userId,connection_request="",like_request="",contact_details="",message_request="",personal_details="",show_post="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacysettings, container, false);
        initView(view);

        // The adapter is attached before any rows are added; the fill methods call
        // notifyDataSetChanged to show them.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(privacySettingsAdapter);
        if (!privacySettingsBeanArrayList.isEmpty()) {
            // Rows kept from an earlier view of this fragment are shown as they are.
        } else if (!Commons.privacySettingJson.equals("")) {
            RetrieveJson();
        } else {
            SetData();
        }
        return view;
    }

    /**
     * Reads six keys from the stored JSON into the setting fields; the "photo" key fills the
     * photos row. If the string is not valid JSON, the constructor throws, the exception is
     * swallowed and no rows are added, which leaves the list empty.
     */
    private void RetrieveJson() {
        try {
            JSONObject json = new JSONObject(Commons.privacySettingJson);
            if (json.has("connection_request")) {
                connection_request = json.getString("connection_request");
            }
            if (json.has("like_request")) {
                like_request = json.getString("like_request");
            }
            if (json.has("message_request")) {
                message_request = json.getString("message_request");
            }
            if (json.has("contact_details")) {
                contact_details = json.getString("contact_details");
            }
            if (json.has("personal_details")) {
                personal_details = json.getString("personal_details");
            }
            if (json.has("photo")) {
                show_post = json.getString("photo");
            }

            // Each setting follows the same pattern. A non-empty answer gives a row with that
            // answer and appends the row's index to Commons.answerAvailableList; an empty one
            // gives a blank row, so the list ends with six rows either way. For example, answers
            // only for messages and photos append 2 and 5.
            if (!connection_request.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you connection requests", connection_request);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(0);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you connection requests", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }


            if (!like_request.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your Likes, Views and Connections", like_request);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(1);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your Likes, Views and Connections", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }



            if (!message_request.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you messages", message_request);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(2);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you messages", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }




            if (!contact_details.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can see your contact details", contact_details);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(3);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can see your contact details", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }


            if (!personal_details.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your personal details", personal_details);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(4);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your personal details", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }
            if (!show_post.equals("")) {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your photos", show_post);
                privacySettingsBeanArrayList.add(privacySettingsBean);
                Commons.answerAvailableList.add(5);
            }
            else {
                PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean( "Select who can see your photos", "");
                privacySettingsBeanArrayList.add(privacySettingsBean);
            }
            privacySettingsAdapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            //IGNORE
        }
    }

    /**
     * This must run before the adapter is attached in onCreateView, since it creates the adapter
     * over the shared list.
     */
    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        privacySettingsAdapter = new PrivacySettingsAdapter(getActivity(),privacySettingsBeanArrayList);
    }

    /**
     * Fallback when no JSON is stored: six rows, each with an empty answer, in the same order as
     * RetrieveJson. Nothing is added to Commons.answerAvailableList.
     */
    private void SetData() {
        PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you connection requests", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);

        privacySettingsBean = new PrivacySettingsBean("Select who can see your Likes, Views and Connections", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);

        privacySettingsBean = new PrivacySettingsBean("Select who can send you messages", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);

        privacySettingsBean = new PrivacySettingsBean("Select who can see your contact details", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);

        privacySettingsBean = new PrivacySettingsBean("Select who can see your personal details", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);

        privacySettingsBean = new PrivacySettingsBean("Select who can see your posts", "");
        privacySettingsBeanArrayList.add(privacySettingsBean);
        privacySettingsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Commons.privacySelectedOptionPos is a string index from "0" to "5"; any other value
        // changes nothing.
        if (Commons.privacySettingsBackPressed) {
            switch (Commons.privacySelectedOptionPos) {
                case "0":
                    // Removing and re-adding at the same index replaces one row and keeps the
                    // order; the list must already hold a row at that index, which both fill
                    // methods ensure by building six rows.
                    privacySettingsBeanArrayList.remove(0);
                    PrivacySettingsBean privacySettingsBean = new PrivacySettingsBean("Select who can send you connection requests", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(0,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
                case "1":
                    privacySettingsBeanArrayList.remove(1);
                    privacySettingsBean = new PrivacySettingsBean("Select who can see your Likes, Views and Connections", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(1,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
                case "2":
                    privacySettingsBeanArrayList.remove(2);
                    privacySettingsBean = new PrivacySettingsBean("Select who can send you messages", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(2,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
                case "3":
                    privacySettingsBeanArrayList.remove(3);
                    privacySettingsBean = new PrivacySettingsBean("Select who can see your contact details", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(3,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
                case "4":
                    privacySettingsBeanArrayList.remove(4);
                    privacySettingsBean = new PrivacySettingsBean("Select who can see your personal details", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(4,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
                case "5":
                    privacySettingsBeanArrayList.remove(5);
                    privacySettingsBean = new PrivacySettingsBean("Select who can see your photos", Commons.privacySelectedOption);
                    privacySettingsBeanArrayList.add(5,privacySettingsBean);
                    privacySettingsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
