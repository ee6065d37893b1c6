/*
 * onCreate turns each entry of TABLES into a CREATE TABLE IF NOT EXISTS statement. onUpgrade drops
 * every table named there and calls onCreate again, so any version increase erases all stored
 * rows, and a table added to TABLES reaches existing installs only through such an increase. Each
 * entry must begin with the table name followed by a space, because onUpgrade cuts the name at the
 * first space. Similar data has different column types in different tables; for example,
 * total_page is INTEGER in bookmark but TEXT in totalpagecount, so comparisons follow each
 * column's own type.
 */
package com.valvora.SirCRReddyCollege.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local database. The columns are the ones ReaderDB and the screens read and
 * write. Some queries read by position (highlight, downloadedbook, important_questions,
 * External_Links), so the column order of those tables must not change.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Each entry is a table name plus its column list, without the CREATE prefix. Only
     * downloadedbook, highlight and bookmark get their ids from SQLite through INTEGER PRIMARY KEY
     * AUTOINCREMENT; addnote_id is a plain INTEGER that the caller supplies. The other tables have
     * no key, so they accept duplicate rows, and removing duplicates is up to callers. graph_1 and
     * graph_2 share one column list, and percenatge must be spelled that way in queries. The desc
     * column of lessonPlan and the false column of downloads are quoted so that SQLite reads them
     * as column names.
     */
    private static final String[] TABLES = {
            "userinfo (user_id TEXT, user_books_info TEXT, library_type TEXT)",
            // index 3 is read as book_path
            "downloadedbook (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT, book_name TEXT, book_path TEXT,"
                    + " book_info TEXT, user_id TEXT, book_type TEXT, extracted_path TEXT, book_thumbnail_path TEXT,"
                    + " book_author TEXT)",
            "user_books (user_id TEXT, book_id TEXT, book_title TEXT, book_author TEXT, book_description TEXT,"
                    + " book_thumbnail_url TEXT, book_type TEXT, library_type TEXT, class_name TEXT, subject_code TEXT,"
                    + " expiry_date TEXT, important_quest TEXT, cat_extra_count INTEGER, book_differ TEXT)",
            "collections_books (collection_id TEXT, user_id TEXT, book_id TEXT, book_name TEXT, book_type TEXT,"
                    + " book_description TEXT, book_thumbnail_url TEXT, image_path TEXT, pub_book_type TEXT,"
                    + " content_id TEXT, sub_code TEXT)",
            // read by position: 0 id, 1 chapter, 2 start, 3 end, 4 text, 6 time, 7 type, 8 note,
            // 10 colour, 11 media type, 12 media id, 13 page, 14 media url
            "highlight (highlight_id INTEGER PRIMARY KEY AUTOINCREMENT, chapter_id INTEGER, start_pos INTEGER,"
                    + " end_pos INTEGER, selected_text TEXT, book_id TEXT, timestamp TEXT, type TEXT, note_text TEXT,"
                    + " sync_id TEXT, color_code TEXT, media_type TEXT, media_id TEXT, page_no TEXT, media_url TEXT)",
            "bookmark (bookmark_id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT, chapter_id TEXT, book_name TEXT,"
                    + " chapter_name TEXT, page_number INTEGER, total_page INTEGER, date_time TEXT)",
            "addnote (addnote_id INTEGER, book_id TEXT, chapter_id TEXT, book_name TEXT, page_number INTEGER,"
                    + " total_page INTEGER, date_time TEXT, add_note TEXT)",
            "plannerToc (toc_name TEXT, toc_topicid TEXT, toc_level TEXT, toc_inst_id TEXT)",
            "lastredbookDetails (file_id TEXT, date_time TEXT)",
            "RecentlyReadBook (file_Name TEXT, book_name TEXT, user_id TEXT, date_time TEXT)",
            "totalpagecount (book_id TEXT, total_page TEXT)",
            "videocontentdetails (book_id TEXT, filename TEXT, chaptername TEXT, videonumber TEXT,"
                    + " videopathdetails TEXT, videocount TEXT, posterImage TEXT)",
            "audiocontentdetails (book_id TEXT, filename TEXT, chaptername TEXT, audionumber TEXT,"
                    + " audiopathdetails TEXT, audiocount TEXT)",
            "imagecontentdetails (book_id TEXT, filename TEXT, chaptername TEXT, imgnumber TEXT, imgpathdetails TEXT,"
                    + " imgcount TEXT, classpathdetails TEXT, altpathdetails TEXT, posterpathdetails TEXT, alignment TEXT)",
            "videopathopsdetails (book_id TEXT, filename TEXT, opspath TEXT)",
            "assessment_info (user_id TEXT, assess_id TEXT, a_name TEXT, a_duration TEXT, a_path TEXT,"
                    + " a_start_date TEXT, a_end_date TEXT, a_no_of_question TEXT, a_status TEXT, a_correct TEXT,"
                    + " a_wrong TEXT, a_spend TEXT, a_total_time TEXT, a_marks TEXT, a_marks_obtained TEXT,"
                    + " a_total_question TEXT, a_total_answered TEXT, course_id TEXT, upload_status TEXT,"
                    + " attended_count TEXT, notattended_count TEXT, overall_per TEXT, assessment_toc TEXT,"
                    + " assessment_type TEXT, assign_type TEXT, class_id TEXT)",
            "assessment_details (user_id TEXT, assess_id TEXT, course_id TEXT, question_id TEXT, is_answer TEXT,"
                    + " is_correct TEXT, marks TEXT, correct_ans TEXT, selected_ans TEXT)",
            "aptitude_info (user_id TEXT, aptitude_id TEXT, a_name TEXT, a_duration TEXT, a_path TEXT,"
                    + " a_no_of_question TEXT, a_status TEXT, a_correct TEXT, a_wrong TEXT, a_spend TEXT, a_marks TEXT,"
                    + " a_marks_obtained TEXT, a_total_answered TEXT, mark_for_eac TEXT, a_total_question TEXT,"
                    + " overall_per TEXT, upload_status TEXT)",
            "aptitude_details (user_id TEXT, aptitude_id TEXT, question_id TEXT, is_answer TEXT, is_correct TEXT,"
                    + " marks TEXT, correct_ans TEXT, selected_ans TEXT, optionId TEXT)",
            "language_info (user_id TEXT, aptitude_id TEXT, a_name TEXT, a_duration TEXT, a_path TEXT,"
                    + " a_no_of_question TEXT, a_status TEXT, a_correct TEXT, a_wrong TEXT, a_spend TEXT, a_marks TEXT,"
                    + " a_marks_obtained TEXT, a_total_answered TEXT, mark_for_eac TEXT, a_total_question TEXT,"
                    + " overall_per TEXT, upload_status TEXT)",
            "language_details (user_id TEXT, aptitude_id TEXT, question_id TEXT, is_answer TEXT, is_correct TEXT,"
                    + " marks TEXT, correct_ans TEXT, selected_ans TEXT, optionId TEXT)",
            "aptlangtestattend (user_id TEXT, package_id TEXT, question_id TEXT, selected_answer_id TEXT)",
            "aptlangstatus (user_id TEXT, package_id TEXT, question_id TEXT, sel_ans TEXT, status TEXT, mark TEXT)",
            "announcement (user_id TEXT, content TEXT, date TEXT)",
            "graph_1 (user_id TEXT, subject_name TEXT, color_code TEXT, percenatge TEXT, type TEXT, assign_type TEXT,"
                    + " pre_post_type TEXT, class_name TEXT)",
            "graph_2 (user_id TEXT, subject_name TEXT, color_code TEXT, percenatge TEXT, type TEXT, assign_type TEXT,"
                    + " pre_post_type TEXT, class_name TEXT)",
            "anouncementMessage (user_id TEXT, ann_id TEXT, push_msg TEXT, add_on TEXT, user_group TEXT,"
                    + " sender_name TEXT, sender_image TEXT, s_designation TEXT, message_type TEXT, end_date TEXT,"
                    + " plan_notes TEXT, toc_lists TEXT, per_or_inst_type TEXT, attachment TEXT, filetype TEXT,"
                    + " filename TEXT, title TEXT)",
            "anouncementDataMsg (user_id TEXT, ann_id TEXT, course_id TEXT, course_name TEXT, course_array TEXT)",
            "sentmessage (user_id TEXT, id TEXT, push_msg TEXT, added_on TEXT, profile_img TEXT, fname TEXT,"
                    + " lname TEXT, fileName TEXT, fileType TEXT, attachment TEXT, title TEXT, msg_type TEXT)",
            // index 4 is read as the question text
            "important_questions (book_id TEXT, quest_id TEXT, ques_type TEXT, vers_id TEXT, imp_question TEXT)",
            // indexes 4 and 5 are read as link title and address
            "External_Links (book_id TEXT, quest_id TEXT, vers_id TEXT, ques_type TEXT, imp_question TEXT,"
                    + " ext_link TEXT)",
            "TOC_Names (course_id TEXT, course_name TEXT, inst_id TEXT, toc_id TEXT, toc_name TEXT, toc_level TEXT)",
            "TOCPlannerSatus (user_id TEXT, inst_id TEXT, course_id TEXT, toc_id TEXT, toc_name TEXT,"
                    + " plan_date TEXT, comp_date TEXT, status TEXT, notes TEXT)",
            "lessonPlan (user_id TEXT, fac_name TEXT, content_name TEXT, \"desc\" TEXT, toc_name TEXT, title TEXT,"
                    + " plandate TEXT, plan_time TEXT)",
            "profile (user_id TEXT, username TEXT, firstname TEXT, lastname TEXT, email TEXT, mobilenumber TEXT,"
                    + " dob TEXT, gender TEXT, permanentaddress TEXT, fathername TEXT, fatherprofession TEXT, dept TEXT,"
                    + " profile_image TEXT, status TEXT, profile_heading TEXT, summary TEXT, language_known TEXT,"
                    + " user_city TEXT, second_email TEXT, aadhar_number TEXT, relationship_status TEXT, religion TEXT,"
                    + " hobbies TEXT, fatheremail TEXT, fathercontact TEXT, fatheraddress TEXT, primary_email TEXT,"
                    + " secondary_email TEXT, primary_mobile TEXT, secondary_mobile TEXT, communication_address TEXT,"
                    + " specialisation TEXT, academic_list TEXT, skill_list TEXT, experience_list TEXT, award_list TEXT,"
                    + " educ_list TEXT, proj_list TEXT, achi_list TEXT)",
            "storeDB (user_id TEXT, book_id TEXT, book_name TEXT, cntId TEXT, cntName TEXT, cntAuthorName TEXT,"
                    + " cntPrice TEXT, cntDesc TEXT, ThumbImage TEXT, cntFileType TEXT, cntFilePath TEXT, isbn TEXT,"
                    + " cntCatName TEXT)",
            "inst_join (user_id TEXT, univ_name TEXT, univ_id TEXT, college TEXT, college_id TEXT, department TEXT,"
                    + " department_id TEXT, semester TEXT, semester_id TEXT, class TEXT, class_id TEXT, reg_no TEXT)",
            "downloads (user_id TEXT, id TEXT, title TEXT, date TEXT, path TEXT, fileName TEXT, fileType TEXT,"
                    + " \"false\" TEXT, attachmentType TEXT)",
            "emergency_contacts (user_id TEXT, id TEXT, title TEXT, contact TEXT, created TEXT)",
            "students (user_id TEXT, id TEXT, name TEXT, email TEXT, mobile TEXT, classid TEXT)",
            "etestsubmittest (user_id TEXT, subject_id TEXT, test_id TEXT, submit_test TEXT, submit_date TEXT)",
            "myclassstudents (user_id TEXT, id TEXT, name TEXT, department TEXT, status TEXT)",
            "myclassfaculty (user_id TEXT, classId TEXT, className TEXT, subjectId TEXT, stream TEXT, sem TEXT,"
                    + " subject_code TEXT, subject_name TEXT, student_count TEXT, message_count TEXT, book_count TEXT,"
                    + " deptName TEXT)",
            "management (user_id TEXT, id TEXT, arraylistString TEXT, dpmntName TEXT, classCount TEXT)",
    };

    /**
     * The caller chooses the file name and version. SQLiteOpenHelper opens nothing until a
     * readable or writable database is first requested; it then calls onCreate for a new file, or
     * onUpgrade when the stored version is lower than this one. A null factory gives the default
     * cursors. A higher version than the stored one triggers the upgrade, and with it the loss of
     * all rows.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is new, and runs it inside its own
     * transaction, so a failing statement leaves no half-built schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements run in array order. No table references another, so the order has no effect
        // on the result.
        for (String table : TABLES) {
            // Example: the userinfo entry becomes CREATE TABLE IF NOT EXISTS userinfo (user_id
            // TEXT, user_books_info TEXT, library_type TEXT).
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    /**
     * Runs only when the version passed to the constructor is higher than the stored one. A lower
     * version goes to onDowngrade, which is not overridden here and by default throws. The drops
     * and re-creates share SQLiteOpenHelper's transaction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // The name is the text before the first space, so the downloadedbook entry yields
            // downloadedbook. Tables not listed in TABLES are left in place, and IF EXISTS
            // tolerates a listed table that was never created.
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        // Recreates every table empty, so nothing written before the upgrade survives, whatever
        // the old version was.
        onCreate(db);
    }
}
