package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.adapter.StoreLandingAdapterNew;
import com.valvora.SirCRReddyCollege.db.ReaderDB;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.ClassNameInterface;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.Commons;
import com.valvora.SirCRReddyCollege.util.RoundedImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity hosting the side menu, the apps list and logout; menu data lives in
 * listDataHeader/listDataChild and is read by the inner adapters on every redraw.
 */
public class DashboardTabs extends AppCompatActivity implements View.OnClickListener, ClassNameInterface {
    private RoundedImageView menu_profile_image;
    private LinearLayout dash_share_earn;
    private RelativeLayout profile_layout, dash_menu_wallet;
    private TextView menu_profile_name, menu_profile_hlines;
    // Sign Out
    public static TextView logout;
    public static String share_msg = "";
    /**
     * Group titles of the side menu, in display order; each entry is also a key into listDataChild
     * and, where present, into menu_icons.
     */
    private List<String> listDataHeader = new ArrayList<>();
    /**
     * Child lists keyed by group title; every header must have an entry here, even an empty list,
     * because the adapter calls size() on it without a null check.
     */
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    private ProgressDialog progressDialog = null;
    private DrawerLayout drawer;
    public static File file1 = new File("");
    private HashMap<String, Integer> menu_icons;
    private HashMap<String, String> menu_description;
    public static String id = "", msg_count = "0", book_count = "0";
    private Dialog dialog;
    private ReaderDB readerDB;
    private StoreLandingAdapterNew storeLandingPage_cardAdapter;

    private ArrayList<String> aps_list = new ArrayList<>();

    /**
     * Expandable side-menu adapter. The constructor arguments other than the context are not
     * stored; rows always read the outer activity's listDataHeader and listDataChild, so changes
     * there show on the next redraw.
     */
    class MenuAdapter extends BaseExpandableListAdapter {
        private final Context _context;

        public MenuAdapter(Context context, List<String> listDataHeader,
                           HashMap<String, List<String>> listChildData) {
            this._context = context;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Throws if the header has no entry in listDataChild or the position is past the end
            // of that group's list.
            return listDataChild.get(listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Builds a child row from the shared side-menu layout: the child section is shown and the
         * normal group section hidden, so one layout serves both row kinds.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final String childText = (String) getChild(groupPosition, childPosition);

            // Rows are recycled, so every view state set below must be set on each call or an old
            // row's state leaks into the new one.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item, null);
            }
            TextView txtListChild = convertView
                    .findViewById(R.id.chile_title);

            TextView txttitle1 = convertView.findViewById(R.id.tvnotifications);
            ImageView ivExpand_Icon = convertView.findViewById(R.id.child_icon);
            RelativeLayout child_layout = convertView.findViewById(R.id.child_layout);
            RelativeLayout default_layout = convertView.findViewById(R.id.normal_layout);
            child_layout.setVisibility(View.VISIBLE);
            default_layout.setVisibility(View.GONE);

            // This check looks up the group title but loads the child's icon; if the child has no
            // entry in menu_icons the load receives a null value.
            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(DashboardTabs.this).load(menu_icons.get((String) getChild(groupPosition, childPosition))).into(ivExpand_Icon);
            }

            if (menu_icons.containsKey((String) getChild(groupPosition, childPosition))) {
                Picasso.with(DashboardTabs.this)
                        .load(menu_icons.get((String) getChild(groupPosition, childPosition)))
                        .into(ivExpand_Icon);
                ivExpand_Icon.setVisibility(View.VISIBLE);
            }

            txtListChild.setText(childText);

