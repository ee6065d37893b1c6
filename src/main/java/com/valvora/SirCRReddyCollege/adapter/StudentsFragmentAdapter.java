/*
 * Binds a list of member search results into RecyclerView rows and decides, per row, which action
 * buttons, like icon and picture to show. Each bind reads the signed-in user's cached connected,
 * pending and liked member ids from preferences as comma-separated strings. It then weighs them
 * against the member's privacy JSON, the viewer's role preferences and the adapter's mode string.
 * Taps start AsyncTask calls on LektzService. Like and connect taps then start a connection-detail
 * refresh that rewrites those same preference keys, so later binds see the new state. Approve and
 * reject taps on join requests show a result dialog on success that leads to the Members screen.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.ChatActivity;
import com.valvora.SirCRReddyCollege.Members;
import com.valvora.SirCRReddyCollege.PublicProfile;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.SearchStudentsMessageBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's row list and Context for its whole life. The Context is used for preferences,
 * toasts, dialogs, Picasso and starting activities, so it has to be one that can start activities
 * and show dialogs.
 */
public class StudentsFragmentAdapter extends RecyclerView.Adapter<StudentsFragmentAdapter.MyViewHolder> {

    /**
     * The list is kept as passed in, not copied, so changes the caller makes to it show up once
     * the caller notifies the adapter.
     */
    private ArrayList<SearchStudentsMessageBean> myClassFacultyStudentsBeanArrayList;
    private Context context;
    /**
     * The *_array strings keep the raw comma-separated preference values from the last bind. The
     * count and id strings are filled only by userConnect_Details before it copies them into
     * preferences.
     */
    private String likedUserId_array = "",likedUserId = "",connectedUserId_array = "",pendingUserId_array = "",type = "", likeCount_s = "", viewCount_s = "", ucash = "", todayUcash = "", connectionCount = "", connectedUserId = "", pendingCount = "", pendingUserId = "";
    /**
     * Rebuilt from the "likedUserId" preference at the start of every bind, so it always reflects
     * the cache as of the most recent row bound.
     */
    private ArrayList<String> likeuserId_array;
    /**
     * Static, so it is shared by every adapter instance. Nothing in this class changes it, so the
     * connection-detail request always asks for page 1.
     */
    private static int page = 1;
    /**
     * Raw response of the connection-detail refresh. It is written on a background thread and read
     * only by that same task.
     */
    private String mResponse="";
    /**
     * Ids of members the user is connected to. Like pending_array, it is rebuilt on every bind and
     * consulted only during that bind.
     */
    private ArrayList<String> connected_array;
    private ArrayList<String> pending_array;

