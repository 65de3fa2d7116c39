package com.selrelor.usercenter.component.widget.items;

/**
 * List row marking that the last page has been loaded.
 */
public class NoMore {
}
