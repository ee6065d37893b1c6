/*
 * Shows a searchable list of eTests, each row with question count, marks, duration, title and
 * either an add button or an already-added button chosen from the item's status. Pressing add runs
 * testaddCart, which sends the item id to LektzService.bookStoreCart off the main thread, marks
 * the item "Added" on a success status, and refreshes the list so the row switches buttons. filter
 * narrows bean_list by name, rebuilding it from arraylist, a copy of the items taken at
 * construction.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.EtestBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EtestFragment_Adapter extends RecyclerView.Adapter<EtestFragment_Adapter.MyViewHolder> {
    String S1;
    /**
     * This is the caller's own list, not a copy: filter clears and refills it in place.
     */
    private ArrayList<EtestBean> bean_list = null;
    private Context context;
    private ArrayList<EtestBean> arraylist;
    View view;
    private int rowLayout;

    public EtestFragment_Adapter(ArrayList<EtestBean> mEtestArrList, Context context) {
        this.bean_list = mEtestArrList;
        this.rowLayout = rowLayout;
        this.context = context;
        // Copies the element references only, so status changes made through bean_list also show
        // in this list and survive a filter reset.
        this.arraylist = new ArrayList<EtestBean>();
        this.arraylist.addAll(mEtestArrList);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView test_title1, question_val_count, mark_val_count, min_val_count;
        Button add_to_test,added_to_test;

        public MyViewHolder(View view) {
            // The superclass gets the adapter's view field, not the parameter; onCreateViewHolder
            // assigns that field just before constructing the holder, so both are the same
            // inflated row.
            super(EtestFragment_Adapter.this.view);

            question_val_count = (TextView) view.findViewById(R.id.question_val_count);
            mark_val_count = (TextView) view.findViewById(R.id.mark_val_count);
            min_val_count = (TextView) view.findViewById(R.id.min_val_count);
            add_to_test = (Button) view.findViewById(R.id.add_to_test);
            added_to_test = view.findViewById(R.id.added_to_test);
            test_title1 = (TextView) view.findViewById(R.id.test_title1);

        }
    }

    @Override
    public EtestFragment_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.etestfragment, parent, false);
        return new EtestFragment_Adapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(EtestFragment_Adapter.MyViewHolder holder, int position) {

        holder.question_val_count.setText(bean_list.get(position).getNo_ques());
        holder.mark_val_count.setText(bean_list.get(position).getMark());
        holder.min_val_count.setText(bean_list.get(position).getDuration());
        holder.test_title1.setText(bean_list.get(position).getName());
        S1 = bean_list.get(position).getStatus();


        // Only the status "Add to My eTest", in any letter case, offers the add button; any other
        // value, such as "Added", shows the added one.
        if (S1.equalsIgnoreCase("Add to My eTest")) {
            holder.add_to_test.setVisibility(View.VISIBLE);
            holder.added_to_test.setVisibility(View.GONE);
        } else {
            holder.add_to_test.setVisibility(View.GONE);
            holder.added_to_test.setVisibility(View.VISIBLE);
        }

        holder.add_to_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the position captured at bind; "3" is passed
                // as the content type.
                String cntId = bean_list.get(position).getId();
                String cntType = "3";
                testaddCart testaddCart = new testaddCart(cntId, cntType, position);
                testaddCart.execute();

            }
        });
    }

    @Override
    public int getItemCount() {
        return bean_list.size();
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        bean_list.clear();
        // An empty query restores every original item; otherwise it keeps names containing the
        // query, ignoring case, so "mat" keeps "Maths Test".
        if (charText.length() == 0) {
            bean_list.addAll(arraylist);
        } else {
            for (EtestBean wp1 : arraylist) {
                if (wp1.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    bean_list.add(wp1);
                }
            }
        }
        notifyDataSetChanged();
    }

    private class testaddCart extends AsyncTask<Void, Void, Void> {

        private ProgressDialog mProgressDialog;

        String mResponse;
        String cntId = "";
        String cntType = "";
        int position = 0;
        // Toasts cannot be shown from the background thread, so the error is reported in onPostExecute
        boolean mFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(context);

            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it with the back button while the request
            // runs.
            mProgressDialog.setCancelable(false);

            mProgressDialog.show();
        }

        public testaddCart(String cntId, String cntType, int position) {
            this.cntId = cntId;
            this.cntType = cntType;
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            try {
                mResponse = new LektzService(context).bookStoreCart( cntId, cntType);
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // The status sits three JSON levels deep: the "output" field is itself a JSON
                // string whose "Result" field is another JSON string holding "status".
                JSONObject obj = new JSONObject(mResponse);
                String output = obj.getString("output");

                JSONObject obj2 = new JSONObject(output);
                String result = obj2.getString("Result");

                JSONObject obj3 = new JSONObject(result);
                String Status = obj3.getString("status");

                // Only "success" marks the item added. Any other status, or a JSON parse error,
                // sets mFailed.
                if (Status.equalsIgnoreCase("success")) {
                    // Changing the status moves this row to the added button on the next bind,
                    // since it no longer equals "Add to My eTest".
                    bean_list.get(position).setStatus("Added");
                } else {
                    mFailed = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mFailed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so the toast and the refresh happen here; the list is
            // refreshed on failure as well.
            if (mFailed) {
                Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
            }
            notifyDataSetChanged();

        }


    }

}
