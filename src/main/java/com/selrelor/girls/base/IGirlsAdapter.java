/*
 * Contract for list adapters: replace or append parsed items, read one by position, and flag
 * whether more pages exist.
 */
package com.selrelor.girls.base;

import com.jm.android.selrelor.baselib.request.IParser;

import java.util.List;

public interface IGirlsAdapter<D extends IParser> {
    void setData(List<D> data);

    void addData(List<D> data);

    D getItem(int position);

    void setHasMore(boolean hasMore);
}
