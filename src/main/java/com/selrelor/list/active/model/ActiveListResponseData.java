/*
 * Response holder for an activity list: the deal entities, page info, and two JumpableImage values
 * for focus images and focus texts. It owns the deal list. Setting deals copies them into that
 * list, while the getter returns the list itself.
 */
package com.selrelor.list.active.model;

import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ActiveListResponseData extends ResponseData {

    /**
     * Starts as an empty list and is never replaced, so getActiveDeals does not return null.
     */
    private List<ActiveDealsEntity> activeDeals = new ArrayList<>();
    private ActivePageInfo activePageInfo;
    private JumpableImage focusImages;
    private JumpableImage focusTexts;


    public ActiveListResponseData() {
        super();
    }

    /**
     * Copies the given entries rather than keeping the caller's list. A null list throws
     * NullPointerException in addAll.
     */
    public ActiveListResponseData(List<ActiveDealsEntity> activeDeals, ActivePageInfo activePageInfo) {
        this.activeDeals.clear();
        this.activeDeals.addAll(activeDeals);
        this.activePageInfo = activePageInfo;
    }

    public JumpableImage getFocusTexts() {
        return focusTexts;
    }

    public void setFocusTexts(JumpableImage focusTexts) {
        this.focusTexts = focusTexts;
    }

    /**
     * Returns the internal list itself, so changes by the caller change this object.
     */
    public List<ActiveDealsEntity> getActiveDeals() {
        return activeDeals;
    }

    /**
     * Clear then addAll keeps the same list instance. A caller's later edits to its own list do
     * not reach this object. Passing null throws after the clear, leaving the list empty.
     */
    public void setActiveDeals(List<ActiveDealsEntity> activeDeals) {
        this.activeDeals.clear();
        this.activeDeals.addAll(activeDeals);
    }

    public ActivePageInfo getActivePageInfo() {
        return activePageInfo;
    }

    public void setActivePageInfo(ActivePageInfo activePageInfo) {
        this.activePageInfo = activePageInfo;
    }

    public JumpableImage getFocusImages() {
        return focusImages;
    }

    public void setFocusImages(JumpableImage focusImages) {
        this.focusImages = focusImages;
    }
}
