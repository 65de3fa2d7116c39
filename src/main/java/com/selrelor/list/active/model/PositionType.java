/*
 * Int constants 0 to 4 naming an item's slot, which is left or right in a double row, left or
 * right in a single row, or a single-row slot; SOURCE retention keeps the annotation out of
 * compiled classes.
 */
package com.selrelor.list.active.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PositionType {
    int TOP_LEFT = 0;//双排左边
    int TOP_RIGHT = 1;//双排右边
    int BOTTOM_LEFT = 2;//单排左边
    int BOTTOM_RIGHT = 3;//单排右边
    int MIDDLE = 4;//单排

}
