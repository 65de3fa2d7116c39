package com.selrelor.list.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.list.base.entity.SectionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shoppe product list's adapter rules: section headers take their own row type, an empty
 * list shows the empty view, and paging asks for the next page once until the page comes, with
 * no footer after the last page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseSectionQuickAdapterTest {

    static class Row extends SectionEntity {
        final String name;

        Row(boolean header, String name) {
            super(header, name);
            this.name = name;
        }
    }

    static class Adapter extends BaseSectionQuickAdapter<Row, BaseViewHolder> {
        Adapter(List<Row> data) {
            super(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            helper.setText(android.R.id.text1, item.name);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, Row item) {
            helper.setText(android.R.id.text1, "# " + item.header);
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView attach(Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    private BaseViewHolder bind(RecyclerView list, Adapter adapter, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void headersAndItemsTakeTheirOwnRows() {
        Adapter adapter = new Adapter(new ArrayList<>(Arrays.asList(new Row(true, "Lips"), new Row(false, "Rouge"))));
        RecyclerView list = attach(adapter);

        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertEquals("# Lips", ((TextView) bind(list, adapter, 0).getView(android.R.id.text1)).getText().toString());
        assertEquals("Rouge", ((TextView) bind(list, adapter, 1).getView(android.R.id.text1)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        Adapter adapter = new Adapter(null);
        assertEquals(0, adapter.getItemCount());
        adapter.setEmptyView(new TextView(activity));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void pagingAsksOncePerPageAndStopsAfterTheLast() {
        Adapter adapter = new Adapter(new ArrayList<>(Arrays.asList(new Row(false, "a"), new Row(false, "b"))));
        RecyclerView list = attach(adapter);
        final int[] asked = {0};
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asked[0]++;
            }
        }, list);
        assertEquals(3, adapter.getItemCount());

        bind(list, adapter, 2);
        bind(list, adapter, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(1, asked[0]);

        adapter.addData(Arrays.asList(new Row(false, "c")));
        adapter.loadMoreComplete();
        bind(list, adapter, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(2, asked[0]);

        adapter.loadMoreEnd();
        assertEquals(3, adapter.getItemCount());
    }
}
