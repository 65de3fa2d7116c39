package com.selrelor.uiwidget.messageredview;

import android.content.Context;
import android.view.View;

/**
 * The one state of the message red dot (count, big and small dot) that every red dot view shows.
 */
public class MessageRedCache {

    private static MessageRedCache instance;

    private SubjectMessageRed sub;
    private int frequency = 180;
    private int count = 0;
    public boolean is_important = true;
    private int bigCircleVisibility = View.GONE;
    private int smallCircleVisibility = View.GONE;

    public static synchronized MessageRedCache getInstance() {
        if (instance == null) {
            instance = new MessageRedCache();
        }
        return instance;
    }

    private MessageRedCache() {
    }

    public synchronized SubjectMessageRed getSub() {
        if (sub == null) {
            sub = new SubjectMessageRed();
        }
        return sub;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean is_important() {
        return is_important;
    }

    public void setIs_important(boolean is_important) {
        this.is_important = is_important;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getBigCircleVisibility() {
        return bigCircleVisibility;
    }

    public void setBigCircleVisibility(int bigCircleVisibility) {
        this.bigCircleVisibility = bigCircleVisibility;
    }

    public int getSmallCircleVisibility() {
        return smallCircleVisibility;
    }

    public void setSmallCircleVisibility(int smallCircleVisibility) {
        this.smallCircleVisibility = smallCircleVisibility;
    }

    /** An important unread count shows the big dot with the number, another the small dot; none hides both. */
    public void showMessageView(Context context) {
        if (getCount() > 0) {
            setBigCircleVisibility(is_important() ? View.VISIBLE : View.GONE);
            setSmallCircleVisibility(is_important() ? View.GONE : View.VISIBLE);
        } else {
            setBigCircleVisibility(View.GONE);
            setSmallCircleVisibility(View.GONE);
        }
        doMessageView();
    }

    /** Hides both dots and clears the count, as on logout. */
    public void goneMessageView() {
        setBigCircleVisibility(View.GONE);
        setSmallCircleVisibility(View.GONE);
        setCount(0);
        doMessageView();
    }

    public void doMessageView() {
        getSub().doSomethingCount();
        getSub().doSomethingBigCircle();
        getSub().doSomethingSmallCircle();
    }
}
