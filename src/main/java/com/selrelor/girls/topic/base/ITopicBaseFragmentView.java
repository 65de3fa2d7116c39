/*
 * Contract through which a presenter pushes paging counts, list pages, the empty state and filter
 * tags into a list fragment, reads its current page and scrolls it to the top.
 */
package com.selrelor.girls.topic.base;

import com.jm.android.selrelor.baselib.request.IParser;
import com.selrelor.girls.base.IGirlsBaseView;
import com.selrelor.girls.view.filtertag.FilterTag;

import java.util.List;

public interface ITopicBaseFragmentView<D extends IParser> extends IGirlsBaseView {

    void notifyCount(int pageCount, int pageNumber, int rowCount, int rowsPerPage);

    void notifyList(List<D> data, List<String> topics, boolean isFirst, boolean hasMore);

    int getPage();

    void noData();

    void setFilterTags(List<FilterTag> tags);

    void goTop();

}
