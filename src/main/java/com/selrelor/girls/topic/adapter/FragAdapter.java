/*
 * Supplies a two-page pager. The constructor builds one topics fragment and one products fragment,
 * gives both the same notifier and topic id, and stores them in fixed order, so getItem, getCount
 * and getPageTitle all index the same positions. Pages are created once and reused rather than
 * built in getItem. notifyTags routes one tag list to each page, and that in turn makes each
 * fragment send its list request.
 */
package com.selrelor.girls.topic.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selrelor.girls.topic.TopicNotifier;
import com.selrelor.girls.topic.base.ITopicBaseFragmentView;
import com.selrelor.girls.topic.base.TopicBaseFragment;
import com.selrelor.girls.topic.fragment.ProductsFragment;
import com.selrelor.girls.topic.fragment.TopicsFragment;
import com.selrelor.girls.view.filtertag.FilterTag;

import java.util.ArrayList;
import java.util.List;

public class FragAdapter extends FragmentPagerAdapter {
    private List<TopicBaseFragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by index, so titles[0] labels the topics page and titles[1]
     * the products page; adding a page needs an entry here as well.
     */
    private String[] titles = new String[]{"说说", "商品"};
    private TopicsFragment topicsFragment;
    private ProductsFragment productsFragment;
    private TopicNotifier notifier;

    public FragAdapter(FragmentManager fm, TopicNotifier topicNotifier, String topic_id) {
        super(fm);

        notifier = topicNotifier;

        topicsFragment = new TopicsFragment();
        productsFragment = new ProductsFragment();

        topicsFragment.setNotifier(topicNotifier);
        productsFragment.setNotifier(topicNotifier);

        // The topic id goes into each fragment's request parameters now, before initData creates
        // the presenter, so the first list request already carries it.
        topicsFragment.setTopicId(topic_id);
        productsFragment.setTopicId(topic_id);

        fragments.add(topicsFragment);
        fragments.add(productsFragment);
    }

    /**
     * 获取说说列表 Fragment
     */
    public TopicsFragment getTopicsFragment() {
        return topicsFragment;
    }

    /**
     * 获取商品列表 Fragment
     */
    public ProductsFragment getProductsFragment() {
        return productsFragment;
    }


    @Override
    public TopicBaseFragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the same fragment as getItem, typed as the view interface used on the presenter
     * side.
     */
    public ITopicBaseFragmentView getIView(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void notifyTags(List<FilterTag> tagsForComment, List<FilterTag> tagsForProduct) {
        if (topicsFragment != null) {
            topicsFragment.setFilterTags(tagsForComment);
        }
        if (productsFragment != null) {
            productsFragment.setFilterTags(tagsForProduct);
        }
    }
}
