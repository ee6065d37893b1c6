/*
 * Writes a single videopathopsdetails row that links a book id and file name to an OPS path, and
 * does so at construction time.
 */
package com.valvora.SirCRReddyCollege.audiovideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

public class GetEpubVideoOPSPathDetails {
	
	DBHelper dbh;
	public GetEpubVideoOPSPathDetails(Context context,String PhysicalID,String filename,String OPSPaths){
		dbh = new DBHelper(context,"AELULektz",null,33);
		inserttoDB(PhysicalID,filename,OPSPaths);
	} 
	
	/**
	 * Leaves dbh null, so inserttoDB works only on objects built with a context.
	 */
	public GetEpubVideoOPSPathDetails(){
		
	}
	
	public void inserttoDB(String PhysicalID,String filename,String OPSPaths){
		// Opens the writable database on each call and closes it after the one insert.
		SQLiteDatabase db = dbh.getWritableDatabase();
		try {

            ContentValues args = new ContentValues();
            args.put("book_id", PhysicalID);
            args.put("filename", filename);
            args.put("opspath", OPSPaths);
            
            db.insert("videopathopsdetails", null, args);
           db.close();
            
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	
	

}
