/*
 * Holds one boolean that is set in the constructor and only read through isFlag.
 */
package com.jm.android.selrelor.home.model;

public class CardFlag {
    private boolean flag = false;

    public CardFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
