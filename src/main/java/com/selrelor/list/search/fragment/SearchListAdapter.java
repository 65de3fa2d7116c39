package com.selrelor.list.search.fragment;

/**
 * TODO
 */
public class SearchListAdapter {
}
