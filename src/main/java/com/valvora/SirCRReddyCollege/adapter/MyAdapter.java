/*
 * Lists notice items in a RecyclerView using two row layouts: plain text rows for items that are
 * not expandable, and expandable rows with a full description, a date and an optional attachment.
 * Each row's expansion is kept in expandState by position. The expandable layout's open and close
 * callbacks update it, and every bind reads it back to restore the layout, the arrow rotation and
 * the shortened description. When the adapter sits in NoticeBoard, tapping an attachment opens the
 * downloaded file with a viewer picked from its extension through PickSpecificUri, or hands the
 * attachment to NoticeBoard.withparam when the file is not in the downloads folder. AdapterMethod
 * lets others mark an item changed and have its row rebound.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.valvora.SirCRReddyCollege.NoticeBoard;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.Item;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.MiscellInterface;

import java.io.File;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MiscellInterface {

    /**
     * Expanded flag per position. SparseBooleanArray.get returns false for keys never added, so
     * positions beyond the initial list start collapsed.
     */
    SparseBooleanArray expandState = new SparseBooleanArray();
    List<Item> items;
    Context context;
    /**
     * Downloads folder path prefixed to attachment file names. It is set when an expandable holder
     * is created, which always happens before that holder's click listeners can run.
     */
    private String path;
    /**
     * uri and intent are shared by both attachment listeners and by PickSpecificUri, which reads
     * them after a listener assigns them.
     */
    private Uri uri;
    private Intent intent;

    public MyAdapter(List<Item> items) {

        this.items = items;
        // Only the first item starts expanded, e.g. three items give {0: true, 1: false, 2:
        // false}.
        for (int i = 0; i < items.size(); i++) {
            if (i == 0)
                expandState.append(i, true);
            else
                expandState.append(i, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the expandable layout and type 0 the plain one; onCreateViewHolder and
        // onBindViewHolder branch on the same codes.
        return items.get(position).isExpandable() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for inflating, for launching viewers and for the
        // NoticeBoard check in the click listeners.
        context = parent.getContext();
        if (viewType == 0) {
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_without_child, parent, false);
            MyViewHolderWithoutChild holder = new MyViewHolderWithoutChild(view);
            return holder;

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_with_child, parent, false);
            path = AELUtil.getStoragePathDownloads(context);
            MyViewHolderWithChild holderWithChild = new MyViewHolderWithChild(view);
            return holderWithChild;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                MyViewHolderWithoutChild viewHolder = (MyViewHolderWithoutChild) holder;

                Item objects = items.get(position);
                //recycle view is false purpose
                viewHolder.setIsRecyclable(false);

                viewHolder.textView.setText(objects.getText());
                break;

            case 1:
                final MyViewHolderWithChild viewHolderWithChild = (MyViewHolderWithChild) holder;

                Item object = items.get(position);
                //recycle view is false purpose
                viewHolderWithChild.setIsRecyclable(false);

                viewHolderWithChild.textView.setText(object.getText());
                viewHolderWithChild.tvAttachment.setVisibility(View.VISIBLE);
                viewHolderWithChild.imgAttachment.setVisibility(View.VISIBLE);

                viewHolderWithChild.expandableLayout.setInRecyclerView(true);
                // Restores the saved open or closed state for this position; the listener set
                // below keeps expandState in step with user toggles.
                viewHolderWithChild.expandableLayout.setExpanded(expandState.get(position));


                // The shortened description is hidden while a row is expanded and shown while it is
                // collapsed.
                if(expandState.get(position)){
                    viewHolderWithChild.textViewDescWithDots.setVisibility(View.GONE);
                } else {
                    viewHolderWithChild.textViewDescWithDots.setVisibility(View.VISIBLE);
                }
                viewHolderWithChild.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                    @Override
                    public void onPreOpen() {
                        //Rotate 90
                        createRotateAnimator(viewHolderWithChild.button, 0f, 90f).start();
                        // Recording the new state lets a later rebind of this position show it
                        // expanded.
                        expandState.put(position, true);
                        viewHolderWithChild.textViewDescWithDots.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPreClose() {
                    //Reset
                    createRotateAnimator(viewHolderWithChild.button, 90f, 0f).start();
                    expandState.put(position, false);
                       viewHolderWithChild.textViewDescWithDots.setVisibility(View.VISIBLE);

                    }
                });
                // Sets the arrow straight to its final angle, matching the 90 or 0 degrees the
                // animators end on.
                viewHolderWithChild.button.setRotation(expandState.get(position) ? 90f : 0f);
                // The title and the shortened description both toggle the row.
                viewHolderWithChild.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolderWithChild.expandableLayout.toggle();
                    }
                });

                viewHolderWithChild.textViewDescWithDots.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolderWithChild.expandableLayout.toggle();
                    }
                });

                // The full and shortened views get the same text; the shortened one is the view
                // shown while collapsed.
                viewHolderWithChild.textviewFullDesc.setText(items.get(position).getDesc());

                viewHolderWithChild.textViewDescWithDots.setText(items.get(position).getDesc());

                viewHolderWithChild.tvDateCreated.setText(items.get(position).getSubText());
                if (!items.get(position).isAttachmentexists()) {
                    viewHolderWithChild.tvAttachment.setVisibility(View.GONE);
                    viewHolderWithChild.imgAttachment.setVisibility(View.GONE);

                } else {
                    viewHolderWithChild.tvAttachment.setVisibility(View.VISIBLE);
                    viewHolderWithChild.imgAttachment.setVisibility(View.VISIBLE);
                }

                viewHolderWithChild.tvAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Attachment handling runs only when the list is hosted in NoticeBoard;
                        // elsewhere the tap does nothing.
                        if (context instanceof NoticeBoard) {
                            // The downloads path is joined directly to the item's file name, with
                            // no separator added.
                            File file = new File(path + items.get(position).getFileName());
                            // When the file is present it is opened; otherwise
                            // NoticeBoard.withparam receives the attachment and the file name.
                            if (file.exists()) {
                                Log.d("fileexists", "" + file);
                                intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                // The file URI is built from the same string as the File check,
                                // and PickSpecificUri then attaches it with a MIME type chosen
                                // from the name.
                                uri = Uri.parse("file://" + path + items.get(position).getFileName());
                                Log.d("thruri", "" + uri);
                                PickSpecificUri(items.get(position).getFileName());

                                // If no installed app handles that type, the user gets a toast
                                // instead of a crash.
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context,
                                            "You don't have any applications to open this file",
                                            Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                ((NoticeBoard) context).withparam(items.get(position).getAttachment(), items.get(position).getFileName());
                                Log.d("filedoesntexist", "");
                            }
                        }
                    }
                });
                // The attachment icon runs the same steps as the attachment text above.
                viewHolderWithChild.imgAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof NoticeBoard) {
                            File file = new File(path + items.get(position).getFileName());
                            if (file.exists()) {
                                Log.d("fileexists", "" + file);
                                intent = new Intent();
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                uri = Uri.parse("file://" + path + items.get(position).getFileName());
                                Log.d("thruri", "" + uri);
                                PickSpecificUri(items.get(position).getFileName());

                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context,
                                            "You don't have any applications to open this file",
                                            Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                ((NoticeBoard) context).withparam(items.get(position).getAttachment(), items.get(position).getFileName());
                                Log.d("filedoesntexist", "");
                            }
                        }
                    }
                });
                break;
        }
    }

    private void PickSpecificUri(String filename)
    {
        if ( filename.toString().contains(".doc")|| filename.toString().contains(".docx"))
        {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        }
        else if(filename.toString().contains(".pdf"))
        {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        }
        else if(filename.toString().contains(".ppt") || filename.toString().contains(".pptx"))
        {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        }
        else if(filename.toString().contains(".xls") || filename.toString().contains(".xlsx"))
        {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        }
        else if(filename.toString().contains(".zip") || filename.toString().contains(".rar"))
        {
            // ZIP or RAR archive
            intent.setDataAndType(uri, filename.toString().contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        }
        else if(filename.toString().contains(".rtf"))
        {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        }
        else if(filename.toString().contains(".wav") || filename.toString().contains(".mp3"))
        {
            // WAV or MP3 audio file
            intent.setDataAndType(uri, filename.toString().contains(".mp3") ? "audio/mpeg" : "audio/x-wav");
        }
        else if(filename.toString().contains(".gif"))
        {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        }
        else if(filename.toString().contains(".jpg") || filename.toString().contains(".jpeg") || filename.toString().contains(".png"))
        {
            // JPG file
            intent.setDataAndType(uri, "image/jpeg");
        }
        else if(filename.toString().contains(".txt"))
        {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        }
        else if(filename.toString().contains(".3gp") || filename.toString().contains(".mpg") ||
                filename.toString().contains(".mpeg") || filename.toString().contains(".mpe") || filename.toString().contains(".mp4") ||
                filename.toString().contains(".avi"))
        {
            // Video files
            intent.setDataAndType(uri, "video/*");
        }
        else
        {
            // Unknown extension: any application may handle it
            intent.setDataAndType(uri, "*/*");
        }
    }
    /**
     * Builds a 300 ms rotation animation for the arrow container between two angles, using an
     * interpolator from the expandable layout library's Utils.
     */
    private ObjectAnimator createRotateAnimator(final RelativeLayout target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void AdapterMethod(boolean isRead, int position) {
        items.get(position).setChanged(true);
        notifyItemChanged(position);
    }

}
