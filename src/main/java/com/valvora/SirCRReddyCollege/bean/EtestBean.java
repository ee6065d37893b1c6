/*
 * Serves as one shared record type for e-test data at several levels: a test listing, a submitted
 * attempt, a report with totals and stored answers, a single question, a schedule, and a student
 * result. The class nests inside itself, since a test's details and an assessment's details are
 * both lists of EtestBean, so one bean can hold a whole test tree. String fields start as empty
 * strings, while the lists and JSON arrays stay null until set, and getters return exactly what
 * the setters stored.
 */
package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/** An e-test, its questions, answers and report. */
public class EtestBean {
    /**
     * All String fields start as "" rather than null, so a getter on an unset field returns an
     * empty string; a caller can test isEmpty() without a null check unless a setter was given
     * null.
     */
    private String submit_sub_id = "", submit_test_id = "", submit_test = "", submit_Date = "", etest_id = "", name = "", duration = "", no_ques = "", mark = "",
            report_id = "", pack_id = "", report_title = "", total_correct = "", total_wrong = "", total_marks = "", marks_obtained = "", total_time = "",
            time_spend = "", total_question = "", total_answered = "", json_ans = "", json_ansIds = "", json_crtans = "", json_quesIds = "", id = "", catName = "",
            subjectCode = "", subjectName = "", test_length = "", questionType = "", assesment_id = "", question = "", path = "", section_name = "",
            section_id = "", answers = "", mode = "", assesment_mark = "", negative_mark = "", explanation = "", status = "", start_date = "", start_time = "",
            end_date = "", end_time = "", testStatus = "", stud_id = "", stud_name = "", stud_email = "", stud_mobile_no = "", stud_profile_image = "",
            stud_percentage = "";
    /**
     * Public as well as reachable through getTestDetails and setTestDetails, so code may write
     * this list directly; it starts null, and each element is itself an EtestBean.
     */
    public List<EtestBean> TestDetails;
    /**
     * These three lists have no initial value, so they are null until set, and getQuestionIdList
     * returns that null rather than an empty list.
     */
    private ArrayList<String> questionIdList, answerIdList, answervalueList;
    private ArrayList<EtestBean> assessmentDetails;
    /**
     * Answer ids and answers from a report, kept as org.json arrays; they are null until set,
     * unlike the String fields.
     */
    private JSONArray report_json_ans_id, report_json_ans;

