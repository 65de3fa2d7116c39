package com.selrelor.usercenter.lib.widget;

/**
 * What an empty layer tells the user: that the network could not be reached, or that there is no
 * data to show.
 */
public enum EmptyViewType {
    NO_CONNECT,
    NO_DATA
}
