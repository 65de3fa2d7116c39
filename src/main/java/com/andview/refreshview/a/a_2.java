/*
 * Interface whose overloads of a take a XRefreshView.d, a XRefreshViewFooter.ClickViewInfo or a
 * boolean; d returns an int.
 */
package com.andview.refreshview.a;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

public interface a_2 {
    void a();

    void a(XRefreshView.d refreshListener);

    void a(XRefreshViewFooter.ClickViewInfo clickViewInfo);

    void a(boolean load);

    void b();

    void b(boolean isLoadFinish);

    void c();

    int d();
}
