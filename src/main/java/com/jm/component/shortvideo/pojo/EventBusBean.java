package com.jm.component.shortvideo.pojo;

/**
 * Posted when the comment input closes: its text (or hint when empty) and whether it was sent.
 */
public class EventBusBean {
    public String content;
    public boolean isEmpty;
    public boolean isSend;
}
