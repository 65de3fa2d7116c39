/*
 * Shows the empty state of the follow feed. It is a nested scroll container holding one inflated
 * layout whose ListView has a title header above a list of recommended entries; the header holds a
 * notice text and two import buttons. The constructor wires the header and the adapter once.
 * Callers then supply text through setEmptyText and data through setRecommendList, which passes
 * the list to that same adapter. Clicks on the two header buttons open a friend-finding page
 * behind a login check.
 */
package com.selrelor.tiezi.attention;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.AttentionRecommend;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class AttentionEmptyView extends NestedScrollView implements View.OnClickListener {

    private String TAG = "AttentionEmptyView";

    List<AttentionRecommend> recommends;

    ListView recommendList;

    RecommendListAdapter recommendListAdapter;

    /**
     * 标题部分中的推荐区域
     */
    ViewGroup recommendLayout;

    /**
     * 空数据提示文字
     */
    TextView empty_notify;

    public AttentionEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false, so the child is added explicitly by addView below,
        // after the header is in place.
        View child = LayoutInflater.from(context).inflate(R.layout.tie_sv_empty_attention, this, false);
        recommendList = (ListView) child.findViewById(R.id.attention_recommend_list);

        // Inflated without a parent because it becomes a ListView header view, not a direct child
        // of this container.
        View child_title = LayoutInflater.from(context).inflate(R.layout.sv_empty_title_attention, null);
        recommendLayout = (ViewGroup) child_title.findViewById(R.id.attention_recommend_layout);
        empty_notify = (TextView) child_title.findViewById(R.id.title_empty_notify);
        child_title.findViewById(R.id.import_contacts).setOnClickListener(this);
        child_title.findViewById(R.id.import_weibo).setOnClickListener(this);

        // The header is added before setAdapter; older ListView versions require header views to
        // be added before an adapter is set.
        recommendList.addHeaderView(child_title);
        addView(child);

        // recommends is still null at this point, so the adapter starts with a null list until
        // setRecommendList supplies one.
        recommendListAdapter = new RecommendListAdapter(getContext(), recommends);
        recommendList.setAdapter(recommendListAdapter);
    }

    /**
     * Null or empty input falls back to the default message. A fixed second line, joined by a
     * CRLF, is always appended, so the text shown always spans two lines.
     */
    public void setEmptyText(String emptyText) {
        if (TextUtils.isEmpty(emptyText)) {
            emptyText = "暂时没有关注的人哦~";
        }

        if (empty_notify != null) {
            empty_notify.setText(emptyText + "\r\n通过以下方式快速找到好友");
        }
    }

    /**
     * Keeps the reference and forwards it to the adapter, which holds the data the list renders.
     */
    public void setRecommendList(List<AttentionRecommend> list) {
        recommends = list;
        recommendListAdapter.setList(recommends);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both buttons open the same page path, and only the findtype query value differs: 1 for
        // import_contacts and 0 for import_weibo. Each URL is wrapped by requestLoginChecker
        // before it is routed.
        if (v.getId() == R.id.import_contacts) {
            String url = "jumeimall://page/find_friends?findtype=1";
            Router.create(LocalSchemaConstants.requestLoginChecker(url))
                    .start(getContext());
        } else if (v.getId() == R.id.import_weibo) {
            String url = "jumeimall://page/find_friends?findtype=0";
            Router.create(LocalSchemaConstants.requestLoginChecker(url))
                    .start(getContext());
        }
        // The exit and tracking calls run for every click, including ids that match neither
        // branch.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * For a downward query (positive direction) this returns true only while the scroll offset is
     * exactly 0, and false once the view has scrolled at all. Upward queries get the default
     * NestedScrollView answer. Each query is also printed to standard output.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        System.out.println("==direction:==" + direction);
        System.out.println("====scroll Y:==" + getScrollY());
        if (direction > 0) {
            return getScrollY() == 0;
        } else {
            return super.canScrollVertically(direction);
        }
    }
}