            // Badge starts hidden on every call so a recycled row from a badged position does not
            // keep its count.
            txttitle1.setVisibility(View.GONE);
            // Badges are tied to fixed positions in the first group: child 1 shows the book count,
            // 3 the e-test count, 5 the message count. Reordering that group's children moves the
            // badges with the positions.
            if (groupPosition == 0) {
                if (childPosition == 1) {
                    if (Commons.new_books_available) {
                        txttitle1.setVisibility(View.VISIBLE);
                        txttitle1.setText(Commons.book_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 3) {
                    if (Commons.new_etest_available) {
                        // Unlike the other two badges, this one stays INVISIBLE even when new
                        // e-tests are available; the count is set but not shown.
                        txttitle1.setVisibility(View.INVISIBLE);
                        txttitle1.setText(Commons.etest_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
                if (childPosition == 5) {
                    if (Commons.new_msgs_available) {
                        txttitle1.setVisibility(View.VISIBLE);
                        txttitle1.setText(Commons.msg_count);
                    } else {
                        txttitle1.setVisibility(View.INVISIBLE);
                    }
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return listDataChild.get(listDataHeader.get(groupPosition))
                    .size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Builds a group row. The view holder caches only the title, icons and normal layout; the
         * profile and action views are looked up again on each call.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) DashboardTabs.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.view_side_menu_item,
                        null);
                holder = new ViewHolder();
                holder.tvMenuTitle = convertView.findViewById(R.id.tvMenuTitle);
                holder.default_layout = convertView.findViewById(R.id.normal_layout);
                holder.ivMenuIcon = convertView.findViewById(R.id.ivMenuIcon);
                holder.ivExpandIcon = convertView.findViewById(R.id.expand_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // These views are stored in activity fields, so after each call they point at the last
            // group row drawn, not necessarily group 0.
            profile_layout = convertView.findViewById(R.id.profile_layout);
            menu_profile_image = convertView.findViewById(R.id.ivprofileimage);
            menu_profile_name = convertView.findViewById(R.id.ivprofilename);
            menu_profile_hlines = convertView.findViewById(R.id.ivprofileheadline);
            dash_menu_wallet = convertView.findViewById(R.id.dash_menu_wallet);
            // Listeners are reattached on every bind, so a recycled row always runs the current
            // handlers.
            dash_menu_wallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A UserId below 1 means no one is signed in; the wallet then opens login
                    // first and marks Profile as the store selection.
                    if (AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(DashboardTabs.this.getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(DashboardTabs.this.getApplicationContext(), MyWallet.class);
                        startActivity(i);
                    }
                }
            });

            dash_share_earn = convertView.findViewById(R.id.dash_share_earn);
            dash_share_earn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawer(GravityCompat.START);
                    // Rebuilt on each tap so the current app name and store link are used; the
                    // message is also kept in the static share_msg.
                    share_msg = "Hi, I am using " + Common.APP_NAME + " App. It is interesting and useful. Download and check it out from " + Common.PLAYSTORE_BITLY_URL;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TITLE, "FREE MOBILE RECHARGE COUPONS");
                    intent.putExtra(Intent.EXTRA_TEXT, share_msg);
                    startActivity(Intent.createChooser(intent, ""));
                }
            });

