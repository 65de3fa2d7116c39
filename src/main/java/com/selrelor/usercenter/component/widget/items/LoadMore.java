package com.selrelor.usercenter.component.widget.items;

/**
 * List row marking that another page is being loaded.
 */
public class LoadMore {
}
