/*
 * Backs a list view of library books. Each row shows a Picasso-loaded thumbnail, the collection id
 * and a title, and opens PublisherBookActivity when tapped. The list holds plain Objects that
 * getView casts to LibraryBean, so every element must be one. A tap passes book identifiers as
 * intent extras, sets Common.store_bookid and writes three preferences through AELUtil before
 * starting the activity.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvora.SirCRReddyCollege.PublisherBookActivity;
import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.db.DBHelper;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;

import java.util.ArrayList;

public class SubLibraryListAdapter extends BaseAdapter {
	
	

	/**
	 * Returned by getItemId for every position, so all rows share id 0.
	 */
	protected static final int LENGTH=0;
	ArrayList<Object> arrayLibraryBean=new ArrayList<Object>();
	LibraryBean libraryBean;
	Context context;
	RelativeLayout rvBookItem;

	DBHelper dbHelper;
	public SubLibraryListAdapter(Context context,ArrayList<Object> arrayLibraryBean) {
		 this.arrayLibraryBean=arrayLibraryBean;
		 this.context=context;
	        dbHelper = new DBHelper(context, "AELULektz", null, 33);


	}	
	@Override
	public int getCount() {
		return arrayLibraryBean.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayLibraryBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return LENGTH;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new view is inflated on each call and convertView is ignored, so no state from a
		// recycled row carries over.
		View v=inflater.inflate(R.layout.sub_activity_list_item, parent,false);
		 // Shared field overwritten on every getView; the click handler reloads the bean by
		 // position instead of relying on its value at tap time.
		 libraryBean=(LibraryBean)arrayLibraryBean.get(position);
		
		 rvBookItem=(RelativeLayout)v.findViewById(R.id.rel);
		 
		 TextView tvFile=(TextView)v.findViewById(R.id.tvFileName);
		 ImageView imageView=(ImageView)v.findViewById(R.id.ivFileIcon);
		 TextView tv_subjectCode=(TextView)v.findViewById(R.id.tv_subject_code);
		
		 
			 try {
				 // An empty URL shows the bundled book thumbnail; any other value loads with a
				 // loading placeholder and falls back to the same thumbnail on error. If the URL
				 // is null, equalsIgnoreCase throws, the exception is printed and the icon is left
				 // unset.
				 if(libraryBean.getImageThumbnailUrl().equalsIgnoreCase("")){
					 Picasso.with(context).load(R.drawable.book_thumbnail).placeholder(R.drawable.book_loading).error(R.drawable.book_thumbnail).into(imageView);
				 } else
				 Picasso.with(context).load(libraryBean.getImageThumbnailUrl()).placeholder(R.drawable.book_loading).error(R.drawable.book_thumbnail).into(imageView);
			     
			   }catch (Exception e){
				   e.printStackTrace();
			   }


		tv_subjectCode.setText(libraryBean.getCollection_id());
		// The description is preferred as the title; only an empty description falls back to the
		// book name.
		if(libraryBean.getDescription().equals("")){
			tvFile.setText(libraryBean.getBookName());
		}else{
			tvFile.setText(libraryBean.getDescription());
		}
		
		rvBookItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				libraryBean=(LibraryBean)arrayLibraryBean.get(position);
				Intent nextScreen = new Intent(context, PublisherBookActivity.class);
				// The "" + concatenation turns each value into a String, and a null becomes the
				// text "null".
				nextScreen.putExtra("col_id",""+ libraryBean.getCollection_id());
				nextScreen.putExtra("book_id", "" + libraryBean.getBookid());
				nextScreen.putExtra("cat_count",libraryBean.getBook_cat_count());
				Common.store_bookid = libraryBean.getBookid();
				nextScreen.putExtra("book_name", ""+libraryBean.getBookName());
				nextScreen.putExtra("is_personal","");
				// These preference writes happen before startActivity; the "collId" key receives
				// the book id, not the collection id.
				AELUtil.setPreference(context,"subjcode",libraryBean.getsubjectCode());
				AELUtil.setPreference(context,"ImpQuesURL",libraryBean.getImportQuest());
				AELUtil.setPreference(context,"collId",libraryBean.getBookid());
				
				context.startActivity(nextScreen);
				
				
				
			}
		});
			

		return v;
	}


}
