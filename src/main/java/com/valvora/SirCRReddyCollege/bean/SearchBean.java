/*
 * Collects a user's institution selection as paired name and id strings for university, college,
 * department, semester and class, plus a registration number.
 */
package com.valvora.SirCRReddyCollege.bean;

/** Institution search details of a user. */
public class SearchBean {
    /**
     * All eleven fields have setters but no getters, so values set on an instance cannot be read
     * back through this class.
     */
    private String university, university_id, college, college_id, department, department_id, semester, semester_id,
            class_val, class_val_id, reg_no;

    /**
     * Each name setter has a matching _id setter. The class does not keep the two consistent, so
     * callers set both.
     */
    public void setUniversity(String university) { this.university = university; }
    public void setUniversity_id(String university_id) { this.university_id = university_id; }
    public void setCollege(String college) { this.college = college; }
    public void setCollege_id(String college_id) { this.college_id = college_id; }
    public void setDepartment(String department) { this.department = department; }
    public void setDepartment_id(String department_id) { this.department_id = department_id; }
    public void setSemester(String semester) { this.semester = semester; }
    public void setSemester_id(String semester_id) { this.semester_id = semester_id; }
    public void setClass_val(String class_val) { this.class_val = class_val; }
    public void setClass_val_id(String class_val_id) { this.class_val_id = class_val_id; }
    public void setReg_no(String reg_no) { this.reg_no = reg_no; }
}
