/*
 * Shows a titled grid of up to eight related search words, each in its own clickable text slot.
 * Binding clears all slots, then gives each filled slot a word's name as its text and the word's
 * scheme as its view tag. A click reads that tag and saves the scheme's search query to the search
 * history. It then adds search_word_type and, when known, search_source_ex query parameters and
 * opens the result through the Router. When an interceptor is set, it may consume the click, and a
 * view_material event fires once the row has stayed attached for two seconds.
 */
package com.selrelor.storage.holders;

import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.protocol.pipe.ListPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.storage.R;
import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.others.SearchResultContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleKeysHolder extends RecyclerView.ViewHolder implements IHolder {

    private List<TextView> views = new ArrayList<>();
    /**
     * Shared by all eight slots, so the clicked view is told apart only by its tag. If the
     * interceptor's clickAction returns true, the click ends here and only the instrumentation
     * exit and trace calls run.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (interceptor != null) {
                if (interceptor.clickAction(data)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Map<String, String> statistics = interceptor.statistics(data);
                statistics.put("material_position", "related_word");
                AnalyticsTracker.trackSensorsEvent("click_material", statistics, itemView.getContext());
            }
            String scheme = (String) view.getTag();
            // A null or unparsable scheme only prints the stack trace, and the click goes on to
            // the building step.
            try {
                String search = Uri.parse(scheme).getQueryParameter("search");
                if (!TextUtils.isEmpty(search)) {
                    PipeManager.get(ListPip.class).addHistoryWord(search);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            StringBuilder sb = new StringBuilder(scheme == null ? "" : scheme);

            LogManager.getInstance().logInfo("DoubleKeysHolder#onClick() ==>> ", "scheme==>>" + scheme);
            if (!TextUtils.isEmpty(scheme)) {
                // For example, a scheme of list?id=3 becomes
                // list?id=3&search_word_type=related_word. A scheme with no question mark gets
                // ?search_word_type=related_word instead.
                if (!scheme.contains("search_word_type")) {
                    if (scheme.contains("?"))
                        sb.append("&search_word_type=related_word");
                    else
                        sb.append("?search_word_type=related_word");
                }

                // The builder is checked here, not the scheme, because the step above may just
                // have added the ?. After that step, a scheme like list ends as
                // list?search_word_type=related_word&search_source_ex= followed by the activity
                // name.
                if (interceptor != null && !TextUtils.isEmpty(interceptor.getAttachActivityName())) {
                    if (sb.indexOf("?") >= 0)
                        sb.append("&search_source_ex=").append(interceptor.getAttachActivityName());
                    else
                        sb.append("?search_source_ex=").append(interceptor.getAttachActivityName());
                }
                // The cast requires the row's context to be a SensorBaseFragmentActivity;
                // otherwise the click throws ClassCastException.
                SearchResultContainer.INSTANCE.push((SensorBaseFragmentActivity) itemView.getContext());
                Router.create(sb.toString()).start(itemView.getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    private View titleContainer;
    private TextView title;
    protected Interceptor interceptor;
    protected Handler handler;

    private void initViews() {
        // The list order fixes where each key lands: keys 0 to 3 fill the top ids and keys 4 to 7
        // fill the bottom ids.
        views.add((TextView) itemView.findViewById(R.id.top1));
        views.add((TextView) itemView.findViewById(R.id.top2));
        views.add((TextView) itemView.findViewById(R.id.top3));
        views.add((TextView) itemView.findViewById(R.id.top4));

        views.add((TextView) itemView.findViewById(R.id.bottom1));
        views.add((TextView) itemView.findViewById(R.id.bottom2));
        views.add((TextView) itemView.findViewById(R.id.bottom3));
        views.add((TextView) itemView.findViewById(R.id.bottom4));

        for (TextView view : views) {
            view.setOnClickListener(clickListener);
        }

        titleContainer = itemView.findViewById(R.id.title_container);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    private void resetViews() {
        title.setText("");
        for (TextView view : views) {
            view.setText("");
            // INVISIBLE rather than GONE keeps each empty slot's space, so the grid layout does
            // not shift with the number of keys.
            view.setVisibility(View.INVISIBLE);
        }
    }


    public SingleKeysHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView. initViews must come after this call
        // because it needs itemView.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.st_holder_single_key, parent, false));
        initViews();
    }

    protected StorageData data;

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    protected Map<String, String> saParams = new HashMap<>();

    @Override
    public void bindData(StorageData data, Interceptor in) {
        this.data = data;
        this.interceptor = in;
        resetViews();
        saParams.put("material_position", "related_word");
        // mainTitle must not be null, and an empty description hides the whole title container.
        if (!TextUtils.isEmpty(data.mainTitle.description)) {
            title.setText(data.mainTitle.description);
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            title.setText("");
            titleContainer.setVisibility(View.GONE);
        }

        // At most eight keyword slots are available
        for (int i = 0; i < data.keys.size() && i <= 7; i++) {
            // Slots past the key count stay invisible from resetViews. With five keys, top1 to
            // top4 and bottom1 show, while bottom2 to bottom4 stay hidden.
            TextView view = views.get(i);
            StorageData.GuideKey key = data.keys.get(i);
            view.setTag(key.scheme);
            view.setText(key.name);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEndView(View v) {

    }

    @Override
    public StorageData getData() {
        return this.data;
    }

    protected Runnable saRunnable;

    @Override
    public void viewAttachedToWindow() {
        if (interceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> statistics = interceptor.statistics(data);
                    statistics.put("material_position", "related_word");
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", statistics, itemView.getContext());
                }
            };
            // The exposure event fires only if the row is still attached two seconds later,
            // because detaching removes this callback. With no interceptor, no event is scheduled.
            itemView.postDelayed(saRunnable, 2000);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            itemView.removeCallbacks(saRunnable);
            saRunnable = null;
        }

    }
}
