/*
 * Holds a user profile as one flat set of string fields, plus four lists typed as ProfileBean.
 * Because the lists hold the same type, one instance can be the whole profile while others carry
 * single entries, each using its own prefix group of fields (aca_, exp_, skill_ or award_) and
 * leaving the rest null. Entries are built with setters, gathered into ArrayLists and attached
 * through the four list setters. Nothing here checks which group an instance uses or whether an
 * entry sits in the matching list.
 */
package com.valvora.SirCRReddyCollege.bean;

import java.util.ArrayList;

/** A user profile and its academic, experience, skill and award entries. */
public class ProfileBean {
    /**
     * Every field is a String and starts null, because no constructor is declared. Years,
     * percentages and grades are therefore text: a percentage such as "78.5" must be parsed before
     * any comparison, and an empty string and null are distinct states.
     */
    private String first_name, email, permanent_address, mobile_no, gender, father_name, father_profession, dob,
            professional_title, summary, language_known, city, secondary_email, aadhar, relationshipStatus, religion,
            hobbies, father_email, father_contact, father_address, primaryemail, primarycontact, secondarycontact,
            contactaddress, specialisation, aca_type, aca_from_year, aca_to_year, aca_percentage, aca_stream,
            aca_university, aca_percentage_type, aca_description, aca_id, aca_location, exp_title, exp_from_year,
            exp_to_year, exp_company, exp_currently_working, exp_description, exp_location, exp_id, skill_course_name,
            skill_from_year, skill_to_year, skill_inst_name, skill_description, skill_id, skill_grade, award_name,
            award_from_year, award_inst_name, award_percentage, award_description, award_grade, award_id, occupation,
            skill_location, exp_from_month, exp_to_month, award_location, mClassName, father_qualification,
            award_to_year, country, mSubjectCode, mSubJectName, mClassId, mSubJectId;
    /**
     * The four lists start null. Each getter returns the stored list itself rather than a copy, so
     * adding to a returned list changes this profile directly.
     */
    private ArrayList<ProfileBean> academic_list, skill_list, experience_list, award_list;

