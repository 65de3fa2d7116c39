/*
 * Hosts a tabbed effects panel with three content views: a horizontal filter strip, the
 * eye-and-thin slider panel and the face beauty slider panel. A RadioGroup switches between them
 * so that exactly one is visible. When the filter tab is selected, the strip reads its built-in
 * filter list from a PLShortVideoRecorder or, failing that, a PLShortVideoEditor. Tapping a
 * thumbnail records the choice and, when an editor is set, applies it through setBuiltinFilter.
 * The beauty listener is handed to a slider panel only when that panel's tab is selected. Becoming
 * visible clicks the filter tab, and a close control reports through OnPanelCloseListener.
 */
package com.draviria.ui.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.draviria.ui.OnBeautyEventListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class KwControlView extends FrameLayout implements View.OnClickListener {

    /**
     * Set by the one-argument constructor after init has run; it is read when the filter tab
     * creates its layout manager.
     */
    private Context context;

    /**
     * Passed to the eye-and-thin or face beauty panel each time its tab is selected, so it should
     * be set before either tab is chosen. A later change reaches a panel only when its tab is
     * selected again.
     */
    private OnBeautyEventListener eventListener;

    public void setOnEventListener(OnBeautyEventListener onEventListener) {
        eventListener = onEventListener;
    }

    public KwControlView(Context context) {
        super(context);
        init(null, 0);
        this.context = context;
    }

    public KwControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public KwControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Callback for the close control. The click handler calls it without a null check, so it must
     * be set whenever the layout has a close_effect view.
     */
    public interface OnPanelCloseListener {
        void onPanelClose();
    }

    private OnPanelCloseListener panelCloseListener;

    /**
     * Checked before the editor when the filter tab is built, so if both are set, the recorder's
     * filter list is the one shown.
     */
    private PLShortVideoRecorder shortVideoRecorder;

    public void setShortVideoRecorder(PLShortVideoRecorder mShortVideoRecorder) {
        this.shortVideoRecorder = mShortVideoRecorder;
    }

    private PLShortVideoEditor shortVideoEditor;

    /**
     * With an editor set, both beauty tabs are hidden and only filters remain. This relies on the
     * layout already being inflated, which every constructor does through init.
     */
    public void setShortVideoEditor(PLShortVideoEditor mShortVideoEditor) {
        this.shortVideoEditor = mShortVideoEditor;

        if (this.shortVideoEditor != null) {
            this.findViewById(R.id.btn_bar_eye_and_thin).setVisibility(View.GONE);
            this.findViewById(R.id.btn_bar_face_beauty).setVisibility(View.GONE);
        }
    }

    public void setOnPanelCloseListener(OnPanelCloseListener onPanelCloseListener) {
        this.panelCloseListener = onPanelCloseListener;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Initialises the utility library with the application context; the cast requires that
        // context to be an Application.
        Utils.init((android.app.Application) getContext().getApplicationContext());
        // The layout is inflated into this view itself, so initViews can find the tab bar, the
        // strip and the panels as its descendants.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        initViews();


    }

    /**
     * Subclasses may return another layout. It must still contain sticker_view, eye_thin_view,
     * face_beauty_view and bottom_view, because initViews casts and uses them without null checks;
     * close_effect is optional.
     */
    protected int getLayoutId() {
        return R.layout.control_layout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // Only close_effect is wired to this handler, by initViews.
        if (v.getId() == R.id.close_effect) {
            this.panelCloseListener.onPanelClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the panel is shown, clicking the filter tab selects it. The strip is rebuilt
        // only when this actually changes the checked button, because RadioGroup reports only real
        // changes.
        if (visibility == VISIBLE) {
            this.findViewById(R.id.btn_bar_sticker).performClick();
        }
    }

    /**
     * Decodes an asset into a Bitmap and returns null when the asset cannot be opened or decoded.
     * Callers pass that result straight to setImageBitmap.
     */
    private Bitmap loadAssetBitmap(String mAssetPath) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(mAssetPath);
            image = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    private EyeAndThinView eyeAndThinView;
    private FaceBeautyView faceBeautyView;

    private RecyclerView stickerView;

    /**
     * Looks up the three content views and wires the close control and the tab bar. The slider
     * panels get their listener later, when their tabs are chosen.
     */
    private void initViews() {
        stickerView = (RecyclerView) findViewById(R.id.sticker_view);
        eyeAndThinView = (EyeAndThinView) findViewById(R.id.eye_thin_view);
        faceBeautyView = (FaceBeautyView) findViewById(R.id.face_beauty_view);
        View closeView = findViewById(R.id.close_effect);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        RadioGroup bottomView = (RadioGroup) findViewById(R.id.bottom_view);
        bottomView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than from the checkedId argument;
                // each tab id maps to exactly one of the three blocks below.
                final int id = group.getCheckedRadioButtonId();

                if (id == R.id.btn_bar_sticker) {
                    // Refills builtinFilters with one entry per FILTER_NAMES name and an asset
                    // path of the form filters/<name>/thumb.png, for example
                    // filters/candy/thumb.png. The array must be at least as long as FILTER_NAMES.
                    for (int i = 0; i < FILTER_NAMES.length; i++) {
                        PLBuiltinFilter mPLBuiltinFilter = new PLBuiltinFilter();
                        mPLBuiltinFilter.setName(FILTER_NAMES[i]);
                        String mAssetFilePath = "filters/" + FILTER_NAMES[i] + "/thumb.png";
                        mPLBuiltinFilter.setAssetFilePath(mAssetFilePath);
                        builtinFilters[i] = mPLBuiltinFilter;
                    }
                    // A fresh layout manager and adapter are created on every selection of this
                    // tab, so the strip reflects whichever recorder or editor is set at that
                    // moment.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    stickerView.setLayoutManager(layoutManager);
                    PLBuiltinFilter[] availableBuiltinFilterList = null;
                    FilterListAdapter filterListAdapter;
                    // Source order: the recorder first, then the editor, otherwise an empty array.
                    // The empty array still yields one item, the no-filter entry at position 0.
                    if (shortVideoRecorder != null) {
                        availableBuiltinFilterList = shortVideoRecorder.getBuiltinFilterList();
                        filterListAdapter = new FilterListAdapter(availableBuiltinFilterList);
                    } else if (shortVideoEditor != null) {
                        availableBuiltinFilterList = shortVideoEditor.getBuiltinFilterList();
                        filterListAdapter = new FilterListAdapter(availableBuiltinFilterList);
                    } else {
                        filterListAdapter = new FilterListAdapter(new PLBuiltinFilter[]{});
                    }

                    stickerView.setAdapter(filterListAdapter);

                    // After each tab switch exactly one of the three content views is visible.
                    updateVisibility(true, false, false);
                }

                if (id == R.id.btn_bar_eye_and_thin) {
                    // Handed over at selection time rather than at construction, so the panel's
                    // callbacks use whichever listener is current then.
                    eyeAndThinView.setOnEventListener(eventListener);
                    updateVisibility(false, true, false);
                }

                if (id == R.id.btn_bar_face_beauty) {
                    faceBeautyView.setOnEventListener(eventListener);
                    updateVisibility(false, false, true);
                }
            }
        });
    }

    /**
     * Five names, matching the five slots of builtinFilters.
     */
    private static String[] FILTER_NAMES = new String[]{
            "1960s",
            "camomile",
            "candy",
            "cold",
            "dark"
    };

    private PLBuiltinFilter[] builtinFilters = {null, null, null, null, null};

    private void updateVisibility(boolean stickerVisual, boolean eyeAndThinVisual, boolean faceBeautyVisual) {
        stickerView.setVisibility(stickerVisual ? VISIBLE : GONE);
        eyeAndThinView.setVisibility(eyeAndThinVisual ? VISIBLE : GONE);
        faceBeautyView.setVisibility(faceBeautyVisual ? VISIBLE : GONE);
    }

    /**
     * Position 0 is a fixed no-filter entry; any position p above 0 shows availableFilterList[p -
     * 1]. For example, a list of 3 filters gives 4 items, and position 2 shows the filter at index
     * 1.
     */
    private class FilterListAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        private PLBuiltinFilter[] availableFilterList = null;

        public FilterListAdapter(PLBuiltinFilter[] filters) {
            availableFilterList = filters;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the custom layout
            View contactView = inflater.inflate(R.layout.filter_item, parent, false);
            // Return a new holder instance
            FilterViewHolder viewHolder = new FilterViewHolder(contactView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, final int position) {
            // The first item has a literal label and a thumbnail from a fixed asset path. Its
            // indicator shows only when selectedIndex is 0.
            if (position == 0) {
                holder.nameView.setText("原图");
                if (selectedIndex == position) {
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIndicator.setVisibility(View.GONE);
                }
                Bitmap bitmap = loadAssetBitmap("filter/1111/thumb.png");
                holder.iconView.setImageBitmap(bitmap);
                holder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CrashTracker.onClick(v);
                        // notifyDataSetChanged re-binds every row, so the indicator moves to this
                        // row alone. With an editor set, the filter is cleared by passing null;
                        // with only a recorder, just the selection state changes.
                        selectedIndex = position;
                        notifyDataSetChanged();
                        if (shortVideoEditor != null) {
                            if (position == 0) {
                                selectedFilterName = null;
                                shortVideoEditor.setBuiltinFilter(null);
                            }

                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            } else {
                // The offset of one skips the no-filter entry. A filter name with no branch below
                // leaves the label as the holder last had it.
                final PLBuiltinFilter filter = availableFilterList[position - 1];
                if (filter.getName().equals("1960s")) {
                    holder.nameView.setText(R.string.sr_txt_1960s);
                } else if (filter.getName().equals("camomile")) {
                    holder.nameView.setText(R.string.sr_txt_camomile);
                } else if (filter.getName().equals("candy")) {
                    holder.nameView.setText(R.string.sr_txt_candy);
                } else if (filter.getName().equals("cold")) {
                    holder.nameView.setText(R.string.sr_txt_cold);
                } else if (filter.getName().equals("dark")) {
                    holder.nameView.setText(R.string.sr_txt_dark);
                } else if (filter.getName().equals("dreamy")) {
                    holder.nameView.setText(R.string.sr_txt_dreamy);
                } else if (filter.getName().equals("elegance")) {
                    holder.nameView.setText(R.string.sr_txt_elegance);
                } else if (filter.getName().equals("frog")) {
                    holder.nameView.setText(R.string.sr_txt_frog);
                } else if (filter.getName().equals("funky")) {
                    holder.nameView.setText(R.string.sr_txt_funky);
                } else if (filter.getName().equals("good")) {
                    holder.nameView.setText(R.string.sr_txt_good);
                } else if (filter.getName().equals("gray")) {
                    holder.nameView.setText(R.string.sr_txt_gray);
                } else if (filter.getName().equals("habana")) {
                    holder.nameView.setText(R.string.sr_txt_habana);
                } else if (filter.getName().equals("happy")) {
                    holder.nameView.setText(R.string.sr_txt_happy);
                } else if (filter.getName().equals("harvest")) {
                    holder.nameView.setText(R.string.sr_txt_harvest);
                } else if (filter.getName().equals("kc")) {
                    holder.nameView.setText(R.string.sr_txt_kc);
                } else if (filter.getName().equals("lyon")) {
                    holder.nameView.setText(R.string.sr_txt_lyon);
                } else if (filter.getName().equals("miss")) {
                    holder.nameView.setText(R.string.sr_txt_miss);
                } else if (filter.getName().equals("normal")) {
                    holder.nameView.setText(R.string.sr_txt_normal);
                } else if (filter.getName().equals("pink")) {
                    holder.nameView.setText(R.string.sr_txt_pink);
                } else if (filter.getName().equals("pld")) {
                    holder.nameView.setText(R.string.sr_txt_pld);
                } else if (filter.getName().equals("print")) {
                    holder.nameView.setText(R.string.sr_txt_print);
                } else if (filter.getName().equals("purple")) {
                    holder.nameView.setText(R.string.sr_txt_purple);
                } else if (filter.getName().equals("railway")) {
                    holder.nameView.setText(R.string.sr_txt_railway);
                } else if (filter.getName().equals("red")) {
                    holder.nameView.setText(R.string.sr_txt_red);
                } else if (filter.getName().equals("retro")) {
                    holder.nameView.setText(R.string.sr_txt_retro);
                } else if (filter.getName().equals("sunny")) {
                    holder.nameView.setText(R.string.sr_txt_sunny);
                } else if (filter.getName().equals("tasty")) {
                    holder.nameView.setText(R.string.sr_txt_tasty);
                } else if (filter.getName().equals("turkish")) {
                    holder.nameView.setText(R.string.sr_txt_turkish);
                } else if (filter.getName().equals("waltz")) {
                    holder.nameView.setText(R.string.sr_txt_waltz);
                } else if (filter.getName().equals("west")) {
                    holder.nameView.setText(R.string.sr_txt_west);
                }

                // The thumbnail comes from the filter's own asset path, which loadAssetBitmap
                // resolves against the app's assets.
                String AssetFilePath = filter.getAssetFilePath();
                loadAssetBitmap(AssetFilePath);
                // Indicator visibility is set on every bind because holders are recycled between
                // positions.
                if (selectedIndex == position) {
                    holder.selectedIndicator.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIndicator.setVisibility(View.GONE);
                }

                Bitmap bimap = loadAssetBitmap(AssetFilePath);
                holder.iconView.setImageBitmap(bimap);

                holder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        CrashTracker.onClick(v);
                        // In this branch position is always at least 1, so with an editor set, the
                        // tapped filter's name is applied. Without an editor, only
                        // selectedFilterName and the highlight change.
                        selectedIndex = position;
                        notifyDataSetChanged();
                        selectedFilterName = filter.getName();
                        if (shortVideoEditor != null) {
                            if (position == 0) {
                                selectedFilterName = null;
                                shortVideoEditor.setBuiltinFilter(null);
                            } else {
                                selectedFilterName = filter.getName();
                                shortVideoEditor.setBuiltinFilter(selectedFilterName);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no items at all, not even the no-filter entry; an empty list gives
            // exactly one.
            return availableFilterList == null ? 0 : (availableFilterList.length + 1);
        }
    }

    /**
     * Name of the last tapped filter, or null after the no-filter entry is tapped with an editor
     * set.
     */
    private String selectedFilterName;

    /**
     * -1 means no row is highlighted until the first tap; the adapter compares this value against
     * each bound position.
     */
    private int selectedIndex = -1;

    /**
     * Holds the icon, label and selection overlay from filter_item, so binding does not repeat the
     * view lookups.
     */
    private class FilterViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iconView;
        public TextView nameView;
        public CircleImageView selectedIndicator;

        public FilterViewHolder(View itemView) {
            super(itemView);
            iconView = (CircleImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            selectedIndicator = (CircleImageView) itemView.findViewById(R.id.filter_selected);
        }
    }
}
