/*
 * Shows a filter list whose content depends on the "filter_value" intent extra. For "skill",
 * compared ignoring case, it lists a fixed set of skill categories with icons. For any other value
 * it downloads OER data on a background task and lists the categories that come back. The download
 * fills the static mRewardlist and categories lists and the pagination fields, and onPostExecute
 * then binds categories to an OerFilterAdapter.
 */
package com.valvora.SirCRReddyCollege;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valvora.SirCRReddyCollege.adapter.OerFilterAdapter;
import com.valvora.SirCRReddyCollege.adapter.Skill_CustomAdapter;
import com.valvora.SirCRReddyCollege.bean.BannerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillFilter extends AppCompatActivity {

    /**
     * Parallel to catagory_icons: the adapter receives both arrays, and entry i of one goes with
     * entry i of the other. Both hold 15 entries, so adding a category needs an icon added at the
     * same position.
     */
    String[] catagory = {"All", "Development", "Business", "IT & Software", "Personal Development", "Design", "Marketing", "Lifestyle", "Photography", "Health & Fitness", "Teacher Training", "Music", "Academics", "Language", "Test Prep"};
    int[] catagory_icons = {R.drawable.all_icon, R.drawable.development, R.drawable.business, R.drawable.itsoftware,
            R.drawable.personaldevelopment, R.drawable.design, R.drawable.marketing,
            R.drawable.lifestyle, R.drawable.photography, R.drawable.healthfitness, R.drawable.teachertraining,
            R.drawable.music, R.drawable.academics, R.drawable.languages, R.drawable.testprep};
    //****************OER Filter*********************
    public static ArrayList<BannerBean> mRewardlist;
    /**
     * Static and public, so they outlive this activity instance, but onCreate replaces both with
     * new empty lists on every launch. After a successful download, categories always starts with
     * the "Select Category" placeholder.
     */
    public static ArrayList<BannerBean> categories;
    String mResponse;
    String full_data_url, id, oerId, oerTitle, oerAuthor, imageUrl, urlLink, description, oerCatId, oerCatName;
    BannerBean bean;
    //************OER Filter element**************
    String total_value, catagory_value;
    String tot_page, curr_page;
    Skill_CustomAdapter customAdapter;
    //************Parameter*****************
    String cat_id = "", search_txt = "", size_value = "", page = "";
    String page_value = "", filter_value = "";
    ListView skillfilteradap;
    //****************************
    String category_val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skillfilter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView back = (ImageView) findViewById(R.id.ivBack);
        ImageView search = (ImageView) findViewById(R.id.search);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText("Filter");
        search.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRewardlist = new ArrayList<BannerBean>();
        categories = new ArrayList<BannerBean>();

        filter_value = getIntent().getStringExtra("filter_value");
        skillfilteradap = (ListView) findViewById(R.id.category_list);

        // Any value other than "skill" in any case falls through to the network download, and only
        // that path fills categories.
        if (filter_value.equalsIgnoreCase("skill")) {
            customAdapter = new Skill_CustomAdapter(SkillFilter.this, catagory_icons, catagory);
            skillfilteradap.setAdapter(customAdapter);
        } else {

            new DownloadJSON().execute();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        private final ArrayList<BannerBean> rewardList = mRewardlist;
        private final ArrayList<BannerBean> categoryList = categories;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                LektzService lektzService = new LektzService(SkillFilter.this);
                // Runs on the background thread, so the blocking network call stays off the UI
                // thread. A response that is not JSON throws JSONException, which the catch below
                // only logs, leaving the lists as far as they were filled.
                mResponse = lektzService.OER(cat_id, search_txt, size_value, page_value);
                JSONObject jsonObject = new JSONObject(mResponse);

                // Only a "success" status fills the lists. Any other status leaves categories
                // empty, so onPostExecute binds an adapter with no rows.
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    // Reads the value as a string and parses it again, so this accepts both an
                    // embedded array and a string that holds array text.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("oers"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objects = jsonArray.getJSONObject(i);
                        bean = new BannerBean();
                        bean.setId(objects.getString("id"));
                        bean.setTitle(objects.getString("title"));
                        bean.setAuthor(objects.getString("author"));
                        bean.setOer_url_link(objects.getString("oer_url_link"));
                        bean.setDescription(objects.getString("description"));
                        bean.setImage_url(objects.getString("image_url"));
                        bean.setName(objects.getString("name"));
                        bean.setOer_id(objects.getString("oer_id"));
                        bean.setStatus(objects.getString("status"));
                        // Each OER becomes one BannerBean. getString throws if any of the nine
                        // keys is missing, which aborts the loop and also skips the categories
                        // below.
                        rewardList.add(bean);


                    }


                    JSONArray catagoryArray = new JSONArray(jsonObject.getString("categories"));
                    // placeholder entry shown first in the category list
                    bean = new BannerBean();
                    // The empty id marks the placeholder at index 0, so the server categories
                    // follow from index 1 and their positions are shifted by one.
                    bean.setCategory_Id("");
                    bean.setCategory_name("Select Category");

                    categoryList.add(bean);
                    for (int i = 0; i < catagoryArray.length(); i++) {
                        JSONObject objects = catagoryArray.getJSONObject(i);
                        bean = new BannerBean();
                        bean.setCategory_Id(objects.getString("id"));
                        bean.setCategory_name(objects.getString("name"));
                        bean.setParent_id(objects.getString("parent_id"));
                        bean.setStatus(objects.getString("status"));
                        bean.setOerCount(objects.getString("oerCount"));
                        categoryList.add(bean);
                    }

                    // for pagination count
                    String current_page = jsonObject.getString("current_page");
                    String total_page = jsonObject.getString("total_page");
                    String total_records = jsonObject.getString("total_records");
                    // At this point bean is the last category built in the loop, or the
                    // placeholder when the server sends no categories. The pagination values are
                    // therefore stored on that entry of the categories list.
                    bean.setCurrent_page(current_page);
                    bean.setTotal_page(total_page);
                    bean.setTotal_records(total_records);
                    // tot_page and curr_page are read back from the same bean, so they hold the
                    // server's strings unchanged.
                    tot_page = bean.getTotal_page();
                    curr_page = bean.getCurrent_page();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground has returned, so the lists filled in the
            // background are complete here. A new adapter is built for every result, including a
            // failed download.
            OerFilterAdapter adapter = new OerFilterAdapter(SkillFilter.this, categoryList);
            skillfilteradap.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
