/*
 * Dialog content: a title, a footer and the DialogGoodInfo entries of a set.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class DialogInfo implements Serializable{
    public String title;
    public String footer;
    public List<DialogGoodInfo> child_items; // 套装商品集合，如果不是套装则为空数组
}
