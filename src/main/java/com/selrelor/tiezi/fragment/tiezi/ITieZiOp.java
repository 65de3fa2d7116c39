/*
 * Host operations for starting live, refreshing live config and getting the title.
 */
package com.selrelor.tiezi.fragment.tiezi;

public interface ITieZiOp {

     void startLive();

     void refreshLiveConfig(LiveConfigListener liveConfigListener);

     String getTieZiTitle();

}
