package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valvora.SirCRReddyCollege.bean.BookBean;
import com.valvora.SirCRReddyCollege.bean.LibraryBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.StoreDownloadInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Local database access for library, publisher and collection books.
 */
@SuppressLint("SimpleDateFormat")
public class ReaderDB {

	/**
	 * Appends one LibraryBean per subject_code to the caller's list and returns that same list. On
	 * any error the rows read so far stay in it.
	 */
	public static ArrayList<Object> getLibraryBooks(Context con, ArrayList<Object> store) {
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY subject_code";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// AND binds tighter than OR, so this matches cloud books of the stored user plus every
			// default book, whoever owns it. The GROUP BY covers both sets, so only one row per
			// subject_code comes back.
			whereClause_sql = " WHERE (book_type='cloud' AND user_id='"
					+ AELUtil.getPreference(con, "UserId", 0) + "') OR book_type='default'"
					+ groupby_sql;
			sql = "SELECT * FROM user_books";
			sql = sql + whereClause_sql;


			Cursor cur = db1.rawQuery(sql, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					LibraryBean bean = new LibraryBean();
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setAuthor(cur.getString(cur.getColumnIndex("book_author")));
					bean.setBookName(cur.getString(cur.getColumnIndex("book_title")));
					bean.setDescription(cur.getString(cur.getColumnIndex("book_description")));
					bean.setThumbnailUrl(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setClass_name(cur.getString(cur.getColumnIndex("class_name")));
					
					bean.setsubjectCode(cur.getString(cur.getColumnIndex("subject_code")));
					bean.setexpiry_status(cur.getString(cur.getColumnIndex("expiry_date")));
					bean.setImportQuest(cur.getString(cur.getColumnIndex("important_quest")));
					bean.setBook_cat_count(cur.getInt(cur.getColumnIndex("cat_extra_count")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("library_type")));	
					bean.setBook_differ(cur.getString(cur.getColumnIndex("book_differ")));
					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return store;

	}

	/**
	 * Appends to the caller's list, one bean per book_id, and returns that same list.
	 */
	public static ArrayList<Object> getPublisher(Context con, ArrayList<Object> store,String Content_code) {
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// Only cloud rows are filtered by subject_code. Default books come back whatever code
			// is passed.
			whereClause_sql = " WHERE (book_type='cloud' AND user_id='"
					+ AELUtil.getPreference(con, "UserId", 0) + "' AND subject_code=?) OR book_type='default'"
					+ groupby_sql;
			sql = "SELECT * FROM user_books";
			sql = sql + whereClause_sql;

		
			// The single bound value fills the one placeholder, which sits inside the cloud
			// branch.
			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setAuthor(cur
							.getString(cur.getColumnIndex("book_author")));
					bean.setBookName(cur.getString(cur
							.getColumnIndex("book_title")));
					bean.setDescription(cur.getString(cur
							.getColumnIndex("book_description")));
					bean.setImageThumbnailUrl(cur.getString(cur
							.getColumnIndex("book_thumbnail_url")));
					bean.setClass_name(cur.getString(cur
							.getColumnIndex("class_name")));
			
					bean.setsubjectCode(cur.getString(cur
							.getColumnIndex("subject_code")));
					bean.setexpiry_status(cur.getString(cur.getColumnIndex("expiry_date")));
					bean.setImportQuest(cur.getString(cur.getColumnIndex("important_quest")));
					bean.setBook_cat_count(cur.getInt(cur.getColumnIndex("cat_extra_count")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("library_type")));	
					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return store;

	}

	/**
	 * Results go into a new list, which is returned. The passed store list is not filled.
	 */
	public static ArrayList<Object> getPublisher1(Context con, ArrayList<Object> store,String Content_code,int PubId) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// PubId is spliced in as quoted text compared with user_id. Content_code is bound to
			// sub_code.
			whereClause_sql = " WHERE sub_code=? AND user_id='"+PubId+"'";
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

		
			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setsubjectCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}
	
	
	/**
	 * Returns a new list of books in one collection, filtered by user and content type, one row
	 * per book_id.
	 */
	public static ArrayList<Object> getCollections(Context con, ArrayList<Object> store,String CollectionId,int PubId,String content_type) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			whereClause_sql = " WHERE collection_id=? AND user_id="+PubId+ " AND pub_book_type=?"
					+ groupby_sql;
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			
			// Bind order must follow the placeholders: first collection_id, then pub_book_type.
			Cursor cur = db1.rawQuery(sql,
					new String[] { String.valueOf(CollectionId), String.valueOf(content_type) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));

					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Same columns as getCollections, but the first string argument filters on sub_code.
	 */
	public static ArrayList<Object> getCollections_techuploaded(Context con, ArrayList<Object> store,String CollectionId,int PubId,String content_type) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// Unlike getCollections, the CollectionId argument is bound to sub_code, not
			// collection_id.
			whereClause_sql = " WHERE sub_code=? AND user_id="+PubId+ " AND pub_book_type=?"+groupby_sql;
			
			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			
			Cursor cur = db1.rawQuery(sql,
					new String[] { String.valueOf(CollectionId), String.valueOf(content_type) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Returns a new list of books for one collection_id and user_id, one row per book_id.
	 */
	public static ArrayList<Object> getCollections_sub(Context con, ArrayList<Object> store,String Content_code,int CollectionId) {
		SQLiteDatabase db1 = null;

		ArrayList<Object> collectionBooks = new ArrayList<>();
		String sql = new String();
		String whereClause_sql = "";
		String groupby_sql = " GROUP BY book_id";
		DBHelper dbh1 = null;

		try {
			dbh1 = new DBHelper(con, "AELULektz", null, 33);
			db1 = dbh1.getReadableDatabase();

			// The int parameter named CollectionId is compared with user_id. Content_code is bound
			// to collection_id.
			whereClause_sql = " WHERE collection_id=? AND user_id="+CollectionId+
					groupby_sql;

			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			Cursor cur = db1.rawQuery(sql, new String[] { String.valueOf(Content_code) });
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));
					bean.setImageThumbnailUrl(cur.getString(cur.getColumnIndex("image_path")));
					bean.setBook_cat_name(cur.getString(cur.getColumnIndex("pub_book_type")));
					bean.setCntId(cur.getString(cur.getColumnIndex("content_id")));
					bean.setmContentCode(cur.getString(cur.getColumnIndex("sub_code")));
					collectionBooks.add(bean);

				} while (cur.moveToNext());
				cur.close();
			}

			cur.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db1.close();
			dbh1.close();
		}
		return collectionBooks;

	}

	/**
	 * Only reads collections_books rows whose user_id equals the given int. It appends them to
	 * store and returns it, and it changes no rows.
	 */
	public static ArrayList<Object> delete_entry(Context con, ArrayList<Object> store,int CollectionId) {
		SQLiteDatabase db1 = null;

		String sql = new String();
		String whereClause_sql = "";

		try {
			db1 = new DBHelper(con, "AELULektz", null, 33).getReadableDatabase();

			whereClause_sql = " WHERE user_id="+CollectionId;

			sql = "SELECT * FROM collections_books";
			sql = sql + whereClause_sql;

			Cursor cur = db1.rawQuery(sql, null);
			if (cur.getCount() > 0) {
				cur.moveToFirst();

				do {
					LibraryBean bean = new LibraryBean();
					bean.setCollection_id(cur.getString(cur.getColumnIndex("collection_id")));
					bean.setBookid(cur.getString(cur.getColumnIndex("book_id")));
					bean.setBook_name(cur.getString(cur.getColumnIndex("book_name")));
					bean.setBook_type(cur.getString(cur.getColumnIndex("book_type")));
					bean.setFile_Desc(cur.getString(cur.getColumnIndex("book_description")));
					bean.setFilepath(cur.getString(cur.getColumnIndex("book_thumbnail_url")));

					store.add(bean);

				} while (cur.moveToNext());

			}

			cur.close();
			db1.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return store;

	}

	/**
	 * Deletes default books that are no longer in the given store list,
	 * together with their extracted files and stored data.
	 */
	public static void removeOldSampleBooks(Context context,ArrayList<BookBean> storeBooks) {
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		Cursor cur = null;

		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			SQLiteDatabase db = dbh.getReadableDatabase();
			db1 = dbh.getWritableDatabase();

			// With an empty store list nothing is removed, so a failed or empty fetch cannot wipe
			// every default book.
			if (storeBooks.size() > 0) {

				try {

					cur = db.rawQuery(
							"SELECT * FROM user_books WHERE book_type ='default'",
							null);
					if (cur.getCount() > 0) {
						cur.moveToFirst();
						do {
							boolean isfound = false;
							// The match on book_id ignores case and keeps scanning even after a
							// hit.
							for (BookBean BookBean : storeBooks) {
								if (cur.getString(cur.getColumnIndex("book_id"))
										.equalsIgnoreCase(BookBean.getBookId())) {
									isfound = true;
								}
							}

							if (!isfound) {
								
								// The title is read before the row is deleted, because DeleteBook
								// takes it.
								String BookId = cur.getString(cur.getColumnIndex("book_id"));
								String pdf_name= cur.getString(cur.getColumnIndex("book_title"));
								// The table rows go first, then the download record. The extracted
								// folder and the per-book data follow through the instance
								// helpers.
								db1.delete("user_books", "book_id=?", new String[] { BookId });
								db1.delete("downloadedbook", "book_id=?", new String[] { BookId });
								ReaderDB ms=new ReaderDB();
								
								// The folder path is looked up by book id before DeleteDB runs for
								// the same id.
								String FolderName=ms.getExtractedPath(context, BookId);
								AELUtil.deleteAll(new File(FolderName));
								
								StoreDownloadInfo.deleteDownloadInfo("" + BookId, context);
								ms.DeleteTotalPageCount(context, BookId);	
								ms.DeleteDB(context, BookId);
								ms.DeleteBook(context, BookId,pdf_name);
							}

						} while (cur.moveToNext());


					}
					cur.close();
					db.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts the book, or updates it when a row with the same user_id, book_id, class_name and
	 * book_differ already exists.
	 */
	public static void addBookToLibrary(Context context, BookBean myBook) {
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		Cursor cur = null;
		SQLiteDatabase db = null;
		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			db = dbh.getReadableDatabase();
			db1 = dbh.getWritableDatabase();

			ContentValues row = new ContentValues();
			row.put("user_id", myBook.getUserId());
			row.put("book_id", myBook.getBookId());
			row.put("book_type", myBook.getBookType());
			row.put("book_title", myBook.getBookTitle());
			row.put("book_thumbnail_url", myBook.getBookThumbnailUrl());
			row.put("book_author", myBook.getBookAuthor());
			row.put("book_description", myBook.getBookDescription());
			row.put("library_type", myBook.getBookLibraryType());
			row.put("class_name", myBook.getClass_name());

			row.put("subject_code", myBook.getSubjectCode());
			row.put("expiry_date", myBook.getExpiryStatus());
			row.put("important_quest", myBook.getImportQuest());
			row .put("cat_extra_count",myBook.getBook_cat_count());
			row .put("cat_extra_count",myBook.getBook_cat_count());
			row.put("book_differ", myBook.getBook_differ());

			// String.valueOf turns a null field into the text "null", so the lookup compares
			// against that literal.
			String[] keyArgs = new String[] { String.valueOf(myBook.getUserId()),
					String.valueOf(myBook.getBookId()), String.valueOf(myBook.getClass_name()),
					String.valueOf(myBook.getBook_differ()) };
			
			boolean isUpdate = false;
			try {

				cur = db.rawQuery(
						"SELECT * FROM user_books WHERE user_id =? AND book_id =? AND class_name =? AND book_differ =?",
						keyArgs);
				if (cur.getCount() > 0) {
					isUpdate = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The update uses the same four key values as the lookup, so it touches exactly the
			// rows that were found.
			if (isUpdate) {
				cur.moveToFirst();

				db1.update(
						"user_books",
						row,
						"user_id=? AND book_id=? AND class_name=? AND book_differ=?", keyArgs);
			} else {
				
				db1.insert("user_books", null, row);
			}
			cur.close();
			db1.close();
			db.close();
			dbh.close();

		} catch (Exception e) {
			// If the helper or the database failed to open, these references are still null.
			cur.close();
			db1.close();
			db.close();
			dbh.close();
		}

	}
	
	
	/**
	 * Always inserts, with no check for an existing row, and writes only a subset of the columns
	 * addBookToLibrary writes.
	 */
	public static void addstorebooks(Context context, BookBean myBook) {
		SQLiteDatabase db1 = null;

		DBHelper dbh = null;
		
		try {
			dbh = new DBHelper(context, "AELULektz", null, 33);
			db1 = dbh.getWritableDatabase();

			ContentValues row = new ContentValues();
			row.put("user_id", myBook.getUserId());
			row.put("book_id", myBook.getBookId());
			row.put("book_type", myBook.getBookType());
			row.put("book_title", myBook.getBookTitle());
			row.put("book_thumbnail_url", myBook.getBookThumbnailUrl());
			row.put("book_author", myBook.getBookAuthor());
			row.put("book_description", myBook.getBookDescription());
			row.put("library_type", myBook.getBookLibraryType());
			row.put("class_name", myBook.getClass_name());

			row.put("subject_code", myBook.getSubjectCode());
			row.put("expiry_date", myBook.getExpiryStatus());

			db1.insert("user_books", null, row);
		
			db1.close();
			dbh.close();

		} catch (Exception e) {
			
			db1.close();
			dbh.close();
		}

	}

	/**
	 * True when the stored user has at least one user_books row with this book_id, whatever its
	 * book_type.
	 */
	public static Boolean check_book_status(Context context, String book_id) {

		DBHelper dbh = new DBHelper(context, "AELULektz", null, 33);
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		Cursor cur = db.rawQuery("SELECT * FROM user_books where user_id = '"+ AELUtil.getPreference(context, "UserId", 0) + "' AND book_id =?", new String[] { String.valueOf(book_id) });
		
		if (cur.getCount() > 0) { 
			cur.moveToFirst();
			return true;
		} 
		else {
			return false;
		}

	}

}