    /**
     * Each getter returns the stored reference as-is, or null if its setter was never called; no
     * setter validates or trims its input.
     */
    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPermanent_address() { return permanent_address; }
    public void setPermanent_address(String permanent_address) { this.permanent_address = permanent_address; }
    public String getMobile_no() { return mobile_no; }
    public void setMobile_no(String mobile_no) { this.mobile_no = mobile_no; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    /**
     * The father_ fields form an independent group, and setting one leaves the others untouched.
     */
    public String getFather_name() { return father_name; }
    public void setFather_name(String father_name) { this.father_name = father_name; }
    public String getFather_profession() { return father_profession; }
    public void setFather_profession(String father_profession) { this.father_profession = father_profession; }
    public String getDob() { return dob; }
    public void setDob(String dob) { this.dob = dob; }
    public String getProfessional_title() { return professional_title; }
    public void setProfessional_title(String professional_title) { this.professional_title = professional_title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getLanguage_known() { return language_known; }
    public void setLanguage_known(String language_known) { this.language_known = language_known; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    /**
     * email, secondary_email and primaryemail are three separate fields, and no setter copies a
     * value from one to another.
     */
    public String getSecondary_email() { return secondary_email; }
    public void setSecondary_email(String secondary_email) { this.secondary_email = secondary_email; }
    public String getAadhar() { return aadhar; }
    public void setAadhar(String aadhar) { this.aadhar = aadhar; }
    public String getRelationshipStatus() { return relationshipStatus; }
    public void setRelationshipStatus(String relationshipStatus) { this.relationshipStatus = relationshipStatus; }
    public String getReligion() { return religion; }
    public void setReligion(String religion) { this.religion = religion; }
    public String getHobbies() { return hobbies; }
    public void setHobbies(String hobbies) { this.hobbies = hobbies; }
    public String getFather_email() { return father_email; }
    public void setFather_email(String father_email) { this.father_email = father_email; }
    public String getFather_contact() { return father_contact; }
    public void setFather_contact(String father_contact) { this.father_contact = father_contact; }
    public String getFather_address() { return father_address; }
    public void setFather_address(String father_address) { this.father_address = father_address; }
    /**
     * primaryemail, primarycontact, secondarycontact and contactaddress stand apart from email,
     * mobile_no and permanent_address. Callers that show both sets must fill each one themselves.
     */
    public String getPrimaryemail() { return primaryemail; }
    public void setPrimaryemail(String primaryemail) { this.primaryemail = primaryemail; }
    public String getPrimarycontact() { return primarycontact; }
    public void setPrimarycontact(String primarycontact) { this.primarycontact = primarycontact; }
    public String getSecondarycontact() { return secondarycontact; }
    public void setSecondarycontact(String secondarycontact) { this.secondarycontact = secondarycontact; }
    public String getContactaddress() { return contactaddress; }
    public void setContactaddress(String contactaddress) { this.contactaddress = contactaddress; }
    public String getSpecialisation() { return specialisation; }
    public void setSpecialisation(String specialisation) { this.specialisation = specialisation; }
    /**
     * Academic entry fields. aca_from_year and aca_to_year are unchecked text, so a start year
     * later than the end year is stored without complaint.
     */
    public String getAca_type() { return aca_type; }
    public void setAca_type(String aca_type) { this.aca_type = aca_type; }
    public String getAca_from_year() { return aca_from_year; }
    public void setAca_from_year(String aca_from_year) { this.aca_from_year = aca_from_year; }
    public String getAca_to_year() { return aca_to_year; }
    public void setAca_to_year(String aca_to_year) { this.aca_to_year = aca_to_year; }
    /**
     * Kept next to aca_percentage_type with no link between the two, so callers set both together.
     */
    public String getAca_percentage() { return aca_percentage; }
    public void setAca_percentage(String aca_percentage) { this.aca_percentage = aca_percentage; }
    public String getAca_stream() { return aca_stream; }
    public void setAca_stream(String aca_stream) { this.aca_stream = aca_stream; }
    public String getAca_university() { return aca_university; }
    public void setAca_university(String aca_university) { this.aca_university = aca_university; }
    public String getAca_percentage_type() { return aca_percentage_type; }
    public void setAca_percentage_type(String aca_percentage_type) { this.aca_percentage_type = aca_percentage_type; }
    public String getAca_description() { return aca_description; }
    public void setAca_description(String aca_description) { this.aca_description = aca_description; }
    /**
     * Identifies an academic entry. No uniqueness is enforced, so two entries in academic_list may
     * share an id.
     */
    public String getAca_id() { return aca_id; }
    public void setAca_id(String aca_id) { this.aca_id = aca_id; }
    public String getAca_location() { return aca_location; }
    public void setAca_location(String aca_location) { this.aca_location = aca_location; }
    /**
     * Experience entry fields, with years here and months in a separate pair further down.
     */
    public String getExp_title() { return exp_title; }
    public void setExp_title(String exp_title) { this.exp_title = exp_title; }
    public String getExp_from_year() { return exp_from_year; }
    public void setExp_from_year(String exp_from_year) { this.exp_from_year = exp_from_year; }
    public String getExp_to_year() { return exp_to_year; }
    public void setExp_to_year(String exp_to_year) { this.exp_to_year = exp_to_year; }
    public String getExp_company() { return exp_company; }
    public void setExp_company(String exp_company) { this.exp_company = exp_company; }
    /**
     * A String, not a boolean, so checks must compare it with equals against whatever text the
     * caller stored.
     */
    public String getExp_currently_working() { return exp_currently_working; }
    public void setExp_currently_working(String exp_currently_working) { this.exp_currently_working = exp_currently_working; }
    public String getExp_description() { return exp_description; }
    public void setExp_description(String exp_description) { this.exp_description = exp_description; }
    public String getExp_location() { return exp_location; }
    public void setExp_location(String exp_location) { this.exp_location = exp_location; }
    public String getExp_id() { return exp_id; }
    public void setExp_id(String exp_id) { this.exp_id = exp_id; }
    /**
     * Skill entry fields follow the same pattern, with skill_location kept separately below.
     */
    public String getSkill_course_name() { return skill_course_name; }
    public void setSkill_course_name(String skill_course_name) { this.skill_course_name = skill_course_name; }
    public String getSkill_from_year() { return skill_from_year; }
    public void setSkill_from_year(String skill_from_year) { this.skill_from_year = skill_from_year; }
    public String getSkill_to_year() { return skill_to_year; }
    public void setSkill_to_year(String skill_to_year) { this.skill_to_year = skill_to_year; }
    public String getSkill_inst_name() { return skill_inst_name; }
    public void setSkill_inst_name(String skill_inst_name) { this.skill_inst_name = skill_inst_name; }
    public String getSkill_description() { return skill_description; }
    public void setSkill_description(String skill_description) { this.skill_description = skill_description; }
    public String getSkill_id() { return skill_id; }
    public void setSkill_id(String skill_id) { this.skill_id = skill_id; }
    public String getSkill_grade() { return skill_grade; }
    public void setSkill_grade(String skill_grade) { this.skill_grade = skill_grade; }
    /**
     * Award entry fields. award_to_year has only a getter, so an award range can be written only
     * through award_from_year.
     */
    public String getAward_name() { return award_name; }
    public void setAward_name(String award_name) { this.award_name = award_name; }
    public String getAward_from_year() { return award_from_year; }
    public void setAward_from_year(String award_from_year) { this.award_from_year = award_from_year; }
    public String getAward_inst_name() { return award_inst_name; }
    public void setAward_inst_name(String award_inst_name) { this.award_inst_name = award_inst_name; }
    public String getAward_percentage() { return award_percentage; }
    public void setAward_percentage(String award_percentage) { this.award_percentage = award_percentage; }
    public String getAward_description() { return award_description; }
    public void setAward_description(String award_description) { this.award_description = award_description; }
    public String getAward_grade() { return award_grade; }
    public void setAward_grade(String award_grade) { this.award_grade = award_grade; }
    public String getAward_id() { return award_id; }
    public void setAward_id(String award_id) { this.award_id = award_id; }
    /**
     * occupation has a getter only and reads null on a new instance.
     */
    public String getOccupation() { return occupation; }
    public String getSkill_location() { return skill_location; }
    public void setSkill_location(String skill_location) { this.skill_location = skill_location; }
    /**
     * Experience months sit apart from exp_from_year and exp_to_year, so one date range spans four
     * independent strings that callers must keep consistent.
     */
    public String getExp_from_month() { return exp_from_month; }
    public void setExp_from_month(String exp_from_month) { this.exp_from_month = exp_from_month; }
    public String getExp_to_month() { return exp_to_month; }
    public void setExp_to_month(String exp_to_month) { this.exp_to_month = exp_to_month; }
    public String getAward_location() { return award_location; }
    public void setAward_location(String award_location) { this.award_location = award_location; }
    public String getmClassName() { return mClassName; }
    /**
     * Each list setter stores the caller's reference directly, so later edits to that list show
     * here, and passing null clears the group.
     */
    public ArrayList<ProfileBean> getAcademic_list() { return academic_list; }
    public void setAcademic_list(ArrayList<ProfileBean> academic_list) { this.academic_list = academic_list; }
    public ArrayList<ProfileBean> getSkill_list() { return skill_list; }
    public void setSkill_list(ArrayList<ProfileBean> skill_list) { this.skill_list = skill_list; }
    public ArrayList<ProfileBean> getExperience_list() { return experience_list; }
    public void setExperience_list(ArrayList<ProfileBean> experience_list) { this.experience_list = experience_list; }
    public ArrayList<ProfileBean> getAward_list() { return award_list; }
    public void setAward_list(ArrayList<ProfileBean> award_list) { this.award_list = award_list; }
    /**
     * This getter and the ones below have no setter or constructor in this class, so on an
     * instance built here they return null.
     */
    public String getFather_qualification() { return father_qualification; }
    public String getAward_to_year() { return award_to_year; }
    public String getCountry() { return country; }
    public String getmSubjectCode() { return mSubjectCode; }
    public String getmSubJectName() { return mSubJectName; }
    public String getmClassId() { return mClassId; }
    public String getmSubJectId() { return mSubJectId; }
}
