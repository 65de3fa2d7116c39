/*
 * Scrollable placeholder shown when the user follows no one. It inflates its layout into itself,
 * binds the list, container and notice text, and shows recommended users. setRecommendList gives
 * one list to both the adapter and onItemClick, so a tapped row's position indexes the same data
 * that drew it. The import buttons and each row open pages through Router, behind a login check.
 */
package com.jm.component.shortvideo.activities.main.attention;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.pojo.AttentionRecommend;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 无关注提示界面
 */
@NBSInstrumented
public class AttentionEmptyView extends NestedScrollView implements AdapterView.OnItemClickListener {
    @BindView(R2.id.attention_recommend_list)
    ListView             recommendList;
    @BindView(R2.id.attention_recommend_layout)
    ViewGroup            recommendLayout;
    @BindView(R2.id.empty_notify)
    TextView             empty_notify;

    RecommendListAdapter adapter;
    List<AttentionRecommend> recommends;
    private String tag = "AttentionEmptyView";

    public AttentionEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added explicitly, making it the single child a
        // NestedScrollView allows. ButterKnife then binds with this view as both target and
        // source.
        View view = LayoutInflater.from(context).inflate(R.layout.sv_empty_attention, this, false);
        addView(view);
        ButterKnife.bind(this, this);
        // recommends is still unset here, so the adapter starts without data until
        // setRecommendList supplies a list.
        adapter = new RecommendListAdapter(getContext(), recommends);
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(this);
    }

    public void setEmptyText(String text) {
        // Null or empty text falls back to the default notice, and the find-friends line is always
        // appended after a CR-LF. For example, "abc" shows as "abc" followed by that line.
        String showText = TextUtils.isEmpty(text) ? "暂时没有关注的人哦~" : text;
        empty_notify.setText(showText + "\r\n通过以下方式快速找到好友");
    }

    public void setRecommendList(List<AttentionRecommend> list) {
        recommends = list;
        // The field and the adapter receive the same list object, which keeps row positions in
        // step with the lookups in onItemClick.
        adapter.setList(recommends);
    }

    @OnClick({R2.id.import_contacts, R2.id.import_weibo})
    void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both buttons open the find-friends page and differ only in findtype: 1 for contacts and
        // 0 for the other button. The login checker wraps the URL before routing.
        if (v.getId() == R.id.import_contacts) {
            String url = "jumeimall://page/find_friends?findtype=" + 1;
            Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(getContext());
        } else if (v.getId() == R.id.import_weibo) {
            String url = "jumeimall://page/find_friends?findtype=" + 0;
            Router.create(LocalSchemaConstants.requestLoginChecker(url)).start(getContext());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        System.out.println("==direction:==" + direction);
        System.out.println("====scroll Y:==" + getScrollY());
        // For a downward check (positive direction) the view reports true only while scrollY is 0;
        // after scrolling 40px down it reports that it cannot scroll down. Upward checks get the
        // normal NestedScrollView answer.
        if (direction > 0) {
            return getScrollY() == 0;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Position i indexes recommends directly, so the list given to setRecommendList must be
        // the one the adapter shows. The row's uid is passed as an extra to the social owner page.
        AttentionRecommend recommend = recommends.get(i);
        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/social_owner"))
                .withExtras(Parceler.a((Bundle) null)
                        .a("uid", recommend.uid)
                        .a())
                .start(getContext());
        NBSActionInstrumentation.onItemClickExit();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
