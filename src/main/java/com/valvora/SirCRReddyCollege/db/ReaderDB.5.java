package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valvora.SirCRReddyCollege.bean.AnnounceBean;
import com.valvora.SirCRReddyCollege.bean.GraphBean;
import com.valvora.SirCRReddyCollege.bean.MessageBean;
import com.valvora.SirCRReddyCollege.bean.NewMessageBean;
import com.valvora.SirCRReddyCollege.bean.SentMessageFragmentBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ReaderDB {
	public static void check_assess_on_start(Context context ,String assessent_id,String course_id){
		// reset the upload status of the current assessment if it is stored for this user
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM assessment_info WHERE assess_id = ? AND course_id = ? AND user_id = ?", new String[]{String.valueOf(assessent_id), String.valueOf(course_id), String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
		// The count only gates the update; if no row matches the three keys, nothing is written.
		if(c.getCount() > 0){
			ContentValues values1 = new ContentValues();
			values1.put("upload_status", "0");
		// The update filters on Common.assessment_id rather than the assessent_id argument and has
		// no user_id condition, so it can touch rows other than the one the SELECT matched.
		db.update("assessment_info", values1,  "assess_id = ? AND course_id = ?", new String[]{String.valueOf(Common.assessment_id), String.valueOf(course_id)});
		}
		c.close();
		db.close();
	}
	
	 /**
	  * Returns null, not an empty list, when the user has no announcements, so callers must check
	  * for null before iterating.
	  */
	 public  static ArrayList<Object>get_announcement(Context context)
	   {
		   SQLiteDatabase db;
		   DBHelper helper;
		   ArrayList<Object> Array = new ArrayList<Object>();
			try {
				helper = new DBHelper(context, "AELULektz", null, 33);
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery("SELECT * FROM announcement where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						AnnounceBean objSubject = new AnnounceBean();
						objSubject.setContent(c.getString(c.getColumnIndex("content")));
						objSubject.setDate(c.getString(c.getColumnIndex("date")));
						Array.add(objSubject);
					} while (c.moveToNext());
					c.close();
					db.close();
				} else
				{
					// The cursor and database are left open on this path, because only the
					// non-empty branch closes them.
					Array = null;	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Array;
		}
	 
	/**
	 * Inserts a graph_1 row only if no row for the same user, subject, type and class exists; an
	 * existing row is never updated, so a changed colour or percentage is ignored.
	 */
	public static void add_graph_1(Context context, String subjects,
			String colors, String percentage, String type, String assign_type, String pre_post_type,
			String className) {
		DBHelper helper = new DBHelper(context, "AELULektz", null,
				33);
		SQLiteDatabase db_read = helper.getReadableDatabase();
		SQLiteDatabase db_write = helper.getWritableDatabase();
		String user_id = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("subject_name", subjects);
		values.put("color_code", colors);
		// "percenatge" is the column name as stored; the readers query the same spelling.
		values.put("percenatge", percentage);
		values.put("type", type);
		values.put("assign_type", assign_type);
		values.put("pre_post_type", pre_post_type);
		values.put("class_name", className);
		String qry;
		String[] args;
		Cursor cursor;
		
		try {
			// An empty assign_type drops that column from the duplicate check, so any existing row
			// with the same other keys blocks the insert whatever its assign_type. A null
			// assign_type throws here, and the catch only logs it.
			if(assign_type.equals("")) {
				qry = "SELECT * FROM graph_1 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className)};
			} else {
				qry = "SELECT * FROM graph_1 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ? AND assign_type = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className), assign_type};
			}
			
			cursor = db_read.rawQuery(qry, args);

			if (cursor.getCount() < 1) {
				db_write.insert("graph_1", null, values);
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db_write.close();
			db_read.close();
			helper.close();
		}
	}

	/**
	 * Same insert-if-absent rule as add_graph_1, applied to graph_2.
	 */
	public static void add_graph_2(Context context,String subjects, 
			String colors, String percentage, String type, String assign_type, String pre_post_type, 
			String className) {
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db_read = helper.getReadableDatabase();
		SQLiteDatabase db_write = helper.getWritableDatabase();
		String user_id = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("subject_name", subjects);
		values.put("color_code", colors);
		values.put("percenatge", percentage);
		values.put("type", type);
		values.put("assign_type", assign_type);
		values.put("pre_post_type", pre_post_type);
		values.put("class_name", className);
		
		Cursor cursor;
		String qry="";
		String[] args;
		
		try {
			
			if(assign_type.equals("")) {
				qry = "SELECT * FROM graph_2 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className)};
			} else {
				qry = "SELECT * FROM graph_2 WHERE user_id = ? AND subject_name = ? AND type = ? AND class_name = ? AND assign_type = ?";
				args = new String[]{user_id, String.valueOf(subjects), String.valueOf(type), String.valueOf(className), assign_type};
			}
			
			cursor = db_read.rawQuery(qry, args);
		
			if (cursor.getCount() < 1) {
				db_write.insert("graph_2", null, values);
			} 
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db_write.close();
			db_read.close();
			helper.close();
		}

	}

	/**
	 * Writes through the handle from getReadableDatabase; that call normally yields a writable
	 * handle unless the disk cannot be written.
	 */
	public static void update_books(Context context, String bookId, String book_thumbnail_url) {
		DBHelper helper = new DBHelper(context, "AELULektz", null,33);
		SQLiteDatabase db_read = helper.getReadableDatabase();

		Cursor cursor = db_read.rawQuery("SELECT * FROM collections_books WHERE book_id = ?" , new String[]{String.valueOf(bookId)});

		// Nothing is inserted when no collections_books row has this book_id.
		if (cursor.getCount() > 0) {
				ContentValues values1 = new ContentValues();
				values1.put("book_thumbnail_url",
						book_thumbnail_url);
				db_read.update("collections_books", values1,
						"book_id = ?", new String[]{String.valueOf(bookId)});
		}
		cursor.close();
		helper.close();
		db_read.close();
	}
	
	/**
	 * Returns an empty string when the book is not found or the query fails, and null when the
	 * stored column is NULL.
	 */
	public static String getpathfromdb(Context context,String bookId)
	{
		SQLiteDatabase db;
		String thumbnailpath=new String();
		
		try {
		DBHelper helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		
		Cursor c = db.rawQuery("SELECT * FROM collections_books WHERE book_id = ?", new String[]{String.valueOf(bookId)});

		if (c.getCount() > 0)
		{
			c.moveToFirst();
			thumbnailpath=c.getString(c.getColumnIndex("book_thumbnail_url"));
		}
		c.close();
		db.close();
		
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return thumbnailpath;
	}

	/**
	 * Personal logins see every personal row, including 0%; institution logins skip rows whose
	 * percentage is the string '0' and filter by assign_type only when it is non-empty.
	 */
	public static ArrayList<Object> get_graph_1(Context context, String assign_type) {
		SQLiteDatabase db;
		DBHelper helper;
		ArrayList<Object> Array = new ArrayList<Object>();

		try {
			helper = new DBHelper(context, "AELULektz", null,
					33);
			db = helper.getReadableDatabase();
			String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
			Cursor c;
			if (Common.personal_login)
			c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND type = 'personal'", new String[]{userId});
			else if (assign_type.equals(""))
				c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND percenatge <> '0' AND type = 'institution'", new String[]{userId});
			else
				c = db.rawQuery("SELECT * FROM graph_1 where user_id = ? AND percenatge <> '0' AND type = 'institution' AND assign_type = ?", new String[]{userId, assign_type});
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					GraphBean objSubject = new GraphBean();
					objSubject.setSubject(c.getString(c.getColumnIndex("subject_name")));
					objSubject.setColor(c.getString(c.getColumnIndex("color_code")));
					objSubject.setPercentage(c.getString(c.getColumnIndex("percenatge")));
					objSubject.setType(c.getString(c.getColumnIndex("type")));
					objSubject.setPrePostType(c.getString(c.getColumnIndex("pre_post_type")));
					Array.add(objSubject);
				} while (c.moveToNext());
				c.close();
				db.close();
			} else {
				GraphBean objSubject = new GraphBean();
				objSubject.setSubject("");
				objSubject.setColor("");
				objSubject.setPercentage("0");
				Array.add(objSubject);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Array;
	}

	/**
	 * Same filtering as get_graph_1, but the type column is not copied into the bean.
	 */
	public static ArrayList<Object> get_graph_2(Context context, String assign_type) {
		SQLiteDatabase db;
		DBHelper helper;
		ArrayList<Object> Array = new ArrayList<Object>();
		
		try {
			helper = new DBHelper(context, "AELULektz", null,
					33);
			db = helper.getReadableDatabase();
			String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
			Cursor c;
			if (Common.personal_login)
			c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND type = 'personal'", new String[]{userId});
			else if (assign_type.equals(""))
				c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND percenatge <> '0' AND type = 'institution'", new String[]{userId});
			else
				c = db.rawQuery("SELECT * FROM graph_2 where user_id = ? AND percenatge <> '0' AND type = 'institution' AND assign_type = ?", new String[]{userId, assign_type});
			
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					GraphBean objSubject = new GraphBean();
					objSubject.setSubject(c.getString(c.getColumnIndex("subject_name")));
					objSubject.setColor(c.getString(c.getColumnIndex("color_code")));
					objSubject.setPercentage(c.getString(c.getColumnIndex("percenatge")));
					objSubject.setPrePostType(c.getString(c.getColumnIndex("pre_post_type")));
					Array.add(objSubject);
				} while (c.moveToNext());
				c.close();
				db.close();
			} else {
				GraphBean objSubject = new GraphBean();
				objSubject.setSubject("");
				objSubject.setColor("");
				objSubject.setPercentage("0");
				Array.add(objSubject);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Array;
	}
	/**
	 * Skips messages whose ann_id already exists for this user, so CONFLICT_REPLACE only takes
	 * effect on a constraint the SELECT does not cover.
	 */
	public void insertAnouncMsg(Context context, ArrayList<NewMessageBean> array ){
		SQLiteDatabase db;
		DBHelper helper;
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));

		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for(NewMessageBean msg : array)
		{
			// The select runs once per message inside the loop, with no transaction, so each
			// insert commits on its own.
			Cursor c = db.rawQuery("SELECT * FROM anouncementMessage where ann_id = ? AND user_id = ?", new String[]{String.valueOf(msg.getmID()), userId});
		    if(c.getCount() == 0)
		    {
		        ContentValues values = new ContentValues();
		        values.put("ann_id", msg.getmID());
				values.put("push_msg", msg.getmPush_msg());
				values.put("add_on", msg.getmAdded_on());
				values.put("user_group", msg.getmUser_group());
				values.put("user_id", userId);
				values.put("sender_name", msg.getmSenderName());
				values.put("sender_image", msg.getsenderimage());
				values.put("s_designation", msg.getmDesignation());
				values.put("message_type", msg.getmType());
				values.put("end_date", msg.getplan_end_date());
				values.put("plan_notes", msg.getplan_notes());
				values.put("toc_lists", msg.getplan_toc_list());
				values.put("per_or_inst_type", msg.getinst_pers_type());
				values.put("attachment", msg.getAttachment());
				values.put("filetype", msg.getFileType());
				values.put("filename", msg.getFileName());
				values.put("title", msg.getTitle());
				db.insertWithOnConflict("anouncementMessage", null, values,SQLiteDatabase.CONFLICT_REPLACE);	
		    }
		    c.close();
		}
		db.close();
	}
	/**
	 * Appends to the caller's list and returns the same list; rows are not cleared first.
	 */
	public ArrayList<NewMessageBean> getAnouncemessage(Context context ,ArrayList<NewMessageBean> array){
		SQLiteDatabase db;
		DBHelper helper;
		Cursor cursor = null;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try{
			 cursor = db.rawQuery("SELECT DISTINCT * FROM anouncementMessage where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
			 if (cursor.getCount() > 0) {
				    cursor.moveToFirst();
			        do{
			        NewMessageBean obj = new NewMessageBean();
			        obj.setmID(cursor.getString(cursor.getColumnIndex("ann_id")));
					obj.setmPush_msg(cursor.getString(cursor.getColumnIndex("push_msg")));
					obj.setmAdded_on(cursor.getString(cursor.getColumnIndex("add_on")));
					obj.setmUser_group(cursor.getString(cursor.getColumnIndex("user_group")));
					obj.setmSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
					obj.setsenderimage(cursor.getString(cursor.getColumnIndex("sender_image")));
					obj.setmDesignation(cursor.getString(cursor.getColumnIndex("s_designation")));
					obj.setmType(cursor.getString(cursor.getColumnIndex("message_type")));
					obj.setplan_end_date(cursor.getString(cursor.getColumnIndex("end_date")));
					obj.setplan_notes(cursor.getString(cursor.getColumnIndex("plan_notes")));
					obj.setplan_toc_list(cursor.getString(cursor.getColumnIndex("toc_lists")));
					
					// "empty" marks a message with no attachment and is mapped to an empty string.
					// A NULL attachment column throws here, and the catch stops reading any
					// further rows.
					if(cursor.getString(cursor.getColumnIndex("attachment")).equals("empty"))
						obj.setAttachment("");
					else
						obj.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
					obj.setFileType(cursor.getString(cursor.getColumnIndex("filetype")));
					obj.setFileName(cursor.getString(cursor.getColumnIndex("filename")));
					obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					array.add(obj);
			        }while(cursor.moveToNext());
			        
			        
		}
			cursor.close();
			db.close();
			helper.close();
		}catch(Exception e){
			e.printStackTrace();
			// If rawQuery itself threw, cursor is still null and this close throws from inside the
			// catch.
			cursor.close();
			db.close();
			helper.close();
		}
		
		return array;
	}
	/**
	 * Keyed on id plus user_id; existing messages are left untouched. An exception while inserting
	 * one message is logged and the loop continues, but that cursor stays open.
	 */
	public void InsertSentMessage(Context context,
			ArrayList<SentMessageFragmentBean> arr) {
		SQLiteDatabase db;
		DBHelper helper;
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));

		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for (SentMessageFragmentBean msg : arr) {
			Cursor c = db.rawQuery("SELECT * FROM sentmessage where id = ? AND user_id = ?", new String[]{String.valueOf(msg.getId()), userId});
			try{
			if (c.getCount() == 0) {
				ContentValues values = new ContentValues();
				values.put("id", msg.getId());
				values.put("push_msg", msg.getPush_msg());
				values.put("added_on", msg.getAdded_on());
				values.put("profile_img",msg.getProfile_img());
				values.put("fname", msg.getFname());
				values.put("lname", msg.getLname());
				values.put("user_id", userId);
				values.put("fileName", msg.getFileName());
				values.put("fileType", msg.getFileType());
				values.put("attachment", msg.getAttachment());
				values.put("title", msg.getTitle());
				values.put("msg_type", msg.getMsg_type());
				db.insertWithOnConflict("sentmessage", null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			c.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		db.close();
	}
	
	/**
	 * The duplicate check uses getiId() against ann_id, yet ann_id is never set in the inserted
	 * values, so the check may never find the rows it wrote.
	 */
	public void insertAnouncDataMsg(Context context,ArrayList<MessageBean> array){
		
		String userId = String.valueOf(AELUtil.getPreference(context, "UserId", 0));
		SQLiteDatabase db;
		DBHelper helper;
		Cursor c = null;
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getWritableDatabase();
		for(MessageBean msg : array){
		c = db.rawQuery("SELECT * FROM anouncementDataMsg where ann_id = ? AND user_id = ?", new String[]{String.valueOf(msg.getiId()), userId});
		if(c.getCount() == 0){
		ContentValues values =  new ContentValues();
			values.put("course_id", msg.getnID());
			values.put("course_name", msg.getnName());
			// The course list is stored as its toString() form, not as structured data.
			values.put("course_array", msg.getCourseBeans().toString());
			values.put("user_id", userId);
			db.insertWithOnConflict("anouncementDataMsg", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		c.close();
		}
		db.close();
		
	}
	/**
	 * Always returns an empty list: beans are built but never added. The query also has no user_id
	 * filter.
	 */
	public ArrayList<MessageBean> getAnnounceDatamsg(Context context){
		ArrayList<MessageBean> list = new ArrayList<MessageBean>();
		SQLiteDatabase db;
		DBHelper helper;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM anouncementDataMsg", null);
			
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				do{
				MessageBean bean = new MessageBean();
				bean.setnID(cursor.getString(cursor.getColumnIndex("course_id")));
				bean.setnName(cursor.getString(cursor.getColumnIndex("course_name")));
				}while(cursor.moveToNext());
				
			}
			cursor.close();
			db.close();
        }catch(Exception e){
        	e.printStackTrace();
        }
        return list;
		
	}
	/**
	 * Inserts only if the quest_id is absent in any book; the cursor and database are never
	 * closed.
	 */
	public void insertImportantQuestions(Context context, String bookid, String quest_id)
	{

		SQLiteDatabase db;
		DBHelper helper;
		
	
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE quest_id = ?", new String[]{String.valueOf(quest_id)});
		try {
			
		if(c.getCount() <= 0 ){
			 ContentValues values =  new ContentValues();
				values.put("book_id", bookid);
				values.put("quest_id", quest_id);
				values.put("ques_type", "QUESTIONS");
				db.insert("important_questions", null, values);
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * Updates version and text only for an existing quest_id; it never inserts.
	 */
	public void updateImportantQuestions(Context context, String bookid, String quest_id, String question, String version)
	{
		SQLiteDatabase db;
		DBHelper helper;
		
		
		helper = new DBHelper(context,"AELULektz", null, 33);
		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE quest_id = ?", new String[]{String.valueOf(quest_id)});
		try {
			
		if(c.getCount() >0 ){
			ContentValues values1 = new ContentValues();
			
			values1.put("vers_id", version);
			values1.put("imp_question", question);
			db.update("important_questions", values1,"quest_id = ?", new String[]{String.valueOf(quest_id)});
				
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The result goes into the static Common.ImpQuestions, sized to the row count, so an empty
	 * result leaves a zero-length array.
	 */
	public void getImportantQuestions(Context context, String bookid)
	{
	
		SQLiteDatabase db;
		DBHelper helper;
		
		try {
			helper = new DBHelper(context, "AELULektz", null, 33);
			db = helper.getReadableDatabase();
			Cursor c = db.rawQuery("SELECT * FROM important_questions WHERE book_id = ?", new String[]{String.valueOf(bookid)});
			Common.ImpQuestions = new String[c.getCount()];
			int i=0;
			if (c.getCount() > 0) {
				
				c.moveToFirst();

				do {
					// Column index 4 is read by position, so this depends on the table's column
					// order.
					Common.ImpQuestions[i] =c.getString(4);
					i++;
				} while (c.moveToNext());
			}
			
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern as getAnouncemessage: it appends to the caller's list and maps "empty"
	 * attachments to "".
	 */
	public ArrayList<SentMessageFragmentBean> getSentMessage(Context context ,ArrayList<SentMessageFragmentBean> array){
		SQLiteDatabase db;
		DBHelper helper;
		Cursor cursor = null;
		helper = new DBHelper(context, "AELULektz", null, 33);
		db = helper.getReadableDatabase();
		try{
			 cursor = db.rawQuery("SELECT DISTINCT * FROM sentmessage where user_id = ?", new String[]{String.valueOf(AELUtil.getPreference(context, "UserId", 0))});
			 if (cursor.getCount() > 0) {
				    cursor.moveToFirst();
			        do{
			        SentMessageFragmentBean obj = new SentMessageFragmentBean();
			        obj.setId(cursor.getString(cursor.getColumnIndex("id")));
					obj.setPush_msg(cursor.getString(cursor.getColumnIndex("push_msg")));
					obj.setAdded_on(cursor.getString(cursor.getColumnIndex("added_on")));
					obj.setProfile_img(cursor.getString(cursor.getColumnIndex("profile_img")));
					obj.setFname(cursor.getString(cursor.getColumnIndex("fname")));
					obj.setLname(cursor.getString(cursor.getColumnIndex("lname")));
					obj.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
					obj.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					obj.setFileType(cursor.getString(cursor.getColumnIndex("fileType")));
					if(cursor.getString(cursor.getColumnIndex("attachment")).equals("empty"))
						obj.setAttachment("");
					else
						obj.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
					obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					obj.setMsg_type(cursor.getString(cursor.getColumnIndex("msg_type")));
					array.add(obj);
			        	
			        }while(cursor.moveToNext());
					
		}
			 cursor.close();
			 db.close();
			 helper.close();
		}
		catch(Exception e ){
			e.printStackTrace();
			cursor.close();
			db.close();
			helper.close();
		}
		return array;
		
	}

}
