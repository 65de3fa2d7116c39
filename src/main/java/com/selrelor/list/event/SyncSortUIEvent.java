package com.selrelor.list.event;

import com.selrelor.list.active.filter.ActiveListFilter;
import com.selrelor.list.model.Option;

/**
 * EventBus event that keeps the sort and filter bars of an activity list in step. The action
 * says what changed (1024 sort, 2048 first-level filter, 4096 option, 8192 clear, 16384 option
 * removed, 32768 on-sell switch); hashCode names the sender.
 */
public class SyncSortUIEvent {
    private final int action;
    private int hashCode;
    private int index;
    private String title;
    private Option option;
    private ActiveListFilter activeListFilter;
    private boolean onSell;

    public SyncSortUIEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public ActiveListFilter getActiveListFilter() {
        return activeListFilter;
    }

    public void setActiveListFilter(ActiveListFilter activeListFilter) {
        this.activeListFilter = activeListFilter;
    }

    public boolean isOnSell() {
        return onSell;
    }

    public void setOnSell(boolean onSell) {
        this.onSell = onSell;
    }
}
