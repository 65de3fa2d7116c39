/*
 * A RelativeLayout subclass whose three constructors pass straight to RelativeLayout, with four
 * private int type codes and a private switch that picks a branch by code.
 */
package com.selrelor.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SelreLorCellPrefrence extends RelativeLayout {

    /**
     * The codes are consecutive hex values, 0x10 to 0x13, that is 16 to 19.
     */
    private static final int TYPE_CHECK = 0x10;
    private static final int TYPE_SWITCH = 0x11;
    private static final int TYPE_NULL = 0x12;
    private static final int TYPE_NEXT = 0x13;
    private int currentType;

    public SelreLorCellPrefrence(Context context) {
        super(context);
    }

    public SelreLorCellPrefrence(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelreLorCellPrefrence(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each case body is empty, and a code outside 16 to 19 matches no case, so any call leaves the
     * view unchanged.
     */
    private void showCellByType(int type) {
        switch (type) {
            case TYPE_CHECK:


                break;
            case TYPE_SWITCH:


                break;
            case TYPE_NULL:

                break;
            case TYPE_NEXT:

                break;
        }
    }

}
