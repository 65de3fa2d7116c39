/*
 * Callback a row uses to tell its adapter which position was checked.
 */
package com.selrelor.girls.detail.view.report;

public interface ReportItemListener {
    void onChecked(int index);
}
