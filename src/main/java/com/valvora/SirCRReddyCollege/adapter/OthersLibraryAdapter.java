/*
 * Binds a list of OthersFragmentBean rows to a RecyclerView, showing each book's name, status
 * label and cover image, and sends a cart request in the background when the status label is
 * tapped. bean_list is the list on screen and arraylist a separate copy of the starting rows,
 * which filter uses to rebuild bean_list. A tap starts bookStoreCart, which calls LektzService,
 * reads a nested JSON reply, marks the row "Added" on success and then refreshes the whole list.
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
import com.valvora.SirCRReddyCollege.bean.OthersFragmentBean;
import com.valvora.SirCRReddyCollege.net.LektzService;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OthersLibraryAdapter extends RecyclerView.Adapter<OthersLibraryAdapter.MovieViewHolder> {
    String book_image1,book_name,book_author,book_read_type,book_expiry;
    String book_desc,book_category,book_university,book_imp_ques,currentStatus;
    String price,discount_price,discount_percentage,discount_total,subject_code,publisher_name;
    String book_id;
    private int rowLayout;
    private Context context;
    /**
     * The list on screen is the same object the caller passed in, so filter's clear-and-refill
     * changes the caller's list too.
     */
    private ArrayList<OthersFragmentBean> bean_list=null;
    /**
     * Filled once in the constructor and never changed elsewhere in this class, so filter always
     * searches the rows given at construction.
     */
    private ArrayList<OthersFragmentBean> arraylist;
    /**
     * Holds only the most recently inflated row, overwritten by each onCreateViewHolder call.
     */
    View view;
    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView book_title,status,status1;
        ImageView book_image;
        public MovieViewHolder(View v) {
            super(v);
            book_title=(TextView)v.findViewById(R.id.book_title);
            status=(TextView)v.findViewById(R.id.status);
            status1=(TextView)v.findViewById(R.id.status1);
            book_image=(ImageView)v.findViewById(R.id.book_image);

        }
    }
    public OthersLibraryAdapter(ArrayList<OthersFragmentBean> bean_list, int rowLayout, Context context) {
        this.bean_list = bean_list;
        this.rowLayout = rowLayout;
        this.context = context;
        this.arraylist=new ArrayList<OthersFragmentBean>();
        this.arraylist.addAll(bean_list);
    }

    @Override
    public OthersLibraryAdapter.MovieViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OthersLibraryAdapter.MovieViewHolder holder, final int position){

        holder.book_title.setText(bean_list.get(position).getName());
        holder.status.setText(bean_list.get(position).getStatus());
        // Only the text "Add to My Books", in any case, shows the tappable status label; any other
        // status hides it and shows status1, which has no click listener.
        currentStatus=bean_list.get(position).getStatus();
        if (currentStatus.equalsIgnoreCase("Add to My Books")){
            holder.status.setVisibility(View.VISIBLE);
            holder.status1.setVisibility(View.INVISIBLE);
        }else{
            holder.status.setVisibility(View.INVISIBLE);
            holder.status1.setVisibility(View.VISIBLE);

        }
        String image_path=bean_list.get(position).getImage_path();
        try {
            // The placeholder shows while loading and also when the load fails; the catch only
            // logs exceptions thrown while the request is being set up.
            Picasso.with(context)
                    .load(image_path)
                    .placeholder(R.drawable.book_thumbnail)
                    .error(R.drawable.book_thumbnail)
                    .into(holder.book_image);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The listener keeps the position from bind time, and reads the id and content type from
        // bean_list at that position when the tap happens.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cntId=bean_list.get(position).getId();
                String cntType=bean_list.get(position).getContent_type();

                new bookStoreCart(cntId,cntType,position).execute();
            }
        });





    }

    @Override
    public int getItemCount() {
        return bean_list.size();
    }

    /**
     * onPreExecute shows a modal dialog, doInBackground calls the service and parses the reply,
     * and onPostExecute shows a toast on failure and rebinds every row.
     */
    private class bookStoreCart extends AsyncTask<Void, Void, Void> {

        private ProgressDialog mProgressDialog;
        String mResponse;
        String cntId="",cntType="";
        int position=0;
        // Set in the background; the error toast is shown on the UI thread
        boolean failed=false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);

            mProgressDialog.setTitle("Please wait");
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(false);
            // The dialog can't be cancelled, so the user can't dismiss it while the request runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        public bookStoreCart(String cnt_id,String cnt_type,int pos){
            this.cntId=cnt_id;
            this.cntType=cnt_type;
            this.position=pos;

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            LektzService service = new LektzService(context);
            mResponse = service.bookStoreCart(cntId,cntType);

            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            JSONObject resultObj;
            try {
                // The reply is nested JSON held as strings: the "output" string is parsed again,
                // its "Result" string is parsed a third time, and "status" is read from that. A
                // reply whose innermost status is "success" marks the row; a missing key throws
                // JSONException.
                resultObj = new JSONObject(mResponse);
                String output=resultObj.getString("output");
                resultObj=new JSONObject(output);
                String Result=resultObj.getString("Result");
                resultObj=new JSONObject(Result);
                String status=resultObj.getString("status");
                if(status.equalsIgnoreCase("success")){
                    // Only the in-memory row changes. When the list is rebound, "Added" no longer
                    // matches "Add to My Books", so the row switches to status1.
                    bean_list.get(position).setStatus("Added");
                }else{
                    failed=true;
                }

            } catch (JSONException e) {
                // Malformed JSON sets failed, so a parse error shows the error toast too.
                e.printStackTrace();
                failed=true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(failed){
                Toast.makeText(context,"Error",Toast.LENGTH_LONG).show();
            }
            // Runs after both success and failure, so every row is rebound either way.
            notifyDataSetChanged();
        }

    }
    // Filters the list by book name
    public void filter(String charText) {
        // The match is a case-insensitive substring test in the default locale, so "chem" keeps
        // "Organic Chemistry". An empty query restores every row from arraylist.
        charText = charText.toLowerCase(Locale.getDefault());
        bean_list.clear();
        if (charText.length() == 0) {
            bean_list.addAll(arraylist);
        }
        else
        {
            for (OthersFragmentBean wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    bean_list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
