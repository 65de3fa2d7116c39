package com.jm.android.selrelor.pojo;

/**
 * One row of the region pickers: a region read from the address database (code and name), or an
 * index row (isIndexItem) that heads the regions of one letter or the hot ones.
 */
public class Province {

    public long addressCode;
    public String addressName;
    /** The letter (or mark) the row is indexed under. */
    public String code;
    public boolean isIndexItem;
}
