package com.valvora.SirCRReddyCollege.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.valvora.SirCRReddyCollege.bean.AptitudeBean;
import com.valvora.SirCRReddyCollege.bean.DownloadsBean;
import com.valvora.SirCRReddyCollege.bean.SearchBean;
import com.valvora.SirCRReddyCollege.util.AELUtil;
import com.valvora.SirCRReddyCollege.util.Common_Preference;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat") public class ReaderDB {
  /**
   * Rows are matched on the user id held in Common_Preference. The user_id argument plays no part
   * in the lookup or the update.
   */
  public void update_AptLang(Context context, String user_id, String pack_id, String ques_id,
      String status, String sel_ansid, String mark) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context)),
        String.valueOf(pack_id), String.valueOf(ques_id)};
    Cursor cur = db.rawQuery(Query1, args);
    try {
      // Only an existing row is changed. When no row matches the user, package and question,
      // nothing is inserted and the call returns quietly.
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("sel_ans", sel_ansid);
        values.put("mark", mark);
        // The selection arguments from the lookup are reused, so the update's WHERE clause must
        // keep the same three placeholders in the same order.
        db.update("aptlangstatus", values,
            "user_id = ? AND package_id = ? AND question_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets only the status of an existing question row and leaves sel_ans and mark untouched. Rows
   * are matched on the preference user id, not the user_id argument.
   */
  public void update_AptLang_status1(Context context, String user_id, String pack_id, String ques_id,
      String status) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context)),
        String.valueOf(pack_id), String.valueOf(ques_id)};
    Cursor cur = db.rawQuery(Query1, args);
    try {
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("aptlangstatus", values,
            "user_id = ? AND package_id = ? AND question_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the attempt table aptlangtestattend, not aptlangstatus. An empty list means nothing is
   * recorded for this user and package.
   */
  public ArrayList<AptitudeBean> AptLangDetails(Context context, String attend_package_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangtestattend where user_id = ? AND package_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id)});
    // The do/while below reads the first row before testing for more, so it must run only when the
    // count is above zero.
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("selected_answer_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Returns the package, question and status of every row in the given status. It does not read
   * the selected answer.
   */
  public ArrayList<AptitudeBean> AptLangDetails1(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";

    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Same filter as AptLangDetails1, but this version also copies the stored sel_ans into the
   * bean's answer id.
   */
  public ArrayList<AptitudeBean> AptLangDetails2(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";

    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  public ArrayList<AptitudeBean> AptLangDetails3(Context context, String attend_package_id,
      String final_status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(final_status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Returns every question row of the package whatever its status. Each bean carries the package,
   * status and selected answer, but not the question id.
   */
  public ArrayList<AptitudeBean> AptLangFinal(Context context, String attend_package_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Returns the selected answer for a single question, or "" when no row has a non-null sel_ans.
   * Callers can treat "" as "not answered".
   */
  public String AptLangFinal2(Context context, String attend_package_id, String ques_id) {
    String details_array = "";
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    // The IS NOT NULL test means a row whose answer was never set counts the same as a missing
    // row.
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?"
        + " AND question_id = ? AND sel_ans IS NOT NULL";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id)});
    int count = cur.getCount();
    if (count > 0) {
      cur.moveToFirst();
      try {
        // When several rows match, only the first row's answer is returned.
        details_array = cur.getString(cur.getColumnIndex("sel_ans"));
      } catch (Exception e) {
        e.printStackTrace();
      }

      dbhelper.close();
      db.close();
    }
    cur.close();
    return details_array;
  }

  /**
   * Used as an existence check for a question row. Each returned bean holds just the package and
   * question ids.
   */
  public ArrayList<AptitudeBean> AptLang(Context context, String attend_package_id, String ques_id) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND question_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Like AptLang but also requires the given status. A non-empty list means the question has that
   * status.
   */
  public ArrayList<AptitudeBean> AptLang_ans(Context context, String attend_package_id,
      String ques_id, String status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ?"
        + " AND question_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(attend_package_id),
        String.valueOf(ques_id), String.valueOf(status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    cur.close();
    dbhelper.close();
    db.close();
    return details_array;
  }

  /**
   * Removes every question row of the package for the current preference user, clearing all
   * progress on that package.
   */
  public void delete_applang(Context context, String package_id) {
    try {
      DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
      SQLiteDatabase db = dbhelper.getWritableDatabase();
      db.execSQL("DELETE FROM aptlangstatus where user_id = ? AND package_id = ?",
          new Object[] {String.valueOf(Common_Preference.getuserid(context)),
              String.valueOf(package_id)});
      db.close();
      dbhelper.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each bean carries only the question id and status. The package id is not copied into it.
   */
  public ArrayList<AptitudeBean> AptLangStatusCheck(Context context, String package_id, String status) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND status = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(package_id),
        String.valueOf(status)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Matches on the mark column as stored text through a bound string argument. Each bean carries
   * package, question, status and answer.
   */
  public ArrayList<AptitudeBean> AptLangMark(Context context, String package_id, String mark) {
    ArrayList<AptitudeBean> details_array = new ArrayList<AptitudeBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 =
        "SELECT * FROM aptlangstatus where user_id = ? AND package_id = ? AND mark = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context)), String.valueOf(package_id),
        String.valueOf(mark)});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      AptitudeBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new AptitudeBean();
        deails1.setAttend_package_id(cur.getString(cur.getColumnIndex("package_id")));
        deails1.setAttend_ques_id(cur.getString(cur.getColumnIndex("question_id")));
        deails1.setFinal_status(cur.getString(cur.getColumnIndex("status")));
        deails1.setAttend_ans_id(cur.getString(cur.getColumnIndex("sel_ans")));

        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Adds a new row on every call, with no check for an existing one. Use update_instjoin when a
   * row for the user is already present. The unid argument is not stored.
   */
  public void insert_instjoin(Context context, String unid, String unit_name, String unit_id,
      String col_name, String col_id, String dept_name, String dept_id, String sem_name,
      String sem_id, String class_name, String class_id, String reg_id) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getWritableDatabase();
    ContentValues values = new ContentValues();
    // The row is keyed by the Common_Preference user id, the same key that instjoindetails and
    // delete_joininst use.
    values.put("user_id", Common_Preference.getuserid(context));
    values.put("univ_name", unit_name);
    values.put("univ_id", unit_id);
    values.put("college", col_name);
    values.put("college_id", col_id);
    values.put("department", dept_name);
    values.put("department_id", dept_id);
    values.put("semester", sem_name);
    values.put("semester_id", sem_id);
    values.put("class", class_name);
    values.put("class_id", class_id);
    values.put("reg_no", reg_id);
    db.insert("inst_join", null, values);
    dbhelper.close();
    db.close();
  }

  /**
   * Returns every inst_join row for the current user. The unid argument plays no part in the
   * query.
   */
  public ArrayList<SearchBean> instjoindetails(Context context, String unid) {
    ArrayList<SearchBean> details_array = new ArrayList<SearchBean>();
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    boolean details_status = false;
    String Query1 = "SELECT * FROM inst_join where user_id = ?";
    Cursor cur = db.rawQuery(Query1, new String[] {
        String.valueOf(Common_Preference.getuserid(context))});
    if (cur.getCount() > 0) {
      details_status = true;
    }
    if (details_status) {
      SearchBean deails1;
      cur.moveToFirst();
      do {
        deails1 = new SearchBean();
        deails1.setUniversity(cur.getString(cur.getColumnIndex("univ_name")));
        deails1.setUniversity_id(cur.getString(cur.getColumnIndex("univ_id")));
        deails1.setCollege(cur.getString(cur.getColumnIndex("college")));
        deails1.setCollege_id(cur.getString(cur.getColumnIndex("college_id")));
        deails1.setDepartment(cur.getString(cur.getColumnIndex("department")));
        deails1.setDepartment_id(cur.getString(cur.getColumnIndex("department_id")));
        deails1.setSemester(cur.getString(cur.getColumnIndex("semester")));
        deails1.setSemester_id(cur.getString(cur.getColumnIndex("semester_id")));
        deails1.setClass_val(cur.getString(cur.getColumnIndex("class")));
        deails1.setClass_val_id(cur.getString(cur.getColumnIndex("class_id")));
        deails1.setReg_no(cur.getString(cur.getColumnIndex("reg_no")));
        details_array.add(deails1);
      } while (cur.moveToNext());
    }
    return details_array;
  }

  /**
   * Overwrites the institution fields of every inst_join row for the current user. If the user has
   * no row yet, nothing is written.
   */
  public void update_instjoin(Context context, String unid, String unit_name, String unit_id,
      String col_name, String col_id, String dept_name, String dept_id, String sem_name,
      String sem_id, String class_name, String class_id, String reg_id) {
    DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
    SQLiteDatabase db = dbhelper.getReadableDatabase();
    String Query1 = "SELECT * FROM inst_join where user_id = ?";
    String[] args = new String[] {String.valueOf(Common_Preference.getuserid(context))};
    Cursor cur = db.rawQuery(Query1, args);

    try {
      if (cur.getCount() > 0) {
        ContentValues values = new ContentValues();
        values.put("univ_name", unit_name);
        values.put("univ_id", unit_id);
        values.put("college", col_name);
        values.put("college_id", col_id);
        values.put("department", dept_name);
        values.put("department_id", dept_id);
        values.put("semester", sem_name);
        values.put("semester_id", sem_id);
        values.put("class", class_name);
        values.put("class_id", class_id);
        values.put("reg_no", reg_id);
        db.update("inst_join", values, "user_id = ?", args);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Deletes all inst_join rows for the current preference user. The inst_id argument is not used
   * in the match.
   */
  public void delete_joininst(Context context, String inst_id) {
    try {
      DBHelper dbhelper = new DBHelper(context, "AELULektz", null, 33);
      SQLiteDatabase db = dbhelper.getWritableDatabase();
      db.execSQL("DELETE FROM inst_join where user_id = ?",
          new Object[] {String.valueOf(Common_Preference.getuserid(context))});
      db.close();
      dbhelper.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Updates the matching download row when it already exists, otherwise inserts it.
  public static void addDownloadsToLib(Context context, DownloadsBean bean) {
    DBHelper dbhelper = null;
    SQLiteDatabase db_readable = null, db_writable = null;
    Cursor cur = null;

    ContentValues values;
    try {
      dbhelper = new DBHelper(context, "AELULektz", null, 33);
      db_readable = dbhelper.getReadableDatabase();
      db_writable = dbhelper.getWritableDatabase();

      values = new ContentValues();
      // The user id comes from the "UserId" preference, defaulting to 0, and not from
      // Common_Preference as in the other methods. A download saved with no stored id is therefore
      // filed under user 0.
      values.put("user_id", Integer.valueOf(AELUtil.getPreference(context, "UserId", 0)));
      values.put("id", bean.getId());
      values.put("title", bean.getTitle());
      values.put("date", bean.getDate());
      values.put("path", bean.getPath());
      values.put("fileName", bean.getFileName());
      values.put("fileType", bean.getFileType());
      // The column is literally named "false". It holds the bean's isChanged flag, and the
      // update's WHERE clause filters on that same column.
      values.put("false", Boolean.valueOf(bean.isChanged()));
      values.put("attachmentType", bean.getAttachmentType());

      // Every field is passed through String.valueOf, so a null title, path or date becomes the
      // text "null". It can match only a row that actually stores that text.
      String Query1 = "SELECT * FROM downloads WHERE user_id = ? AND id = ? AND title = ?"
          + " AND date = ? AND path = ? AND fileName = ? AND fileType = ?";
      cur = db_readable.rawQuery(Query1, new String[] {
          String.valueOf(AELUtil.getPreference(context, "UserId", 0)), String.valueOf(bean.getId()),
          String.valueOf(bean.getTitle()), String.valueOf(bean.getDate()),
          String.valueOf(bean.getPath()), String.valueOf(bean.getFileName()),
          String.valueOf(bean.getFileType())});
      boolean statuscheck = false;
      if (cur.getCount() > 0) {
        statuscheck = true;
      }

      // If one or more rows match, they are all updated in place. If none match, a single new row
      // is inserted, so calling this twice with the same bean gives one row, not two.
      if (statuscheck) {
        cur.moveToFirst();
        db_writable.update("downloads", values, "user_id = ? AND id = ? AND title = ?"
            + " AND date = ? AND path = ? AND fileName = ? AND fileType = ?"
            + " AND false = ? AND attachmentType = ?", new String[] {
            String.valueOf(AELUtil.getPreference(context, "UserId", 0)), String.valueOf(bean.getId()),
            String.valueOf(bean.getTitle()), String.valueOf(bean.getDate()),
            String.valueOf(bean.getPath()), String.valueOf(bean.getFileName()),
            String.valueOf(bean.getFileType()), String.valueOf(bean.isChanged()),
            String.valueOf(bean.getAttachmentType())});
      } else {
        db_writable.insert("downloads", null, values);
      }
      cur.close();

      db_writable.close();
      db_readable.close();
      dbhelper.close();
    } catch (Exception e) {
      cur.close();

      db_writable.close();
      db_readable.close();
      dbhelper.close();
    }

  }

}
