/*
 * Turns one parsed record, a map from field names to values, into a LibraryBean and appends it to
 * the caller's list. The two methods read different key sets, one for library books and one for
 * collections.
 */
package com.valvora.SirCRReddyCollege.util;

import com.valvora.SirCRReddyCollege.bean.LibraryBean;

import java.util.ArrayList;
import java.util.HashMap;

public class AddToList {

	/**
	 * A missing key sets that field to null, and a value that is not a String throws
	 * ClassCastException.
	 */
	public static void addToLibraryList(HashMap<String, Object> hashMap,
			ArrayList<Object> parsedValues) {

		LibraryBean libraryBean = new LibraryBean();

		libraryBean.setBookid((String) hashMap.get("Book_id"));
		libraryBean.setBookName((String) hashMap.get("title"));
		libraryBean.setAuthor((String) hashMap.get("Author"));
		libraryBean.setThumbnailUrl((String) hashMap.get("ThumbnailUrl"));
		libraryBean.setDescription((String) hashMap.get("Description"));
		libraryBean.setFilepath((String) hashMap.get("FilePath"));
		libraryBean.setFileType((String) hashMap.get("FileType"));

		parsedValues.add(libraryBean);
	}

	/**
	 * Uses the collection key names, e.g. File_path and Image_path instead of FilePath and
	 * ThumbnailUrl.
	 */
	public static void collectionList(HashMap<String, Object> hashMap,
			ArrayList<Object> parsedValues) {
		LibraryBean collesctionBean = new LibraryBean();
		collesctionBean.setUser_id((String) hashMap.get("User_id"));
		collesctionBean.setCollection_id((String) hashMap.get("Collection_id"));
		collesctionBean.setBookid((String) hashMap.get("Book_id"));
		collesctionBean.setBook_name((String) hashMap.get("Book_name"));
		collesctionBean.setBook_type((String) hashMap.get("Book_type"));

		collesctionBean.setFile_Desc((String) hashMap.get("File_Desc"));
		collesctionBean.setFilepath((String) hashMap.get("File_path"));
		collesctionBean
				.setImageThumbnailUrl((String) hashMap.get("Image_path"));
		parsedValues.add(collesctionBean);
	}
}
