/*
 * Lets the user pick one of five roles and sends the choice to the server. onCreate reads the
 * stored role id, builds the radio buttons from checkboxList and checks the one that matches.
 * init_ui must run before the button loop because it fills that list. The save button maps the
 * checked button back to a role id, starts ChangeRole1 and stores the id in preferences.
 * ChangeRole1 posts the change through LektzService and shows an alert with the server's outcome.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChangeRole extends AppCompatActivity {
    String initial, roleid, selectedrole;
    RadioGroup radioGroup;
    RadioButton radioButton;
    Toolbar toolbar;
    Button savebtn;
    /**
     * Labels in display order. A label's index is also its radio button id, and it picks the role
     * id sent on save.
     */
    private ArrayList<String> checkboxList = new ArrayList<>();
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_role);
        initial = AELUtil.getPreference(getApplicationContext(), "register_role_id", "");
        init_ui();
        action_ui();
        // Radio button ids equal their index in checkboxList
        for (int i=0;i<=4;i++){
            RadioGroup.LayoutParams buttonLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.setLayoutParams(buttonLayoutParams);
            RadioButton radioButtonnew = new RadioButton(this);
            radioButtonnew.setId(i);
            radioButtonnew.setText(checkboxList.get(i));
            radioButtonnew.setTextSize(16);
            radioGroup.addView(radioButtonnew);
            // A RadioGroup leaves only one button checked, so after the loop the last button is on
            // until radioGroup.check below selects the stored role.
            radioButtonnew.setChecked(true);
        }
        // Text that is not numeric is treated as an unknown id. The stored role id maps to a
        // button as 4 to 0, 12 to 1, 13 to 2, 14 to 3 and 15 to 4.
        int initint;
        try {
            initint = Integer.parseInt(initial);
        } catch (NumberFormatException e) {
            initint = 0;
        }
        switch (initint){
            case 4:
                radioGroup.check(0);
                break;
            case 12:
                radioGroup.check(1);
                break;
            case 13:
                radioGroup.check(2);
                break;
            case 14:
                radioGroup.check(3);
                break;
            case 15:
                radioGroup.check(4);
                break;
            // Any other id, for example 7, falls back to index 4, "Others (O)".
            default:radioGroup.check(4);
                break;

        }
    }
    public void init_ui(){
        toolbar = findViewById(R.id.roletoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Change Role ");
        }
        radioGroup = findViewById(R.id.roleradiogroup);
        savebtn = findViewById(R.id.btsave);
        checkboxList.add("Student (S)");
        checkboxList.add("Teacher/Faculty/HOD (T)");
        checkboxList.add("Dean/Principal/Management (M)");
        checkboxList.add("Industry Professional (P)");
        checkboxList.add("Others (O)");

    }
    public void action_ui(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked id is used directly as an index into checkboxList and as the switch
                // value. This holds because ids 0 to 4 were assigned in list order.
                int selectId = radioGroup.getCheckedRadioButtonId();
                radioButton =  findViewById(selectId);
                selectedrole = checkboxList.get(selectId);
                switch(selectId) {
                    case 0:
                        roleid = "4";
                        break;
                    case 1:
                        roleid = "12";
                        break;
                    case 2:
                        roleid = "13";
                        break;
                    case 3:
                        roleid = "14";
                        break;
                    case 4:
                        roleid = "15";
                        break;
                }
                if (Common.isOnline(getApplicationContext())) {
                    new ChangeRole1(ChangeRole.this, roleid).execute();
                    // The preference is written by ChangeRole1 only when the server reports
                    // success. When offline, nothing is sent or stored.
                }else{
                    Toast.makeText(ChangeRole.this, "No Internet Connection found", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Being static, it keeps only the Context passed in, and that context must be able to host a
     * ProgressDialog, as the activity is.
     */
    public static class ChangeRole1 extends AsyncTask<Void, Void, Void> {
        Context context;
        String userid, mResponse, type, status, Error_message;
        ProgressDialog mDialog;
        public ChangeRole1(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            mDialog = new ProgressDialog(context);
            mDialog.setCancelable(false);
            mDialog.setMessage("Please wait..");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // UserId is read with 0 as the default and sent as text.
                userid = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
                LektzService service = new LektzService(context);
                mResponse = service.changerole( userid, type);
                // Here output and Result are plain nested objects. Any network or parse failure
                // leaves status null.
                JSONObject rootObj = new JSONObject(mResponse);
                JSONObject output = rootObj.getJSONObject("output");
                JSONObject Result = output.getJSONObject("Result");
                status = Result.getString("status");
                Error_message = Result.getString("ErrorMessage");

            } catch (Exception e) {
                e.printStackTrace();
                Error_message = "Unable to change role. Please try again.";
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
            // Only the exact status "success" counts as success. Anything else, including a null
            // status, shows the stored ErrorMessage instead.
            if ("success".equals(status)) {
                AELUtil.setPreference(context, "register_role_id", type);
                AELUtil.showAlert(context, "Profile Updated Successfully");
            } else {
                AELUtil.showAlert(context, Error_message);
            }
        }
    }
}
