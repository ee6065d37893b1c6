/*
 * Shows one attendance report per list row (period, subject, present/total/absent counts, class,
 * faculty) from a list of StoreBean, and lets the user open that report's spreadsheet. Tapping the
 * download icon or the status text builds the file name from the row id plus ".xlsx" and looks for
 * it under a storage path resolved once in the constructor. If the file exists, it is opened
 * through a FileProvider URI with a view intent. If it does not, the download link and file name
 * go to the report activity's withparam. Both listeners write the shared uri and intent fields,
 * which PickSpecificUri then reads and fills.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.valvora.SirCRReddyCollege.Attendence_report;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.StoreBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;

import java.io.File;
import java.util.ArrayList;

public class AttendenceReportAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView read the caller's list as it is now.
     */
    private ArrayList<StoreBean> ArrayList;
    /**
     * Overwritten on every getView call, so it holds whichever row was bound most recently, not
     * necessarily the row a later tap belongs to.
     */
    public StoreBean mBean;
    private Context context;
    public View itemView;
    /**
     * Joined to the file name by plain concatenation, so any separator must already be at the end
     * of this value.
     */
    private String path;
    /**
     * Shared by both click handlers; each tap assigns it before PickSpecificUri reads it.
     */
    private Uri uri;
    /**
     * Rebuilt on each tap and then filled by PickSpecificUri with the data and MIME type.
     */
    private Intent intent;
    private Attendence_report attendence_report;

    public AttendenceReportAdapter(Context _context, ArrayList<StoreBean> entities, Attendence_report attendence_report) {
        this.ArrayList = entities;
        this.context = _context;
        this.attendence_report = attendence_report;
        path = AELUtil.getStoragePathMsgAttachmntsReport(context);

    }

    @Override
    public int getCount() {
        return ArrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return ArrayList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // A recycled row already carries its holder in the tag, so only new rows are inflated
            // and looked up.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();

            } else {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(
                        R.layout.attendence_report_listitem, null);
                holder.period = (TextView) convertView.findViewById(R.id.period);
                holder.subject = (TextView) convertView.findViewById(R.id.subject);
                holder.present_count= (TextView) convertView.findViewById(R.id.present_count);
                holder.total_count= (TextView) convertView.findViewById(R.id.total_count);
                holder.absent_count= (TextView) convertView.findViewById(R.id.absent_count);
                holder.download= (ImageView) convertView.findViewById(R.id.download);
                holder.statustext= (TextView) convertView.findViewById(R.id.statustext);
                holder.Classname= (TextView) convertView.findViewById(R.id.Classname);
                holder.facultyname= (TextView) convertView.findViewById(R.id.facultyname);
                convertView.setTag(holder);
            }
            // Copied into a final local so each listener keeps the row it was bound to, even after
            // mBean moves on to other rows.
            mBean = ArrayList.get(position);
            final StoreBean rowBean = mBean;

            holder.period.setText("Period " + mBean.getPeriod());
            holder.subject.setText( mBean.getSubjectName());
            holder.present_count.setText( mBean.getTotalpresent());
            holder.total_count.setText( mBean.getTotalStud());
            holder.absent_count.setText( mBean.getTotalAbsent());
            holder.Classname.setText( mBean.getReportclassName());
            holder.facultyname.setText( mBean.getFacultyName());



            // Setting the listener on every bind replaces the one left over from the row this view
            // showed before it was recycled.
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id alone names the file; for example, id 42 gives "42.xlsx".
                    String fileToat = rowBean.getId() + ".xlsx";
                    final File file = new File(path+fileToat);
                    if (file.exists()) {
                        // The authority string has to match a provider declared for the app, or
                        // getUriForFile throws and the outer catch only logs it.
                        uri = FileProvider.getUriForFile(context, "com.valvora.SirCRReddyCollege.provider", file);
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Must run after uri and intent are assigned, because it writes that uri
                        // into this intent together with a MIME type.
                        PickSpecificUri(fileToat);

                        // The receiving app gets read access to this content URI only through this
                        // flag.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            // Needed because the stored context may not be an Activity, and
                            // starting an activity from a non-Activity context requires a new
                            // task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Throws when no installed app handles the type, which leads to the
                            // dialog below.
                            context.startActivity(intent);
                        } catch (Exception e) {

                            // Built on the activity rather than the adapter's context, because a
                            // dialog needs an Activity window.
                            new AlertDialog.Builder(attendence_report)
                                    .setTitle("No supported Application Found")
                                    .setPositiveButton(context.getResources().getString(R.string.ok_download), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens a Play Store search so the user can install an
                                            // app that can view the file.
                                            attendence_report.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=office&c=apps&hl=en")));
                                        }
                                    })
                                    .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                                    .show();

                            e.printStackTrace();
                        }


                    } else {
                        // The file is not on disk yet, so the activity is handed the link and the
                        // name to store it under.
                        attendence_report.withparam(rowBean.getDownloadLink(), fileToat);
                        Log.d("filedoesntexist", "");
                    }


                }
            });

            // Same open-or-download flow as the icon, so a tap on either view gives the same
            // result.
            holder.statustext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileToat = rowBean.getId() + ".xlsx";
                    final File file = new File(path+fileToat);
                    if (file.exists()) {
                        uri = FileProvider.getUriForFile(context, "com.valvora.SirCRReddyCollege.provider", file);
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        PickSpecificUri(fileToat);

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(intent);
                        } catch (Exception e) {

                            new AlertDialog.Builder(attendence_report)
                                    .setTitle("No supported Application Found")
                                    .setPositiveButton(context.getResources().getString(R.string.ok_download), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            attendence_report.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=office&c=apps&hl=en")));
                                        }
                                    })
                                    .setNegativeButton(context.getResources().getString(R.string.cancel), null)
                                    .show();

                            e.printStackTrace();
                        }


                    } else {
                        attendence_report.withparam(rowBean.getDownloadLink(), fileToat);
                        Log.d("filedoesntexist", "");
                    }
                }
            });


        } catch (Exception e) {
            // Any failure while binding is only logged, and whatever convertView holds at that
            // point is returned.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Picks a MIME type by substring tests in a fixed order, and the first match wins. Because it
     * uses contains rather than an ending check, ".doc" already catches ".docx". For "42.xlsx",
     * the .doc, .pdf and .ppt tests fail and ".xls" matches, giving "application/vnd.ms-excel".
     */
    private void PickSpecificUri(String fileToat) {
        if (fileToat.toString().contains(".doc") || fileToat.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (fileToat.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (fileToat.toString().contains(".ppt") || fileToat.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (fileToat.toString().contains(".xls") || fileToat.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (fileToat.toString().contains(".zip") || fileToat.toString().contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, "application/x-wav");
        } else if (fileToat.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (fileToat.toString().contains(".wav") || fileToat.toString().contains(".mp3")) {
            // WAV or MP3 audio file
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (fileToat.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (fileToat.toString().contains(".jpg") || fileToat.toString().contains(".jpeg") || fileToat.toString().contains(".png")) {
            // JPG or PNG image
            intent.setDataAndType(uri, "image/jpeg");
        } else if (fileToat.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (fileToat.toString().contains(".3gp") || fileToat.toString().contains(".mpg") ||
                fileToat.toString().contains(".mpeg") || fileToat.toString().contains(".mpe") || fileToat.toString().contains(".mp4") || fileToat.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // Used when no listed extension appears, leaving the choice of app to the system.
            intent.setDataAndType(uri, "*/*");
        }
    }

    /**
     * Caches the row's views in the tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView statustext;
        TextView period;
        TextView subject;
        TextView present_count;
        TextView total_count;
        TextView absent_count;
        ImageView download;
        TextView Classname;
        TextView facultyname;
    }

}