    /**
     * The type string sets the row mode, compared case-insensitively. "Member" hides the connect
     * button, "Recommend" sets its visibility from privacy, and "Overall" ignores privacy for
     * connect and message. An empty string always shows the letter avatar instead of a photo.
     */
    public StudentsFragmentAdapter(ArrayList<SearchStudentsMessageBean> myClassFacultyStudentsBeanArrayList, Context context, String type) {
        this.myClassFacultyStudentsBeanArrayList = myClassFacultyStudentsBeanArrayList;
        this.context = context;
        this.type = type;
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row only changes
     * content and listeners, not lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView studentName, profilesummary, studentEmail, studentContactNum, con_date;
        public CircleImageView profile_image;
        ContactRoundView connect_img;
        public RelativeLayout relative,realtivelayout;
        public LinearLayout rlFooter,rlbutton,rlpending;
        private ImageView btconnect,st_frag_like;
        public Button approve_invite,btn_accept,btn_reject;

        public MyViewHolder(View view) {
            super(view);
            studentName = (TextView) view.findViewById(R.id.studentName);
            profile_image = (CircleImageView)view.findViewById(R.id.profile_image);
            profilesummary = (TextView)view.findViewById(R.id.profilesummary);
            con_date = (TextView)view.findViewById(R.id.con_date);
            btconnect = (ImageView)view.findViewById(R.id.btconnect);
            st_frag_like = (ImageView)view.findViewById(R.id.st_frag_like);
            relative = (RelativeLayout)view.findViewById(R.id.rel_lay1);
            rlFooter = (LinearLayout)view.findViewById(R.id.rlFooter);
            rlbutton = (LinearLayout)view.findViewById(R.id.rlbutton);
            rlpending = (LinearLayout)view.findViewById(R.id.rlpending);
            connect_img = (ContactRoundView)view.findViewById(R.id.cont_img);
            approve_invite = (Button)view.findViewById(R.id.approve_invite);
            btn_accept = (Button)view.findViewById(R.id.btn_accept);
            btn_reject = (Button)view.findViewById(R.id.btn_reject);
            realtivelayout = (RelativeLayout)view.findViewById(R.id.rllayout);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add the view to the parent twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.studentsfragment_singleitem, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The whole bind runs inside one try block. Any exception, such as a null field on the bean or
     * a malformed colour code, is only logged, and the row keeps whatever state the steps before
     * the failure set.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            final SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
            holder.con_date.setText(myClassFacultyStudentsBean.getCity());
            // && binds tighter than ||, so this reads as (role 3 and Join_List) or (role 6 and
            // Join_List). For example, role "3" with reg no "join_list" shows the pending strip,
            // because the reg no check ignores case.
            if (AELUtil.getPreference(context,"campus_role_id","").equals("3") && myClassFacultyStudentsBean.getRegNo().equalsIgnoreCase("Join_List") || AELUtil.getPreference(context,"campus_role_id","").equals("6") && myClassFacultyStudentsBean.getRegNo().equalsIgnoreCase("Join_List")){
                holder.rlpending.setVisibility(View.VISIBLE);
                holder.rlbutton.setVisibility(View.GONE);
            }else if (AELUtil.getPreference(context,"campus_role_id","").equals("11")){
                if (myClassFacultyStudentsBean.getRegNo().equalsIgnoreCase("Join_List")) {
                    holder.rlbutton.setVisibility(View.VISIBLE);
                }else{
                    holder.rlbutton.setVisibility(View.GONE);
                }
            }else{
                holder.rlpending.setVisibility(View.GONE);
                holder.rlbutton.setVisibility(View.GONE);
            }

            // Both listeners fetch the bean again at the position captured in this bind. They send
            // its inst id, not its member id, to the approve or reject call.
            holder.btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                    new ApproveJoinRequest(myClassFacultyStudentsBean.getInstId()).execute();
                }
            });
            holder.btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                    new RejectJoinRequest(myClassFacultyStudentsBean.getInstId()).execute();
                }
            });
            String userProfileImageUrl;
            // Each privacy value starts as a single space, which contains none of the keywords. So
            // a missing key behaves like an unmatched value in every check below.
            String connectionRequest = " ", likeRequest = " ", messageRequest = " ", photoRequest = " ";

            // The three lists are replaced on every bind, so ids cached in preferences since the
            // last bind are picked up here.
            connected_array = new ArrayList<>();
            pending_array = new ArrayList<>();
            likeuserId_array = new ArrayList<>();

            String connected_Id = AELUtil.getPreference(context, "connectedUserId", "");
            String pending_Id = AELUtil.getPreference(context, "pendingUserId", "");
            String liked_Id = AELUtil.getPreference(context, "likedUserId", "");
            connectedUserId_array = connected_Id;
            pendingUserId_array = pending_Id;
            likedUserId_array = liked_Id;
            // String.split drops trailing empty pieces but keeps inner ones, and the loop skips
            // the empties. For example, "12,,34," gives ["12","","34"] and stores 12 and 34. An
            // empty preference gives [""], which stores nothing.
            String[] connected_Id_str = connected_Id.split(",");
            for (String id1 : connected_Id_str) {
                if (!id1.equalsIgnoreCase("")) {
                    connected_array.add(id1);
                }
            }

            String[] pending_Id_str = pending_Id.split(",");
            for (String id2 : pending_Id_str) {
                if (!id2.equalsIgnoreCase("")) {
                    pending_array.add(id2);
                }

            }
            String[] liked_Id_str = liked_Id.split(",");
            for (String id3 : liked_Id_str) {
                if (!id3.equalsIgnoreCase("")) {
                    likeuserId_array.add(id3);
                }

            }

            holder.studentName.setText(myClassFacultyStudentsBean.getName());
            holder.profilesummary.setText(myClassFacultyStudentsBean.getSummary());
            String img = myClassFacultyStudentsBean.getImg();
            // An empty image path leaves the URL empty, and the photo branch further down tests
            // that to fall back to the letter avatar.
            if (img. equalsIgnoreCase("")){
                userProfileImageUrl ="";
            }else{
                userProfileImageUrl = "https://www.campusportal.example/" + img;
            }
            // The member's privacy settings decide which actions are offered
            try {
                // If the settings string is not valid JSON, the catch keeps all four values at
                // their single-space default. For example, a malformed string leaves the connect
                // button visible in Recommend mode and hides the like icon.
                JSONObject privacy = new JSONObject(myClassFacultyStudentsBean.getSetting_pro());
               if (privacy.has("connection_request")){
                   connectionRequest = privacy.getString("connection_request");
               }
                if (privacy.has("like_request")){
                    likeRequest = privacy.getString("like_request");
                }
                if (privacy.has("message_request")){
                    messageRequest = privacy.getString("message_request");
                }
                if (privacy.has("photo")){
                    photoRequest = privacy.getString("photo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Role "4" makes every privacy check below look for "student". Any other role,
            // including an empty preference, looks for "Educator".
            String role_id = AELUtil.getPreference(context, "register_role_id", "");

            if (myClassFacultyStudentsBean.getSummary().isEmpty() || myClassFacultyStudentsBean.getSummary().equals("")) {
                holder.profilesummary.setVisibility(View.GONE);
            } else {
                holder.profilesummary.setVisibility(View.VISIBLE);
            }

            // The keyword checks use contains, so they are case-sensitive substring matches. For
            // example, "all_users" would also count as "all". When none of the keywords match, the
            // connect button stays visible.
            holder.btconnect.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space in the layout. Later branches change its
            // background and listener but never make it visible again, so Member rows keep the
            // space empty.
            if (type.equalsIgnoreCase("Member")) {
                holder.btconnect.setVisibility(View.INVISIBLE);
            } else if (type.equalsIgnoreCase("Recommend")) {
                // For example, a viewer with role 4 and connection_request "no" loses the button
                // (GONE). With "Educator" nothing matches, so the VISIBLE set just above stays in
                // effect.
                if (role_id.equalsIgnoreCase("4")) {
                    if (connectionRequest.contains("all") || connectionRequest.contains("student")) {
                        holder.btconnect.setVisibility(View.VISIBLE);
                    }else if(connectionRequest.contains("no")){
                        holder.btconnect.setVisibility(View.GONE);
                    }
                } else {
                    if (connectionRequest.contains("all")  || connectionRequest.contains("Educator")) {
                        holder.btconnect.setVisibility(View.VISIBLE);
                    }else if(connectionRequest.contains("no")){
                        holder.btconnect.setVisibility(View.GONE);
                    }
                }
            } else {
                // Modes other than Member and Recommend turn the footer on. Nothing in this method
                // turns it off again.
                holder.rlFooter.setVisibility(View.VISIBLE);
            }

            // A member who is already liked gets the filled icon and no click listener. Any listener
            // from a recycled row is cleared first.
            holder.st_frag_like.setOnClickListener(null);
            holder.st_frag_like.setVisibility(View.VISIBLE);
            // Liked members are matched by bean id against the cached liked list. If privacy does
            // not allow likes for the viewer's role group, the icon is hidden even though the like
            // already exists.
            if (likeuserId_array.contains(myClassFacultyStudentsBean.getId())) {
                if (role_id.equalsIgnoreCase("4")) {
                    if (likeRequest.contains("all")  || likeRequest.contains("student")) {
                        holder.st_frag_like.setBackgroundResource(R.drawable.like_btn);
                    }else if(likeRequest.contains("no")){
                        holder.st_frag_like.setVisibility(View.GONE);
                    }else{
                        holder.st_frag_like.setVisibility(View.GONE);
                    }
                } else {
                    if (likeRequest.contains("all") || likeRequest.contains("Educator")) {
                        holder.st_frag_like.setBackgroundResource(R.drawable.like_btn);
                    }else if(likeRequest.contains("no")){
                        holder.st_frag_like.setVisibility(View.GONE);
                    }else{
                        holder.st_frag_like.setVisibility(View.GONE);
                    }
                }
            }else{
                // The unliked icon and its listener are set only when privacy allows likes for the
                // viewer's role group. Otherwise the icon is hidden and the listener stays
                // cleared.
                if (role_id.equalsIgnoreCase("4")) {
                    if (likeRequest.contains("all")  || likeRequest.contains("student")) {
                        holder.st_frag_like.setBackgroundResource(R.drawable.unlike_btn);
                        holder.st_frag_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    Toast.makeText(context, "Liked Successfully", Toast.LENGTH_SHORT).show();
                                    // The icon and the toast change right away, before the server
                                    // answers. Neither is rolled back, because the like task's
                                    // result is never examined.
                                    holder.st_frag_like.setBackgroundResource(R.drawable.like_btn);
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    // execute() runs AsyncTasks one after another on the default
                                    // serial executor, so the refresh starts after the like
                                    // request has finished and can pick up the new like.
                                    new ProfileViewLike(myClassFacultyStudentsBean.getId(), "like").execute();
                                    new userConnect_Details().execute();
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }else if(likeRequest.contains("no")){
                        holder.st_frag_like.setVisibility(View.GONE);
                    }else{
                        holder.st_frag_like.setVisibility(View.GONE);
                    }
                } else {
                    if (likeRequest.contains("all") || likeRequest.contains("Educator")) {
                        holder.st_frag_like.setBackgroundResource(R.drawable.unlike_btn);
                        holder.st_frag_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    Toast.makeText(context, "Liked Successfully", Toast.LENGTH_SHORT).show();
                                    holder.st_frag_like.setBackgroundResource(R.drawable.like_btn);
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    new ProfileViewLike(myClassFacultyStudentsBean.getId(), "like").execute();
                                    new userConnect_Details().execute();
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }else if(likeRequest.contains("no")){
                        holder.st_frag_like.setVisibility(View.GONE);
                    }else{
                        holder.st_frag_like.setVisibility(View.GONE);
                    }
                }
            }

            // The layout is reset to visible first because recycled rows may carry GONE from an
            // earlier connected or pending member.
            holder.realtivelayout.setVisibility(View.VISIBLE);
            // Connected members outside Overall mode get the message button, offered only when
            // message privacy names "all" or the viewer's role group. Otherwise the button is
            // hidden.
            if (connected_array.contains(myClassFacultyStudentsBean.getId()) && type.equalsIgnoreCase("Overall") == false) {
                holder.realtivelayout.setVisibility(View.GONE);
                if (role_id.equalsIgnoreCase("4")) {
                    if (messageRequest.contains("all") || messageRequest.contains("student")) {
                        holder.btconnect.setBackgroundResource(R.drawable.message_btn);
                        holder.btconnect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    // ChatActivity receives the member's id, name and raw image
                                    // path; the path is passed without the site prefix added
                                    // above.
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("profileId", myClassFacultyStudentsBean.getId());
                                    intent.putExtra("profileName", myClassFacultyStudentsBean.getName());
                                    intent.putExtra("profileImg", myClassFacultyStudentsBean.getImg());
                                    context.startActivity(intent);
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else if(messageRequest.contains("no")){
                        holder.btconnect.setVisibility(View.GONE);
                    }else {
                        holder.btconnect.setVisibility(View.GONE);
                    }
                } else {
                    if (messageRequest.contains("all") || messageRequest.contains("Educator")) {
                        holder.btconnect.setBackgroundResource(R.drawable.message_btn);
                        holder.btconnect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("profileId", myClassFacultyStudentsBean.getId());
                                    intent.putExtra("profileName", myClassFacultyStudentsBean.getName());
                                    intent.putExtra("profileImg", myClassFacultyStudentsBean.getImg());
                                    context.startActivity(intent);
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else if(messageRequest.contains("no")){
                        holder.btconnect.setVisibility(View.GONE);
                    }else {
                        holder.btconnect.setVisibility(View.GONE);
                    }
                }
            } else if (pending_array.contains(myClassFacultyStudentsBean.getId()) && type.equalsIgnoreCase("Overall") == false) {
                holder.realtivelayout.setVisibility(View.GONE);
                holder.btconnect.setBackgroundResource(R.drawable.pending_btn);
                holder.btconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "Connection request pending", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (type.equalsIgnoreCase("Overall")) {
                if (connected_array.contains(myClassFacultyStudentsBean.getId())) {
                    holder.btconnect.setBackgroundResource(R.drawable.message_btn);
                    holder.btconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Common.isOnline(context)) {
                                SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("profileId", myClassFacultyStudentsBean.getId());
                                intent.putExtra("profileName", myClassFacultyStudentsBean.getName());
                                intent.putExtra("profileImg", myClassFacultyStudentsBean.getImg());
                                context.startActivity(intent);
                            }else{
                                Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (pending_array.contains(myClassFacultyStudentsBean.getId())) {
                    holder.btconnect.setBackgroundResource(R.drawable.pending_btn);
                    holder.btconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "Connection request pending", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    holder.btconnect.setBackgroundResource(R.drawable.connect_btn);
                    holder.btconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Common.isOnline(context)) {
                                // The pending icon is shown right away. The connect request and
                                // the refresh run afterwards in that order, and the refresh stores
                                // the new pending list for later binds.
                                holder.btconnect.setBackgroundResource(R.drawable.pending_btn);
                                Toast.makeText(context, "Connect request sent successfully", Toast.LENGTH_SHORT).show();
                                SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                new usersendconnectrequest(myClassFacultyStudentsBean.getId()).execute();
                                new userConnect_Details().execute();
                            }else{
                                Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else {
                // The member is neither connected nor pending, outside Overall mode. For example,
                // connection_request "all,student" with a role 4 viewer shows connect, while " "
                // (no key) hides the button, because an unmatched value falls to the last else.
                if (role_id.equalsIgnoreCase("4")) {
                    if (connectionRequest.contains("all") || connectionRequest.contains("student")) {
                        holder.btconnect.setBackgroundResource(R.drawable.connect_btn);
                        holder.btconnect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    holder.btconnect.setBackgroundResource(R.drawable.pending_btn);
                                    Toast.makeText(context, "Connect request sent successfully", Toast.LENGTH_SHORT).show();
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    new usersendconnectrequest(myClassFacultyStudentsBean.getId()).execute();
                                    new userConnect_Details().execute();
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else if (connectionRequest.contains("no")) {
                        holder.btconnect.setVisibility(View.GONE);
                    } else {
                        holder.btconnect.setVisibility(View.GONE);
                    }
                } else {
                    if (connectionRequest.contains("all") || connectionRequest.contains("Educator")) {
                        holder.btconnect.setBackgroundResource(R.drawable.connect_btn);
                        holder.btconnect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(Common.isOnline(context)) {
                                    holder.btconnect.setBackgroundResource(R.drawable.pending_btn);
                                    Toast.makeText(context, "Connect request sent successfully", Toast.LENGTH_SHORT).show();
                                    SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                                    new usersendconnectrequest(myClassFacultyStudentsBean.getId()).execute();
                                    new userConnect_Details().execute();
                                }else{
                                    Toast.makeText(context, "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else if (connectionRequest.contains("no")) {
                        holder.btconnect.setVisibility(View.GONE);
                    } else {
                        holder.btconnect.setVisibility(View.GONE);
                    }
                }
            }

            // The profile_url check uses the bean captured at bind time, but the id sent to
            // PublicProfile is read from the list again at the captured position.
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!myClassFacultyStudentsBean.getProfile_url().equals("")) {
                        if (Common.isOnline(context)) {
                            SearchStudentsMessageBean myClassFacultyStudentsBean = myClassFacultyStudentsBeanArrayList.get(position);
                            Intent intent = new Intent(context, PublicProfile.class);
                            intent.putExtra("userid", myClassFacultyStudentsBean.getId());
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context, "No Internet found. Check your connection or try again.!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context, "Profile not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Only an empty mode string skips the photo logic entirely and always shows the letter
            // avatar.
            if (!type.equalsIgnoreCase("")){
                // The photo is loaded only when a path exists, the photo privacy does not contain
                // "no", and it names all users or the viewer's role group. In any other case,
                // the initial-letter avatar is shown.
                if (!TextUtils.isEmpty(userProfileImageUrl) && photoRequest.contains("no") == false && (photoRequest.contains("all") || photoRequest.contains(role_id.equalsIgnoreCase("4") ? "student" : "Educator"))){
                if (role_id.equalsIgnoreCase("4")) {
                    if (photoRequest.contains("all") || photoRequest.contains("student")) {
                        holder.profile_image.setVisibility(View.VISIBLE);
                        holder.connect_img.setVisibility(View.GONE);
                        // The photo URL is built again from the bean's path. Picasso shows the
                        // studentuser drawable while loading and on any load failure.
                        Picasso.with(context).load("https://www.campusportal.example/" + myClassFacultyStudentsBean.getImg()).placeholder(R.drawable.studentuser).error(R.drawable.studentuser).into(holder.profile_image);

                    }
                } else {
                    if (photoRequest.contains("all") || photoRequest.contains("Educator")) {
                        holder.profile_image.setVisibility(View.VISIBLE);
                        holder.connect_img.setVisibility(View.GONE);
                        Picasso.with(context).load("https://www.campusportal.example/" + myClassFacultyStudentsBean.getImg()).placeholder(R.drawable.studentuser).error(R.drawable.studentuser).into(holder.profile_image);
                    }
                }
                } else {
                    holder.profile_image.setVisibility(View.GONE);
                    holder.connect_img.setVisibility(View.VISIBLE);
                    // The avatar shows the first character upper-cased. For example, "ravi" shows
                    // "R", and an empty name shows no text.
                    if (!myClassFacultyStudentsBean.getName().equalsIgnoreCase("")) {
                        holder.connect_img.setText(myClassFacultyStudentsBean.getName().substring(0, 1).toUpperCase());
                    } else {
                        holder.connect_img.setText("");
                    }

                    holder.connect_img.setStrokeWidth(1);
                    holder.connect_img.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.connect_img.setStrokeColor("#FFFFFF");
                    // Color.parseColor throws IllegalArgumentException on a malformed code. The
                    // outer catch only logs it, and because this is the last step, only the fill
                    // colour is left unset.
                    holder.connect_img.setSolidColor(Color.parseColor(myClassFacultyStudentsBean.getColor_code()));
                }
            } else {
                holder.profile_image.setVisibility(View.GONE);
                holder.connect_img.setVisibility(View.VISIBLE);
                if (!myClassFacultyStudentsBean.getName().equalsIgnoreCase("")) {
                    holder.connect_img.setText(myClassFacultyStudentsBean.getName().substring(0, 1).toUpperCase());
                } else {
                    holder.connect_img.setText("");
                }

                holder.connect_img.setStrokeWidth(1);
                holder.connect_img.setTextColor(Color.parseColor("#FFFFFF"));
                holder.connect_img.setStrokeColor("#FFFFFF");
                holder.connect_img.setSolidColor(Color.parseColor(myClassFacultyStudentsBean.getColor_code()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the backing list as it is right now. A caller that changes the list has to notify
        // the adapter before RecyclerView sees the new count.
        return myClassFacultyStudentsBeanArrayList.size();
    }

    /**
     * Hands back the same list object the adapter draws from, so edits made through it change the
     * rows directly.
     */
    public ArrayList<SearchStudentsMessageBean> getStudentist() {
        return this.myClassFacultyStudentsBeanArrayList;
    }

    /**
     * Sends a connect request for one receiver id on a background thread. The reply is unpacked
     * into status and message fields on the task.
     */
    public class usersendconnectrequest extends AsyncTask<Void, Void, String> {

        String receiverId = "", mResponse = "", status_val = "", ErrorMessage = "";

        public usersendconnectrequest(String receiverId) {
            this.receiverId = receiverId;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The reply nests JSON inside strings. "output" holds a JSON string, its "Result"
                // holds another, and that innermost object carries "status" and "ErrorMessage". A
                // missing key throws JSONException, which is logged and leaves the fields empty.
                mResponse = new LektzService(context).usersendconnectrequest(receiverId);
                JSONObject jsonObj = new JSONObject(mResponse);
                String output = jsonObj.getString("output");
                JSONObject jsonObj1 = new JSONObject(output);
                String Result = jsonObj1.getString("Result");
                JSONObject jsonObj2 = new JSONObject(Result);
                status_val = jsonObj2.getString("status");
                ErrorMessage = jsonObj2.getString("ErrorMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing on the UI thread reacts to the result. The optimistic pending icon set in
            // the click handler is what the user sees.
            super.onPostExecute(result);

        }
    }

    /**
     * Posts a profile like or view event. The type string is passed through to the service, and
     * the like listeners in this adapter always pass "like".
     */
    public class ProfileViewLike extends AsyncTask<Void, Void, String> {

        String receiverId = "", mResponse = "", status_val = "", ErrorMessage = "", type = "";

        public ProfileViewLike(String receiverId, String type) {
            this.receiverId = receiverId;
            this.type = type;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Unpacks the same nested output → Result → status/ErrorMessage shape as the
                // connect request.
                mResponse = new LektzService(context).profilelikeview(receiverId, type);
                JSONObject jsonObj = new JSONObject(mResponse);
                String output = jsonObj.getString("output");
                JSONObject jsonObj1 = new JSONObject(output);
                String Result = jsonObj1.getString("Result");
                JSONObject jsonObj2 = new JSONObject(Result);
                status_val = jsonObj2.getString("status");
                ErrorMessage = jsonObj2.getString("ErrorMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Refetches the user's connection summary and copies it into preferences. These are the keys
     * that onBindViewHolder reads to build its connected, pending and liked lists.
     */
    private class userConnect_Details extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // "connectionDetail" is sent along with the static page value, which stays 1 in
                // this class.
                mResponse = new LektzService(context).userConnection(String.valueOf(page), "connectionDetail");
                JSONObject jsonObj = new JSONObject(mResponse);
                String output = jsonObj.getString("output");
                JSONObject jsonObj1 = new JSONObject(output);
                String Result = jsonObj1.getString("Result");
                JSONObject jsonObj12 = new JSONObject(Result);
                likeCount_s = jsonObj12.getString("likeCount");
                viewCount_s = jsonObj12.getString("viewCount");
                connectionCount = jsonObj12.getString("connectionCount");
                connectedUserId = jsonObj12.getString("connectedUserId");
                pendingCount = jsonObj12.getString("pendingCount");
                pendingUserId = jsonObj12.getString("pendingUserId");
                likedUserId = jsonObj12.getString("likedUserId");
                // Each thumbnail path is stored under an indexed key. For example, two entries
                // write like_profile_image0 and like_profile_image1. Keys with higher indexes from
                // an earlier, longer reply are not removed.
                JSONArray jsonarrayLikeDash = new JSONArray(jsonObj12.getString("likeDashBoardImg"));
                for (int i = 0; i < jsonarrayLikeDash.length(); i++) {
                    JSONObject obj = jsonarrayLikeDash.getJSONObject(i);
                    AELUtil.setPreference(context, "like_profile_image" + i, obj.getString("profile_image"));
                }
                JSONArray jsonarrayViewDash = new JSONArray(jsonObj12.getString("viewDashBoardImg"));
                for (int i = 0; i < jsonarrayViewDash.length(); i++) {
                    JSONObject obj = jsonarrayViewDash.getJSONObject(i);
                    AELUtil.setPreference(context, "view_profile_image" + i, obj.getString("profile_image"));
                }
                ucash = jsonObj12.getString("ucash");
                todayUcash = jsonObj12.getString("todayUcash");
                // All the counts and id lists are written only after every field has parsed. A
                // missing key throws before this point, so the thumbnails written above are kept
                // while the ids and counts stay at their old values.
                AELUtil.setPreference(context, "likecount", likeCount_s);
                AELUtil.setPreference(context, "viewcount", viewCount_s);
                AELUtil.setPreference(context, "connectioncount", connectionCount);
                AELUtil.setPreference(context, "connectedUserId", connectedUserId);
                AELUtil.setPreference(context, "pendingCount", pendingCount);
                AELUtil.setPreference(context, "pendingUserId", pendingUserId);
                AELUtil.setPreference(context, "ucash", ucash);
                AELUtil.setPreference(context, "todayUcash", todayUcash);
                AELUtil.setPreference(context, "likedUserId", likedUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Approves a join request identified by its inst sign-up id. The dialog in onPostExecute
     * appears only if the server reports "success".
     */
    public class ApproveJoinRequest extends AsyncTask<Void, Void, String> {

        String instSignUpId = "", status = "", mResponse = "", status_val = "", ErrorMessage = "";

        public ApproveJoinRequest(String instSignUpId) {
            this.instSignUpId = instSignUpId;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // Same nested output → Result parse as the other tasks. Any JSONException leaves
                // status_val empty, so no dialog is shown.
                mResponse = new LektzService(context).ApproveJoinRequest(instSignUpId);
                JSONObject jsonObj = new JSONObject(mResponse);
                String output = jsonObj.getString("output");
                JSONObject jsonObj1 = new JSONObject(output);
                String Result = jsonObj1.getString("Result");
                JSONObject jsonObj2 = new JSONObject(Result);
                status_val = jsonObj2.getString("status");
                ErrorMessage = jsonObj2.getString("ErrorMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only an exact, case-sensitive "success" shows the dialog. Any other status, or a
            // failed parse, gives the user no feedback.
            if(status_val.equals("success")) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_dialog_forgotpass);
                dialog.setTitle("CampusApp");
                ImageView mini_img = (ImageView) dialog.findViewById(R.id.value_mini);
                TextView mini_search = (TextView) dialog.findViewById(R.id.search_mini);
                TextView text = (TextView) dialog.findViewById(R.id.textView1);
                // The server's ErrorMessage field is shown as the dialog text on success too, with
                // a tick image marking the outcome.
                text.setText(ErrorMessage);
                mini_img.setBackgroundResource(R.drawable.tick);
                mini_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent inteR = new Intent(context, Members.class);
                        // The static flag is set before Members starts, so that screen can read it
                        // when it opens. The dialog is dismissed after the launch.
                        Commons.membersClicked = true;
                        context.startActivity(inteR);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Rejects a join request with the same flow and dialog layout as approval. Only the marker
     * image differs.
     */
    public class RejectJoinRequest extends AsyncTask<Void, Void, String> {

        String instSignUpId = "", status = "", mResponse = "", status_val = "", ErrorMessage = "";

        public RejectJoinRequest(String instSignUpId) {
            this.instSignUpId = instSignUpId;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                // The same inst sign-up id that approval would use goes to the reject endpoint,
                // and the reply is parsed the same nested way.
                mResponse = new LektzService(context).RejectJoinRequest(instSignUpId);
                JSONObject jsonObj = new JSONObject(mResponse);
                String output = jsonObj.getString("output");
                JSONObject jsonObj1 = new JSONObject(output);
                String Result = jsonObj1.getString("Result");
                JSONObject jsonObj2 = new JSONObject(Result);
                status_val = jsonObj2.getString("status");
                ErrorMessage = jsonObj2.getString("ErrorMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(status_val.equals("success")) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_dialog_forgotpass);
                dialog.setTitle("CampusApp");
                ImageView mini_img = (ImageView) dialog.findViewById(R.id.value_mini);
                TextView mini_search = (TextView) dialog.findViewById(R.id.search_mini);
                TextView text = (TextView) dialog.findViewById(R.id.textView1);
                text.setText(ErrorMessage);
                // The error drawable marks a successful rejection. The dialog still appears only
                // when the status is "success".
                mini_img.setBackgroundResource(R.drawable.error);
                mini_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent inteR = new Intent(context, Members.class);
                        Commons.membersClicked = true;
                        context.startActivity(inteR);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

}
