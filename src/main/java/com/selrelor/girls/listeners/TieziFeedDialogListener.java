/*
 * Callback carrying the index of the clicked entry as itemPos.
 */
package com.selrelor.girls.listeners;

/**
 * Feed流单条目弹窗监听
 */

public interface TieziFeedDialogListener {

    void onItemClick(int itemPos);
}
