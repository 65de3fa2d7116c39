/*
 * Fetches hot-topic data once the host activity exists and shows it as two groups of tappable
 * tags, one for activities and one for labels. loadData checks the network, then calls
 * SearchApis.requestHotTag, which fills the shared hotTagHandler. The listener posts code 0, 1 or
 * 2 to handler. On code 0, setData shows both sections and fills each FlowLayout with one TextView
 * per named item plus a spacer; on codes 1 and 2 both sections are hidden. Tapping a tag opens a
 * label detail page, and each "more" view opens a list page built from channel fields in
 * hotTagHandler.
 */
package com.selrelor.list.listhome.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.listhome.api.SearchApis;
import com.selrelor.list.listhome.handler.HotTagHandler;
import com.jm.android.selrelor.views.FlowLayout;
import com.selrelor.protocol.schema.LocalSchemaConstants;

import java.util.List;

/**
 * 热点话题模块
 */
@SuppressWarnings("ALL")
public class TopicSearchFragment extends Fragment implements View.OnClickListener {
    private FlowLayout fl_hot_activity;
    private FlowLayout fl_hot_label;
    RelativeLayout rl_hot_act;
    RelativeLayout rl_hot_label;
    private TextView tv_more_act;
    private TextView tv_more_label;
    /**
     * Passed to requestHotTag and later read by setData and onClick; its lists and channel fields
     * only hold fetched data after a success message.
     */
    private HotTagHandler hotTagHandler = new HotTagHandler();
    /**
     * Codes are 0 for success, 1 for fail and 2 for error. The no-argument Handler binds to the
     * looper of the thread that constructs the fragment, so listener callbacks reach the views
     * only through this queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A late response after the host activity has finished is dropped here, so no finished
            // activity's views are touched.
            if (!isActivityFinish()) {
                switch (msg.what) {
                    case 0:
                        setData();
                        break;
                    case 1:
                        rl_hot_act.setVisibility(View.GONE);
                        rl_hot_label.setVisibility(View.GONE);
                        break;
                    case 2:
                        rl_hot_act.setVisibility(View.GONE);
                        rl_hot_label.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        View contentView = inflater.inflate(R.layout.ls_fragment_topic_search, null);
        fl_hot_activity = (FlowLayout) contentView.findViewById(R.id.fl_hot_activity);
        fl_hot_label = (FlowLayout) contentView.findViewById(R.id.fl_hot_label);
        rl_hot_act = (RelativeLayout) contentView.findViewById(R.id.rl_hot_act);
        rl_hot_label = (RelativeLayout) contentView.findViewById(R.id.rl_hot_label);
        tv_more_act = (TextView) contentView.findViewById(R.id.tv_more_act);
        tv_more_label = (TextView) contentView.findViewById(R.id.tv_more_label);
        tv_more_act.setOnClickListener(this);
        tv_more_label.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only after onCreateView has assigned the views that handleMessage and
        // setData use.
        loadData();
    }

    private void loadData() {
        // Offline, only a notice is shown; nothing is retried and the sections keep their layout
        // visibility.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {

            NetworkUtils2.notifyNetworkUnavailable(getActivity());

        } else {
            SearchApis.requestHotTag(hotTagHandler, new ApiListener() {
                @Override
                public void onSuccess() {
                    handler.obtainMessage(0).sendToTarget();
                }

                @Override
                public void onFail() {
                    handler.obtainMessage(1).sendToTarget();
                }

                @Override
                public void onError() {
                    handler.obtainMessage(2).sendToTarget();
                }
            });
        }
    }

    public void setData() {
        // Both sections become visible even when one list is empty; that layout then holds only
        // the spacer.
        rl_hot_act.setVisibility(View.VISIBLE);
        rl_hot_label.setVisibility(View.VISIBLE);
        addToFlowLayout(fl_hot_activity, hotTagHandler.actList);
        addToFlowLayout(fl_hot_label, hotTagHandler.tagList);
    }

    /**
     * @param flowLayout
     * @param itemList   获取初始化热点话题数据
     */
    private void addToFlowLayout(FlowLayout flowLayout, List<HotTagHandler.Item> itemList) {
        if (!isActivityFinish()) {
            // Clearing first keeps a repeated setData from stacking duplicate tags.
            flowLayout.removeAllViews();
            // A null list counts as zero items. For example, three named items give three
            // TextViews plus one spacer, so four children.
            int hotSize = itemList == null ? 0 : itemList.size();
            for (int i = 0; i < hotSize; i++) {
                // Visibility is set only inside the loop, so an empty list leaves the layout's
                // visibility as it was.
                flowLayout.setVisibility(View.VISIBLE);
                HotTagHandler.Item item = itemList.get(i);
                addItem(flowLayout, item);
            }
            // A full-width spacer, 10dp tall, closes the group and is added even when there are no
            // items.
            View view = new View(getActivity());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, NetworkUtils2.dip2px(getActivity(), 10f));
            view.setLayoutParams(params);
            flowLayout.addView(view);
        }
    }

    private void addItem(FlowLayout flowLayout, HotTagHandler.Item item) {
        String itemName = item.name;
        // Items with a null or empty name get no view, so child positions can differ from list
        // indexes.
        if (!TextUtils.isEmpty(itemName) && !isActivityFinish()) {
            final TextView tv = new TextView(getActivity());
            // Each tag is 26.67dp tall with 13dp top and right margins, 5dp side padding and a
            // 60dp minimum width.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, NetworkUtils2.dip2px(getActivity(), 26.67f));
            params.setMargins(0, ScreenUtils.dpToPx(13f), ScreenUtils.dpToPx(13f), 0);
            int hSpace = NetworkUtils2.dip2px(getActivity(), 5f);
            tv.setPadding(hSpace, 0, hSpace, 0);
            tv.setLayoutParams(params);
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.ls_rectangle_gray_border);
            tv.setMinWidth(NetworkUtils2.dip2px(getActivity(), 60f));
            tv.setText(itemName);
            // The item is stored on the view so the click listener can read it back.
            tv.setTag(item);
            flowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv.getTag() != null) {
                        HotTagHandler.Item item = (HotTagHandler.Item) tv.getTag();
                        Bundle bundle = new Bundle();
                        bundle.putString("labelid", item.id + "");
                        bundle.putString("jumeitype", "word_url");
                        // The detail schema goes through requestLoginChecker before routing; the
                        // bundle carries the label id as a string and the jumeitype.
                        Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/sociallabeldetail")).withExtras(bundle).start(getContext());
                    }
                }
            });
        }
    }

    public boolean isActivityFinish() {
        // A null activity means the fragment is detached, which is handled the same as finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        // isDestroyed() is only available above API 16
        return Build.VERSION.SDK_INT > 16 ? getActivity().isDestroyed() : false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more_act) {
            // Channel name and id are inserted into the query as they stand; before a success they
            // hold whatever hotTagHandler starts with. type=0 selects the activity list.
            String url = "jumeimall://page/hottaglist?title=" + hotTagHandler.actChannelName + "&id=" + hotTagHandler.actChannelId
                    + "&fromwhere=search_post&type=0&jumeitype=words_url";
            Router.create(url).start(getContext());
        } else if (v.getId() == R.id.tv_more_label) {
            // Same list page, with type=1 for the label channel.
            String url = "jumeimall://page/hottaglist?title=" + hotTagHandler.tagChannelName + "&id=" + hotTagHandler.tagChannelId
                    + "&fromwhere=search_post&type=1&jumeitype=words_url";
            Router.create(url).start(getContext());
        }

    }

}
