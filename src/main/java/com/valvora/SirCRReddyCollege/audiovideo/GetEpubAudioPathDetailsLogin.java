/*
 * Does the same audio extraction as the file-based reader, but parses markup given as a string,
 * encoded to UTF-8 bytes, with the shared builder from GetEpubVersionDetails. It also records
 * whether any audio tag was present. The constructor walks each audio element and inserts one
 * audiocontentdetails row per source descendant, or else one row from the tag's own src. It leaves
 * the last path in AudioSrcName. audioExists is set before the walk, so it stays true even if a
 * later step throws.
 */
package com.valvora.SirCRReddyCollege.audiovideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetEpubAudioPathDetailsLogin {
	public String AudioSrcName;
	boolean audioExists;
	Document doc;

	DBHelper dbh;

	public GetEpubAudioPathDetailsLogin(Context context,String fileString,String folderPath, String physicalBookName,String bookName,int bookID,String Chapternamespli) {
		dbh = new DBHelper(context,"AELULektz",null,33);
		try { 
	    	DocumentBuilder builder = GetEpubVersionDetails.newDocumentBuilder();
			doc = builder.parse(new ByteArrayInputStream(fileString.getBytes("UTF-8")));

	    	doc.getDocumentElement().normalize();
			
	    	NodeList audioList = doc.getElementsByTagName("audio");
			//if there is a audio
			if (audioList.getLength()!=0){
				audioExists=true;
				for (int i=0; i < audioList.getLength(); i++) {
		    		Element audio = (Element)audioList.item(i); 	
		    		NodeList sourceList = audio.getElementsByTagName("source");
		    		if (sourceList.getLength()!=0){
		    			for(int j=0;j<sourceList.getLength();j++){
			    			Element sourceptag = (Element)sourceList.item(j);
				    		AudioSrcName = sourceptag.getAttribute("src");
				    		//Insert to db
				    		inserttoDB(physicalBookName,bookName,folderPath,bookID,AudioSrcName.toString(),Chapternamespli,i+1);
			    		} 
		    		} else {
		    			// no <source> children: take the src attribute of this audio tag
		    			for(int j=i;j<i+1;j++){
			    			// This loop runs once with j equal to i, so the element is the current
			    			// audio tag and j+1 matches the count used by the source branch: the
			    			// third tag, i=2, gives count 3.
			    			Element sourceptag = (Element)audioList.item(j);
				    		AudioSrcName = sourceptag.getAttribute("src");	
				    		//InsertToDB
				    		inserttoDB(physicalBookName,bookName,folderPath,bookID,AudioSrcName.toString(),Chapternamespli,j+1);
			    		} 
		    		}
		    		
				}
			} else audioExists=false;
		} catch (Exception e) {
		    // Any failure, including a malformed string, ends the walk here; rows already inserted
		    // stay, and audioExists keeps its default false if the failure came before the tag
		    // lookup.
		    e.printStackTrace();
		}
	}
	
	public String getVideoPaths(){
		return AudioSrcName;
	}
	
	public GetEpubAudioPathDetailsLogin(){
		
	}
	
	public void inserttoDB(String physicalBookName,String filename,String foldername,int bookID,String audiopathdetails,String chaptername,int Audiocounter){
		SQLiteDatabase db = dbh.getWritableDatabase();
		try {

            ContentValues args = new ContentValues();
            args.put("book_id", physicalBookName);
            args.put("filename", filename);
            args.put("chaptername", chaptername);
            args.put("audionumber", bookID);
            args.put("audiopathdetails", audiopathdetails);
            args.put("audiocount", Audiocounter);
            
            db.insert("audiocontentdetails", null, args);
           db.close();
            
		}catch(Exception e){
			e.getStackTrace();
		}
	}
	
	public boolean getAudioExists(){
		return audioExists;
	}
}
