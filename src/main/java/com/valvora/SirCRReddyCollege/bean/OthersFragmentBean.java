/*
 * Holds one content item, with its id, type, name, image path and status, filled through setters
 * on a default instance.
 */
package com.valvora.SirCRReddyCollege.bean;

/** A content item of the other content lists. */
public class OthersFragmentBean {
    /**
     * content_code and filetype have setters but no getters, so values written to them cannot be
     * read back through this class.
     */
    private String id, content_type, content_code, name, image_path, filetype, status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent_type() { return content_type; }
    public void setContent_type(String content_type) { this.content_type = content_type; }
    public void setContent_code(String content_code) { this.content_code = content_code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage_path() { return image_path; }
    public void setImage_path(String image_path) { this.image_path = image_path; }
    public void setFiletype(String filetype) { this.filetype = filetype; }
    /**
     * status is a string, so callers compare it with equals rather than ==.
     */
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
