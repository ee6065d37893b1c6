/*
 * An adapter that shows AnnounceBean books in RecyclerView rows, each with a title, a status and a
 * cover loaded by Picasso. A row shows the status view when its status equals "Add to My Books",
 * ignoring case, and status1 otherwise. Tapping status starts bookStoreCart, which sends the
 * item's id and content type through LektzService, reads the nested JSON reply and, on "success",
 * sets the bean's status to "Added" before refreshing. filter() rebuilds bean_list in place from
 * the copy taken at construction, so the caller's list object is changed too.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Institution_LibraryAdapter extends RecyclerView.Adapter<Institution_LibraryAdapter.MovieViewHolder>  {
    private Context context;
    /**
     * This is the caller's own list and is what rows show; filter() clears and refills it.
     */
    private ArrayList<AnnounceBean> bean_list = null;
    private int rowLayout;
    View view;
    String S1;
    String book_read_type, book_name, book_image1, book_desc, book_imp_ques, book_category, book_author,discount_total, book_expiry,
            book_university, price , discount_percentage, discount_price, publisher_name, subject_code, book_id;
    /**
     * A snapshot copy made at construction that filter() searches. Items added to the caller's
     * list later are not in it, so the next filter drops them.
     */
    private ArrayList<AnnounceBean> arraylist;



    public Institution_LibraryAdapter(ArrayList<AnnounceBean> bean_list , int rowLayout,
                                      Context context) {
        this.bean_list = bean_list;
        this.rowLayout = rowLayout;
        this.context = context;
        this.arraylist = new ArrayList<AnnounceBean>();
        this.arraylist.addAll(bean_list);
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        TextView book_title,status,status1;
        ImageView book_image;

        public MovieViewHolder(View v) {
            super(v);
            book_title= v.findViewById(R.id.book_title);
            status= v.findViewById(R.id.status);
            status1= v.findViewById(R.id.status1);
            book_image= v.findViewById(R.id.book_image);
        }
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout passed to the constructor; the field view keeps only the most
        // recently inflated row.
        view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MovieViewHolder holder, final int position) {
        holder.book_title.setText(bean_list.get(position).getName());
        holder.status.setText(bean_list.get(position).getStatus());
        // The status must not be null, since equalsIgnoreCase is called on it.
        S1 = bean_list.get(position).getStatus();
        if (S1.equalsIgnoreCase("Add to My Books")) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status1.setVisibility(View.INVISIBLE);
        } else {
            holder.status.setVisibility(View.INVISIBLE);
            holder.status1.setVisibility(View.VISIBLE);
        }

        String link = bean_list.get(position).getImage_path();
        try {
            String thumbURl = link;
            // Picasso shows book_thumbnail while the cover loads and again if loading fails; the
            // try block only logs exceptions thrown while setting up the request.
            Picasso.with(context).load(thumbURl)
                    .placeholder(R.drawable.book_thumbnail)
                    .error(R.drawable.book_thumbnail)

                    .into(holder.book_image);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Id and type are read at tap time from the list, at the position captured when
                // this row was bound.
                String cntId = bean_list.get(position).getId();
                String cntType = bean_list.get(position).getContent_type();
                new bookStoreCart(cntId,cntType,position).execute();
            }
        });
    }


    @Override
    public int getItemCount() {
        return bean_list.size();
    }
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, giving a
        // case-insensitive substring match; "phy" keeps "Physics". An empty query restores every
        // snapshot item.
        charText = charText.toLowerCase(Locale.getDefault());
        bean_list.clear();
        if (charText.length() == 0) {
            bean_list.addAll(arraylist);
        } else {
            for (AnnounceBean book : arraylist) {
                if (book.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    bean_list.add(book);
                }
            }
        }
        // Rebinds all rows, since any number of items may have come or gone.
        notifyDataSetChanged();
    }
    private class bookStoreCart extends AsyncTask<Void,Void, Void> {
        private ProgressDialog mProgressDialog;
        String mResponse,cntId="",cntType="";
        int position=0;
        // Set in the background; the toast is shown on the UI thread afterwards
        boolean failed = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until doInBackground dismisses it.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        public bookStoreCart(String cntId, String cntType, int position){
            this.cntId=cntId;
            this.cntType=cntType;
            this.position= position;
        }
        @Override
        protected Void doInBackground(Void... params) {

            // The service call runs on the background thread with the id and type of the tapped
            // row.
            mResponse = new LektzService(context).bookStoreCart(cntId,cntType);
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            try {
                // The response nests JSON inside strings: "output" holds a JSON string whose
                // "Result" holds another JSON string with "status". A parse error is logged and
                // shows the error toast.
                JSONObject jsonObject = new JSONObject(mResponse);
                String output = jsonObject.getString("output");
                JSONObject resultObject = new JSONObject(output);

                String result = resultObject.getString("Result");
                JSONObject statusMessage = new JSONObject(result);

                String status = statusMessage.getString("status");

                if(status.equalsIgnoreCase("success")) {
                    // The change only reaches the screen after onPostExecute calls
                    // notifyDataSetChanged; "Added" differs from "Add to My Books", so the row
                    // then shows status1.
                    bean_list.get(position).setStatus("Added");
                }
                else{
                    failed = true;
                }

            }
            catch(JSONException e){
                e.printStackTrace();
                failed = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            if (failed) {
                Toast.makeText(context,"Error",Toast.LENGTH_LONG).show();
            }
            // Runs on success and on failure, so the list is redrawn either way.
            notifyDataSetChanged();
        }
    }

}
