/*
 * Home card carrying one hint string, stored and returned unchanged by its accessors.
 */
package com.jm.android.selrelor.home.bean;

public class HintCard extends HomeCard {
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
