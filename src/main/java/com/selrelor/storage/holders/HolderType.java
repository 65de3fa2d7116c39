/*
 * View-type codes grouped by hundreds; the aggregate types 102 and 202 sit beside 100/101 and
 * 200/201 in their groups.
 */
package com.selrelor.storage.holders;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HolderType {
    int TYPE_DOUBLE = 100;
    int TYPE_DOUBLE_PIC = 101;
    int TYPE_SINGLE = 200;
    int TYPE_SINGLE_PIC = 201;
    int TYPE_DX = 300;
    int TYPE_FOOTER = 400;

    int TYPE_HEADER = 500;

    int TYPE_DOUBLE_KEY = 600;
    int TYPE_SINGLE_KEY = 601;
    int TYPE_RELATE_KEY = 602;

    int TYPE_SINGLE_ACTIVITY_AGG = 202;
    int TYPE_DOUBLE_ACTIVITY_AGG = 102;
}
