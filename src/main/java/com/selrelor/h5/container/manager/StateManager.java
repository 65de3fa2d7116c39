package com.selrelor.h5.container.manager;

/**
 * The hybrid switch the update info sends (status "1" on, "0" off, "-1" hybrid closed entirely),
 * and whether the page on show was rendered from a local template (match mode).
 */
public class StateManager {
    private static final StateManager INSTANCE = new StateManager();

    private volatile String hybridStatus = "";
    private volatile boolean matchMode;

    private StateManager() {
    }

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public void setUsedHybrid(String status) {
        hybridStatus = status == null ? "" : status;
    }

    public boolean isUsedHybrid() {
        return "1".equals(hybridStatus);
    }

    public boolean isCloseAllHybrid() {
        return "-1".equals(hybridStatus);
    }

    public void setMatchMode(boolean matchMode) {
        this.matchMode = matchMode;
    }

    public boolean isMatchMode() {
        return matchMode;
    }
}
