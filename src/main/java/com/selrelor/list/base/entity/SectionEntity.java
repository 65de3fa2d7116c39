package com.selrelor.list.base.entity;

/**
 * List entry that is either a section header (isHeader, with its header text) or an item
 * (holding t, or the subclass's own fields).
 */
public abstract class SectionEntity {
    public boolean isHeader;
    public Object t;
    public String header;

    public SectionEntity() {
    }

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(Object t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