            profile_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) < 1) {
                        Common.store_select = "Profile";
                        Intent i = new Intent(DashboardTabs.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(DashboardTabs.this, ProfileActivity.class);
                        startActivity(i);
                    }
                }
            });
            // Only the first group shows the profile header; all other groups hide it.
            if (groupPosition == 0) {
                profile_layout.setVisibility(View.VISIBLE);
                if (AELUtil.getPreference(DashboardTabs.this, "UserId", 0) > 0) {
                    menu_profile_name.setText(AELUtil.getPreference(DashboardTabs.this, "user_name", ""));
                    try {
                        String headline = AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "profile_headline", "");
                        // Empty headline falls back to a role label: role id "4" or no role stored
                        // gives Student, any other role gives Educator.
                        if (headline.equalsIgnoreCase("")) {
                            if (AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "register_role_id", "").equals("4") ||
                                    AELUtil.getPreference(DashboardTabs.this.getApplicationContext(), "register_role_id", "").equals("")) {
                                menu_profile_hlines.setText("Student");
                            } else {
                                menu_profile_hlines.setText("Educator");
                            }
                        } else {
                            menu_profile_hlines.setText(headline);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Loads the cached profile picture from app storage; if the file is absent
                    // Picasso shows the default profile icon through error().
                    String path = AELUtil.getStoragePathWithinApp(DashboardTabs.this) + "profile_image.jpg";
                    File imgFile = new File(path);

                    Picasso.with(DashboardTabs.this).load(imgFile).error(R.drawable.store_profile_icon).into(menu_profile_image);
                } else {
                    menu_profile_name.setText("Welcome " + Common.APP_SHORT_NAME);
                    menu_profile_hlines.setText("Login/Signup");
                    Picasso.with(DashboardTabs.this).load(R.drawable.store_profile_icon).error(R.drawable.store_profile_icon).into(menu_profile_image);
                }
            } else {
                profile_layout.setVisibility(View.GONE);
            }
            holder.tvMenuTitle.setText((String) getGroup(groupPosition));
            if (menu_icons.containsKey((String) getGroup(groupPosition))) {
                Picasso.with(DashboardTabs.this).load(menu_icons.get((String) getGroup(groupPosition))).into(holder.ivMenuIcon);
            }
            // Groups with children get the expand arrow and a grey background; childless groups
            // show their icon instead.
            if (listDataChild.get((String) getGroup(groupPosition)).size() > 0) {
                holder.ivExpandIcon.setVisibility(View.VISIBLE);
                // The grey background is never reset in the else branch, so a recycled row can
                // keep it.
                holder.default_layout.setBackgroundColor(Color.parseColor("#ECECEC"));
                holder.ivMenuIcon.setVisibility(View.GONE);
            } else {
                holder.ivMenuIcon.setVisibility(View.VISIBLE);
                holder.ivExpandIcon.setVisibility(View.GONE);
            }
            // Runs after the branches above and hides title, icon and arrow in every case,
            // overriding the visibility they set; only the normal layout stays visible.
            holder.default_layout.setVisibility(View.VISIBLE);
            holder.tvMenuTitle.setVisibility(View.GONE);
            holder.ivMenuIcon.setVisibility(View.GONE);
            holder.ivExpandIcon.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            private RelativeLayout default_layout;
            private TextView tvMenuTitle;
            private ImageView ivMenuIcon;
            private ImageView ivExpandIcon;
        }
    }

    /**
     * Adapter for the apps list. It inflates a new row on every call without recycling, which the
     * lint suppression acknowledges.
     */
    @SuppressLint("ViewHolder")
    public class Apps_apdater extends BaseAdapter {
        Context context;
        ArrayList<String> cat_list;
        LayoutInflater inflter;

        public Apps_apdater(Context context, ArrayList<String> cat_list) {
            this.context = context;
            this.cat_list = cat_list;
            inflter = (LayoutInflater.from(this.context));
        }

        @Override
        public int getCount() {
            return cat_list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.store_cat_spin_text1, null);
            TextView textView = view.findViewById(R.id.ivDropText);
            ImageView imageView = view.findViewById(R.id.imageView3);
            TextView desc = view.findViewById(R.id.ivDropText1);
            View v2 = view.findViewById(R.id.view_1);
            TextView headerTV = view.findViewById(R.id.right_menu_header);
            TextView supportTV = view.findViewById(R.id.right_menu_supporttv);

            // The header is shown only above the first row and the support text only below the
            // last; with one item both appear on the same row.
            if (i == 0) {
                headerTV.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
            } else {
                headerTV.setVisibility(View.GONE);
            }

            if (i == (cat_list.size() - 1)) {
                supportTV.setVisibility(View.VISIBLE);
            } else {
                supportTV.setVisibility(View.GONE);
            }

            // Row data is read from aps_list, not from cat_list; both must have the same size or
            // indexing fails. An empty string entry becomes a blank spacer row.
            if (!aps_list.get(i).equalsIgnoreCase("")) {
                Picasso.with(context).load(menu_icons.get(aps_list.get(i))).into(imageView);
                textView.setText(aps_list.get(i));
                desc.setText(menu_description.get(aps_list.get(i)));
            } else {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Signs the user out: clears local tables, session preferences and cached images in the
     * background, then refreshes the screen.
     */
    @SuppressLint("StaticFieldLeak")
    class LogoutAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog is made non-cancelable so the user cannot leave while the data is being
            // wiped.
            progressDialog = ProgressDialog.show(DashboardTabs.this, "", getResources().getString(R.string.logout));
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Runs off the main thread; it must touch only storage and static flags, not views.
         */
        @Override
        protected Void doInBackground(Void... params) {
            readerDB.deletedownloaddata(DashboardTabs.this);
            readerDB.deleteemergencycontact(DashboardTabs.this);
            readerDB.deleteMyClassFaculty(DashboardTabs.this);
            readerDB.deleteMyClassStudents(DashboardTabs.this);
            readerDB.deleteMyClassFacultyStudents(DashboardTabs.this);
            // UserId 0 is the signed-out marker that every "UserId < 1" check in this class relies
            // on.
            AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
            AELUtil.setPreference(DashboardTabs.this, "role_user", "0");
            // Download state is static, so it is reset here or the next user would inherit the
            // previous one's download list and progress flags.
            Common.arrayListDownloadedBooks.clear();
            Common.downloading = false;
            Common.progressing = false;
            Common.DownloadComplete = 0;
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_5", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_6", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_7", 0);
            AELUtil.setPreference(DashboardTabs.this, "Epub_Group_8", 0);

            AELUtil.setPreference(DashboardTabs.this, "UserId", 0);
            AELUtil.setPreference(DashboardTabs.this, "logo", "");
            AELUtil.setPreference(DashboardTabs.this, "personal", "");
            AELUtil.setPreference(DashboardTabs.this, "InstId", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_website", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_city", "");
            AELUtil.setPreference(DashboardTabs.this, "Insti_img", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_logo", "");
            AELUtil.setPreference(DashboardTabs.this, "role_user", "");
            AELUtil.setPreference(DashboardTabs.this, "user_name", "");
            AELUtil.setPreference(DashboardTabs.this, "user_email", "");
            AELUtil.setPreference(DashboardTabs.this, "Password", "");
            AELUtil.setPreference(DashboardTabs.this, "Password", "");
            AELUtil.setPreference(DashboardTabs.this, "user_password", "");
            AELUtil.setPreference(DashboardTabs.this, "Username", "");
            AELUtil.setPreference(DashboardTabs.this, "profile_headline", "");
            AELUtil.setPreference(DashboardTabs.this, "inst_first_check", true);
            AELUtil.setPreference(DashboardTabs.this, "user_code", "");
            AELUtil.setPreference(DashboardTabs.this, "user_city", "");
            AELUtil.setPreference(DashboardTabs.this, "about_us", "");
            AELUtil.setPreference(DashboardTabs.this, "contact_us", "");

            AELUtil.setPreference(DashboardTabs.this, "Username", "");
            AELUtil.setPreference(DashboardTabs.this, "user_password", "");
            AELUtil.setPreference(DashboardTabs.this, "mobile_no", "");
            AELUtil.setPreference(DashboardTabs.this, "user_name", "");
            AELUtil.setPreference(DashboardTabs.this, "profile_headline", "");
            AELUtil.setPreference(DashboardTabs.this, "user_city", "");
            AELUtil.setPreference(DashboardTabs.this, "user_email", "");

            AELUtil.setPreference(DashboardTabs.this, "book_count", "0");
            AELUtil.setPreference(DashboardTabs.this, "msg_count", "0");
            AELUtil.setPreference(DashboardTabs.this, "etestCount", "0");

            // The string "Nojsondefined" is written back as the empty marker for these cached
            // payloads, in place of a blank string.
            AELUtil.setPreference(DashboardTabs.this, "downloads", "Nojsondefined");
            AELUtil.setPreference(DashboardTabs.this, "emergency", "Nojsondefined");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforDownloads", "");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforEmergency", "");
            // First-open flags are reset so the next session refetches its data instead of reusing
            // the old user's cache.
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttime_emergency", "False");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttimeBooks", "False");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttimeetest", "False");
            AELUtil.setPreference(DashboardTabs.this, "ClassIdforMessage", "");
            AELUtil.setPreference(DashboardTabs.this, "openedforfirsttime", "True");
            AELUtil.setPreference(DashboardTabs.this, "class_id", "");
            // Marks the device as unregistered so it registers again at the next login.
            AELUtil.setPreference(DashboardTabs.this, "is_device_regs", false);


            AELUtil.setPreference(DashboardTabs.this, "openedfirsttimeMyClassStud", "False");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforMyClassStud", "");
            AELUtil.setPreference(DashboardTabs.this, "openedfirsttimeMyClassFac", "False");
            AELUtil.setPreference(DashboardTabs.this, "InstIdforMyClassFac", "");
            AELUtil.setPreference(DashboardTabs.this, "InstitutionNames", "");
            AELUtil.setPreference(DashboardTabs.this, "instJoinStatus", "");
            AELUtil.setPreference(DashboardTabs.this, "InstitutionIds", "");
            AELUtil.setPreference(DashboardTabs.this, "InstNamePref", "");
            AELUtil.setPreference(DashboardTabs.this, "connectioncount", "");
            AELUtil.setPreference(DashboardTabs.this, "viewcount", "");
            AELUtil.setPreference(DashboardTabs.this, "likecount", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_count", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "recommend_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image0", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image1", "");
            AELUtil.setPreference(DashboardTabs.this, "like_profile_image2", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image0", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image1", "");
            AELUtil.setPreference(DashboardTabs.this, "view_profile_image2", "");
            AELUtil.setPreference(DashboardTabs.this, "invitation_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "RecommendList", "");
            AELUtil.setPreference(DashboardTabs.this, "recommend_Array", "");
            AELUtil.setPreference(DashboardTabs.this, "institution_name", "");

            String path = AELUtil.getStoragePathWithinApp(DashboardTabs.this);
            try {
                // A fresh local ReaderDB instance is used here, separate from the activity's
                // readerDB field.
                ReaderDB readerDB = new ReaderDB();
                readerDB.Delete_On_Logout_Valvora(DashboardTabs.this);
                // Cached profile and institution images are deleted so the drawer falls back to
                // default icons for the next user.
                File imgFile = new File(path + "profile_image.jpg");
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                imgFile = new File(path + "Institution_logo.png");
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The check avoids dismissing a dialog that is not showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Badge counts are cleared so the menu rows stop showing the previous user's numbers.
            Commons.book_count = "";
            Commons.etest_count = "";
            Commons.msg_count = "";
            storeLandingPage_cardAdapter.notifyDataSetChanged();
            // Assumes dialog and storeLandingPage_cardAdapter were created before logout starts;
            // either being null throws here on the main thread.
            dialog.cancel();
            // When the institution-join popup flag is "yes", it is consumed and the dashboard is
            // started fresh; otherwise onResume is called directly to redraw in place.
            if (Common.inst_join_popup_check.equalsIgnoreCase("yes")) {
                Common.inst_join_popup_check = "";
                Intent intent = new Intent(DashboardTabs.this, DashboardTabs.class);
                startActivity(intent);
            } else {
                onResume();
            }
        }
    }
}
