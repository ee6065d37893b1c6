/*
 * An adapter that lists InviteContactsBean contacts, each with a name, a phone number and an
 * invite button. Tapping invite builds a one-element JSON array string for that contact by hand
 * and sends it through InviteContactsAsync to LektzService.PostJsonContactDetails. A reply whose
 * nested output and Result objects give status "success" shows a toast. finalString, status and
 * Errormessage are fields that each invite overwrites.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.InviteContactsBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteContactsAdapter extends RecyclerView.Adapter<InviteContactsAdapter.MyViewHolder> {
    private String finalString = "";
private String mResponse,status,Errormessage;
    private ArrayList<InviteContactsBean> inviteContactsBeanArrayList ;
    private Context context;


    public InviteContactsAdapter(ArrayList<InviteContactsBean> inviteContactsBeanArrayList, Context context){
        this.inviteContactsBeanArrayList =  inviteContactsBeanArrayList;
        this.context =  context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invitecontacts_singleitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final InviteContactsBean inviteContactsBean = inviteContactsBeanArrayList.get(position);
        holder.tvName.setText(inviteContactsBean.getName());
        holder.tvPhone.setText(inviteContactsBean.getPhone());
        holder.btinvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InviteAllContacts(inviteContactsBean.getName(),inviteContactsBean.getPhone(),inviteContactsBean.getEmail());
            }
        });
    }

    @Override
    public int getItemCount() {
        return inviteContactsBeanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvPhone;
        /**
         * Declared as TextView, but the constructor casts it to Button, so the layout's btinvite
         * must be a Button or the cast throws.
         */
        public TextView  btinvite;


        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            btinvite=(Button)itemView.findViewById(R.id.btinvite);
        }

    }

    private void InviteAllContacts(String Name, String Phone,String Email){

// The check covers the whole list, not this contact's fields.
if(!inviteContactsBeanArrayList.isEmpty()){

    // JSONObject.quote escapes the value and wraps it in quotes. Email and phone are trimmed and
    // must be non-null, while the name is not trimmed. For name "Ravi", phone " 98 " and email
    // "a@b" the result is [{"email":"a@b","mobile":"98","name":"Ravi"}].
    String final_email= JSONObject.quote(Email.trim()).concat(",");
    String final_phone= JSONObject.quote(Phone.trim()).concat(",");
    String final_name= JSONObject.quote(Name).concat("}");
    String final_father_name= "\"".concat(Name).concat("\"}");

    finalString ="["
            .concat("{\"email\":")
            .concat(final_email)
            .concat("\"mobile\":")
            .concat(final_phone)
            .concat("\"name\":")
            .concat(final_name)
            .concat("]")
             .trim();

    Log.d("adapterfinalstring",finalString);

    new InviteContactsAsync().execute(finalString);
}
    }

    /**
     * Posts one contact off the main thread. Any failure, or a status other than "success", ends
     * with no message to the user.
     */
    private class InviteContactsAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the JSON string built by InviteAllContacts; the network call runs off
            // the UI thread.
            return new LektzService(context).PostJsonContactDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            try{
                mResponse=response;
                JSONObject jsonObject=new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject resultObject = new JSONObject(output);
                String result = resultObject.getString("Result");
                JSONObject statusMessage = new JSONObject(result);
                status = statusMessage.getString("status");
                // getString throws when ErrorMessage is missing, and the catch swallows it, so a
                // reply needs this key as well as status "success" before the toast shows.
                Errormessage=statusMessage.getString("ErrorMessage");
                if(status.equals("success")){
                    Toast.makeText(context,"Invited Contacts Successfully..!!",Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e){

            }
        }
    }
}
