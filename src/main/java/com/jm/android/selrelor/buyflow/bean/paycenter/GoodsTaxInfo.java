/*
 * Tax description block: a title, a main line, a subtitle and a list of description strings.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class GoodsTaxInfo implements Serializable {
    public String title;// 标题
    public String body;// 主行信息
    public String child_title;// 子标题
    public List<String> descr_text;
}
