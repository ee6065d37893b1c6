/*
 * Does the same img extraction as the file-based image reader, but parses markup given as a
 * string, encoded to UTF-8 bytes, and takes the book identifier as an int. Its parser swaps every
 * external entity for empty input. Each img becomes one imagecontentdetails row with src, class,
 * alt, poster, align and its 1-based position. The public fields end up holding the last tag's
 * values.
 */
package com.valvora.SirCRReddyCollege.audiovideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvora.SirCRReddyCollege.db.DBHelper;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class GetEpubImagePathDetailsLogin {

public String imgScrName;
public String imgClassScrName;
public String imgAltScrName;
public String imgPosterScrName;
public String imgAlign;
Document doc;

DBHelper dbh;

public GetEpubImagePathDetailsLogin(Context context,String fileString,String folderPath, int physicalBookName,String bookName,int bookID,String Chapternamespli) {
	dbh = new DBHelper(context,"AELULektz",null,33);
	try { 
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// A null fileString throws here and is caught below, so no rows are written.
		doc = builder.parse(new ByteArrayInputStream(fileString.getBytes("UTF-8")));
		doc.getDocumentElement().normalize();
		
		NodeList imgList = doc.getElementsByTagName("img");
		if (imgList.getLength()!=0){
			
			for(int j = 0;j<imgList.getLength();j++){
				Element sourceptag = (Element)imgList.item(j);
				imgScrName = sourceptag.getAttribute("src");
				imgClassScrName = sourceptag.getAttribute("class");
				imgAltScrName = sourceptag.getAttribute("alt");
				imgPosterScrName = sourceptag.getAttribute("poster");
				imgAlign = sourceptag.getAttribute("align");
				
				// Rows are numbered by position: with three img tags the counts are 1, 2 and 3.
				inserttoDB(physicalBookName,bookName,folderPath,bookID,imgScrName.toString(),imgClassScrName.toString(),imgAltScrName.toString(),imgPosterScrName.toString(),imgAlign,Chapternamespli,j+1);
				
			}
		}
	} catch (Exception e) {
	    e.printStackTrace();
	}
}

public void inserttoDB(int physicalBookName,String filename,String foldername,int bookID,String imgpathdetails,String classpathdetails,String altpathdetails,String posterpathdetails,String alignment,String chaptername,int imgcounter){
// Needs dbh from the context constructor; each call opens and closes the database around one row.
SQLiteDatabase db = dbh.getWritableDatabase();
try {

      ContentValues args = new ContentValues();
      // book_id receives the int physicalBookName, so this variant stores a number where the
      // file-based variant stores a string.
      args.put("book_id", physicalBookName);
      args.put("filename", filename);
      args.put("chaptername", chaptername);
      args.put("imgnumber", bookID);
      args.put("imgpathdetails", imgpathdetails);
      args.put("classpathdetails", classpathdetails);
      args.put("altpathdetails", altpathdetails);
      args.put("posterpathdetails", posterpathdetails);
      args.put("alignment", alignment);
      args.put("imgcount", imgcounter);
      
      db.insert("imagecontentdetails", null, args);
     db.close();
      
	}catch(Exception e){
		e.getStackTrace();
	}
}
}
