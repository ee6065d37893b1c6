package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;

/** An aptitude test package with its attempt state and results. */
public class AptitudeBean {
    /**
     * Every string field starts as "" rather than null, so each getter returns "" until its setter
     * runs. Counts, marks and times are stored as text, and callers must parse them. A mark of "7"
     * reads back as the string "7", not an int.
     */
    private String mTestStatus = "", mNumCorrect = "", mTotalTimeSpend = "", mMarkObtain = "", mDuration = "", mTotalAnswer = "", mTotalMark = "",
            mNumWrong = "", mPackageName = "", mdisplayName = "", mMarks = "", mNo_ques = "", attendedQueAndAnsId = "", visitedQues = "",
            visitedQuesId_val = "", reviewAttendedQueNo_val = "", reviewNotAttendedQueNo_val = "", mAptitudePath = "", mJsonAnsIds = "",
            mTotalCorrect = "", mTotalTimeExam = "", mTotalQuestion = "", attend_package_id = "", attend_ques_id = "", attend_ans_id = "",
            final_status = "", mPackageId = "", mReal_pack = "";
    /**
     * The answer id list starts null and has only a setter, so this class never reads it.
     */
    private ArrayList<String> mAnswerId;

    /**
     * Count and mark fields come in separate pairs: mNumCorrect and mTotalCorrect, mTotalAnswer
     * and mTotalQuestion, mMarks and mTotalMark. Each has its own field, so setting one leaves the
     * other unchanged.
     */
    public String getmTestStatus() { return mTestStatus; }
    public void setmTestStatus(String mTestStatus) { this.mTestStatus = mTestStatus; }
    public String getmNumCorrect() { return mNumCorrect; }
    public void setmNumCorrect(String mNumCorrect) { this.mNumCorrect = mNumCorrect; }
    public String getmTotalTimeSpend() { return mTotalTimeSpend; }
    public void setmTotalTimeSpend(String mTotalTimeSpend) { this.mTotalTimeSpend = mTotalTimeSpend; }
    public String getmMarkObtain() { return mMarkObtain; }
    public void setmMarkObtain(String mMarkObtain) { this.mMarkObtain = mMarkObtain; }
    public String getmDuration() { return mDuration; }
    public void setmDuration(String mDuration) { this.mDuration = mDuration; }
    public String getmTotalAnswer() { return mTotalAnswer; }
    public void setmTotalAnswer(String mTotalAnswer) { this.mTotalAnswer = mTotalAnswer; }
    public String getmTotalMark() { return mTotalMark; }
    public void setmTotalMark(String mTotalMark) { this.mTotalMark = mTotalMark; }
    public String getmNumWrong() { return mNumWrong; }
    public void setmNumWrong(String mNumWrong) { this.mNumWrong = mNumWrong; }
    public String getmPackageName() { return mPackageName; }
    public void setmPackageName(String mPackageName) { this.mPackageName = mPackageName; }
    public String getMdisplayName() { return mdisplayName; }
    public void setMdisplayName(String mdisplayName) { this.mdisplayName = mdisplayName; }
    public String getmMarks() { return mMarks; }
    public void setmMarks(String mMarks) { this.mMarks = mMarks; }
    public String getmNo_ques() { return mNo_ques; }
    public void setmNo_ques(String mNo_ques) { this.mNo_ques = mNo_ques; }
    /**
     * attendedQueAndAnsId has a setter but no getter.
     */
    public void setAttendedQueAndAnsId(String attendedQueAndAnsId) { this.attendedQueAndAnsId = attendedQueAndAnsId; }
    public String getVisitedQues() { return visitedQues; }
    public void setVisitedQues(String visitedQues) { this.visitedQues = visitedQues; }
    public String getVisitedQuesId_val() { return visitedQuesId_val; }
    public void setVisitedQuesId_val(String visitedQuesId_val) { this.visitedQuesId_val = visitedQuesId_val; }
    public String getReviewAttendedQueNo_val() { return reviewAttendedQueNo_val; }
    public void setReviewAttendedQueNo_val(String reviewAttendedQueNo_val) { this.reviewAttendedQueNo_val = reviewAttendedQueNo_val; }
    public String getReviewNotAttendedQueNo_val() { return reviewNotAttendedQueNo_val; }
    public void setReviewNotAttendedQueNo_val(String reviewNotAttendedQueNo_val) { this.reviewNotAttendedQueNo_val = reviewNotAttendedQueNo_val; }
    public String getmAptitudePath() { return mAptitudePath; }
    public void setmAptitudePath(String mAptitudePath) { this.mAptitudePath = mAptitudePath; }
    /**
     * mJsonAnsIds, mTotalCorrect and mTotalTimeExam are likewise set-only.
     */
    public void setmJsonAnsIds(String mJsonAnsIds) { this.mJsonAnsIds = mJsonAnsIds; }
    public void setmTotalCorrect(String mTotalCorrect) { this.mTotalCorrect = mTotalCorrect; }
    public void setmTotalTimeExam(String mTotalTimeExam) { this.mTotalTimeExam = mTotalTimeExam; }
    /**
     * mTotalQuestion has no setter in this class, so this getter always returns its initial "".
     */
    public String getmTotalQuestion() { return mTotalQuestion; }
    /**
     * attend_package_id is set-only, while attend_ques_id and attend_ans_id can be both set and
     * read.
     */
    public void setAttend_package_id(String attend_package_id) { this.attend_package_id = attend_package_id; }
    public String getAttend_ques_id() { return attend_ques_id; }
    public void setAttend_ques_id(String attend_ques_id) { this.attend_ques_id = attend_ques_id; }
    public String getAttend_ans_id() { return attend_ans_id; }
    public void setAttend_ans_id(String attend_ans_id) { this.attend_ans_id = attend_ans_id; }
    public String getFinal_status() { return final_status; }
    public void setFinal_status(String final_status) { this.final_status = final_status; }
    public String getmPackageId() { return mPackageId; }
    public void setmPackageId(String mPackageId) { this.mPackageId = mPackageId; }
    public void setmAnswerId(ArrayList<String> mAnswerId) { this.mAnswerId = mAnswerId; }
    /**
     * mReal_pack has no setter in this class, so this getter always returns "".
     */
    public String getmReal_pack() { return mReal_pack; }
}
