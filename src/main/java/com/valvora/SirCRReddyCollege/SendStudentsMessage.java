/*
 * Builds a message to selected students and sends it. Recipients show as chips; their names and
 * ids live in the static lists of Commons, which SearchStudentsMessage fills after being opened
 * from the contacts icon, and which onResume turns into chips. Deleting a chip removes its name,
 * id and matching search bean from those shared lists, so both screens stay in step. Pressing send
 * joins the id list into a comma-separated string and runs SendMesage, which posts it with the
 * title and body and toasts the outcome.
 */
package com.valvora.SirCRReddyCollege;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chiplibrary.ChipsView;
import chiplibrary.Contact;

import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SendStudentsMessage extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private RecyclerView mContacts;
    private ContactsAdapter mAdapter;
    private ChipsView mChipsView;
    /**
     * Stays empty when the intent has no extras; with extras but no "classId" key, getString makes
     * it null.
     */
    private String classId="";
    private Button btsend;
    private TextView etComposeMsg;
    /**
     * reciepientIds is built in the send click handler and read in doInBackground, and status is
     * set in doInBackground and read in onPostExecute, so these fields carry state across threads
     * of one send.
     */
    private String mResponse,status,reciepientIds;
    private TextView etTitle;
    private ImageView imgcontacts;
    private Bundle bundle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendstudentsmessage);

        bundle=getIntent().getExtras();

        if(bundle!=null)
        {
            classId=bundle.getString("classId");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Send Message");
        }

        mContacts = (RecyclerView) findViewById(R.id.rv_contacts);
        btsend=(Button)findViewById(R.id.btSendMessage);
        etComposeMsg=(TextView)findViewById(R.id.etComposeMsg);
        etTitle=(TextView)findViewById(R.id.etTitle);
        imgcontacts=(ImageView)findViewById(R.id.imgcontacts);
        mContacts.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactsAdapter();
        mContacts.setAdapter(mAdapter);


        mChipsView = (ChipsView) findViewById(R.id.cv_contacts);
        mChipsView.getEditText().setCursorVisible(false);
        mChipsView.setChipsValidator(new ChipsView.ChipValidator() {
            @Override
            public boolean isValid(Contact contact) {
                return !contact.getDisplayName().equals("asd@qwe.de");
            }
        });

        mChipsView.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mChipsView.setChipsListener(new ChipsView.ChipsListener() {
            @Override
            public void onChipAdded(ChipsView.Chip chip) {

                // Only logs the current chips and the shared id list; adding a chip changes no
                // shared state here.
                List<ChipsView.Chip> chips = mChipsView.getChips();
                for (ChipsView.Chip tempChip : chips) { Log.d("ChipList", "chip: " + tempChip.toString());

                    Log.d("thecheckedlistisview",""+ Commons.studentsIdCheckboxlist);
                }
            }

            @Override
            public void onChipDeleted(ChipsView.Chip chip) {
                Log.d("deletedchipis",chip.getContact().getEmailAddress().toString());

                // The contact's email-address slot holds the student name. The name and id are
                // dropped at the index of the chip's id, so the remaining pairs stay aligned.
                int index = Commons.studentsIdCheckboxlist.indexOf(chip.getContact().getFirstName().toString());
                if (index >= 0) {
                    Commons.studentsNameCheckboxlist.remove(index);
                    Commons.studentsIdCheckboxlist.remove(index);
                }

                // Matches are gathered first and removed after the loop, because removing from the
                // list while the for-each walks it would throw ConcurrentModificationException.
                ArrayList<SearchStudentsMessageBean> todelete =new ArrayList<SearchStudentsMessageBean>();

                // The contact's first name holds the student id
                for(SearchStudentsMessageBean itm : Commons.searchStudentsMessageBeanArrayList)
                {
                    if(chip.getContact().getFirstName().toString().equals(itm.getId()))
                    {
                        todelete.add(itm);
                    }
                }
                Commons.searchStudentsMessageBeanArrayList.removeAll(todelete);

            }

            @Override
            public void onTextChanged(CharSequence text) {
                // Each change to the chip field's text narrows the list below to entries
                // containing that text.
                mAdapter.filterItems(text);
            }

            @Override
            public boolean onInputNotRecognized(String text) {
                return false;
            }
        });

        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Common.isOnline(getApplicationContext()))
                {
                    // Joins ids in list order, e.g. ["12","7","30"] gives "12,7,30". With an empty
                    // list the loop never runs and reciepientIds stays empty.
                    reciepientIds="";
                    for(int i=0;i<Commons.studentsIdCheckboxlist.size();i++)
                    {
                        if(i==0)
                            reciepientIds=Commons.studentsIdCheckboxlist.get(i);
                        else
                            reciepientIds=reciepientIds.concat(",").concat(Commons.studentsIdCheckboxlist.get(i));
                    }

                    // Only title and body are checked here; the recipient string is not.
                    if(etComposeMsg.getText().toString().isEmpty() || etTitle.getText().toString().isEmpty())
                    {
                        Toast.makeText(SendStudentsMessage.this,"Fields can't be empty",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // A fresh task per click, because an AsyncTask instance can be executed
                        // only once.
                        SendMesage sm=new SendMesage();
                        sm.execute();
                    }

                }

                else
                {
                    Toast.makeText(SendStudentsMessage.this,"Sorry..No Internet Connection found..!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgcontacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it=new Intent(SendStudentsMessage.this,SearchStudentsMessage.class);
                // The classId this screen received is passed on unchanged; choices made there come
                // back through Commons and are applied in onResume.
                it.putExtra("classId",classId);
                startActivity(it);

                Log.d("mChipsViewClicked","mChipsView:");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Removes every chip an earlier onResume added, so rebuilding from the shared lists below
        // does not show duplicates.
        if(!Commons.contactlist.isEmpty())
        {
            for(int x=0;x<Commons.contactlist.size();x++)
            {
                mChipsView.removeChipBy(Commons.contactlist.get(x));

            }
        }

        if(Commons.searchstudentsclicked) {
            // Names and ids are paired by index, so both lists must match in order; an id list
            // shorter than the name list makes get(i) throw IndexOutOfBoundsException.
            for (int i = 0; i < Commons.studentsNameCheckboxlist.size(); i++) {

                String name = Commons.studentsNameCheckboxlist.get(i);
                String id = Commons.studentsIdCheckboxlist.get(i);

                String uri = "android.resource://" + getPackageName() + "/drawable/students_user";

                // The id goes in the slot read back as first name and the name in the slot read
                // back as email address, which onChipDeleted relies on.
                Contact contact1 = new Contact(id, null, null, name, Uri.parse(uri));
                mChipsView.addChip(name, Uri.parse(uri), contact1, false);
                // Remembered so the next onResume can remove this chip before rebuilding.
                Commons.contactlist.add(contact1);

            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {

                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Both query callbacks return false, so this listener consumes no search events.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Row of the local list: a name label, an id label and a checkbox; a tap anywhere on the row
     * is routed to the checkbox.
     */
    public class CheckableContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView name;
        public final CheckBox selection;
        public final TextView tvuserid;

        public CheckableContactViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_contact_name);

            tvuserid= (TextView) v.findViewById(R.id.tvuserid);

            selection = (CheckBox) v.findViewById(R.id.cb_contact_selection);
            selection.setOnClickListener(this);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the checkbox and then runs this holder's onClick, so
                    // row taps and checkbox taps follow one path.
                    selection.performClick();
                }
            });
        }

        @Override
        public void onClick(View v) {
            final String name = CheckableContactViewHolder.this.name.getText().toString();

            String uri = "android.resource://" + getPackageName() + "/drawable/students_user";
            Contact contact = new Contact(null, null, null, name, Uri.parse(uri));
            if (selection.isChecked()) {
                // Math.random() is uniform in [0,1), so about one checked row in five gets
                // overrideIcon true.
                boolean overrideIcon = Math.random() > 0.8f;

                mChipsView.addChip(name, Uri.parse(uri), contact, overrideIcon);
                // The name and the row's id go into the shared lists together, so they stay
                // paired by index for onResume.
                Commons.studentsNameCheckboxlist.add(name);
                Commons.studentsIdCheckboxlist.add(tvuserid.getText().toString());
                // onResume removes this chip before it rebuilds the chips from those lists.
                Commons.contactlist.add(contact);

            } else {
                mChipsView.removeChipBy(contact);
                int index = Commons.studentsNameCheckboxlist.indexOf(name);
                if (index >= 0) {
                    Commons.studentsNameCheckboxlist.remove(index);
                    Commons.studentsIdCheckboxlist.remove(index);
                }
            }

        }
    }

    /**
     * Serves a fixed array of seven strings; filteredList is the visible subset, refilled by
     * filterItems.
     */
    public class ContactsAdapter extends RecyclerView.Adapter<CheckableContactViewHolder> {

        private String[] data = new String[]{"john@doe.com", "at@doodle.com", "asd@qwe.de", "verylongaddress@verylongserver.com", "thisIsMyEmail@address.com", "test@testeration.de", "short@short.com"};
        private List<String> filteredList = new ArrayList<>();

        public ContactsAdapter() {
            Collections.addAll(filteredList, data);
        }

        @Override
        public CheckableContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(SendStudentsMessage.this).inflate(R.layout.item_checkable_contact, parent, false);
            return new CheckableContactViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CheckableContactViewHolder holder, int position) {
            holder.name.setText(filteredList.get(position));

        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        public void filterItems(CharSequence text) {
            filteredList.clear();

            if (TextUtils.isEmpty(text)) {
                Collections.addAll(filteredList, data);
            } else {
                for (String str : data) {
                    if (str.contains(text)) {
                        filteredList.add(str);
                    }
                }
            }
            // Whole-list refresh, since the filtered subset can change in any way.
            notifyDataSetChanged();

        }

        @Override
        public int getItemViewType(int position) {
            // Each distinct string gets its own view type, so rows are recycled only between equal
            // strings; onCreateViewHolder ignores the type.
            return Math.abs(filteredList.get(position).hashCode());
        }


    }

    /**
     * Runs the send off the main thread and extracts status from the reply for onPostExecute.
     */
    public class SendMesage extends AsyncTask<String,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                status=null;
                LektzService mService=new LektzService(getApplicationContext());

                mResponse= mService.SendMessage(reciepientIds,etComposeMsg.getText().toString(),etTitle.getText().toString(),"");
                // The reply nests JSON inside strings: "output" holds JSON text whose "Result"
                // holds more JSON text, whose "status" is read.
                JSONObject jsonObject = new JSONObject(mResponse);
                String tags = jsonObject.getString("output");
                JSONObject jsonObject1 = new JSONObject(tags);
                String tags1 = jsonObject1.getString("Result");
                JSONObject jsonObject2 = new JSONObject(tags1);
                status=jsonObject2.getString("status");

            } catch (Exception e) {
                // Any failure is only printed, and status stays null.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Comparing from the constant side lets a null status count as failure without a
            // NullPointerException.
            if("success".equals(status))
            {
                Toast.makeText(getApplicationContext(),"Message sent successfully",Toast.LENGTH_SHORT).show();
                etComposeMsg.setCursorVisible(false);
            }
        else
            {
                Toast.makeText(getApplicationContext(),"Sorry..Error in sending message",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
