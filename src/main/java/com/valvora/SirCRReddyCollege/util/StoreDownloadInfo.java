/*
 * Keeps a list of id strings in info.dat under the app's files directory, stored as one serialized
 * Vector. Adding and removing each read the whole list, change it in memory and write all of it
 * back. Deleting the file clears every id, and the check answers whether a given id is listed.
 * Each method prints and swallows its errors.
 */
package com.valvora.SirCRReddyCollege.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class StoreDownloadInfo
{
	public void StoreInfo(Context context, String id) 
	{
		try
		{
		File f = new File(context.getFilesDir().toString() + "/"
				+ "info" + ".dat");
		Vector<String> object = new Vector<String>();

		// With no file yet the list starts empty, so the first call writes a one-entry list.
		// Adding an id that is already present stores it twice.
		if (f.exists())
		{
			FileInputStream fis = new FileInputStream(f);
			ObjectInputStream inOut = new ObjectInputStream(fis);
			object = (Vector<String>) inOut.readObject();
			inOut.close();
		}
		
		object.add(id);

		FileOutputStream fos = new FileOutputStream(context.getFilesDir().toString() + "/" + "info"
				+ ".dat");
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.flush();
		oos.close();
		fos.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void deleteDownloadInfo(String id, Context context) 
	{
		try
		{
		
		File f = new File(context.getFilesDir().toString() + "/"
				+ "info" + ".dat");
		Vector<String> object = new Vector<String>();

		// If the file is missing, an empty list is written back, which creates the file.
		if (f.exists())
		{
			FileInputStream fis = new FileInputStream(f);
			ObjectInputStream inOut = new ObjectInputStream(fis);
			object = (Vector<String>) inOut.readObject();
			inOut.close();
		}

		// Vector.remove drops only the first matching entry, so an id added twice stays listed
		// once.
		object.remove(id);

		FileOutputStream fos = new FileOutputStream(context.getFilesDir().toString() + "/" + "info"
				+ ".dat");
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.flush();
		oos.close();
		fos.close();
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void deleteAllInfo(Context context)
	{
		try
		{
		File f = new File(context.getFilesDir().toString() + "/" + "info" + ".dat");
		f.delete();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public boolean checkBookDownloaded(Context context, String filename)
	{
		boolean result=false;
		try
		{
			File f = new File(context.getFilesDir() + "/"
				+ "info" + ".dat");	
		
		if(!f.exists())
		{
			return false;
		}

		FileInputStream fin = new FileInputStream(context.getFilesDir() + "/"
				+ "info" + ".dat");
		try
		{
		ObjectInputStream oOin = new ObjectInputStream(fin);
		Vector<String> object = new Vector<String>();
		object = (Vector<String>) oOin.readObject();
		
		if (object.contains(filename))
		{
			result=true;
		}
		else
		{
			result=false;
		}
		oOin.close();
		}
		finally
		{
		fin.close();
		}
		}
		catch(Exception ex){
			// A missing file, a read failure or unexpected content all answer false.
			result=false;
		}
		return result;
		
	}

}
