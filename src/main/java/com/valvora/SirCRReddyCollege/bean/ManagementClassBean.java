/*
 * Holds one class row's id, name and three counts, all set at once by the constructor.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A class of a department in the management view. */
public class ManagementClassBean {
    private String classId, className, studentCount, messageCount, bookCount;

    /**
     * Counts arrive as text, for example "42", and are stored unparsed.
     */
    public ManagementClassBean(String classId, String className, String studentCount, String messageCount,
            String bookCount) {
        this.classId = classId; this.className = className; this.studentCount = studentCount;
        this.messageCount = messageCount; this.bookCount = bookCount;
    }
}
