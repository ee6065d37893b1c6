/*
 * Builds the signed-in user's networking dashboard. It shows a horizontal row of recommended
 * people from a search server, a vertical list of pending invitations from the user-connection
 * service, and three-avatar summaries with counts for connections, profile views and likes, all
 * read from stored preferences. onCreateView binds every widget to static fields and wires taps to
 * the search, full-list and share screens. Guests, whose stored UserId is below 1, see a sign-in
 * panel instead. Each onResume starts both background loaders and repaints the summaries. Offline,
 * each loader reads a JSON file from the connections storage folder, and its post-execute step
 * stores the list in preferences and rebuilds its adapter.
 */
package com.valvora.SirCRReddyCollege.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.ConnectFullView;
import com.valvora.SirCRReddyCollege.FullConnectionsList;
import com.valvora.SirCRReddyCollege.LoginActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.RegistrationActivity;
import com.valvora.SirCRReddyCollege.Search_recommend;
import com.valvora.SirCRReddyCollege.adapter.ConnectFragmentAdapter;
import com.valvora.SirCRReddyCollege.adapter.ConnectNewFragmentAdapter;
import com.valvora.SirCRReddyCollege.bean.CategoryBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;
import com.valvora.SirCRReddyCollege.util.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every widget, loader result and query piece in static fields, so the nested loaders, the
 * scroll listener and onResume all reach the same objects. Because the fields are static, a newly
 * created instance's onCreateView rebinds them to that instance's views.
 */
public class ConnectionNewFragment extends Fragment {

    public static TextView tvTitle_bold, tvTitle, btSignIn, btSignUp, tvOr ;
    public static Gson gson;
    /**
     * adapter1 feeds the recommended row and adapter2 the invitations list. Both are assigned only
     * in the loaders' post-execute steps, so they are null when onCreateView first attaches them
     * in a fresh process.
     */
    public static ConnectFragmentAdapter adapter1;
    public static ConnectNewFragmentAdapter adapter2;
    public static    RecyclerView horizontal_recycler_view1,horizontal_recycler_view2;

    public static CategoryBean bean;
    public static CircleImageView liked_img1, liked_img2,liked_img3;
    public static CircleImageView viewed_img1, viewed_img2,viewed_img3;

    public static ContactRoundView like_circle_img1, like_circle_img2,like_circle_img3;
    public static ContactRoundView viewed_circle_img1, viewed_circle_img2,viewed_circle_img3;


    public static NestedScrollView main_scroll_view1;
    public static NestedScrollView main_scroll_view;
    /**
     * Set to true by DownloadJSON2 when a page of results has no documents, which tells its
     * post-execute step to hide progressBar.
     */
    public static boolean reachedtotheend;
    public static ProgressBar progressBar,progressBar2;
    /**
     * Recommended people built by DownloadJSON2. It is cleared at the start of each run and
     * refilled in the order the search server returns them.
     */
    public static ArrayList<CategoryBean> connectList2;
    /**
     * Pending invitations built by Invitation_DownloadJSON, cleared at the start of each run.
     */
    public static ArrayList<CategoryBean> invitationList;
    /**
     * Folder from the storage helper that holds the invitation.json cache. recommend below is
     * built from the same path, so both caches sit side by side.
     */
    public static File connections;

    /**
     * mResponse holds the raw invitation response and final_url2 the last search URL built. The
     * profile-field strings hold preference values with spaces replaced by %20 so they can go
     * straight into that URL.
     */
    public static String viewcount="", mResponse="", final_url2="",connectioncount="", likecount="", extractedFolder="",
            specialisation_val="",college_val="", university_school="",header_val="", inst_id="",recommend_array_val="",inputrecommendList="",liked_name1_val="",liked_name2_val="",liked_name3_val="",viewed_name1_val="",viewed_name2_val="",viewed_name3_val="";
    public static FloatingActionButton floatingActionButton;
    public static TextView pending_invitation,see_all;

    /**
     * page is the search row offset and page_size the row count. With these values each search
     * asks for rows 0 to 29, and the invitation call asks for page 1.
     */
    public static int page = 0, page_size=30,page_val=1;
    public static String liked_img1_val="",liked_img2_val="",liked_img3_val="",viewed_img1_val="",viewed_img2_val="",viewed_img3_val="",invitation_count_val="";
    public static EditText tvedit_text;
    public static RelativeLayout invite_click;

    /**
     * Both lists are rebuilt from comma-separated preferences for every search document and are
     * used to drop people the user is already connected to or has a pending request with.
     */
    public static ArrayList<String> connected_array;
    public static ArrayList<String> pending_array;
    public static RelativeLayout connect_click, viewed_click,liked_click;
    /**
     * Reused by both loaders as the handle on their offline cache file.
     */
    public static File file1 = new File("");
    /**
     * Divider view under the invitations header, shown by onResume only when there are two or more
     * invitations.
     */
    public static View view;
    /**
     * Shared by both loaders' onCancelled, so the slow-connection toast appears at most once per
     * process.
     */
    public static boolean cancel_status=true;

    public static String connectedUserId_array="",pendingUserId_array="";
    public static Button find_connect;
    public static String userId="", user_city="", loc_val="";

    /**
     * Copy of the "openfirsttimeconnectons" preference. It reads "False" until DownloadJSON2's
     * post-execute first writes "True".
     */
    public static String value="";

    public static TextView connect_count,viewed_count, liked_count, invitation_count;

    public static TextView btnMore2;
    public static String JsonStr = "";
    public static String reponse_output="";
    /**
     * Query clause assembled by DownloadJSON2 from the filled profile fields.
     */
    public static String concat_value="";
    public static String inputinvitationList="", invite_array_val="";


    public static File recommend;
    /**
     * NoofResultsFound keeps the server's total match count. SummaryString holds the role phrase
     * used when a person has no title, institution, academic or experience text.
     */
    public static String NoofResultsFound="",  SummaryString="";


