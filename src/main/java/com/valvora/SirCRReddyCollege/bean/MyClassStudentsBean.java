/*
 * Holds one class entry of a student: name, department and its id, an id and a status, all as
 * strings.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A class of a student. */
public class MyClassStudentsBean {
    private String name, department, status, id, dept_id;

    public MyClassStudentsBean() { }
    /**
     * Parameter order is name, department, dept_id, id, status, which differs from the field
     * declaration order, so positional arguments must follow this list and not the fields.
     */
    public MyClassStudentsBean(String name, String department, String dept_id, String id, String status) {
        this.name = name; this.department = department; this.dept_id = dept_id; this.id = id; this.status = status;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDept_id() { return dept_id; }
}
