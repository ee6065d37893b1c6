/*
 * Shows subject and class entries as coloured grid cells and lets the user delete one after a
 * confirmation dialog. getView binds each ProfileBean and links the row's delete area to that
 * dialog. Its "Ok" button starts a FacultyAddClass request of type "delete", removes the row from
 * mSubjectList at once and refreshes the grid. FacultyAddClass shows a non-cancellable progress
 * dialog and calls the service off the main thread. If the request failed, onPostExecute puts the
 * removed bean back and shows an alert. The list is changed in the click handler and in
 * onPostExecute, both of which run on the main thread.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.ProfileBean;
import com.valvora.SirCRReddyCollege.net.LektzService;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.ScrollTextView;

import org.json.JSONObject;

import java.util.ArrayList;

public class AddClassGridAdapter extends BaseAdapter {

    LinearLayout mGridCell;
    Context context;
    ArrayList<ProfileBean> mSubjectList;
    ProfileBean mBean, mBeanClass;
    int randomNum;

    /**
     * The five colour resource ids are picked by the running index colour, which advances once per
     * bind. Colours therefore follow the order in which rows are bound, not their positions.
     * Binding positions 0 to 6 in order uses indices 0,1,2,3,4,0,1, but a rebind after scrolling
     * carries on from wherever the counter stopped.
     */
    int[] ColorArray = {R.color.gridcell, R.color.gridcell_one,
            R.color.gridcell_two, R.color.gridcell_three,
            R.color.gridcell_four};
    int colour = 0;

    public AddClassGridAdapter(Context context,
                               ArrayList<ProfileBean> subjectList) {
        this.mSubjectList = subjectList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mSubjectList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position boxed as an Integer, not the bean.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint({"ViewHolder", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // The new holder is thrown away when a recycled view already carries one in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.add_class_list, null);

            holder.mGridCell = convertView.findViewById(R.id.mGridCell);
            holder.mSubjCode = convertView
                    .findViewById(R.id.mSubjCode);
            holder.mClassName = convertView.findViewById(R.id.mClassName);
            holder.ly_delete=convertView.findViewById(R.id.delete_lay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mBean is a shared field overwritten on every bind, so when a click handler runs it holds
        // the last row bound; the handler reads the list by position instead.
        mBean = mSubjectList.get(position);

        holder.mSubjCode.setText(mBean.getmSubjectCode() + " - "
                + mBean.getmSubJectName());



        holder.mClassName.setText(mBean.getmClassName());
        // The rounded-corner drawable is reset before the cast, so setColor changes this cell's
        // fill. The cast assumes that resource inflates to a GradientDrawable.
        holder.mGridCell.setBackgroundResource(R.drawable.fac_round_corners);
        GradientDrawable gradientDrawable = (GradientDrawable) holder.mGridCell.getBackground();
        gradientDrawable.setColor(context.getResources().getColor(ColorArray[colour]));
        colour++;
        // Wraps back to 0 after the fifth colour, matching the length of ColorArray.
        if (colour >= 5) {
            colour = 0;
        }

        // position is captured as final, so each listener targets the row it was bound to; a
        // recycled view gets a new listener on its next bind.
        holder.ly_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure want to delete this?");
                // The positive button is labelled "Cancel" and only cancels the dialog; deletion
                // sits on the negative "Ok" button.
                builder.setPositiveButton("Cancel",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.cancel();
                            }
                        });
                builder.setNegativeButton("Ok",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // When offline, nothing is removed and an alert is shown instead.
                                if (Common.isOnline(context))
                                {
                                    // Delete the row that was clicked, not the last one bound
                                    ProfileBean clicked = mSubjectList.get(position);
                                    // A delete sends only classId and subId; deptId and semName go
                                    // as empty strings and no spinner is passed.
                                    FacultyAddClass task = new FacultyAddClass("delete","","",clicked.getmClassId(),clicked.getmSubJectId(),null);
                                    // The bean and its index are set before execute so that
                                    // onPostExecute can reinsert the bean where it was.
                                    task.mRemoved = clicked;
                                    task.mRemovedPos = position;
                                    task.execute();
                                    // The row is removed locally right after the request starts,
                                    // and is put back if the request fails.
                                    mSubjectList.remove(position);
                                    notifyDataSetChanged();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                                else {
                                    AELUtil.showAlert(context,"No Internet Conection Available");
                                }

                            }
                        });
                AlertDialog al = builder.create();
                al.show();
            }
        });
        return convertView;
    }



    /**
     * Sends one request to FacultyAddClassApi per instance. mFailed is written in doInBackground
     * and read in onPostExecute, which AsyncTask runs in that order.
     */
    public class FacultyAddClass extends AsyncTask<Void, Void, Void> {
        ProgressDialog sync_dialog;
        String reqType, deptId, semName, classId, subId, mMessage;
        Spinner mSpinner;
        ProfileBean mRemoved;
        int mRemovedPos;
        boolean mFailed;

        public FacultyAddClass(String reqType, String deptId, String semName, String classId,
                        String subId, Spinner mSpinner) {
            this.reqType = reqType;
            this.deptId = deptId;
            this.semName = semName;
            this.classId = classId;
            this.subId = subId;
            this.mSpinner = mSpinner;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Any exception while building or showing the progress dialog is printed, and the
                // request still runs.
                sync_dialog = new ProgressDialog(context);
                sync_dialog.setCancelable(false);
                sync_dialog.setMessage("Loading...");
                sync_dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        protected Void doInBackground(Void... voids) {
            try {

                LektzService lektzService = new LektzService(context);
                // A failed request (null reply) or a status other than "success" is recorded, so a
                // removed row can be restored afterwards.
                String response = lektzService.FacultyAddClassApi(reqType, deptId, semName, classId, subId);
                // Each level is read with getString and parsed again, so
                // {"output":"{\"Result\":\"{\\\"status\\\":\\\"success\\\"}\"}"} yields a Result
                // object whose status is "success".
                JSONObject result = new JSONObject(new JSONObject(new JSONObject(response).getString("output")).getString("Result"));
                // The comparison ignores case; a missing status makes optString return "", which
                // counts as a failure.
                mFailed = !result.optString("status").equalsIgnoreCase("success");

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a null reply or malformed JSON, marks the request as
                // failed.
                mFailed = true;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (sync_dialog.isShowing()) {
                sync_dialog.dismiss();
            }
            // Only a failed delete that remembered its row is undone. Math.min keeps the index
            // within range: position 4 in a list that has since shrunk to 2 entries is appended at
            // index 2.
            if (mFailed && mRemoved != null) {
                mSubjectList.add(Math.min(mRemovedPos, mSubjectList.size()), mRemoved);
                notifyDataSetChanged();
                AELUtil.showAlert(context, "Unable to delete, please try again");
            }


        }
    }

    /**
     * Caches the row's views in the view's tag, so a recycled row skips findViewById.
     */
    public static class ViewHolder {

        ScrollTextView mSubjCode;
        TextView mClassName;
        RelativeLayout mGridCell,ly_delete;

    }

}
