/*
 * Holds one assessment as strings: ids, name, duration, path, start and end dates, status, result
 * figures, and counts of attended and not-attended questions. Every field starts as "", so an
 * unset getter returns "" rather than null. Numbers and dates are not parsed or checked here; "45"
 * and "abc" are stored alike.
 */
package com.valvora.SirCRReddyCollege.bean;

/** An assessment with its schedule, status and result figures. */
public class AssessmentBean {
    private String _User_id = "", _Assessment_id = "", _Assessment_name = "", _Assessment_duration = "", _Assessment_path = "",
            _Assessment_start_date = "", _Assessment_end_date = "", _Assessment_no_of_question = "", _Test_status = "", _Total_correct = "",
            _Total_wrong = "", _Total_spend = "", _Total_time = "", _Total_marks = "", _Marks_obtain = "", _Total_question = "", _Total_answered = "",
            _Course_id = "", _Upload_status = "", _AttendedCount = "", _NotAttendedCount = "", _OverallMarksPercentage = "", _Toc_list = "",
            _assess_type = "", _assess_assign_type = "", _class_id = "";

    /**
     * _User_id can be set but has no getter here.
     */
    public void set_User_id(String _User_id) { this._User_id = _User_id; }
    public String get_Assessment_id() { return _Assessment_id; }
    public void set_Assessment_id(String _Assessment_id) { this._Assessment_id = _Assessment_id; }
    public String get_Assessment_name() { return _Assessment_name; }
    public void set_Assessment_name(String _Assessment_name) { this._Assessment_name = _Assessment_name; }
    public String get_Assessment_duration() { return _Assessment_duration; }
    public void set_Assessment_duration(String _Assessment_duration) { this._Assessment_duration = _Assessment_duration; }
    public String get_Assessment_path() { return _Assessment_path; }
    public void set_Assessment_path(String _Assessment_path) { this._Assessment_path = _Assessment_path; }
    /**
     * Start and end dates are kept as the strings given. This class applies no format and no
     * ordering check between them.
     */
    public String get_Assessment_start_date() { return _Assessment_start_date; }
    public void set_Assessment_start_date(String _Assessment_start_date) { this._Assessment_start_date = _Assessment_start_date; }
    public String get_Assessment_end_date() { return _Assessment_end_date; }
    public void set_Assessment_end_date(String _Assessment_end_date) { this._Assessment_end_date = _Assessment_end_date; }
    /**
     * _Assessment_no_of_question and _Total_question are separate fields. Setting one does not
     * change the other.
     */
    public String get_Assessment_no_of_question() { return _Assessment_no_of_question; }
    public void set_Assessment_no_of_question(String _Assessment_no_of_question) { this._Assessment_no_of_question = _Assessment_no_of_question; }
    public String get_Test_status() { return _Test_status; }
    public void set_Test_status(String _Test_status) { this._Test_status = _Test_status; }
    /**
     * Correct, wrong, spent time, total time, total marks and marks obtained are stored
     * independently. This class never derives one from another, so totals stay consistent only if
     * callers set them together.
     */
    public String get_Total_correct() { return _Total_correct; }
    public void set_Total_correct(String _Total_correct) { this._Total_correct = _Total_correct; }
    public String get_Total_wrong() { return _Total_wrong; }
    public void set_Total_wrong(String _Total_wrong) { this._Total_wrong = _Total_wrong; }
    public String get_Total_spend() { return _Total_spend; }
    public void set_Total_spend(String _Total_spend) { this._Total_spend = _Total_spend; }
    public String get_Total_time() { return _Total_time; }
    public void set_Total_time(String _Total_time) { this._Total_time = _Total_time; }
    public String get_Total_marks() { return _Total_marks; }
    public void set_Total_marks(String _Total_marks) { this._Total_marks = _Total_marks; }
    public String get_Marks_obtain() { return _Marks_obtain; }
    public void set_Marks_obtain(String _Marks_obtain) { this._Marks_obtain = _Marks_obtain; }
    public String get_Total_question() { return _Total_question; }
    public void set_Total_question(String _Total_question) { this._Total_question = _Total_question; }
    public String get_Total_answered() { return _Total_answered; }
    public void set_Total_answered(String _Total_answered) { this._Total_answered = _Total_answered; }
    public String get_Course_id() { return _Course_id; }
    public void set_Course_id(String _Course_id) { this._Course_id = _Course_id; }
    /**
     * _Upload_status can be set but has no getter here.
     */
    public void set_Upload_status(String _Upload_status) { this._Upload_status = _Upload_status; }
    public String get_AttendedCount() { return _AttendedCount; }
    public void set_AttendedCount(String _AttendedCount) { this._AttendedCount = _AttendedCount; }
    public String get_NotAttendedCount() { return _NotAttendedCount; }
    public void set_NotAttendedCount(String _NotAttendedCount) { this._NotAttendedCount = _NotAttendedCount; }
    /**
     * The overall percentage is stored as given rather than computed from _Marks_obtain and
     * _Total_marks.
     */
    public String get_OverallMarksPercentage() { return _OverallMarksPercentage; }
    public void set_OverallMarksPercentage(String _OverallMarksPercentage) { this._OverallMarksPercentage = _OverallMarksPercentage; }
    public String get_Toc_list() { return _Toc_list; }
    public void set_Toc_list(String _Toc_list) { this._Toc_list = _Toc_list; }
    public String get_assess_type() { return _assess_type; }
    public void set_assess_type(String _assess_type) { this._assess_type = _assess_type; }
    public String get_assess_assign_type() { return _assess_assign_type; }
    public void set_assess_assign_type(String _assess_assign_type) { this._assess_assign_type = _assess_assign_type; }
    /**
     * _class_id has no setter in this class, so this getter always returns "".
     */
    public String get_class_id() { return _class_id; }
}
