/*
 * Shows a list of downloadable items with a title, date, file-type icon and colour, and an action
 * label of "Open" or "Download". Binding picks the label from the item's changed flag, then, when
 * an attachment type is set, from whether the file exists under the downloads storage path or
 * whether the item is a link. Tapping a row while online opens the local file with a MIME type
 * guessed from its name, asks the hosting Downloads activity to fetch it, or opens the link. The
 * path field is filled when a holder is created, and the intent and uri fields are filled in the
 * click handler before PickSpecificUri reads them. AdapterMethod marks an item as changed and
 * redraws its row.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.Downloads;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.DownloadsBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import com.valvora.SirCRReddyCollege.util.MiscellInterface;

import java.io.File;
import java.util.ArrayList;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.MyViewHolder> implements MiscellInterface {

    /**
     * Looks up the row's views once per inflated row so that each bind only sets text, colours and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Title;
        public TextView date;
        public TextView tvfiletype;
        public ImageView imgfiletype;
        public TextView tvstick;
        public TextView tvdownload;
        public RelativeLayout relative;

        public MyViewHolder(View view) {
            super(view);
            Title = (TextView) view.findViewById(R.id.tvtitle);
            date = (TextView) view.findViewById(R.id.tvdate);
            tvfiletype = (TextView) view.findViewById(R.id.tvfiletype);
            imgfiletype = (ImageView) view.findViewById(R.id.imgfiletype);
            tvstick = (TextView) view.findViewById(R.id.tvstick);
            tvdownload = (TextView) view.findViewById(R.id.tvdownload);
            relative = (RelativeLayout) view.findViewById(R.id.relative);
        }
    }

    private ArrayList<String> colorcodes = new ArrayList<>();
    private ArrayList<DownloadsBean> downloadslist;
    private Context context;
    /**
     * Shared with PickSpecificUri, so it must be assigned before that method runs.
     */
    private Intent intent;
    private Uri uri;
    /**
     * Joined straight onto each file name, so a lookup finds the file only if this path ends with
     * a separator.
     */
    private String path;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_singleitem, parent, false);
        // Read here because a holder is always created before its first bind, so path is set
        // before onBindViewHolder or any click uses it.
        path = AELUtil.getStoragePathDownloads(context);
        return new MyViewHolder(itemview);
    }

    /**
     * The list is kept by reference, so AdapterMethod changes the caller's beans directly.
     */
    public DownloadsAdapter(Context context, ArrayList<DownloadsBean> downloadslist) {
        this.context = context;
        this.downloadslist = downloadslist;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Declared final so that the click listener below acts on this row's bean.
        final DownloadsBean downloadsBean = downloadslist.get(position);

        holder.Title.setText(downloadsBean.getTitle());
        holder.date.setText(downloadsBean.getDate());
        holder.tvfiletype.setText(downloadsBean.getFileType());

        // This label only holds when the attachment type is null, because the block below
        // overwrites it in every other case.
        if (downloadslist.get(position).isChanged()) {
            holder.tvdownload.setText("Open");
            holder.tvdownload.setTextColor(context.getResources().getColor(R.color.gridcell_three));
        } else {
            holder.tvdownload.setText("Download");
            holder.tvdownload.setTextColor(context.getResources().getColor(R.color.gridcell_four));
        }
        try {
            // The match is exact and case-sensitive on the text that was just set. For example,
            // "pdf" in lower case falls through to the unknown icon.
            if (holder.tvfiletype.getText().toString().equals("PDF")) {
                Picasso.with(context).load(R.drawable.pdf).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#e2574c"));
            } else if (holder.tvfiletype.getText().toString().equals("TXT")) {
                Picasso.with(context).load(R.drawable.text).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#ffb730"));
            } else if (holder.tvfiletype.getText().toString().equals("PPT")) {
                Picasso.with(context).load(R.drawable.ppt).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#f6712e"));
            } else if (holder.tvfiletype.getText().toString().equals("ePUB")) {
                Picasso.with(context).load(R.drawable.epub).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#85b916"));
            } else if (holder.tvfiletype.getText().toString().equals("JPG")) {
                Picasso.with(context).load(R.drawable.jpeg).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#26b99a"));
            } else {
                Picasso.with(context).load(R.drawable.unknown).into(holder.imgfiletype);
                holder.tvfiletype.setTextColor(Color.parseColor("#009c9c"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a non-"url" type, a fileName of "notes.pdf" is checked as path + "notes.pdf", and
        // the label is "Open" only if that file exists.
        if (downloadsBean.getAttachmentType() != null) {
            if (!downloadsBean.getAttachmentType().equals("url")) {
                if (new File(path + downloadsBean.getFileName()).exists()) {
                    holder.tvdownload.setText("Open");
                    holder.tvdownload.setTextColor(context.getResources().getColor(R.color.gridcell_three));
                } else {
                    holder.tvdownload.setText("Download");
                    holder.tvdownload.setTextColor(context.getResources().getColor(R.color.gridcell_four));
                }
            } else {
                holder.tvdownload.setText("Open");
                holder.tvdownload.setTextColor(context.getResources().getColor(R.color.gridcell_three));
            }
        }
        // A new listener is set on every bind, so a recycled row always acts on its current bean.
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Casts the context to Activity, so the adapter needs an Activity context. The
                // connectivity check comes first, so even a file already on disk is not opened
                // while offline.
                if (Common.isOnline(((Activity) context).getApplication())) {
                    // Only a Downloads host reacts to taps. With any other context, a tap does
                    // nothing.
                    if (context instanceof Downloads) {
                        if (downloadsBean.getAttachmentType() != null) {
                            if (!downloadsBean.getAttachmentType().equals("url")) {
                                if (new File(path + downloadsBean.getFileName()).exists()) {
                                    try {
                                        intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // Must be set before PickSpecificUri, which reads this
                                        // field when it sets the intent's data.
                                        uri = Uri.parse("file://" + path + downloadsBean.getFileName());

                                        PickSpecificUri(downloadsBean.getFileName());
                                        // An error from starting the viewer, such as no app that
                                        // handles the type, is caught and printed.
                                        context.startActivity(intent);
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();;
                                    }
                                } else {
                                    ((Downloads) context).withparam(downloadsBean.getPath(), downloadsBean.getFileName());
                                    // The download is handed to the hosting activity above. The
                                    // row's label changes only when AdapterMethod is later called
                                    // for it.
                                    Log.d("filedoesntexist", "");
                                    Toast.makeText(context, "Downloading..", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A local variable that hides the uri field. For link items,
                                // getPath holds the address that is opened with ACTION_VIEW.
                                Uri uri = Uri.parse(downloadsBean.getPath());
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, "Can't download!!No Internet found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void PickSpecificUri(String name) {

        // Only ".doc" needs testing here, because any name that contains ".docx" also contains
        // ".doc".
        if (name.toString().contains(".doc") || name.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (name.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (name.toString().contains(".ppt") || name.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (name.toString().contains(".xls") || name.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (name.toString().contains(".zip") || name.toString().contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, name.contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (name.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (name.toString().contains(".wav") || name.toString().contains(".mp3")) {
            // WAV or MP3 audio file
            intent.setDataAndType(uri, name.contains(".mp3") ? "audio/mpeg" : "audio/x-wav");
        } else if (name.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (name.toString().contains(".jpg") || name.toString().contains(".jpeg") || name.toString().contains(".png")) {
            // JPG or PNG image
            intent.setDataAndType(uri, "image/jpeg");
        } else if (name.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (name.toString().contains(".3gp") || name.toString().contains(".mpg") ||
                name.toString().contains(".mpeg") || name.toString().contains(".mpe") || name.toString().contains(".mp4") || name.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // Unknown extension: Android will show all applications installed on the device
            // so the user can choose which one to use
            intent.setDataAndType(uri, "*/*");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so any change made to the list elsewhere needs a notify call
        // to reach the view.
        return downloadslist.size();
    }

    /**
     * Called through MiscellInterface with an adapter position, which must be in range for the
     * list. After setChanged(true), notifyItemChanged rebinds the row, but the flag only decides
     * the label for items with a null attachment type.
     */
    @Override
    public void AdapterMethod(boolean changeicon, int position) {

        downloadslist.get(position).setChanged(true);
        notifyItemChanged(position);
    }
}
