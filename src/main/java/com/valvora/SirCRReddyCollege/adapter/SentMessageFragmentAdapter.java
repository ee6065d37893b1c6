/*
 * Binds a RecyclerView of sent messages; each row shows the recipient name, the date, a one-line
 * preview that opens into the full text on tap, an avatar, and an attachment link when there is
 * one. The context and the attachment download folder are captured in onCreateViewHolder, so
 * binding and the click handlers depend on a view holder having been created first. Tapping the
 * attachment opens the local copy through a FileProvider URI, with a MIME type chosen from the
 * file name, or asks SentMessageFragment to fetch the file when no local copy exists. setFilter
 * swaps in a copy of a filtered list and redraws everything, while AdapterMethod redraws a single
 * row.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.SentMessageFragmentBean;
import com.valvora.SirCRReddyCollege.fragment.SentMessageFragment;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;
import com.valvora.SirCRReddyCollege.util.MiscellInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SentMessageFragmentAdapter extends RecyclerView.Adapter<SentMessageFragmentAdapter.MyViewHolderWithChildSentMsg> implements MiscellInterface {

    Context context;
    /**
     * Replaced by the constructor, setItems or setFilter, so this initial empty list is
     * overwritten before use.
     */
    List<SentMessageFragmentBean> items = new ArrayList<>();
    /**
     * Folder prefix for downloaded attachments; the click handler appends the file name to it with
     * no separator added.
     */
    private String path;
    /**
     * uri and intent are shared by the attachment click handler and PickSpecificUri, and both are
     * set again on every click.
     */
    private Uri uri;
    private Intent intent;
    private RecyclerView recyclerView;
    private SentMessageFragment sentMessageFragment;
    private int m_position;


    class MyViewHolderWithChildSentMsg extends RecyclerView.ViewHolder {
        /*
         * TextView tvDateCreated: This textview displays date and time of message sent
         * LinearLayout expandablelayout: It is expand-collapse layout
         * */
        TextView mMessages, textViewDescWithDots, tvDateCreated, tvAttachment, textviewFullDesc;
        LinearLayout expandableLayout, linear_Profile;
        private RelativeLayout button;
        public CircleImageView profile_image;
        private RelativeLayout relativeattachment;
        ImageView imgAttachment;
        public ContactRoundView cont_img;


        MyViewHolderWithChildSentMsg(View itemView) {
            super(itemView);
            mMessages = itemView.findViewById(R.id.textview);

            textViewDescWithDots = itemView.findViewById(R.id.textViewDescWithDots);
            tvDateCreated = itemView.findViewById(R.id.tvDateCreated);
            tvAttachment = itemView.findViewById(R.id.tvAttachment);
            textviewFullDesc = itemView.findViewById(R.id.textviewFullDesc);

            button = itemView.findViewById(R.id.button);
            relativeattachment = itemView.findViewById(R.id.relativeattachment);
            expandableLayout = itemView.findViewById(R.id.expandablelayout);
            linear_Profile = itemView.findViewById(R.id.linearprofile);
            profile_image = itemView.findViewById(R.id.profile_image);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
            cont_img = (ContactRoundView) itemView.findViewById(R.id.cont_img);
        }
    }

    /**
     * No context is passed in; it is taken from the parent in onCreateViewHolder.
     */
    public SentMessageFragmentAdapter(List<SentMessageFragmentBean> items, SentMessageFragment fragment, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.sentMessageFragment = fragment;

    }

    @Override
    public MyViewHolderWithChildSentMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on every holder creation; randomColor and the click handlers use whichever
        // context was stored last.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.layout_animation_message, parent, false);
        path = AELUtil.getStoragePathMsgAttachmntsDownloads(context);
        return new MyViewHolderWithChildSentMsg(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolderWithChildSentMsg holder, final int position) {
        // Captured as final for the click handlers set below; each bind replaces those handlers,
        // so a recycled row always acts on its current item.
        final SentMessageFragmentBean item = items.get(position);

        holder.mMessages.setText(item.getFname());
        // Every bind starts collapsed, with the preview shown and the full text hidden.
        holder.textViewDescWithDots.setVisibility(View.VISIBLE);
        holder.expandableLayout.setVisibility(View.GONE);
        holder.tvDateCreated.setText(items.get(position).getAdded_on());
        holder.textViewDescWithDots.setText(item.getPush_msg());

        holder.linear_Profile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between the one-line preview and the full text; the expanded state lives
                // only in the view and is collapsed again on every bind.
                if (holder.expandableLayout.isShown()) {
                    holder.expandableLayout.setVisibility(View.GONE);
                    holder.textViewDescWithDots.setVisibility(View.VISIBLE);

                } else {
                    holder.expandableLayout.setVisibility(View.VISIBLE);
                    holder.textViewDescWithDots.setVisibility(View.GONE);
                }

            }
        });
        // "empty", "" and null all mean no attachment.
        if (item.getAttachment() == null || item.getAttachment().equals("empty") || item.getAttachment().equals("")) {
            // Without an attachment, both the link text and the icon are hidden; they are shown
            // again in the else branch so a recycled row is corrected.
            holder.tvAttachment.setVisibility(View.GONE);
            holder.imgAttachment.setVisibility(View.GONE);
        } else {
            holder.tvAttachment.setVisibility(View.VISIBLE);
            holder.imgAttachment.setVisibility(View.VISIBLE);
        }
        // The full text is the same message as the preview and is seen only after the row is
        // expanded.
        holder.textviewFullDesc.setText(item.getPush_msg());


        // A non-empty image URL is loaded with Picasso, falling back to recipient_user while
        // loading or on error; an empty one falls through to the letter badge.
        if (!item.getProfile_img().equalsIgnoreCase("")) {
            holder.profile_image.setVisibility(View.VISIBLE);
            holder.cont_img.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(item.getProfile_img())
                    .placeholder(R.drawable.recipient_user)
                    .error(R.drawable.recipient_user)
                    .into(holder.profile_image);

        } else {
            // Visibility is set in both branches, so a recycled holder shows the right view.
            holder.profile_image.setVisibility(View.GONE);
            holder.cont_img.setVisibility(View.VISIBLE);
            if (!item.getFname().equalsIgnoreCase("")) {
                // For example "teacher" gives "T"; an empty name leaves the badge text empty.
                String firstletter = item.getFname().substring(0, 1).toUpperCase();
                holder.cont_img.setText(firstletter);
            } else {
                holder.cont_img.setText(item.getFname());
            }

            holder.cont_img.setStrokeWidth(1);
            holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
            holder.cont_img.setStrokeColor("#FFFFFF");
            // A new random fill on each bind, so the badge colour can change as the row is
            // scrolled back into view.
            holder.cont_img.setSolidColor(randomColor());

        }

        holder.tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: a path of "/files/Downloads/" and a file name of "notes.pdf" give
                // "/files/Downloads/notes.pdf".
                String filepath = path + item.getFileName();
                File f = new File(filepath);
                if (f.exists()) {
                    // The authority string has to match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    uri = FileProvider.getUriForFile(context, "com.valvora.SirCRReddyCollege.provider", f);
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Must run after uri and intent are assigned, because it writes the URI and
                    // MIME type into this intent.
                    PickSpecificUri(item.getFileName());
                    // Lets the receiving app read the content URI, which it could not open
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // NEW_TASK allows starting from a context that is not an Activity; if no
                        // app handles the type, startActivity throws and the catch prints it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // not downloaded yet, let the fragment fetch it
                    sentMessageFragment.withparam(item.getAttachment(), item.getFileName());
                    Log.d("filedoesntexist", "");

                }
            }
        });
        Log.d("filedoesntexist", "");


    }

    /**
     * Chooses one entry of the androidcolors array at random with a new Random each call; an empty
     * array makes nextInt(0) throw.
     */
    public int randomColor() {
        Resources resources = context.getResources();
        int[] color = resources.getIntArray(R.array.androidcolors);
        int color_change_code = new Random().nextInt(color.length);
        return color[color_change_code];
    }

    /**
     * Does not notify the RecyclerView, so the new list shows only after a later notify call or
     * setFilter.
     */
    public void setItems(List<SentMessageFragmentBean> items) {
        this.items = items;
    }


    /**
     * Matches a substring anywhere in the name, and the first branch that matches wins; for
     * example "notes.docx" contains ".doc" and gets application/msword, and "song.mp3" gets
     * audio/mpeg.
     */
    private void PickSpecificUri(String fileName) {


        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (fileName.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (fileName.contains(".zip") || fileName.contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, fileName.contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (fileName.contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (fileName.contains(".wav") || fileName.contains(".mp3")) {
            // WAV or MP3 audio file
            intent.setDataAndType(uri, fileName.contains(".mp3") ? "audio/mpeg" : "audio/x-wav");
        } else if (fileName.contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
            // JPG file
            intent.setDataAndType(uri, "image/jpeg");
        } else if (fileName.contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (fileName.contains(".3gp") || fileName.contains(".mpg") ||
                fileName.contains(".mpeg") || fileName.contains(".mpe") || fileName.contains(".mp4") || fileName.contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            intent.setDataAndType(uri, "*/*");
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setFilter(List<SentMessageFragmentBean> arrayList) {

        // Copies the bean references into a new list, so later changes to arrayList do not alter
        // the adapter's rows.
        items = new ArrayList<SentMessageFragmentBean>();
        items.addAll(arrayList);
        notifyDataSetChanged();
        recyclerView.invalidate();
    }


    @Override
    public void AdapterMethod(boolean states, int pos) {
        // Redraws only the row at pos, which rebinds it and collapses it again.
        notifyItemChanged(pos);
    }

}
