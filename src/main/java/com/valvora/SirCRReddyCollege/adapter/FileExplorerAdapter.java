/*
 * Lists FileExplorerBean entries with an icon, a name and a checkbox. Checked file paths are
 * mirrored into the list returned by the hosting FileManagerActivity's getArrayAddedbook(). The
 * context must be that activity, since it is cast on every bind and every click. The box a row
 * shows comes from that path list: recycled rows are unchecked first and then checked again if
 * their path is listed.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.FileManagerActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.FileExplorerBean;
import com.valvora.SirCRReddyCollege.extractor.FileExplorerViewHolder;

import java.util.ArrayList;

public class FileExplorerAdapter extends ArrayAdapter<FileExplorerBean> {

	/**
	 * Shared by all rows and reassigned both in getView and in the click handler, so it only holds
	 * the holder last fetched.
	 */
	private FileExplorerViewHolder viewholder;

	private Context mContext;

	public FileExplorerAdapter(Context context, ArrayList<FileExplorerBean> filebeanList, int textViewResourceId) {
		super(context, textViewResourceId, filebeanList);
		this.mContext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		final FileExplorerBean files = getItem(position);

		ImageView imageViewIcon;
		TextView textViewtitle;
		CheckBox checkBox;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.view_file_row, null);

			imageViewIcon = (ImageView) rowView.findViewById(R.id.ivFileIcon);
			textViewtitle = (TextView) rowView.findViewById(R.id.tvFileName);
			checkBox = (CheckBox) rowView.findViewById(R.id.cbSelection);
			// New rows store their views in a holder tag so recycled rows skip the lookups.
			rowView.setTag(new FileExplorerViewHolder(imageViewIcon, textViewtitle, checkBox));
		} else {

			viewholder = (FileExplorerViewHolder) rowView.getTag();
			checkBox = viewholder.getCheckBox();
			textViewtitle = viewholder.getTextViewtitle();
			imageViewIcon = viewholder.getImageView();
			// Clears state left from the row's earlier item; the path list check below sets it
			// again where needed.
			checkBox.setChecked(false);

		}
		checkBox.setTag(files);
		final View row = rowView;
		checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the bean's flag and sets the box from it, then adds or removes the path
				// to match. The contains checks keep a path from being listed twice.
				files.toggleChecked();
				viewholder = (FileExplorerViewHolder) row.getTag();
				viewholder.getCheckBox().setChecked(files.isChecked());

				if (viewholder.getCheckBox().isChecked()) {

					if (!((FileManagerActivity) mContext).getArrayAddedbook().contains(files.getFilePath())) {
						((FileManagerActivity) mContext).getArrayAddedbook().add(files.getFilePath());

					}

				} else {
					if (((FileManagerActivity) mContext).getArrayAddedbook().contains(files.getFilePath())) {
						((FileManagerActivity) mContext).getArrayAddedbook().remove(files.getFilePath());
					}
				}

			}
		});
		if (((FileManagerActivity) mContext).getArrayAddedbook().contains(files.getFilePath())) {
			checkBox.setChecked(true);

		}

		textViewtitle.setText(files.getFilename());
		// Icon type is compared case-insensitively; for any other type no image is set here, so
		// the view keeps the image it already has.
		if ("epub".equalsIgnoreCase(files.getFiletype())) {
			imageViewIcon.setImageResource(R.drawable.epub_icon);
		} else if ("pdf".equalsIgnoreCase(files.getFiletype())) {
			imageViewIcon.setImageResource(R.drawable.pdf_icon);
		} else if ("folder".equalsIgnoreCase(files.getFiletype())) {
			imageViewIcon.setImageResource(R.drawable.directory);
		}

		return rowView;
	}
}
