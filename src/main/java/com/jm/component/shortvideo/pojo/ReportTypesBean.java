package com.jm.component.shortvideo.pojo;

import java.util.List;

/**
 * The report reasons: each has an id ("0" for free text) and a description.
 */
public class ReportTypesBean {
    public String id;
    public String des;
    public List<ReportTypesBean> reportTypes;
}
