/*
 * A HomeCard with a title, a jump URL and an int status that is checked against the values 1, 2
 * and 4.
 */
package com.jm.android.selrelor.home.bean;

public class NoContentCard extends HomeCard {

    private String title;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Any status other than 1, 2 or 4 makes all three checks false; status is 0 until setStatus is
     * called.
     */
    public boolean isStatusOne() {
        return 1 == status;
    }

    public boolean isStatusTwo() {
        return 2 == status;
    }

    public boolean isStatusFour() {
        return 4 == status;
    }

    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

}
