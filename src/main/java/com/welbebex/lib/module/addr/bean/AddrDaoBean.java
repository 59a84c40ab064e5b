/*
 * Mutable holder of one region row: id, name, parent id, path and zip, with a setter for each.
 * parentId and path have no getters, so they can be written but not read back.
 */
package com.welbebex.lib.module.addr.bean;

/** A region row of the local region database. */
public class AddrDaoBean {

    private String id;
    private String name;
    private String parentId;
    private String path;
    private String zip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
