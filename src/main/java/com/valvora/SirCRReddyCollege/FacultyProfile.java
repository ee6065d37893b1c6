package com.valvora.SirCRReddyCollege;

/**
 * "My College" of the bookstore menu for every role but students (BookStore.menu_select); the same
 * college launcher as MyCollege, whose fragment picks the faculty actions by campus_role_id.
 */
public class FacultyProfile extends MyCollege {
}
