/*
 * Shows the question from Commons.privacyCheckBoxQuestion with four radio options. Their labels
 * come from PrivacySettingsAdapter.AnswerRetrieve, and the one whose key equals
 * Commons.privacySelectedAnswer is pre-checked. Save maps the checked button's index through
 * ANSWERS to a key, and SaveSetting merges it into the cached setting JSON under the KEYS entry
 * for row Commons.privacySelectedOptionPos. SaveSetting then adds userId and posts it. Only a
 * successful post updates Commons and finishes. Cancel, back and a failed post leave
 * privacySelectedOption at the answer set in onCreate.
 */
package com.valvora.SirCRReddyCollege;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.adapter.PrivacySettingsAdapter;
import com.valvora.SirCRReddyCollege.bean.PrivacySettingsBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Choice for one privacy question, opened from PrivacySettingsAdapter with the question, its row
 * and its current answer in Commons. Save posts the whole setting (accountSetting) and hands the
 * answer back to PrivacySettings through Commons.privacySelectedOption/privacySettingsBackPressed.
 */
public class PrivacySettingsOptions extends AppCompatActivity {
    /** Answer keys in option order, as PrivacySettingsAdapter.SelectedOptions reads them. */
    private static final String[] ANSWERS = {"all", "student", "academician", "no"};
    /** Setting keys by row of PrivacySettings, as its RetrieveJson reads them. */
    private static final String[] KEYS = {"connection_request", "like_request", "message_request", "contact_details", "personal_details", "photo"};
    /**
     * Index i of OPTIONS, ANSWERS and the AnswerRetrieve position line up, e.g. rbOption2 is
     * "academician".
     */
    private static final int[] OPTIONS = {R.id.rbOption0, R.id.rbOption1, R.id.rbOption2, R.id.rbOption3};
    private RadioGroup rgOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings_options);
        // Until a save succeeds, PrivacySettings.onResume puts back the row's own answer.
        Commons.privacySelectedOption = Commons.privacySelectedAnswer;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Settings");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvQuestion)).setText(Commons.privacyCheckBoxQuestion);
        rgOptions = (RadioGroup) findViewById(R.id.rgOptions);
        // Built with an empty list only to reuse its AnswerRetrieve text lookup; it is never
        // attached to a view.
        PrivacySettingsAdapter texts = new PrivacySettingsAdapter(this, new ArrayList<PrivacySettingsBean>());
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton option = (RadioButton) findViewById(OPTIONS[i]);
            option.setText(texts.AnswerRetrieve(Commons.privacyCheckBoxQuestion, i));
            // If the stored answer matches none of the four keys, nothing is checked and Save asks
            // for a selection.
            option.setChecked(ANSWERS[i].equals(Commons.privacySelectedAnswer));
        }
        ((Button) findViewById(R.id.btcancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btsave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = rgOptions.getCheckedRadioButtonId();
                // -1 is RadioGroup's value when no button is checked.
                if (checked == -1) {
                    AELUtil.showAlert(PrivacySettingsOptions.this, "Please select an option");
                } else if (!Common.isOnline(getApplicationContext())) {
                    AELUtil.showAlert(PrivacySettingsOptions.this, "Error Message", "No Internet Connection");
                } else {
                    // Maps the checked view id back to its index, e.g. rbOption1 gives "student".
                    for (int i = 0; i < OPTIONS.length; i++) {
                        if (OPTIONS[i] == checked) {
                            new SaveSetting(ANSWERS[i]).execute();
                        }
                    }
                }
            }
        });
    }

    private class SaveSetting extends AsyncTask<Void, Void, Boolean> {
        private final String answer;
        private ProgressDialog mDialog;
        private String settings;

        SaveSetting(String answer) {
            this.answer = answer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(PrivacySettingsOptions.this);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // An empty cache starts a fresh object. Otherwise the other rows' answers are
                // kept, so the whole setting is posted.
                JSONObject json = Commons.privacySettingJson.equals("") ? new JSONObject() : new JSONObject(Commons.privacySettingJson);
                // The row position is kept as a string and parsed here, e.g. "3" selects
                // contact_details. A non-numeric or out-of-range value throws and the save reports
                // failure.
                json.put(KEYS[Integer.parseInt(Commons.privacySelectedOptionPos)], answer);
                // Snapshot taken before userId is added, so the cached JSON holds only setting
                // keys.
                settings = json.toString();
                json.put("userId", String.valueOf(AELUtil.getPreference(PrivacySettingsOptions.this, "UserId", 0)));
                String response = new LektzService(PrivacySettingsOptions.this).PostDataToServerPrivacySetting(json.toString());
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                // True only when the Result status is success.
                return result.getString("status").equalsIgnoreCase("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception gives the same false as a non-success status.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (saved) {
                // The cache and shared fields change only after the server accepted the setting.
                Commons.privacySettingJson = settings;
                Commons.privacySelectedOption = answer;
                // Lets PrivacySettings tell a saved answer from a plain return.
                Commons.privacySettingsBackPressed = true;
                Commons.optionsSelectedList.add(Integer.parseInt(Commons.privacySelectedOptionPos));
                finish();
            } else {
                // Stays open so the user can retry or cancel.
                AELUtil.showAlert(PrivacySettingsOptions.this, "Error Message", "Sorry! Unable to connect with server.");
            }
        }
    }
}
