/*
 * Describes one product row in the enjoy list, with its name, sale, subscription and tag fields,
 * and a position.
 */
package com.jm.android.selrelor.handler;

public class MyEnjoyListtHandler$EnjoyRowItem extends RowItem {

    public String name;
    public String is_sellable;
    public String is_subscribe;
    public int pisition;
    public String tag;
    public String subscribe_type;
    final MyEnjoyListtHandler this$0;

    public MyEnjoyListtHandler$EnjoyRowItem(MyEnjoyListtHandler handler) {
        super();
        this$0 = handler;
        // Assigned after super(), so every row of this class carries the product item type.
        mType = RowItem$ItemType.product;
    }
}
