/*
 * Callback type taken by ITieZiOp.refreshLiveConfig, with a single showLiveEnter method.
 */
package com.selrelor.tiezi.fragment.tiezi;

public interface LiveConfigListener {

    void showLiveEnter();

}
