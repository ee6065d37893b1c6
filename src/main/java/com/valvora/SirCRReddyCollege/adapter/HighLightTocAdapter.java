/*
 * Shows saved highlights, notes, audio and video marks as list rows, each with a type icon, a
 * chapter-and-excerpt title, a friendly timestamp and a page value. getView shortens the selected
 * text and the note into one title line. getDisplayDate turns a stored "yyyy-MM-dd HH:mm" string
 * into "Today" or "Yesterday" wording and uses isSameDay for the day comparison.
 */
package com.valvora.SirCRReddyCollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.SirCRReddyCollege.R;
import com.valvora.SirCRReddyCollege.bean.HighLightBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HighLightTocAdapter extends BaseAdapter {
	public Activity context;
public LayoutInflater inflater;
ArrayList<HighLightBean> itemList;

	public HighLightTocAdapter(Activity context,ArrayList<HighLightBean> itemList) {
		this.context=context;
		this.itemList=itemList;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) { 
		return itemList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	// static class ViewHolder
	// holds the View elements so they can be recycled
	public static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView note;
		TextView dattime;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	   View mainView=convertView;
        
        // when convertView is null, we need to inflate the GUI and get
        // default values for the ViewHolder data fields
        if (mainView == null) {
        	ViewHolder holder=new ViewHolder();
            // inflate the GUI
            mainView = inflater.inflate(R.layout.view_highlight_item, null);
           
            holder.icon=(ImageView) mainView.findViewById(R.id.hightype);
			holder.title=(TextView) mainView.findViewById(R.id.hightitle);
			holder.note=(TextView) mainView.findViewById(R.id.highnote);
			holder.dattime=(TextView) mainView.findViewById(R.id.hightime);
			
			mainView.setTag(holder);
		}
        
        // The tag is set only when a row is inflated, so a reused convertView must have come from
        // this adapter to carry a ViewHolder.
        ViewHolder viewHolder=(ViewHolder)mainView.getTag();
        
		final HighLightBean item=itemList.get(position);
		
		String tittlestr="";
		
		String notestren = "";
		
		
		// The text is cut to 30 characters before newlines become spaces, and the replacement
		// keeps the length the same. A 45-character selection therefore shows its first 30
		// characters.
		if (item.getSelectedtext().length()>30) {
			tittlestr=item.getSelectedtext().substring(0, 30).replace("\n", " ");
		}else {
			tittlestr=item.getSelectedtext().replace("\n", " ");
		}
		if (item.getNotetext().length()>20) {
			notestren=item.getNotetext().substring(0, 20).replace("\n", " ");
		}else {
			notestren=item.getNotetext().replace("\n", " ");
		}
		
		System.out.println("gethighlightNotes"+item.getHigh_page_no());


	// The chapter number shown is one less than the stored chapter id, so an id of 3 displays as
	// 2.
	viewHolder.title.setText(context.getResources().getString(R.string.chapter)
				+ (item.getChapter_id()-1) + " - " + tittlestr + " - "
				+ notestren);
		viewHolder.note.setText(getDisplayDate(item.getTimestamp()));
		// A type other than these four sets no icon, so the row keeps whatever icon its recycled
		// view last showed.
		if (item.getType()==HighLightBean.HighLightType.HIGHLIGHT) {
			viewHolder.icon.setImageResource(R.drawable.highlight_icon);
		}else if(item.getType()==HighLightBean.HighLightType.NOTE){
			viewHolder.icon.setImageResource(R.drawable.add_note_icon);
		}else if (item.getType()==HighLightBean.HighLightType.AUDIO) {
			viewHolder.icon.setImageResource(R.drawable.audio_icon);
		}else if (item.getType()==HighLightBean.HighLightType.VIDEO) {
			viewHolder.icon.setImageResource(R.drawable.video_icon);
		}

		
		viewHolder.dattime.setText(item.getHigh_page_no());
		
		return mainView;
		}
	
	
	public String getDisplayDate(String datestr){
		
		// Today and yesterday are worked out from the device clock at each call; adding -1 to the
		// day of month rolls back across month and year boundaries.
		Date currentDate = new Date();    
        Calendar currentcal = Calendar.getInstance();
        currentcal.setTime(currentDate);
        Calendar yesterdaycal = (Calendar) currentcal.clone();
        yesterdaycal.add(Calendar.DAY_OF_MONTH, -1);
        
        DateFormat formatter ; 
       
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            
        	 // The formatter uses the default time zone and locale, the same ones the current
        	 // calendar above uses.
        	 Date date = formatter.parse(datestr);  
             Calendar cal = Calendar.getInstance();
             cal.setTime(date);
             int ampm = cal.get(Calendar.AM_PM);
             int minute = cal.get(Calendar.MINUTE);
             String AM_PM = "";
             // HOUR is the 12-hour field, running 0 to 11, so both midnight and noon arrive as 0
             // and are shown as 12.
             int hour = cal.get(Calendar.HOUR);
             if (hour == 0) {
            	 hour = 12;
             }
             
             String minutestr="";
             
             // Minutes under ten get a leading zero, so five past nine in the evening reads "9:05
             // PM" rather than "9:5 PM".
             if (minute<10) {
            	 minutestr="0";
			}
             // Calendar.AM_PM is 0 for AM and 1 for PM.
             if (ampm == 1) {
                 AM_PM = "PM";
             } else if (ampm == 0) {
                 AM_PM = "AM";
             }
             // Only timestamps from today and yesterday are reworded. Older timestamps, and any
             // string that fails to parse, are returned exactly as given.
             if (isSameDay(cal, currentcal)) {
            	 datestr="Today "+hour+":"+minutestr+minute+" "+AM_PM; 
			}else if(isSameDay(cal, yesterdaycal)){
				datestr="Yesterday "+hour+":"+minutestr+minute+" "+AM_PM;  
			}
        	 
        } catch (ParseException e) {
             e.printStackTrace();
            
        }
        
        return datestr;
	}

	// same calendar day, including month and year
	private static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}
}
