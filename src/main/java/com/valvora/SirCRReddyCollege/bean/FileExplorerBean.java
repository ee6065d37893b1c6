/*
 * Holds one file entry for the file lists, with path, name, type, id, content code, description
 * and category. It also has a checked flag that starts false and is flipped by toggleChecked
 * rather than set.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A file or uploaded item in the file lists. */
public class FileExplorerBean {
    /**
     * filetype and fileType are two distinct fields with their own accessors, getFiletype and
     * getFileType, so setting one leaves the other unchanged.
     */
    private String filePath, filename, filetype, id, name, content_code, file_desc, catName, fileType;
    private boolean checked;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFiletype() { return filetype; }
    public void setFiletype(String filetype) { this.filetype = filetype; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent_code() { return content_code; }
    public void setContent_code(String content_code) { this.content_code = content_code; }
    public String getFile_desc() { return file_desc; }
    public void setFile_desc(String file_desc) { this.file_desc = file_desc; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public boolean isChecked() { return checked; }
    /**
     * Flips the flag, so two calls restore it; a caller that needs a fixed state must check
     * isChecked first.
     */
    public void toggleChecked() { checked = !checked; }
}
