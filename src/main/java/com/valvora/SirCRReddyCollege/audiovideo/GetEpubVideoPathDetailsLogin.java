/*
 * Extracts video sources from markup given as a string, encoded to UTF-8 bytes, and writes one
 * videocontentdetails row per source with its tag's poster and 1-based position. The constructor
 * flags whether any video tag exists. For each tag it then inserts one row per source descendant
 * or, when there are none, one row from the tag's own src. After construction, VideoExists reports
 * the flag and getVideoPaths reports the last path.
 */
package com.valvora.SirCRReddyCollege.audiovideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetEpubVideoPathDetailsLogin {
	public String VideoSrcName;
	Document doc;
	String posterImage;
	boolean videoExists;
	
	DBHelper dbh;
	
	public GetEpubVideoPathDetailsLogin(Context context,String fileString,String folderPath, String physicalBookName,String bookName,int bookID,String Chapternamespli) {
		dbh = new DBHelper(context,"AELULektz",null,33);
		try { 
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			doc = builder.parse(new ByteArrayInputStream(fileString.getBytes("UTF-8")));
			doc.getDocumentElement().normalize();
			// Get all the video tags
			NodeList videoList = doc.getElementsByTagName("video");
			if (videoList.getLength()!=0){
				//if video exists set variable to true
				videoExists = true;
				for (int i=0; i < videoList.getLength(); i++) {
		    		Element video = (Element)videoList.item(i);
		    		posterImage = video.getAttribute("poster").toString();	
		    		NodeList sourceList = video.getElementsByTagName("source");
		    		if (sourceList.getLength()!=0){
		    			for(int j=0;j<sourceList.getLength();j++){
			    			Element sourceptag = (Element)sourceList.item(j);
				    		VideoSrcName = sourceptag.getAttribute("src");	
				    		// Every source of tag i uses count i+1: a first tag with mp4 and webm
				    		// sources gives two rows, both counted 1.
				    		inserttoDB(physicalBookName,bookName,folderPath,bookID,VideoSrcName.toString(),Chapternamespli,posterImage,i+1);
			    		} 
		    		} else {
		    			// no <source> children: take the src attribute of this video tag
		    			VideoSrcName = video.getAttribute("src");	
		    			//InsertToDB
		    			inserttoDB(physicalBookName,bookName,folderPath,bookID,VideoSrcName.toString(),Chapternamespli,posterImage,i+1);
		    		}
		    		
				} 
			} else videoExists=false;
		} catch (Exception e) {
		    // A failure while parsing lands here before the flag is set, so videoExists stays at
		    // its default false and no rows are written.
		    e.printStackTrace();
		}
	}

	
	public String getVideoPaths(){
		return VideoSrcName;
	}

	public GetEpubVideoPathDetailsLogin(){
		
	}
	
	public void inserttoDB(String physicalBookName,String filename,String foldername,int bookID,String videopathdetails,String chaptername,String posterimage,int videocounter){
		// Needs dbh from the context constructor; each row opens and closes the database once.
		SQLiteDatabase db = dbh.getWritableDatabase();
		try {

            ContentValues args = new ContentValues();
            args.put("book_id", physicalBookName);
            args.put("filename", filename);
            args.put("chaptername", chaptername);
            args.put("videonumber", bookID);
            args.put("videopathdetails", videopathdetails);
            args.put("posterImage", posterimage);
            args.put("videocount", videocounter);
            
            db.insert("videocontentdetails", null, args);
           db.close();
            
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	
	public boolean VideoExists(){
		return videoExists;
	}
	
}
