/*
 * Interface that extends HomeFragmentView without declaring any members of its own.
 */
package com.jm.android.selrelor.home.mvp.view;

public interface HomeListView extends HomeFragmentView {
}
