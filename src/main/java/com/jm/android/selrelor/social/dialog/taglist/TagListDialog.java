/*
 * Shows a full-height dialog where the user builds a list of at most nine tag strings and submits
 * it as a JSON array string to an ItemClickListener. Tags come from three places: the JSON array
 * given to the constructor, typed input that the server must first accept, and taps on rows of a
 * paged list that TagListLoader fills through setTags. The chosen tags appear as removable chips
 * in a FlowLayout inside the list's header view, and that header also holds the text input and the
 * add button. Server callbacks post numbered messages to the handler, so button state, the
 * progress dialog and the tag list are all updated from that one callback.
 */
package com.jm.android.selrelor.social.dialog.taglist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.TagItem;
import com.jm.android.selrelor.social.bean.ValidateLabelRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.recyclerview.HeaderFooterAdapter;
import com.jm.android.selrelor.social.views.NoEmojiEditText;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.FlowLayout;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.addcart.views.AbsDialog;
import com.selrelor.storage.holders.FooterHolder;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TagListDialog extends AbsDialog implements View.OnClickListener {
    /**
     * Handles four message codes: 100 adds a trimmed string from obj directly, 101 carries a
     * ValidateLabelRsp, and 102 and 103 only end a failed or erroring validation.
     */
    public LeakSafeHandler handler;
    private final String logTag = "TagListDialog";
    private View backView;
    private LoadMoreRecyclerView tagsRecyclerView;
    private TagAdapter adapter;
    private TagListLoader loader;
    private boolean loadingMore;
    View addButton;
    NoEmojiEditText tagInput;
    FlowLayout addedTagsLayout;
    /**
     * Order is display order; addTag keeps it free of duplicates and at nine entries at most.
     */
    List<String> selectedTags;

    LayoutInflater inflater;
    /**
     * Keeps the raw JSON passed in; the working list is selectedTags.
     */
    String haveListJson;
    SelreLorBaseActivity activity;
    private ItemClickListener itemClickListener;

    public TagListDialog(Context context, String havedList, SelreLorBaseActivity baseActivity) {
        super(context);
        handler = new LeakSafeHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        String temp = (String) msg.obj;
                        // Goes through addTag, so the empty, '#', length, duplicate and count
                        // checks still apply, but no server validation is done.
                        addTag(temp.trim(), false);
                        break;
                    case 101:
                        // Every reply to validateTag re-enables the button that validateTag
                        // disabled.
                        addButton.setEnabled(true);
                        activity.cancelProgressDialog();
                        ValidateLabelRsp mValidateLabelHandler = (ValidateLabelRsp) msg.obj;
                        if (mValidateLabelHandler != null) {
                            String name = mValidateLabelHandler.label;
                            String isBlack = mValidateLabelHandler.is_black;
                            // Only an is_black value of exactly "0" accepts the label; any other
                            // value, including null, shows the notice dialog instead.
                            if ("0".equals(isBlack)) {
                                selectedTags.add(name);
                                refreshAddedTags();
                                // The input is cleared only if it still holds the validated label,
                                // so text typed while the request ran is kept.
                                if (name.equals(tagInput.getText().toString().trim())) {
                                    tagInput.getEditableText().clear();
                                }
                            } else {
                                final SelreLorDialog selreLorDialog = new SelreLorDialog(context);
                                // The notice text comes from the shared common config, not from
                                // this response.
                                selreLorDialog.setMessage(SocialEntryManager.getInstance().getCommonConfig().document.label_blacklist);
                                selreLorDialog.setTitle("");
                                selreLorDialog.setPositiveButton("知道啦", new SelreLorDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        selreLorDialog.dismiss();
                                    }
                                });
                                selreLorDialog.show();
                            }
                        }
                        break;
                    case 102:
                    case 103:
                        addButton.setEnabled(true);
                        activity.cancelProgressDialog();
                        break;
                }
                return false;
            }
        });
        activity = baseActivity;
        haveListJson = havedList;
        // A null or empty string gives an empty list; otherwise the string must parse as a JSON
        // array of strings.
        if (!TextUtils.isEmpty(havedList)) {
            selectedTags = JSON.parseArray(havedList, String.class);
        } else {
            selectedTags = new ArrayList<>();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tag_list;
    }

    @Override
    protected int layoutHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initViews() {
        this.loadingMore = false;
        this.loader = new TagListLoader(this);
        // onClick has no branch for this id, so clicks on the root do nothing.
        ViewUtils.findView(this, R.id.ll_root).setOnClickListener(this);
        this.backView = ViewUtils.findView(this, R.id.v_back);
        findViewById(R.id.social_submit).setOnClickListener(this);
        inflater = LayoutInflater.from(context);
        this.tagsRecyclerView = (LoadMoreRecyclerView) ViewUtils.findView(this, R.id.rv_tags);
        this.backView.setOnClickListener(this);
        this.tagsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Setting loadingMore makes every later setTags call append to the existing adapter
        // instead of rebuilding it.
        this.tagsRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                loader.loadTags();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Requests the first page; results come back through setTags or clearTags.
        this.loader.loadTags();
    }

    /**
     * On the first page this creates the adapter and its header, which also binds tagInput,
     * addButton and addedTagsLayout, so those fields stay null until this runs.
     */
    public void setTags(List<TagItem> items, boolean hasMore) {
        if (this.loadingMore) {
            this.adapter.appendItems(items);
        } else {
            this.adapter = new TagAdapter(items);
            createAdapter();
            tagsRecyclerView.setAdapter(createAdapter());
        }
        // 0 shows the loading footer, 1 shows the end-of-list footer
        this.adapter.setLoadStatus(hasMore ? 0 : 1);
        // Passes hasMore on to the list along with the footer state set above.
        tagsRecyclerView.notifyMoreFinish(hasMore);
    }

    /**
     * Wraps the tag adapter with a newly inflated header and repoints the input, add-button and
     * chip-layout fields at that header's views.
     */
    private HeaderFooterAdapter createAdapter() {
        HeaderFooterAdapter mHeaderAndFooterWrapper = new HeaderFooterAdapter<>(adapter);
        View headview = inflater.inflate(R.layout.dialog_tag_list_headview, null);
        tagInput = (NoEmojiEditText) headview.findViewById(R.id.social_tag_input);
        addButton = headview.findViewById(R.id.social_add_action_btn);
        addButton.setOnClickListener(this);
        addedTagsLayout = (FlowLayout) headview.findViewById(R.id.social_added_tag);
        mHeaderAndFooterWrapper.addHeaderView(headview);
        // Draws any tags that came from the constructor JSON into the new chip layout.
        if (!selectedTags.isEmpty()) {
            refreshAddedTags();
        }
        return mHeaderAndFooterWrapper;
    }

    /**
     * Leaves only the footer row showing.
     */
    public void clearTags() {
        this.adapter.replaceItems(new ArrayList<TagItem>());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            dismiss();
        } else if (id == R.id.social_add_action_btn) {
            // The network check comes first, so no validation request starts while offline.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.showNetworkErrorToast(context);
                return;
            }
            String temp = tagInput.getText().toString().trim();
            addTag(temp, true);
        } else if (id == R.id.social_submit) {
            // Submits the current list, including any tags the constructor supplied, as a JSON
            // array string.
            finishWithResult(JSON.toJSONString(selectedTags));
        }
    }

    /**
     * Rebuilds every chip from selectedTags; on an empty list it changes nothing.
     */
    private void refreshAddedTags() {
        if (!selectedTags.isEmpty()) {
            addedTagsLayout.removeAllViews();
            for (final String item : selectedTags) {
                final View tempV = inflater.inflate(R.layout.social_flowlayout_item_dialog, null);
                final TextView tv = (TextView) tempV.findViewById(R.id.social_tag_item_txt);
                ImageView view = (ImageView) tempV.findViewById(R.id.social_tag_close_iv);
                if (SocialDetailActivity.tagColors.length != 0) {
                }
                tv.setText("" + item);
                // Each chip is 26dp tall, with a 5dp top margin and a 6dp right margin.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
                params.setMargins(0, DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(6.0F), 0);
                tempV.setLayoutParams(params);
                // Tapping anywhere on a chip removes both the view and the first equal string from
                // selectedTags.
                tempV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addedTagsLayout.removeView(tempV);
                        selectedTags.remove(item);
                        if (addedTagsLayout.getChildCount() == 0) {
                        }
                    }
                });
                addedTagsLayout.addView(tempV);
            }
            addedTagsLayout.invalidate();

        }
    }

    /**
     * Checks run in order: empty, '#' (ASCII or full-width), over 20 UTF-16 characters, already
     * selected, nine already selected. Only the duplicate and limit cases clear the input. For
     * example, with nine tags chosen, a tenth is rejected even when it would be valid.
     */
    private void addTag(String tagName, boolean isUserAdd) {
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.makeToast(context, "标签不能为空哦~", Toast.LENGTH_SHORT).show();
        } else if (tagName.contains("#") || tagName.contains("＃")) {
            ToastUtils.makeToast(context, "标签中不能包含#哦~", Toast.LENGTH_SHORT).show();
        } else {
            int length = tagName.length();
            if (length > 20) {
                ToastUtils.makeToast(context, "标签字符数不能超过20哦~", Toast.LENGTH_SHORT).show();
            } else if (selectedTags.contains(tagName)) {
                tagInput.getEditableText().clear();
                ToastUtils.makeToast(context, "已经有这个标签了哦~", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedTags.size() >= 9) {
                    tagInput.getEditableText().clear();
                    ToastUtils.makeToast(context, "最多可添加九个话题", Toast.LENGTH_SHORT).show();
                } else {
                    // Typed tags go to the server first; list taps and message 100 are added
                    // directly.
                    if (isUserAdd) {
                        validateTag(tagName);
                    } else {
                        selectedTags.add(tagName);
                        refreshAddedTags();
                    }
                }
            }
        }
    }

    /**
     * Disables the add button until the handler receives message 101, 102 or 103. The callbacks
     * only post messages, so all view changes happen inside the handler.
     */
    private void validateTag(final String tagName) {
        addButton.setEnabled(false);
        SocialShowApi.loadByLabels(activity, tagName, new FastJsonCommonHandler(ValidateLabelRsp.class), new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                handler.sendEmptyMessage(102);
            }

            @Override
            public void onSuccess(RequestResult data) {
                ValidateLabelRsp mValidateLabelHandler = (ValidateLabelRsp) getRsp(data);
                // A response that parses to null counts as a failure (102).
                if (mValidateLabelHandler != null) {
                    Message msg = new Message();
                    msg.obj = mValidateLabelHandler;
                    msg.what = 101;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(102);
                }
            }

            @Override
            public void onError(JMNewError error) {
                handler.sendEmptyMessage(103);
            }
        });
    }

    /**
     * Dismisses before notifying, so the listener runs after the dialog is already closed.
     */
    private void finishWithResult(String tagItem) {
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(tagItem);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(String tagItem);
    }

    /**
     * Holds the loaded tag rows plus one extra footer row that is always last.
     */
    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int TYPE_FOOTER = 0;
        private int TYPE_ITEM = 1;
        /**
         * Stored so that a footer created later, in onCreateViewHolder, still gets the most recent
         * status.
         */
        int loadStatus = 0;
        private List<TagItem> items = new ArrayList<>();
        private FooterHolder footerHolder;

        public TagAdapter(List<TagItem> data) {
            if (data != null) {
                items.addAll(data);
            }
        }

        /**
         * Clears the list and appends, so a null argument leaves it empty and the list still
         * refreshes.
         */
        public void replaceItems(List<TagItem> data) {
            items.clear();
            appendItems(data);
        }

        public void appendItems(List<TagItem> data) {
            if (data != null) {
                this.items.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder e;
            if (viewType == TYPE_FOOTER) {
                footerHolder = new FooterHolder(parent);
                // Applies any status set before the footer holder existed.
                setLoadStatus(loadStatus);
                e = footerHolder;
            } else {
                e = new TagViewHolder(parent);
            }
            return e;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer holders are not bound; their content comes only from setLoadStatus.
            if (holder instanceof TagViewHolder) {
                ((TagViewHolder) holder).bind(getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 10 items, getItemCount is 11 and position 10 is the footer; with no items,
            // position 0 is the footer.
            return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        public TagItem getItem(int position) {
            return items.get(position);
        }

        /**
         * 0 and any unknown value show loading, 1 and 2 show the same end text, and 3 hides the
         * footer. Before a footer exists, only the value is stored.
         */
        public void setLoadStatus(int status) {
            loadStatus = status;
            if (footerHolder != null) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
                switch (status) {
                    case 0:
                        footerHolder.showLoading();
                        break;
                    case 1:
                        footerHolder.showYours("没有更多话题了~");
                        break;
                    case 2:
                        footerHolder.showYours("没有更多话题了~");
                        break;
                    case 3:
                        footerHolder.itemView.setVisibility(View.GONE);
                        break;
                    default:
                        footerHolder.showLoading();
                }
            }
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor call, so itemView is already inflated
         * when these lookups run.
         */
        private CompactImageView imageView = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_img);
        private TextView titleView = (TextView) ViewUtils.findView(itemView, R.id.tv_title);
        private TextView descView = (TextView) ViewUtils.findView(itemView, R.id.tv_desc);
        private TextView tipView = (TextView) ViewUtils.findView(itemView, R.id.tv_tip);
        private TagItem item;

        public TagViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_tag_item, parent, false));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses whichever item was last bound, and adds it without server validation.
                    addTag(item.name, false);
                }
            });
        }

        void bind(TagItem data) {
            this.item = data;
            // A null item clears the row, so a recycled view shows nothing from its previous item.
            if (data != null) {
                ImageLoader2.getInstance().displayImage(data.pic, this.imageView);
                this.titleView.setText(data.name);
                this.descView.setText(data.description);
            } else {
                unbind();
            }
        }

        void unbind() {
            this.titleView.setText("");
            this.descView.setText("");
            ImageLoader2.getInstance().displayImage("", this.imageView);
        }
    }

}
