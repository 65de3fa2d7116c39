/*
 * Shows up to eight related search keywords in a fixed grid of four left/right TextView pairs,
 * under an optional title. Binding clears every slot, then fills slots in order from data.keys and
 * stores each key's scheme as that view's tag. A tap reads the tag, appends the search_word_type
 * query parameter and, when the interceptor names an attached activity, the search_source_ex
 * parameter. It then pushes the current activity onto SearchResultContainer and routes to the
 * built scheme. Both view and click events add material_position=related_word to the interceptor's
 * statistics, and the view event fires 2 seconds after attach unless a detach cancels it.
 */
package com.selrelor.storage.holders;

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

public class DoubleKeysHolder extends RecyclerView.ViewHolder implements IHolder {

    protected StorageData data;
    protected Interceptor interceptor;
    protected Runnable saRunnable;

    protected Map<String, String> saParams = new HashMap<>();

    /**
     * Order is left1, right1, left2, ... right4, so key index i lands in row i/2+1, on the left
     * when i is even.
     */
    private List<TextView> views = new ArrayList<>();
    protected Handler handler;
    private View titleContainer;
    private TextView title;

    public DoubleKeysHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.st_holder_double_key, parent, false));
        initViews();
    }

    @Override
    public void setEndView(View view) {

    }

    private void initViews() {
        views.add((TextView) itemView.findViewById(R.id.left1));
        views.add((TextView) itemView.findViewById(R.id.right1));

        views.add((TextView) itemView.findViewById(R.id.left2));
        views.add((TextView) itemView.findViewById(R.id.right2));

        views.add((TextView) itemView.findViewById(R.id.left3));
        views.add((TextView) itemView.findViewById(R.id.right3));

        views.add((TextView) itemView.findViewById(R.id.left4));
        views.add((TextView) itemView.findViewById(R.id.right4));

        itemView.getContext().getResources().getDrawable(R.drawable.st_shape_card_6_f5);

        // clickListener is a field initializer, which runs after super() and before the
        // constructor body, so it is already non-null here.
        for (TextView v : views) {
            v.setOnClickListener(clickListener);
        }

        titleContainer = itemView.findViewById(R.id.title_container);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    private void resetViews() {
        title.setText("");
        for (TextView v : views) {
            v.setText("");
            // INVISIBLE rather than GONE keeps each cell's space, so filled keys stay in their
            // grid positions.
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        this.data = data;
        this.interceptor = interceptor;

        // A recycled holder would otherwise keep text and visibility from its previous keys. Tags
        // are not cleared here.
        resetViews();
        saParams.put("material_position", "related_word");
        // data.mainTitle must be non-null. An empty description hides the whole title container
        // with GONE.
        if (!TextUtils.isEmpty(data.mainTitle.description)) {
            title.setText(data.mainTitle.description);
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            title.setText("");
            titleContainer.setVisibility(View.GONE);
        }

        for (int i = 0; i < data.keys.size(); i++) {
            // Only the first eight keys are shown, which keeps views.get within its eight entries.
            // data.keys must be non-null.
            if (i > 7) {
                break;
            }

            TextView textView = views.get(i);
            StorageData.GuideKey key = data.keys.get(i);
            // The tag carries the scheme to clickListener, which reads it back on tap.
            textView.setTag(key.scheme);
            textView.setText(key.name);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StorageData getData() {
        return data;
    }

    @Override
    public void viewAttachedToWindow() {
        if (interceptor != null) {
            saRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = interceptor.statistics(data);
                    // The returned statistics map is modified in place, so it must be mutable.
                    params.put("material_position", "related_word");
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", params, itemView.getContext());
                }
            };
            itemView.postDelayed(saRunnable, 2000L);
        }
    }

    @Override
    public void viewDetachedFromWindow() {
        if (saRunnable != null) {
            itemView.removeCallbacks(saRunnable);
            // The reference is cleared after cancelling, unlike the add-cart holders.
            saRunnable = null;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (interceptor != null) {
                if (interceptor.clickAction(data)) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Map<String, String> params = interceptor.statistics(data);
                params.put("material_position", "related_word");
                AnalyticsTracker.trackSensorsEvent("click_material", params, itemView.getContext());
            }
            String scheme = (String) v.getTag();
            // The builder starts from the scheme, or from "" when the tag is null, and the
            // parameters are appended to it.
            StringBuilder sb = new StringBuilder(scheme == null ? "" : scheme);
            LogManager.getInstance().logInfo("DoubleKeysHolder#onClick() ==>> ", "scheme==>>" + scheme);

            // With an empty scheme no page opens, but the click event has already been sent.
            if (!TextUtils.isEmpty(scheme)) {
                // For example, "search?k=a" becomes "search?k=a&search_word_type=related_word",
                // and "search" becomes "search?search_word_type=related_word". A scheme that
                // already contains the key is left unchanged.
                if (!scheme.contains("search_word_type")) {
                    if (scheme.contains("?")) {
                        sb.append("&search_word_type=related_word");
                    } else {
                        sb.append("?search_word_type=related_word");
                    }
                }

                if (interceptor != null && !TextUtils.isEmpty(interceptor.getAttachActivityName())) {
                    // This checks sb rather than scheme, because the previous step may just have
                    // added the "?".
                    if (sb.indexOf("?") >= 0) {
                        sb.append("&search_source_ex=" + interceptor.getAttachActivityName());
                    } else {
                        sb.append("?search_source_ex=" + interceptor.getAttachActivityName());
                    }
                }
                // The item view's context must be a SensorBaseFragmentActivity, or the cast throws
                // before routing.
                SearchResultContainer.INSTANCE.push((SensorBaseFragmentActivity) itemView.getContext());
                Router.create(sb.toString()).start(itemView.getContext());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
