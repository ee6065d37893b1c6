/*
 * Checks and removes book ids in a Java-serialized Vector<String> stored in info.dat under a fixed
 * directory. The constructor reads the file once and records membership for getStatus.
 * DeleteDRMbook reads the file again, removes the id and writes the whole vector back. Every
 * exception is caught and ignored, so a missing or unreadable file leaves status false.
 */
package com.valvora.SirCRReddyCollege.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class DrmbookValidateAndDelete {
	
	boolean status=false;
	String filepath="/data/data/valvora.campus/files";
	
	public DrmbookValidateAndDelete(String bookId)
	{
		try 
		{   
			File file = new File(filepath+"/info.dat");
			if (!file.exists()) 
				return;
			FileInputStream fis=new FileInputStream(filepath+"/info.dat");
			ObjectInputStream ois=new ObjectInputStream(fis);
			Vector<String> vip=new Vector<String>();
			vip=(Vector<String>)ois.readObject();
			if(vip.contains(bookId))
				status=true;
			ois.close();
			fis.close();
		} 
		catch (Exception e){  }
	}
	public boolean getStatus()
	{
		return status;
	}
	public void DeleteDRMbook(String bookId)
	{
		try
		{
			File file = new File(filepath+"/info.dat");
			if (!file.exists()) 
				return;
			FileInputStream fis=new FileInputStream(filepath+"/info.dat");
			ObjectInputStream ois=new ObjectInputStream(fis);
			Vector<String> vip=new Vector<String>();
			vip=(Vector<String>)ois.readObject();
			if(vip.contains(bookId))
				vip.remove(bookId);
			ois.close();
			fis.close();
			
			// The vector is written back even when the id was absent, replacing the file's
			// previous contents.
			FileOutputStream fos=new FileOutputStream(filepath+"/info.dat");
			ObjectOutputStream oos=new ObjectOutputStream(fos);
			oos.writeObject(vip);
			oos.close();
			fos.close();
		}
		catch(Exception e)
		{
		}
	}
}
