/*
 * Lists uploaded files, showing name, category, content code and file type, each row with edit,
 * delete and assign buttons. Edit sets Common.file_update and opens FileUpload with the file's
 * details as extras. Assign opens FileUploadAssignBook with the file id. Delete asks for
 * confirmation, then runs DeleteResults, which posts a small JSON body through LektzService on a
 * background thread. On a success reply it shows a toast, restarts FilesUploadedListActivity and
 * finishes the hosting activity; otherwise it toasts "Delete failed". The context passed in must
 * be an Activity for that last step.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valvora.SirCRReddyCollege.FileUpload;
import com.valvora.SirCRReddyCollege.FileUploadAssignBook;
import com.valvora.SirCRReddyCollege.FilesUploadedListActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.FileExplorerBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

public class FilesUploadedListAdapter extends RecyclerView.Adapter<FilesUploadedListAdapter.MyViewHolder>{

    private ArrayList<FileExplorerBean> FileBeanArrayList;
    private Context context;
    /**
     * Shared by every row and overwritten on each bind and click, which is why each click handler
     * re-reads the bean by position before using it.
     */
    public FileExplorerBean mBean;
    public String roleId="";

    /**
     * Kept on the adapter; if inflation throws, the view from the previous call (or null) is
     * passed to the holder.
     */
    public View itemView;
    public String requestType = "";
    /**
     * Raw server reply from the latest delete, kept on the adapter.
     */
    public String mResponse = "";
    public class MyViewHolder extends RecyclerView.ViewHolder {

       public TextView content_name,category_name,content_code,file_type,assign_unassign;
        public ImageView edit_btn,delete_btn;
        public MyViewHolder(View view) {
            super(view);
            content_name =  view.findViewById(R.id.content_name);
            category_name =  view.findViewById(R.id.category_name);
            content_code = view.findViewById(R.id.content_code);
            file_type = view.findViewById(R.id.file_type);
            assign_unassign = view.findViewById(R.id.assign_unassign);
            edit_btn = view.findViewById(R.id.edit_btn);
            delete_btn = view.findViewById(R.id.delete_btn);


        }
    }


    public FilesUploadedListAdapter(ArrayList<FileExplorerBean> FileBeanArrayList,Context mcontext){
        this.FileBeanArrayList = FileBeanArrayList;
        this.context = mcontext;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filesuploadedlist, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception here stops binding the remaining fields and the click listeners for this
        // row, and it is only printed.
        try {
            mBean = FileBeanArrayList.get(position);
            holder.content_name.setText(mBean.getName());
            holder.category_name.setText(mBean.getCatName());
            // A missing content code hides the code view instead of showing an empty line; a null
            // code throws and lands in the catch below.
            if(!mBean.getContent_code().equalsIgnoreCase("")) {
                holder.content_code.setText(mBean.getContent_code());
                holder.content_code.setVisibility(View.VISIBLE);
            } else
                holder.content_code.setVisibility(View.GONE);
            holder.file_type.setText(mBean.getFileType());
            holder.edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the launch, so the shared value is already in place when the
                    // started screen runs.
                    Common.file_update = "Update";
                    mBean = FileBeanArrayList.get(position);
                    Intent intent = new Intent(context, FileUpload.class);
                    intent.putExtra("subcode", mBean.getContent_code());
                    intent.putExtra("file_id", mBean.getId());
                    intent.putExtra("categories", mBean.getCatName());
                    intent.putExtra("content_name", mBean.getName());
                    intent.putExtra("content_desc", mBean.getFile_desc());
                    intent.putExtra("file_type", mBean.getFileType());
                    context.startActivity(intent);
                }
            });
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.conform))
                            .setMessage(context.getString(R.string.are_you_sure))
                            .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // position is the one captured when the row was bound, so the
                                    // id comes from the bean at that index at the moment of
                                    // confirmation.
                                    mBean = FileBeanArrayList.get(position);
                                    String file_id = mBean.getId();
                                    new DeleteResults(file_id).execute();
                                }
                            })
                            .setNegativeButton(context.getString(R.string.no), null)
                            .show();
                }
            });
            holder.assign_unassign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBean = FileBeanArrayList.get(position);
                    Intent intent = new Intent(context, FileUploadAssignBook.class);
                    intent.putExtra("file_id", mBean.getId());
                    context.startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return FileBeanArrayList.size();
    }
    public class DeleteResults extends AsyncTask<Void, Void, Void> {


        String file_id = "";
        String colon = "";
        String deleteFileId = "";
        String deleteFileId_value = "";
        String json = "";
        /**
         * Set in doInBackground when the reply's Result status is "success".
         */
        boolean deleted = false;
        /**
         * Only the file id is passed in; the JSON pieces are built in doInBackground.
         */
        public DeleteResults(String file) {
            this.file_id = file;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                colon = "\"";
                deleteFileId = colon.concat("deleteFileId").concat(colon);
                deleteFileId_value = colon.concat(file_id).concat(colon);
                // For example, id 42 produces {"deleteFileId":"42"}. The id is concatenated as is,
                // with no escaping.
                json = "{".concat(deleteFileId).concat(":").concat(deleteFileId_value).concat("}");
                LektzService restService=new LektzService(context);
                mResponse = restService.UpdateBookDetailsToServer(json);
                // The reply is parsed in layers: "output" is a JSON string whose "Result" is again
                // a JSON string holding "status". Any failure leaves deleted false.
                JSONObject jObj = new JSONObject(mResponse);
                String output = jObj.getString("output");
                JSONObject jObj1 = new JSONObject(output);
                String Result = jObj1.getString("Result");
                JSONObject jObj2 = new JSONObject(Result);
                deleted = jObj2.getString("status").equalsIgnoreCase("success");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!deleted) {
                Toast.makeText(context, "Delete failed", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            // Starting the list activity again and finishing the current one reloads the list
            // without the deleted file; the cast requires the adapter's context to be an Activity.
            Intent intent = new Intent(context, FilesUploadedListActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }
}
