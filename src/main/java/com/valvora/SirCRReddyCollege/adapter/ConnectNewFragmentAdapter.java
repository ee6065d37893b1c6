/*
 * Binds connection beans and decides which optional controls each row shows from the one type
 * string fixed at construction. The accept and reject buttons both get listeners from respond,
 * which checks connectivity and starts an AcceptRejectConnection task with "accept" or "reject".
 * That task reads the server status and an optional ErrorMessage from the nested JSON reply. On
 * success it removes the bean from the caller's list, which the adapter holds by reference, and
 * refreshes. On failure it shows the server's message, or a generic one when that is empty.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.ChatActivity;
import com.valvora.SirCRReddyCollege.CircleTransform;
import com.valvora.SirCRReddyCollege.PublicProfile;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Connection rows of ConnectFullView and the dashboard Connect tab. type "invitations" or
 * "dash_invite" rows can be accepted or rejected (acceptRejectConnection), "connections" rows open
 * ChatActivity, and "viewed"/"liked" rows show the date of the view or like. Every row opens the
 * member's PublicProfile.
 */
public class ConnectNewFragmentAdapter extends RecyclerView.Adapter<ConnectNewFragmentAdapter.MyViewHolder> {

    private ArrayList<CategoryBean> connectionList;
    private Context context;
    /**
     * The value is compared case-insensitively and must not be null. A value outside the five
     * handled ones shows no date, no invite buttons and no message button.
     */
    private String type;

    public ConnectNewFragmentAdapter(ArrayList<CategoryBean> connectionList, Context context, String type) {
        this.connectionList = connectionList;
        this.context = context;
        this.type = type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView con_image;
        TextView con_name, con_title, con_date;
        LinearLayout con_invite_buttons;
        Button btn_accept, btn_reject, con_message;

        public MyViewHolder(View view) {
            super(view);
            con_image = (ImageView) view.findViewById(R.id.con_image);
            con_name = (TextView) view.findViewById(R.id.con_name);
            con_title = (TextView) view.findViewById(R.id.con_title);
            con_date = (TextView) view.findViewById(R.id.con_date);
            con_invite_buttons = (LinearLayout) view.findViewById(R.id.con_invite_buttons);
            btn_accept = (Button) view.findViewById(R.id.btn_accept);
            btn_reject = (Button) view.findViewById(R.id.btn_reject);
            con_message = (Button) view.findViewById(R.id.con_message);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connect_new_fragment_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CategoryBean bean = connectionList.get(position);
        holder.con_name.setText(bean.getName());
        holder.con_title.setText(bean.getProfessional_title_s());
        // Every optional view has its visibility set both ways on each bind. Holders are recycled,
        // so a view shown for one row would otherwise stay visible on the next.
        boolean invite = type.equalsIgnoreCase("invitations") || type.equalsIgnoreCase("dash_invite");
        boolean dated = type.equalsIgnoreCase("viewed") || type.equalsIgnoreCase("liked");
        // The date shows only for "viewed" or "liked" rows whose date is non-null. For example, a
        // "liked" row with a null date hides it.
        holder.con_date.setVisibility(dated && bean.getActive_date() != null ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden.
        holder.con_date.setText(bean.getActive_date());
        holder.con_invite_buttons.setVisibility(invite ? View.VISIBLE : View.GONE);
        holder.con_message.setVisibility(type.equalsIgnoreCase("connections") ? View.VISIBLE : View.GONE);
        if (bean.getImg() != null && !bean.getImg().equals("")) {
            Picasso.with(context).load("https://www.campusnet.example/" + bean.getImg()).transform(new CircleTransform())
                    .placeholder(R.drawable.studentuser).error(R.drawable.studentuser).into(holder.con_image);
        } else {
            holder.con_image.setImageResource(R.drawable.studentuser);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PublicProfile.class);
                intent.putExtra("userid", bean.getId());
                context.startActivity(intent);
            }
        });
        // This listener is attached on every row, but the button is visible only for type
        // "connections".
        holder.con_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("profileId", bean.getId());
                intent.putExtra("profileName", bean.getName());
                intent.putExtra("profileImg", bean.getImg());
                context.startActivity(intent);
            }
        });
        // The exact strings "accept" and "reject" go to the server. onPostExecute also uses them
        // to pick the success toast.
        holder.btn_accept.setOnClickListener(respond(bean, "accept"));
        holder.btn_reject.setOnClickListener(respond(bean, "reject"));
    }

    private View.OnClickListener respond(final CategoryBean bean, final String status) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isOnline(context)) {
                    new AcceptRejectConnection(bean, status).execute();
                } else {
                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return connectionList.size();
    }

    /**
     * Answers an invitation; on success the row leaves the list.
     */
    public class AcceptRejectConnection extends AsyncTask<Void, Void, String> {
        private final CategoryBean bean;
        private final String status;
        /**
         * Starts empty and stays empty if parsing fails before the key is read. It is written in
         * doInBackground and read in onPostExecute, which AsyncTask runs afterwards on the main
         * thread.
         */
        private String ErrorMessage = "";

        public AcceptRejectConnection(CategoryBean bean, String status) {
            this.bean = bean;
            this.status = status;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                String mResponse = new LektzService(context).useraccceptrejectConnection(bean.getId(), status);
                // Same nesting as the connect request: "output", then "Result". A missing key
                // throws and yields a null result.
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(mResponse).getString("output")).getString("Result"));
                // optString gives an empty string when the key is absent, which selects the
                // generic failure toast.
                ErrorMessage = result.optString("ErrorMessage");
                return result.getString("status");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if ("success".equalsIgnoreCase(result)) {
                // The bean is removed by object rather than position, so earlier removals do not
                // shift the target.
                connectionList.remove(bean);
                notifyDataSetChanged();
                // Here status is the action the user chose, not the server's reply, which is held
                // in result.
                Toast.makeText(context, status.equals("accept") ? "Invitation accepted" : "Invitation rejected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, ErrorMessage.equals("") ? "Sorry..Unable to complete the request" : ErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