    /**
     * Inflates the layout, binds the widgets to the static fields, attaches adapters, scroll
     * listeners and tap handlers, and picks the guest or member panel. Data loading waits for
     * onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local view shadows the static field of the same name for the rest of the method.
        View view= inflater.inflate(R.layout.connectlistview, container, false);
        main_scroll_view1 = (NestedScrollView)view.findViewById(R.id.main_scroll_view1);
        main_scroll_view = (NestedScrollView)view.findViewById(R.id.main_scroll_view);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        floatingActionButton= (FloatingActionButton)view.findViewById(R.id.fab);
        progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        btnMore2= (TextView) view.findViewById(R.id.btnMore2);
        connect_count = (TextView) view.findViewById(R.id.connect_count);
        viewed_count = (TextView) view.findViewById(R.id.viewed_count);
        liked_count = (TextView) view.findViewById(R.id.liked_count);
        pending_invitation = (TextView) view.findViewById(R.id.pending_invitation);
        invitation_count = (TextView) view.findViewById(R.id.invitation_count);
        see_all = (TextView) view.findViewById(R.id.see_all);

        horizontal_recycler_view1 =(RecyclerView)view.findViewById(R.id.horizontal_recycler_view1);
        horizontal_recycler_view2 =(RecyclerView)view.findViewById(R.id.horizontal_recycler_view2);
        // The class qualifier is needed because the local view shadows the static field; this
        // stores the divider, not the fragment's root.
        ConnectionNewFragment.view = view.findViewById(R.id.view);
        connect_click=(RelativeLayout)view.findViewById(R.id.layout1);
        invite_click=(RelativeLayout)view.findViewById(R.id.layout2);
        viewed_click=(RelativeLayout)view.findViewById(R.id.layout3);
        liked_click=(RelativeLayout)view.findViewById(R.id.layout4);

        viewed_img1 = (CircleImageView) view.findViewById(R.id.viewed_img1);
        viewed_img2 = (CircleImageView) view.findViewById(R.id.viewed_img2);
        viewed_img3 = (CircleImageView) view.findViewById(R.id.viewed_img3);

        liked_img1 = (CircleImageView) view.findViewById(R.id.liked_img1);
        liked_img2 = (CircleImageView) view.findViewById(R.id.liked_img2);
        liked_img3 = (CircleImageView) view.findViewById(R.id.liked_img3);

        find_connect=(Button)view.findViewById(R.id.find_connect);
        tvedit_text = (EditText) view.findViewById(R.id.tvedit_text);
        like_circle_img1=(ContactRoundView)view.findViewById(R.id.like_circle_img1);
        like_circle_img3=(ContactRoundView)view.findViewById(R.id.like_circle_img3);
        like_circle_img2=(ContactRoundView)view.findViewById(R.id.like_circle_img2);

        viewed_circle_img1=(ContactRoundView)view.findViewById(R.id.viewed_circle_img1);
        viewed_circle_img2=(ContactRoundView)view.findViewById(R.id.viewed_circle_img2);
        viewed_circle_img3=(ContactRoundView)view.findViewById(R.id.viewed_circle_img3);

        gson = new Gson();
        // Read once here, so a change made later by DownloadJSON2 takes effect only when the view
        // is next created.
        value = AELUtil.getPreference(getActivity(), "openfirsttimeconnectons", "False");
        loc_val=AELUtil.getPreference(getActivity(),"user_city","" );
        inst_id=AELUtil.getPreference(getActivity(),"InstId","" );
        connections = new File(AELUtil.getStoragePathconnections(getActivity()));
        connectList2=new ArrayList<>();
        invitationList=new ArrayList<>();
        recommend = new File(AELUtil.getStoragePathconnections(getActivity()));

         // Default vertical layout manager, used for the invitations list.
         LinearLayoutManager layoutManager
                =new LinearLayoutManager(getActivity());

         horizontal_recycler_view2.setItemAnimator(new DefaultItemAnimator());
        // The recyclers start with whatever adapters the static fields hold. On first use that is
        // null, so the rows stay empty until a loader installs a fresh adapter.
        horizontal_recycler_view2.setAdapter(adapter1);

        horizontal_recycler_view2.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // The label is stored in the listener but not used by its edge callbacks, which do
        // nothing. Vertical scrolling only writes debug logs.
        horizontal_recycler_view2.addOnScrollListener(new CustomScrollListener("Recommended"));
        horizontal_recycler_view1.setLayoutManager(layoutManager);
        horizontal_recycler_view1.setItemAnimator(new DefaultItemAnimator());
        horizontal_recycler_view1.setAdapter(adapter2);
        horizontal_recycler_view1.addOnScrollListener(new CustomScrollListener("Invitations"));


        tvedit_text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                tvedit_text.requestFocus();
            }
        });

        // Handles two action ids, the field's own resource id and IME_NULL (the Enter key on a
        // hardware keyboard). Both run the same empty-check, online-check and search launch as the
        // Find button. Any other action returns false so the system handles it.
        tvedit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {

                    case R.id.tvedit_text:
                        if (tvedit_text.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please enter something to search", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Common.isOnline(getActivity())) {
                                // Sets the shared search mode, hint and type in Commons before
                                // Search_recommend starts, then passes the typed text as the
                                // "type" extra.
                                Commons.Recommend_search_val = "yes";
                                Commons.search_text = "Search people by name, title, institution..";
                                Commons.Search_type = "Overall";
                                Intent intent = new Intent(getActivity(), Search_recommend.class);
                                intent.putExtra("type", tvedit_text.getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();

                            }

                        }
                        // Returning true consumes the action so the field does not also perform
                        // its default behaviour.
                        return true;
                    case EditorInfo.IME_NULL:
                        if (tvedit_text.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(getActivity(), "Please enter something to search", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Common.isOnline(getActivity())) {
                                Commons.Recommend_search_val = "yes";
                                Commons.search_text = "Search people by name, title, institution..";
                                Commons.Search_type = "Overall";
                                Intent intent = new Intent(getActivity(), Search_recommend.class);
                                intent.putExtra("type", tvedit_text.getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();

                            }
                        }

                        return true;
                }
                return false;
            }
        });
           // Same validation and launch as the keyboard path. An empty field gives a toast, and no
           // connection gives a different toast without leaving the screen.
           find_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvedit_text.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter something to search", Toast.LENGTH_SHORT).show();
                } else {
                    if (Common.isOnline(getActivity())) {
                        Commons.Recommend_search_val = "yes";
                        Commons.search_text = "Search people by name, title, institution..";
                        Commons.Search_type = "Overall";
                        Intent intent = new Intent(getActivity(), Search_recommend.class);
                        intent.putExtra("type", tvedit_text.getText().toString());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "No Internet found. Check your connection or try again", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });

        // Common.alreadyclicked is set before launching, so repeated taps on any guarded control
        // open only one screen until the flag is cleared; nothing in this class clears it.
        btnMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), FullConnectionsList.class);
                    detail.putExtra("type", "Recommended");
                    startActivity(detail);
                }
            }
        });
        // Opens the full view in "invitations" mode, the list this screen previews.
        see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), ConnectFullView.class);
                    detail.putExtra("type", "invitations");
                    startActivity(detail);
                }
            }
        });

        // The connections tile and the floating button below both open the full view in
        // "connections" mode under the same double-tap guard.
        connect_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), ConnectFullView.class);
                    detail.putExtra("type", "connections");
                    startActivity(detail);
                }
            }
        });


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), ConnectFullView.class);
                    detail.putExtra("type", "connections");
                    startActivity(detail);
                }
            }
        });

        // Opens the system share chooser with a plain-text invitation message. No double-tap guard
        // is used here, since the chooser is a separate system dialog.
        invite_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);

                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TITLE,"FREE MOBILE RECHARGE COUPONS");
                share.putExtra(Intent.EXTRA_TEXT, "Hi, I'm using CampusNet. It is exclusively for students and educators of higher education. I find it very interesting and useful. Download & check it out. Android URL: https://campusnet.example/android and iOS URL: https://campusnet.example/ios");
                startActivity(Intent.createChooser(share, ""));
            }
        });

        // Opens the full view in "viewed" mode, matching the profile-views tile.
        viewed_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), ConnectFullView.class);
                    detail.putExtra("type", "viewed");
                    startActivity(detail);
                }
            }
        });

        // Opens the full view in "liked" mode, matching the likes tile.
        liked_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (!Common.alreadyclicked) {
                    Common.alreadyclicked = true;
                    Intent detail = new Intent(getActivity(), ConnectFullView.class);
                    detail.putExtra("type", "liked");
                    startActivity(detail);
                }
            }
        });


        tvTitle_bold = (TextView) view.findViewById(R.id.tvTitle_bold);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        btSignIn = (TextView) view.findViewById(R.id.btSignIn);
        tvOr = (TextView) view.findViewById(R.id.tvOr);
        btSignUp = (TextView) view.findViewById(R.id.btSignUp);

        // Guests see the sign-in / sign-up panel instead of the connections screen
        if ( AELUtil.getPreference(getActivity(), "UserId", 0) < 1)
        {
            // Guest path. The sign-up and sign-in handlers are attached only here, and each checks
            // connectivity before opening its screen.
            main_scroll_view1.setVisibility(View.VISIBLE);
            main_scroll_view.setVisibility(View.GONE);
            btSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if (Common.isOnline(getActivity()))
                    {
                        startActivity(new Intent(getActivity(), RegistrationActivity.class));


                    }
                    else {

                        Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if (Common.isOnline(getActivity()))
                    {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    else {

                        Toast.makeText(getActivity(), "No Internet Connection found..!!", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
        else
        {
            // Signed-in path: hides the guest panel and shows the dashboard scroll view.
            main_scroll_view1.setVisibility(View.GONE);
            main_scroll_view.setVisibility(View.VISIBLE);


        }

        // Returns the inflated root. The two loaders start from onResume, which runs after this.
        return view;
    }


    /**
     * Loads recommended people. doInBackground builds a search query from the stored profile
     * fields, fetches it (or reads recommend.json offline) and turns each document into a
     * CategoryBean, skipping already-connected or pending ids. onPostExecute then stores the list
     * as JSON in preferences and rebinds the horizontal row from a deserialized copy.
     */
    public class DownloadJSON2 extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null if the fetch or parse throws; the getString call after the fetch then throws
         * into the outer catch and connectList2 stays empty.
         */
        JSONObject jsonObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (value.equals("False")){

                progressBar2.setVisibility(View.VISIBLE);

            }
            else {

                progressBar2.setVisibility(View.VISIBLE);

            }
            // The spinner stays indeterminate until onPostExecute or onCancelled resets it.
            progressBar2.setIndeterminate(true);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Clearing first keeps repeated runs from each onResume from stacking duplicate
                // entries.
                if (!connectList2.isEmpty()) {
                    connectList2.clear();

                }

