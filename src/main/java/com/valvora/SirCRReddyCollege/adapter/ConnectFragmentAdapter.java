/*
 * Binds recommended-member beans to cards and starts one usersendconnectrequest task for each tap
 * on the connect icon. The task reads a status out of the nested JSON reply. On success it appends
 * the member id to the comma-separated pendingUserId preference and removes the bean from
 * recommendList. The adapter keeps the caller's list reference rather than a copy, so the caller's
 * list shrinks too, and the whole grid is refreshed.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.CircleTransform;
import com.valvora.SirCRReddyCollege.PublicProfile;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Recommended members on the Connect tab. The connect icon sends a connection request; once sent
 * the member joins the stored pendingUserId list and leaves the recommendations. A card opens the
 * member's PublicProfile.
 */
public class ConnectFragmentAdapter extends RecyclerView.Adapter<ConnectFragmentAdapter.MyViewHolder> {

    /**
     * The caller's own list, held by reference. A successful request removes entries from it,
     * which changes the list the caller sees as well.
     */
    private ArrayList<CategoryBean> recommendList;
    private Context context;

    public ConnectFragmentAdapter(ArrayList<CategoryBean> recommendList, Context context) {
        this.recommendList = recommendList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView con_image, btconnect;
        TextView con_name, con_title;

        public MyViewHolder(View view) {
            super(view);
            con_image = (ImageView) view.findViewById(R.id.con_image);
            btconnect = (ImageView) view.findViewById(R.id.btconnect);
            con_name = (TextView) view.findViewById(R.id.con_name);
            con_title = (TextView) view.findViewById(R.id.con_title);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connect_fragment_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The bean is final because both click listeners capture it. New listeners are attached on
        // every bind, so a recycled holder always acts on the bean it currently shows.
        final CategoryBean bean = recommendList.get(position);
        // ConnectionNewFragment keeps the member's name in summary (and the mobile number in regNo).
        holder.con_name.setText(bean.getSummary());
        holder.con_title.setText(bean.getProfessional_title_s());
        // A null or empty path skips the network load and shows the default avatar directly. The
        // same drawable serves as placeholder and error image, so a failed download looks the same
        // as a member with no photo.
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
        holder.btconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast is shown; no request is made and the list is
                // unchanged.
                if (Common.isOnline(context)) {
                    new usersendconnectrequest(bean).execute();
                } else {
                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    /**
     * It is an inner, non-static class so it can reach context, recommendList and
     * notifyDataSetChanged of the adapter that created it.
     */
    public class usersendconnectrequest extends AsyncTask<Void, Void, String> {
        private final CategoryBean bean;

        public usersendconnectrequest(CategoryBean bean) {
            this.bean = bean;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                String mResponse = new LektzService(context).usersendconnectrequest(bean.getId());
                // Reads "output" from the reply, then "Result" inside that, then "status" inside
                // that. A network error, malformed text or any missing key lands in the catch and
                // yields null.
                return new JSONObject(new JSONObject(new JSONObject(mResponse).getString("output")).getString("Result")).getString("status");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            // The comparison is called on the literal, so a null status from a failed parse safely
            // takes the failure branch.
            if ("success".equalsIgnoreCase(status)) {
                String pending = AELUtil.getPreference(context, "pendingUserId", "");
                // The id is appended comma-separated. For example, stored "12,15" and id "20" give
                // "12,15,20", while an empty preference gives just "20" with no leading comma. Ids
                // already present are not checked for.
                AELUtil.setPreference(context, "pendingUserId", pending.equals("") ? bean.getId() : pending + "," + bean.getId());
                // The bean is removed as an object (the first element equal to it), not by
                // position, so rows that shifted since the tap do not matter.
                recommendList.remove(bean);
                // The adapter does not track the removed row's position, so it refreshes
                // everything.
                notifyDataSetChanged();
                Toast.makeText(context, "Connection request sent", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Sorry..Unable to send the request", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
