/*
 * Describes one downloaded file by id, title, date, path, file name, file type and attachment
 * type, plus a changed flag. It can be built empty and filled by setters, or filled in one
 * constructor call.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A downloaded file. */
public class DownloadsBean {
    private String id, title, date, path, fileName, fileType, attachmentType;
    private boolean changed;

    /**
     * This form leaves every String null and changed false, so the setters must run before the
     * getters are relied on.
     */
    public DownloadsBean() { }
    /**
     * Note the argument order: changed comes after fileType and before attachmentType, not grouped
     * with the other Strings.
     */
    public DownloadsBean(String id, String title, String date, String path, String fileName, String fileType,
            boolean changed, String attachmentType) {
        this.id = id; this.title = title; this.date = date; this.path = path; this.fileName = fileName;
        this.fileType = fileType; this.changed = changed; this.attachmentType = attachmentType;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getAttachmentType() { return attachmentType; }
    public void setAttachmentType(String attachmentType) { this.attachmentType = attachmentType; }
    public boolean isChanged() { return changed; }
    public void setChanged(boolean changed) { this.changed = changed; }
}
