/*
 * Dialog content holding a title, a footer and a list of DialogGoodInfo rows.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class DialogInfo implements Serializable {
    public String title;
    public String footer;
    public List<DialogGoodInfo> child_items;

}
