/*
 * Shows messages in a RecyclerView; each row has the sender name, the date and a one-line preview
 * that a tap on the profile area swaps for the full text. The sender appears as a Picasso-loaded
 * photo or, when no image URL is given, as a round badge with the name's first letter on a random
 * color. A tap on the attachment label opens a file already in the app's download folder through a
 * FileProvider URI, with a MIME type chosen from the file name. If the file is not there, it asks
 * MessageActivity to fetch it. The click handler and PickSpecificUri share the uri and intent
 * fields, so both must be set before that method runs.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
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
import com.valvora.SirCRReddyCollege.MessageActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.NewMessageBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.CircleImageView;
import com.valvora.SirCRReddyCollege.util.ContactRoundView;
import com.valvora.SirCRReddyCollege.util.MiscellInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.MyViewHolderWithChildMessage> implements MiscellInterface {
    private ArrayList<NewMessageBean> items = new ArrayList<>();
    private SparseBooleanArray expandState = new SparseBooleanArray();
    private RecyclerView recyclerView;
    Context context;
    private MessageActivity messageActivity;
    /**
     * Download folder path, set when a view holder is created and read later by attachment clicks.
     */
    private String path;
    private Uri uri;
    private Intent intent;

    public NewMessageAdapter(ArrayList<NewMessageBean> items, MessageActivity messageActivity,RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;
        this.messageActivity = messageActivity;
    }

    @Override
    public MyViewHolderWithChildMessage onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();


        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_animation_message, parent, false);
        path =  AELUtil.getStoragePathMsgAttachmntsDownloads(context);
        return new MyViewHolderWithChildMessage(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolderWithChildMessage holder, final int position) {

        try {
            // All the binding is inside one try, so any exception, such as a null sender image, is
            // printed and leaves the row partly bound.
            final NewMessageBean item = items.get(position);
            holder.mMessages.setText(item.getmSenderName());
            // Holders are recycled, so each bind resets the row to collapsed: preview shown, full
            // text hidden.
            holder.textViewDescWithDots.setVisibility(View.VISIBLE);
            holder.expandableLayout.setVisibility(View.GONE);
            holder.tvDateCreated.setText(items.get(position).getmAdded_on());
            holder.textViewDescWithDots.setText(item.getmPush_msg());

            holder.linear_Profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on visibility alone; the expanded state lives only in the view and
                    // is reset the next time the row is bound.
                    if (holder.expandableLayout.isShown()) {
                        holder.expandableLayout.setVisibility(View.GONE);
                        holder.textViewDescWithDots.setVisibility(View.VISIBLE);
                    }else{
                        holder.expandableLayout.setVisibility(View.VISIBLE);
                        holder.textViewDescWithDots.setVisibility(View.GONE);
                    }
                }
            });
            // An attachment counts as present unless it is null, "" or the literal "empty";
            // otherwise both the label and the icon are hidden.
            if(item.getAttachment() != null && !item.getAttachment().equals("empty") && !item.getAttachment().equals("")) {
                holder.tvAttachment.setVisibility(View.VISIBLE);
                holder.imgAttachment.setVisibility(View.VISIBLE);
            }else{
                holder.tvAttachment.setVisibility(View.GONE);
                holder.imgAttachment.setVisibility(View.GONE);
            }

            holder.textviewFullDesc.setText(item.getmPush_msg());
             // A non-empty image URL selects the photo; Picasso shows the recipient_user drawable
             // while loading and when loading fails.
             if(!item.getsenderimage().equalsIgnoreCase("")) {
                holder.profile_image.setVisibility(View.VISIBLE);
                holder.cont_img.setVisibility(View.GONE);
                Picasso.with(context).load(item.getsenderimage())
                        .placeholder(R.drawable.recipient_user)
                        .error(R.drawable.recipient_user)
                        .into(holder.profile_image);
            }else{
                holder.profile_image.setVisibility(View.GONE);
                holder.cont_img.setVisibility(View.VISIBLE);
                 if(!item.getmSenderName().equalsIgnoreCase("")) {

                    String str = item.getmSenderName();
                    // Shows the first letter in upper case, e.g. "ravi" gives "R"; an empty name
                    // leaves the badge text empty.
                    String CapsNames = str.substring(0, 1).toUpperCase();
                    holder.cont_img.setText(CapsNames);
                }else {
                    String CapsNames = item.getmSenderName();

                    holder.cont_img.setText(CapsNames);
                }
                holder.cont_img.setStrokeWidth(1);
                holder.cont_img.setTextColor(Color.parseColor("#FFFFFF"));
                holder.cont_img.setStrokeColor("#FFFFFF");
                 // A new color is drawn on every bind, so the same sender's badge can change color
                 // after scrolling.
                 holder.cont_img.setSolidColor(randomColor());

            }

        holder.tvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file name is appended directly to the stored path, with no separator added
                // here.
                File file = new File(path + item.getFileName());


                if (file.exists()) {


                    // The authority string has to match a FileProvider declared for the app,
                    // otherwise getUriForFile throws.
                    uri = FileProvider.getUriForFile(
                            context,
                            "com.valvora.SirCRReddyCollege.provider",
                            file
                    );
                    intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // Must run after uri and intent are set, since it writes the URI and MIME type
                    // into this intent.
                    PickSpecificUri(item.getFileName());
                    // Lets the app that opens the file read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Starting the viewer can fail, for example when no app handles the type; the
                    // exception is printed and nothing opens.
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                }else{
                    // When the file is not on disk yet, the attachment value and file name are
                    // passed to MessageActivity.withparam.
                    messageActivity.withparam(item.getAttachment(),item.getFileName());

                    Log.d("filedoesntexist","");
                }

            }
        });


        Log.d("filedoesntexist","");

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Picks one entry of the androidcolors array resource with equal chance; an empty array makes
     * nextInt throw, which the bind's try catches.
     */
    public int randomColor(){

        //Get the list of the colours from the resources
         int[] androidColors = context.getResources().getIntArray(R.array.androidcolors);

      //get the random colour
        int randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];

        return randomAndroidColor; // returns the random colour
    }

    /**
     * Replaces the list without notifying, so the caller must trigger a redraw.
     */
    public void setItems(ArrayList<NewMessageBean> items) {
        this.items = items;
    }

    class MyViewHolderWithChildMessage extends RecyclerView.ViewHolder {
        TextView mMessages,textViewDescWithDots,tvDateCreated,tvAttachment,textviewFullDesc;
        private RelativeLayout button,relativeattachment;
        LinearLayout expandableLayout;
        public CircleImageView profile_image;
        LinearLayout linear_Profile;
        ImageView imgAttachment;
        public ContactRoundView cont_img;

        MyViewHolderWithChildMessage(View view) {
            super(view);
            mMessages=(TextView)view.findViewById(R.id.textview);
            textViewDescWithDots = (TextView) view.findViewById(R.id.textViewDescWithDots);
            tvDateCreated = (TextView) view.findViewById(R.id.tvDateCreated);
            tvAttachment = (TextView) view.findViewById(R.id.tvAttachment);
            textviewFullDesc = (TextView) view.findViewById(R.id.textviewFullDesc);
            button = (RelativeLayout) view.findViewById(R.id.button);
            relativeattachment = (RelativeLayout) view.findViewById(R.id.relativeattachment);
            expandableLayout = (LinearLayout) view.findViewById(R.id.expandablelayout);
            linear_Profile = (LinearLayout)view.findViewById(R.id.linearprofile);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            imgAttachment = (ImageView) view.findViewById(R.id.imgAttachment);
            cont_img = (ContactRoundView)view.findViewById(R.id.cont_img);

        }
    }

    /**
     * The checks run in order and use substring matching, so the first matching branch wins.
     * "notes.docx" matches ".doc", "song.mp3" reaches the audio branch and gets audio/mpeg, and
     * "a.pdf.txt" is typed as PDF.
     */
    private void PickSpecificUri(String s) {

        if (s.toString().contains(".doc") || s.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (s.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (s.toString().contains(".ppt") || s.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (s.toString().contains(".xls") || s.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (s.toString().contains(".zip") || s.toString().contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, s.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (s.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (s.toString().contains(".wav") || s.toString().contains(".mp3")) {
            // WAV or MP3 audio file
            intent.setDataAndType(uri, s.toString().contains(".mp3") ? "audio/mpeg" : "audio/x-wav");
        } else if (s.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (s.toString().contains(".jpg") || s.toString().contains(".jpeg") || s.toString().contains(".png")) {
            // JPG or PNG file
            intent.setDataAndType(uri, "image/jpeg");
        } else if (s.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (s.toString().contains(".3gp") || s.toString().contains(".mpg") || s.toString().contains(".mpeg") || s.toString().contains(".mpe") || s.toString().contains(".mp4") || s.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // Unknown extension: Android offers every installed app to choose from
            intent.setDataAndType(uri, "*/*");
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given list into a new one, so later changes to dataModals don't affect the shown
     * rows, then redraws all rows.
     */
    public void setFilter(List<NewMessageBean> dataModals) {
        items = new ArrayList<>();
        items.addAll(dataModals);
        notifyDataSetChanged();
        recyclerView.invalidate();
    }

    @Override
    public void AdapterMethod(boolean adapter, int adap_pos) {
        notifyItemChanged(adap_pos);

    }
}
