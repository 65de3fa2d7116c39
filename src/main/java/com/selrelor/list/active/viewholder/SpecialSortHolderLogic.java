/*
 * Shares one filter popup and two optional Handlers among callers through a static instance.
 * initPopupWindow must run before showFilterViewPopupWindow does anything. sendMessage forwards
 * each message to whichever of the adapter and top handlers are set.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.view.FilterViewPopupWindow;

/**
 * 单例：持有筛选弹窗，并向已注册的 Handler 分发消息
 */
public class SpecialSortHolderLogic {

    private static SpecialSortHolderLogic specialSortHolderLogic;
    private Handler adapterHandler;
    private Handler topHandler;
    private FilterViewPopupWindow filterViewPopupWindow;

    public void setAdapterHandler(Handler handler) {
        this.adapterHandler = handler;
    }

    public void setTopHandler(Handler topHandler) {
        this.topHandler = topHandler;
    }

    private SpecialSortHolderLogic() {
    }

    /**
     * The instance is created on first call. After clearInstance, the next call builds a fresh
     * instance with no handlers and no popup.
     */
    public static SpecialSortHolderLogic getInstance() {
        if (specialSortHolderLogic == null) {
            specialSortHolderLogic = new SpecialSortHolderLogic();
        }
        return specialSortHolderLogic;
    }

    public static void clearInstance() {
        specialSortHolderLogic = null;
    }

    public void initPopupWindow(Context context, BigShelfContent bigShelfContent, FilterViewPopupWindow.FilterViewListener listener) {
        // Only the first call builds the popup. Later calls ignore their arguments, so the first
        // context, listener and data stay in use until clearInstance.
        if (filterViewPopupWindow == null) {
            filterViewPopupWindow = new FilterViewPopupWindow(context);
            filterViewPopupWindow.setFilterViewListener(listener);
            filterViewPopupWindow.initData(bigShelfContent.getFilterMap(),bigShelfContent.getPriceSearchFilter());
            filterViewPopupWindow.setModuleId(bigShelfContent.getPage_id());
        }
    }

    public void showFilterViewPopupWindow(View anchor){
        if(filterViewPopupWindow!=null){
            filterViewPopupWindow.show(anchor);
        }
    }


    public FilterViewPopupWindow getFilterViewPopupWindow(){
        return filterViewPopupWindow;
    }

    /**
     * Both handlers receive the same type and data, but each gets its own Message. A handler that
     * is unset is skipped, so a message with neither set is dropped.
     */
    public void sendMessage(int type, Object data) {
        if (adapterHandler != null) {
            adapterHandler.obtainMessage(type, data).sendToTarget();
        }
        if (topHandler != null) {
            topHandler.obtainMessage(type, data).sendToTarget();
        }
    }

}
