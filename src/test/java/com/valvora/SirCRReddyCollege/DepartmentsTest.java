/*
 * Covers the departments card for a HOD and for management: adding a department through a picker
 * screen, opening a class's students, and refusing a submit with no department chosen. card,
 * noRow, tapItem and alert come from the base classes.
 */
package com.valvora.SirCRReddyCollege;

import android.view.View;

import org.junit.Test;

/** A HOD's or management's departments (campus card "My Departments"), adding a department, opening a class. */
public class DepartmentsTest extends CampusArea {

    @Test
    public void hodAddsADepartment() {
        DashboardTabs dashboard = signIn(HOD, HOD_PASSWORD);
        ManagementDpmnt departments = card(dashboard, 0, ManagementDpmnt.class);
        row(view(departments, R.id.recycler_view), "Computer Science");
        departments.findViewById(R.id.add_class).performClick();
        AddClassHod form = follow(departments, AddClassHod.class);
        form.findViewById(R.id.join_stream).performClick();
        AddClassHodRetrieve picker = follow(form, AddClassHodRetrieve.class);
        row(view(picker, R.id.listview), "Physics");
        // The picker offers only departments not yet added, so the department already in the list
        // must be absent.
        noRow(view(picker, R.id.listview), "Computer Science");
        tapItem(view(picker, R.id.listview), "Physics");
        // Choosing an item returns to the form, which is followed again as a fresh AddClassHod.
        form = follow(picker, AddClassHod.class);
        form.findViewById(R.id.join_submit).performClick();
        toast("Department added successfully");
        // The card is opened again so the list reloads and includes the new department.
        row(view(card(dashboard, 0, ManagementDpmnt.class), R.id.recycler_view), "Physics");
    }

    @Test
    public void managementOpensTheStudentsOfADepartmentsClass() {
        ManagementDpmnt departments = card(signIn(MANAGEMENT, MANAGEMENT_PASSWORD), 0, ManagementDpmnt.class);
        View dept = row(view(departments, R.id.recycler_view), "Computer Science");
        dept.performClick();
        // Tapping the department row exposes its layout_classes; a class row inside it opens the
        // students screen.
        row((android.view.ViewGroup) dept.findViewById(R.id.layout_classes), "B.Sc CS I Year").performClick();
        MyClassFacultyStudents students = follow(departments, MyClassFacultyStudents.class);
        row(view(students, R.id.recycler_view), "Ravi Kumar");
    }

    @Test
    public void submitWithoutADepartmentAsksForOne() {
        ManagementDpmnt departments = card(signIn(HOD, HOD_PASSWORD), 0, ManagementDpmnt.class);
        departments.findViewById(R.id.add_class).performClick();
        follow(departments, AddClassHod.class).findViewById(R.id.join_submit).performClick();
        alert("Please choose Department");
    }
}
