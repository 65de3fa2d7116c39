/*
 * Narrow page-change callback that carries only the selected page index and scroll-state changes.
 */
package com.selrelor.list.listhome;

public interface CommonPageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
