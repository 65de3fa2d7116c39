package com.jm.android.selrelor.home.event;

/**
 * Posted on the event bus when the user leaves the sale queue page for the home page.
 */
public class HomeEmptyEventB {
}