    public void setSubmit_sub_id(String submit_sub_id) { this.submit_sub_id = submit_sub_id; }
    public void setSubmit_test_id(String submit_test_id) { this.submit_test_id = submit_test_id; }
    public String getSubmit_test() { return submit_test; }
    public void setSubmit_test(String submit_test) { this.submit_test = submit_test; }
    public void setSubmit_Date(String submit_Date) { this.submit_Date = submit_Date; }
    public String getEtest_id() { return etest_id; }
    public void setEtest_id(String etest_id) { this.etest_id = etest_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Duration, question count and mark are Strings, for example "60", "25" and "100", so callers
     * parse them before any arithmetic, and a non-numeric value only fails there.
     */
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getNo_ques() { return no_ques; }
    public void setNo_ques(String no_ques) { this.no_ques = no_ques; }
    public String getMark() { return mark; }
    public void setMark(String mark) { this.mark = mark; }
    public String getReport_id() { return report_id; }
    public void setReport_id(String report_id) { this.report_id = report_id; }
    public void setPack_id(String pack_id) { this.pack_id = pack_id; }
    public void setReport_title(String report_title) { this.report_title = report_title; }
    public void setTotal_correct(String total_correct) { this.total_correct = total_correct; }
    public void setTotal_wrong(String total_wrong) { this.total_wrong = total_wrong; }
    public String getTotal_marks() { return total_marks; }
    public void setTotal_marks(String total_marks) { this.total_marks = total_marks; }
    public String getMarks_obtained() { return marks_obtained; }
    public void setMarks_obtained(String marks_obtained) { this.marks_obtained = marks_obtained; }
    public void setTotal_time(String total_time) { this.total_time = total_time; }
    public String getTime_spend() { return time_spend; }
    public void setTime_spend(String time_spend) { this.time_spend = time_spend; }
    public void setTotal_question(String total_question) { this.total_question = total_question; }
    public void setTotal_answered(String total_answered) { this.total_answered = total_answered; }
    /**
     * These four setters take the answers, answer ids, correct answers and question ids as raw
     * JSON text. They are separate from the parsed JSONArray fields set below, and nothing here
     * keeps the two forms in step.
     */
    public void setJson_ans(String json_ans) { this.json_ans = json_ans; }
    public void setJson_ansIds(String json_ansIds) { this.json_ansIds = json_ansIds; }
    public void setJson_crtans(String json_crtans) { this.json_crtans = json_crtans; }
    public void setJson_quesIds(String json_quesIds) { this.json_quesIds = json_quesIds; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getSubjectCode() { return subjectCode; }
    public void setSubjectCode(String subjectCode) { this.subjectCode = subjectCode; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getTest_length() { return test_length; }
    public void setTest_length(String test_length) { this.test_length = test_length; }
    public String getQuestionType() { return questionType; }
    public void setQuestionType(String questionType) { this.questionType = questionType; }
    public String getAssesment_id() { return assesment_id; }
    public void setAssesment_id(String assesment_id) { this.assesment_id = assesment_id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public void setPath(String path) { this.path = path; }
    public void setSection_name(String section_name) { this.section_name = section_name; }
    public void setSection_id(String section_id) { this.section_id = section_id; }
    public String getAnswers() { return answers; }
    public void setAnswers(String answers) { this.answers = answers; }
    public void setMode(String mode) { this.mode = mode; }
    public void setAssesment_mark(String assesment_mark) { this.assesment_mark = assesment_mark; }
    public void setNegative_mark(String negative_mark) { this.negative_mark = negative_mark; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    /**
     * Start and end are each split into a date field and a time field, all plain Strings;
     * combining or comparing them is left to callers.
     */
    public String getStart_date() { return start_date; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_date() { return end_date; }
    public void setEnd_date(String end_date) { this.end_date = end_date; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getTestStatus() { return testStatus; }
    public void setTestStatus(String testStatus) { this.testStatus = testStatus; }
    public void setStud_id(String stud_id) { this.stud_id = stud_id; }
    public String getStud_name() { return stud_name; }
    public void setStud_name(String stud_name) { this.stud_name = stud_name; }
    public String getStud_email() { return stud_email; }
    public void setStud_email(String stud_email) { this.stud_email = stud_email; }
    public void setStud_mobile_no(String stud_mobile_no) { this.stud_mobile_no = stud_mobile_no; }
    public String getStud_profile_image() { return stud_profile_image; }
    public void setStud_profile_image(String stud_profile_image) { this.stud_profile_image = stud_profile_image; }
    /**
     * Percentage is kept as text, for example "72.5", so sorting students by it needs a numeric
     * parse: in String order "9" sorts after "72.5".
     */
    public String getStud_percentage() { return stud_percentage; }
    public void setStud_percentage(String stud_percentage) { this.stud_percentage = stud_percentage; }
    public List<EtestBean> getTestDetails() { return TestDetails; }
    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getTestDetails and the public field.
     */
    public void setTestDetails(List<EtestBean> TestDetails) { this.TestDetails = TestDetails; }
    /**
     * Returns the stored list directly, so adding to it changes this bean's state; it is null if
     * setQuestionIdList was never called.
     */
    public ArrayList<String> getQuestionIdList() { return questionIdList; }
    public void setQuestionIdList(ArrayList<String> questionIdList) { this.questionIdList = questionIdList; }
    public void setAnswerIdList(ArrayList<String> answerIdList) { this.answerIdList = answerIdList; }
    public void setAnswervalueList(ArrayList<String> answervalueList) { this.answervalueList = answervalueList; }
    public ArrayList<EtestBean> getAssessmentDetails() { return assessmentDetails; }
    /**
     * Keeps the given list reference, so each nested EtestBean stays shared with the caller.
     */
    public void setAssessmentDetails(ArrayList<EtestBean> assessmentDetails) { this.assessmentDetails = assessmentDetails; }
    public JSONArray getReport_json_ans_id() { return report_json_ans_id; }
    /**
     * Report arrays are held by reference as org.json JSONArray objects; reading an element later
     * uses JSONArray accessors, whose get-style calls throw JSONException for a missing index.
     */
    public void setReport_json_ans_id(JSONArray report_json_ans_id) { this.report_json_ans_id = report_json_ans_id; }
    public JSONArray getReport_json_ans() { return report_json_ans; }
    public void setReport_json_ans(JSONArray report_json_ans) { this.report_json_ans = report_json_ans; }
}