                // Stored as an int, so the string is never empty and is "0" when no one is signed
                // in.
                userId = String.valueOf(AELUtil.getPreference(getActivity(), "UserId", 0));
                // Only spaces are escaped before these values are placed in the query string;
                // other characters pass through as typed.
                user_city=String.valueOf(AELUtil.getPreference(getActivity(), "user_city", "")).replaceAll(" ", "%20");
                specialisation_val=AELUtil.getPreference(getActivity(),"specialization","").replaceAll(" ","%20");
                university_school=AELUtil.getPreference(getActivity(),"university_school","").replaceAll(" ","%20");
                college_val=AELUtil.getPreference(getActivity(),"company_name","").replaceAll(" ","%20");
                header_val=AELUtil.getPreference(getActivity(), "profile_headline","").replaceAll(" ", "%20");


                // With all five profile fields empty there is nothing to match on, so the query
                // returns anyone other than the user who has some professional title.
                if (user_city.equalsIgnoreCase("") && specialisation_val.equalsIgnoreCase("")
                        && university_school.equalsIgnoreCase("") && college_val.equalsIgnoreCase("")
                        && header_val.equalsIgnoreCase("")) {
                    // No profile details: recommend anyone with a professional title
                    final_url2= "http://campusnet.example:8983/solr/collection5/select?q=!id:" + userId + "+AND+((professional_title%3A(**)))&start="+ page +"&rows="+ page_size + "&wt=json&indent=true";

                }
                else{

                    // Match other users on whichever profile fields are filled in
                    if (!userId.equalsIgnoreCase("")) {
                        // Starts the clause by excluding the user's own id and opens two brackets,
                        // which the URL step after the field clauses closes with "))". Because
                        // userId is never empty, this assignment also resets any clause left by an
                        // earlier run.
                        concat_value = "!id:" + userId + "+AND+((";
                    }

                    // City comes first. Each later field adds a "+OR+" prefix only when at least
                    // one earlier field was added, so the clause never starts with a bare OR.
                    if (!user_city.equalsIgnoreCase("")) {
                        concat_value = concat_value.concat("city%3A" + "(*" + user_city + "*)");
                    }

                    if (!specialisation_val.equalsIgnoreCase("")) {
                        if (!user_city.equalsIgnoreCase("")) {
                            // The index field name "specialiation" is used exactly as the server
                            // expects it.
                            concat_value = concat_value.concat("+OR+" + "specialiation:" + "(*" + specialisation_val + "*)");
                        } else {
                            concat_value = concat_value.concat("specialiation:" + "(*" + specialisation_val + "*)");
                        }
                    }
                    if (!header_val.equalsIgnoreCase("")) {
                        // The headline is OR-joined if specialisation or city came before it.
                        if (!specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                            concat_value = concat_value.concat("+OR+" + "professional_title%3A" + "(*" + header_val + "*)");
                        } else {
                            concat_value = concat_value.concat("professional_title%3A" + "(*" + header_val + "*)");
                        }
                    }

                    if (!college_val.equalsIgnoreCase("")) {
                        // The company name is OR-joined if any of headline, specialisation or city
                        // came before it.
                        if (!header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                            concat_value = concat_value.concat("+OR+" + "company%3A" + "(*" + college_val + "*)");
                        } else {
                            concat_value = concat_value.concat("company%3A" + "(*" + college_val + "*)");
                        }
                    }
                    if (!university_school.equalsIgnoreCase("")) {
                        // The university or school is OR-joined if any of the four earlier fields
                        // was added.
                        if (!college_val.equalsIgnoreCase("") || !header_val.equalsIgnoreCase("") || !specialisation_val.equalsIgnoreCase("") || !user_city.equalsIgnoreCase("")) {
                            concat_value = concat_value.concat("+OR+" + "profileInstName%3A" + "(*" + university_school + "*)");
                        } else {
                            concat_value = concat_value.concat("profileInstName%3A" + "(*" + university_school + "*)");
                        }
                    }


                    // Example: user 42 in city "New Delhi" with headline "Lecturer" gives
                    // q=!id:42+AND+((city%3A(*New%20Delhi*)+OR+professional_title%3A(*Lecturer*))).
                    // Here %3A is an encoded colon and + an encoded space, and each wildcard pair
                    // matches the text anywhere in the field.
                    final_url2= "http://campusnet.example:8983/solr/collection5/select?q="+concat_value.concat("))") + "&start="+ page +"&rows="+ page_size + "&wt=json&indent=true";

                }
                if (Common.isOnline(getActivity())) {

                    try {
                        // A failed call or a non-JSON reply is logged and leaves jsonObject null.
                        String response = new HttpHandler().makeServiceCall(final_url2);
                        jsonObject = new JSONObject(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Offline: fall back to the cached recommendations
                    file1 = new File(recommend + "//" + "recommend" + ".json");
                    // extractedFolder is the cache file's own parent, so the read path names the
                    // same recommend.json in the connections folder.
                    if (file1.exists()) {
                        extractedFolder = file1.getParent();
                        try {


                            jsonObject = new JSONObject(Common.readFile(extractedFolder + "/recommend.json"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        jsonObject = new JSONObject((String) null);

                    }


                }

                // The reply nests its results under "response". getString returns that object's
                // JSON text, which is parsed again to reach "numFound" and the "docs" array.
                reponse_output = jsonObject.getString("response");
                JSONObject  jsonObject_val = new JSONObject(reponse_output);
                // numFound counts all matches on the server, not just the rows in this page.
                NoofResultsFound = jsonObject_val.getString("numFound");
                JSONArray jsonArray = new JSONArray(jsonObject_val.getString("docs"));

                // An empty page marks the end of the results. Matches removed later by the
                // connected or pending filter do not count toward this check.
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        bean = new CategoryBean();
                        // Fields go into the bean through its setters as they stand, for example
                        // mobile into RegNo and name into Summary. Any field read with getString
                        // must exist, or a JSONException stops the loop with the beans added so
                        // far.
                        bean.setRegNo(object.getString("mobile"));
                        bean.setSummary(object.getString("name"));
                        bean.setProfile_url(object.getString("profileUrl"));
                        bean.setCity_s(object.getString("city"));

                        // img and color_code are optional and default to empty strings when
                        // absent.
                        if (object.has("img")) {
                            bean.setImg(object.getString("img"));
                        } else {
                            bean.setImg("");
                        }
                        if (object.has("color_code")) {
                            bean.setColor_code_s(object.getString("color_code"));
                        } else {
                            bean.setColor_code_s("");
                        }

                        bean.setCreated_date(object.getString("created_date"));
                        bean.setRole(object.getString("Role"));

                        // The display title is chosen from the first available of:
                        // professional_title, "Role at instName" (unless instName is exactly the
                        // text [""]), academic, experience, and finally a role phrase.
                        if (!object.getString("professional_title").equalsIgnoreCase("")) {
                            bean.setProfessional_title_s(object.getString("professional_title"));
                        }
                        else{
                            // instName arrives as array text, so an institution-less person has
                            // the literal value [""]. Example: Role "Student" with instName
                            // ["ABC"] gives the title Student at ["ABC"].
                            if (!object.getString("instName").equalsIgnoreCase("[\"\"]")) {
                                bean.setProfessional_title_s(object.getString("Role") + " at " + object.getString("instName"));
                            } else {
                                if (!object.getString("academic").equalsIgnoreCase("")) {
                                    bean.setProfessional_title_s(object.getString("academic"));

                                } else {
                                    if (!object.getString("experience").equalsIgnoreCase("")) {
                                        bean.setProfessional_title_s(object.getString("experience"));

                                    } else {
                                        if (object.getString("Role").equalsIgnoreCase("Student")) {
                                            // Only Student, Teacher and HOD set a phrase. Any
                                            // other role keeps whatever SummaryString last held,
                                            // which is empty until one of these roles has
                                            // appeared.
                                            SummaryString = "Im a Student";
                                        } else if (object.getString("Role").equalsIgnoreCase("Teacher")) {
                                            SummaryString = "Im a Faculty";
                                        } else if (object.getString("Role").equalsIgnoreCase("HOD")) {
                                            SummaryString = "Im a HOD";
                                        }
                                        bean.setProfessional_title_s(SummaryString);

                                    }
                                }
                            }
                        }
                        bean.setInstName(object.getString("instName"));
                        bean.setId(object.getString("id"));

                        // The id lists are re-read from preferences and rebuilt for each document,
                        // so the filter sees the stored values current at that moment.
                        connected_array = new ArrayList<String>();
                        pending_array = new ArrayList<String>();

                        connectedUserId_array = AELUtil.getPreference(getActivity(), "connectedUserId", "");
                        pendingUserId_array = AELUtil.getPreference(getActivity(), "pendingUserId", "");



                        // Empty pieces are skipped, so a stored "12,,34" yields ids 12 and 34, and
                        // an empty preference yields no ids.
                        String connected_id[] = connectedUserId_array.split(",");
                        for (String present : connected_id) {
                            if (!present.equalsIgnoreCase("")) {
                                connected_array.add(present);
                            }
                        }
                        String pending_id[] = pendingUserId_array.split(",");
                        for (String present : pending_id) {
                            if (!present.equalsIgnoreCase("")) {
                                pending_array.add(present);
                            }
                        }
                        // Skip users already connected or with a pending request
                        if (((!connected_array.contains(bean.getId())) && (!pending_array.contains(bean.getId())))) {
                            // A document is kept only if its id string exactly matches neither
                            // list, so a page can show fewer than 30 people.
                            connectList2.add(bean);
                        }


                    }


                }
                else {
                    // Set only when the page had no documents; a page that was filled but filtered
                    // down to nothing does not set it.
                    reachedtotheend = true;
                }

            } catch (Exception e) {
                // Any failure ends the run with the beans gathered so far; onPostExecute still
                // runs and shows them.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try
            {
                progressBar2.setVisibility(View.GONE);
                progressBar2.setIndeterminate(false);
                // The list is stored as JSON and then read back and deserialized, so the adapter
                // gets its own copy. The next run's clear of connectList2 on the background thread
                // therefore does not empty the visible row.
                inputrecommendList = gson.toJson(connectList2);
                AELUtil.setPreference(getActivity(), "recommend_Array", inputrecommendList);
                // Also stores the list's toString form under a second key, next to the JSON form.
                AELUtil.setPreference(getActivity(), "RecommendList", String.valueOf(connectList2));
                recommend_array_val = AELUtil.getPreference(getActivity(), "recommend_Array", "");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CategoryBean objects rather than maps.
                Type type = new TypeToken<ArrayList<CategoryBean>>() {
                }.getType();
                ArrayList<CategoryBean> arrayList = gson.fromJson(recommend_array_val, type);
                // Gson returns null only for empty input, and toJson of an empty list is "[]". An
                // empty result therefore still installs an empty adapter.
                if (arrayList != null) {
                    adapter1 = new ConnectFragmentAdapter(arrayList, getActivity());
                    horizontal_recycler_view2.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    horizontal_recycler_view2.invalidateItemDecorations();
                }

                // Hides the invitations spinner as well once the search has reported an empty
                // page.
                if (reachedtotheend) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setIndeterminate(false);
                }

                // Marks the first recommendation load as done; value picks up the change on the
                // next onCreateView.
                AELUtil.setPreference(getActivity(), "openfirsttimeconnectons", "True");

            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            if (cancel_status) {
                Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
                cancel_status = false;
            }
            progressBar2.setVisibility(View.GONE);
            progressBar2.setIndeterminate(false);
            super.onCancelled();
        }

    }


    /**
     * Picks one entry uniformly from the androidcolors integer array resource; nextInt(length)
     * gives an index from 0 to length-1. An empty array would make nextInt throw.
     */
    public  int randomColor() {
        int[] allColors = getActivity().getResources().getIntArray(R.array.androidcolors);
        int  color = allColors[new Random().nextInt(allColors.length)];
        return color;
    }

    /**
     * Sorts each scroll event by horizontal edge first and vertical direction second. The label
     * passed in is kept for the instance.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        public String type_from_adapter;


        public  CustomScrollListener(String type) {
            this.type_from_adapter = type;

        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            try {
                // canScrollHorizontally(-1) is false at the start edge and (1) is false at the end
                // edge. For the vertical invitations list neither direction scrolls horizontally,
                // so its events always take the first branch.
                if (!recyclerView.canScrollHorizontally(-1)) {
                    onScrolledToTop();
                } else if (!recyclerView.canScrollHorizontally(1)) {
                    onScrolledToBottom();


                } else if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onScrolledUp() {
            Log.d("onScrolledUp", "onScrolledUp");
        }

        public void onScrolledDown() {
            Log.d("onScrolledDown", "onScrolledDown");
        }

        public void onScrolledToTop() {


        }

        public void onScrolledToBottom() {

        }
    }

    @Override
    public void onResume() {
        try {
            // AsyncTask.execute runs tasks one after another on a shared background thread, so the
            // invitation load finishes before the recommendation load begins.
            new  Invitation_DownloadJSON().execute();
            new DownloadJSON2().execute();

            // Each summary keeps three stored names and image paths, indexed 0 to 2 under its own
            // key prefix.
            liked_name1_val=AELUtil.getPreference(getActivity(), "like_profile_name0","");
            liked_name2_val=AELUtil.getPreference(getActivity(), "like_profile_name1","");
            liked_name3_val=AELUtil.getPreference(getActivity(), "like_profile_name2","");
            viewed_name1_val=AELUtil.getPreference(getActivity(), "view_profile_name0","");
            viewed_name2_val=AELUtil.getPreference(getActivity(), "view_profile_name1","");
            viewed_name3_val=AELUtil.getPreference(getActivity(), "view_profile_name2","");

            liked_img1_val=AELUtil.getPreference(getActivity(), "like_profile_image0","");
            liked_img2_val=AELUtil.getPreference(getActivity(), "like_profile_image1","");
            liked_img3_val=AELUtil.getPreference(getActivity(), "like_profile_image2","");
            viewed_img1_val=AELUtil.getPreference(getActivity(), "view_profile_image0","");
            viewed_img2_val=AELUtil.getPreference(getActivity(), "view_profile_image1","");
            viewed_img3_val=AELUtil.getPreference(getActivity(), "view_profile_image2","");

            connectioncount=AELUtil.getPreference(getActivity(), "connectioncount","");
            viewcount=AELUtil.getPreference(getActivity(), "viewcount","");
            likecount=AELUtil.getPreference(getActivity(), "likecount","");
            invitation_count_val= AELUtil.getPreference(getActivity(), "invitation_count", "");



            // Slots are filled out of order: the first view shows entry 1, the middle view entry 0
            // and the last view entry 2, so the newest-indexed entry sits in the centre. With no
            // image path, the photo is hidden and a round badge shows the name's initial on a
            // fixed colour.
            if (liked_img2_val.equalsIgnoreCase("") || liked_img2_val==null){
                liked_img1.setVisibility(View.INVISIBLE);
                like_circle_img1.setVisibility(View.VISIBLE);
                if (!liked_name2_val.equalsIgnoreCase("")){
                    // Example: "priya" becomes "P". substring(0,1) is reached only after the empty
                    // check, so it cannot run past the end.
                    like_circle_img1.setText(liked_name2_val.substring(0,1).toUpperCase());

                }
                else{
                    like_circle_img1.setText("");

                }

                int strokeWidth = 1;
                int solidColor = Color.parseColor("#67d3c0");
                like_circle_img1.setStrokeWidth(strokeWidth);
                like_circle_img1.setTextColor(Color.parseColor("#FFFFFF"));
                like_circle_img1.setStrokeColor("#FFFFFF");
                like_circle_img1.setSolidColor(solidColor);



            }
            else {
                // Stored paths are relative and are appended to the site's base address. Picasso
                // shows the default user drawable while loading and if the load fails.
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(liked_img2_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(liked_img1);

            }
            // Only the middle slot looks at the count. With no image it shows an initial badge
            // when likecount is set and not "0"; otherwise it shows the "no likes" drawable.
            if (liked_img1_val.equalsIgnoreCase("") || liked_img1_val==null){
                if (!likecount.equalsIgnoreCase("") && !likecount.equalsIgnoreCase("0")) {
                    liked_img2.setVisibility(View.INVISIBLE);
                    like_circle_img2.setVisibility(View.VISIBLE);
                    if (!liked_name1_val.equalsIgnoreCase("")) {
                        like_circle_img2.setText(liked_name1_val.substring(0, 1).toUpperCase());

                    }
                    else {
                        like_circle_img2.setText("");

                    }

                    int strokeWidth = 1;
                    int solidColor = Color.parseColor("#f4c27a");
                    like_circle_img2.setStrokeWidth(strokeWidth);
                    like_circle_img2.setTextColor(Color.parseColor("#FFFFFF"));
                    like_circle_img2.setStrokeColor("#FFFFFF");
                    like_circle_img2.setSolidColor(solidColor);
                }
                else{
                    // Loads the packaged drawable through Picasso so it replaces any earlier
                    // request for the same view.
                    Picasso.with(getActivity()).load(R.drawable.dash_no_likes).placeholder(R.drawable.dash_no_likes)
                            .error(R.drawable.dash_no_likes).into(liked_img2);

                }
            }
            else {
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(liked_img1_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(liked_img2);

            }

            // Third liked slot follows the first slot's rule with its own badge colour.
            if (liked_img3_val.equalsIgnoreCase("") || liked_img3_val==null){
                liked_img3.setVisibility(View.INVISIBLE);
                like_circle_img3.setVisibility(View.VISIBLE);
                if (!liked_name3_val.equalsIgnoreCase("")){
                    like_circle_img3.setText(liked_name3_val.substring(0,1).toUpperCase());

                }
                else{
                    like_circle_img3.setText("");

                }

                int strokeWidth = 1;
                int solidColor = Color.parseColor("#6a828e");
                like_circle_img3.setStrokeWidth(strokeWidth);
                like_circle_img3.setTextColor(Color.parseColor("#FFFFFF"));
                like_circle_img3.setStrokeColor("#FFFFFF");
                like_circle_img3.setSolidColor(solidColor);


            }
            else {
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(liked_img3_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(liked_img3);

            }

            // Viewed avatars use the same slot order and badge rules as the liked avatars, with
            // their own colours.
            if (viewed_img2_val.equalsIgnoreCase("") || viewed_img2_val==null){
                viewed_img1.setVisibility(View.INVISIBLE);
                viewed_circle_img1.setVisibility(View.VISIBLE);
                if (!viewed_name2_val.equalsIgnoreCase("")){
                    viewed_circle_img1.setText(viewed_name2_val.substring(0,1).toUpperCase());

                }
                else{
                    viewed_circle_img1.setText("");

                }
                int strokeWidth = 1;
                int solidColor = Color.parseColor("#7db5f5");
                viewed_circle_img1.setStrokeWidth(strokeWidth);
                viewed_circle_img1.setTextColor(Color.parseColor("#FFFFFF"));
                viewed_circle_img1.setStrokeColor("#FFFFFF");
                viewed_circle_img1.setSolidColor(solidColor);
            }
            else {
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(viewed_img2_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(viewed_img1);

            }
            // As with likes, the middle viewed slot falls back to the "no views" drawable when
            // viewcount is empty or "0".
            if (viewed_img1_val.equalsIgnoreCase("") || viewed_img1_val==null){
                if (!viewcount.equalsIgnoreCase("") && !viewcount.equalsIgnoreCase("0")) {
                    viewed_img2.setVisibility(View.INVISIBLE);
                    viewed_circle_img2.setVisibility(View.VISIBLE);
                    if (!viewed_name1_val.equalsIgnoreCase("")) {
                        viewed_circle_img2.setText(viewed_name1_val.substring(0, 1).toUpperCase());

                    }
                    else {
                        viewed_circle_img2.setText("");

                    }
                    int strokeWidth = 1;
                    int solidColor = Color.parseColor("#a1d5a1");
                    viewed_circle_img2.setStrokeWidth(strokeWidth);
                    viewed_circle_img2.setTextColor(Color.parseColor("#FFFFFF"));
                    viewed_circle_img2.setStrokeColor("#FFFFFF");
                    viewed_circle_img2.setSolidColor(solidColor);
                }
                else{
                    Picasso.with(getActivity()).load(R.drawable.dash_no_views).placeholder(R.drawable.dash_no_views)
                            .error(R.drawable.dash_no_views).into(viewed_img2);

                }
            }
            else {
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(viewed_img1_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(viewed_img2);

            }


            // Third viewed slot follows the first slot's rule with its own badge colour.
            if (viewed_img3_val.equalsIgnoreCase("") || viewed_img3_val==null){
                viewed_img3.setVisibility(View.INVISIBLE);
                viewed_circle_img3.setVisibility(View.VISIBLE);
                if (!viewed_name3_val.equalsIgnoreCase("")){
                    viewed_circle_img3.setText(viewed_name3_val.substring(0,1).toUpperCase());

                }
                else{
                    viewed_circle_img3.setText("");

                }
                int strokeWidth = 1;
                int solidColor = Color.parseColor("#f88080");
                viewed_circle_img3.setStrokeWidth(strokeWidth);
                viewed_circle_img3.setTextColor(Color.parseColor("#FFFFFF"));
                viewed_circle_img3.setStrokeColor("#FFFFFF");
                viewed_circle_img3.setSolidColor(solidColor);

            }
            else {
                Picasso.with(getActivity()).load("https://www.campusnet.example/".concat(viewed_img3_val)).placeholder(R.drawable.studentuser)
                        .error(R.drawable.studentuser).into(viewed_img3);

            }

            // An empty preference shows "0"; otherwise the stored text is shown as is.
            if (connectioncount.equalsIgnoreCase("")){
                connect_count.setText("0");

            }
            else {
                connect_count.setText(AELUtil.getPreference(getActivity(), "connectioncount", ""));
            }
            if (viewcount.equalsIgnoreCase("")){
                viewed_count.setText("0");

            }
            else {
                viewed_count.setText(AELUtil.getPreference(getActivity(), "viewcount", ""));
            }
            if (likecount.equalsIgnoreCase("")){
                liked_count.setText("0");

                // An empty like count also loads the no_likes drawable into the first liked view,
                // replacing what the slot code above requested for it.
                Picasso.with(getActivity()).load(R.drawable.no_likes).placeholder(R.drawable.no_likes)
                        .error(R.drawable.no_likes).into(liked_img1);

            }
            else {
                liked_count.setText(AELUtil.getPreference(getActivity(), "likecount", ""));
            }
            // The header always shows the count. Example: "0" or empty gives Invitations (0), "1"
            // gives Invitations (1), and "3" gives Invitations (3). The divider and See all appear
            // only for two or more.
            if (invitation_count_val.equalsIgnoreCase("") || invitation_count_val.equalsIgnoreCase("0")) {
                invitation_count.setText("Invitations (" + "0" + ")");
                // view here is the static divider field; the local root from onCreateView is not
                // in scope.
                view.setVisibility(View.GONE);
                see_all.setVisibility(View.GONE);
            }
            else{
                if (invitation_count_val.equalsIgnoreCase("1")){
                    invitation_count.setText("Invitations" + " (1" + ")");
                    view.setVisibility(View.GONE);
                    see_all.setVisibility(View.GONE);
                }
                else {
                    // Re-reads the same preference instead of reusing invitation_count_val; both
                    // hold the same text at this point.
                    invitation_count.setText("Invitations" + " (" + AELUtil.getPreference(getActivity(), "invitation_count", "") + ")");
                    view.setVisibility(View.VISIBLE);
                    see_all.setVisibility(View.VISIBLE);
                }

            }

        }
        catch (Exception e)

        {
            // An exception stops the remaining painting, but the loaders already started keep
            // running and super.onResume still runs below.
            e.printStackTrace();
        }
        // Fragment requires the super call; it comes last here, after the loaders and the
        // painting.
        super.onResume();
    }

    /**
     * Lets the host activity rerun the full refresh, both loaders and all painting, by calling
     * onResume directly, which includes its super.onResume call.
     */
    public void CalledFromActivity (){

        onResume();
    }

    /**
     * Loads pending connection requests. It fetches one page from the user-connection service,
     * caches the raw reply as invitation.json and unwraps the nested output, Result and User
     * layers into CategoryBeans. onPostExecute stores the list and its size in preferences and
     * rebinds the vertical list.
     */
    private class Invitation_DownloadJSON extends AsyncTask<Void, Void, Void> {

        /**
         * Parsed reply, either fresh from the service or read back from the cache file.
         */
        JSONObject main_response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (value.equals("False")){

                progressBar2.setVisibility(View.VISIBLE);

            }
            else {

                progressBar2.setVisibility(View.VISIBLE);

            }
            progressBar.setIndeterminate(true);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The enclosing catch handles JSONException only; a parse failure leaves
            // invitationList with the beans added before it.
            try {

                // Cleared first so each resume rebuilds the list rather than appending to it.
                invitationList.clear();

                if (Common.isOnline(getActivity()))
                {
                    mResponse = new LektzService(getActivity())
                            .userConnection(String.valueOf(page_val),
                                    "pendingRqst");

                    // The reply is parsed before it is cached, so a reply that is not JSON throws
                    // here and is never written to the cache file.
                    main_response = new JSONObject(mResponse);

                    // Cache the response for offline use
                    try {
                        // Replaces any earlier cache, writing the reply as bytes in the platform
                        // default charset, which is UTF-8 on Android. A write failure is logged
                        // and the parsed reply is still used.
                        File file = new File(connections + "//" + "invitation.json");
                        file.delete();

                        FileOutputStream fileOutPutStream = new FileOutputStream(connections + "//" + "invitation.json");
                        fileOutPutStream.write(mResponse.getBytes());
                        fileOutPutStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Offline: reads the last cached reply from the same folder by way of the
                    // file's parent path.
                    file1 = new File(connections + "//" + "invitation.json");
                    if (file1.exists()) {
                        extractedFolder = file1.getParent();
                        try {
                            main_response = new JSONObject(Common.readFile(extractedFolder + "/invitation.json"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // With no network and no cache, parsing the empty string throws
                        // JSONException, so the list stays empty and the empty-state message
                        // appears.
                        mResponse="";
                        main_response = new JSONObject(mResponse);

                    }


                }
                // Each layer is stored as JSON text inside a string field, so output, then Result,
                // is parsed again before the User array can be read.
                String output = main_response.getString("output");
                JSONObject jsonObject = new JSONObject(output);
                String result = jsonObject.getString("Result");
                JSONObject jsonObj = new JSONObject(result);
                JSONArray jsonArray = new JSONArray(jsonObj.getString("User"));

                // Every field is read with getString, so a missing key throws and ends the loop,
                // keeping the beans built before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    bean = new CategoryBean();
                    bean.setId(object.getString("id"));
                    bean.setSettings_pro(object.getString("setting_profile_s"));
                    bean.setRegNo(object.getString("regNo"));
                    bean.setSummary(object.getString("summary_s"));
                    bean.setProfile_url(object.getString("profileUrl_s"));
                    bean.setImg(object.getString("img"));
                    bean.setCity_s(object.getString("city_s"));
                    bean.setColor_code_s(object.getString("color_code_s"));
                    bean.setMobile(object.getString("mobile"));
                    bean.setRole(object.getString("Role"));
                    bean.setSpecialiation_s(object.getString("specialiation_s"));
                    bean.setInstId(object.getString("InstId"));
                    bean.setProfile_percent_s(object.getString("profile_percent_s"));
                    bean.setName(object.getString("name"));
                    bean.setCreated_date(object.getString("created_date"));
                    bean.setInstName(object.getString("instName"));
                    bean.setProfessional_title_s(object.getString("professional_title_s"));
                    bean.setEmail(object.getString("email"));
                    bean.setAcademic_s(object.getString("academic_s"));
                    bean.setExperience_s(object.getString("experience_s"));

                    invitationList.add(bean);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try
            {
                // Hides the invitations spinner that onPreExecute made indeterminate.
                progressBar.setVisibility(View.GONE);
                progressBar.setIndeterminate(false);

                // Stores the list as JSON and its size as text; onResume reads invitation_count on
                // the next resume to build the header.
                inputinvitationList = gson.toJson(invitationList);
                AELUtil.setPreference(getActivity(), "invitation_Array", inputinvitationList);
                int count = invitationList.size();
                AELUtil.setPreference(getActivity(), "invitation_count", String.valueOf(count));

                // Unlike the recommended row, which gets a deserialized copy, this adapter
                // receives invitationList itself, in "dash_invite" mode.
                adapter2 = new ConnectNewFragmentAdapter(invitationList, getActivity(),"dash_invite");
                horizontal_recycler_view1.setAdapter(adapter2);


                // The "no pending invitations" message shows only when the list is empty,
                // including after a fetch or parse failure.
                if (invitationList.size() == 0) {
                    pending_invitation.setVisibility(View.VISIBLE);

                }

                else {
                    pending_invitation.setVisibility(View.GONE);

                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onCancelled() {
            if (cancel_status) {
                Toast.makeText(getActivity(), "You may have slow internet connection. Please check your internet and start Sync..", Toast.LENGTH_SHORT).show();
                cancel_status = false;
            }
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            super.onCancelled();
        }

    }
}
