/*
 * Shows the body of one comment: author face, name, level icon and join time, a text prefixed by
 * clickable colored begin marks, relation tags, end mark views in a flex layout, and the publish
 * date with an attribute line. Each constructor inflates the layout and caches the child views,
 * and bindData then fills them. Rebinding is possible because the tag and mark containers are
 * cleared first. dateOnTop picks which of the two date views is visible and should run before
 * bindData, since the time row's visibility is decided from the bottom date's visibility at bind
 * time. Clicks on the face or the name open the author's scheme through Router.
 */
package com.selrelor.girls.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.girls.utils.QUtils;
import com.selrelor.girls.view.MLinearLayout;
import com.selrelor.girls.view.mark.MarkItem;
import com.selrelor.girls.view.mark.MarkView;
import com.selrelor.ui.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CommentBodyView extends RelativeLayout implements View.OnClickListener {
    private CompactImageView iv_user_face;
    private TextView tv_user_name;
    private CompactImageView iv_lv_icon;
    private TextView tv_join_time;
    private MLinearLayout ll_relation_container;
    private CompactImageView iv_cream;
    private TextView tv_comment_content;
    private TextView tv_publish_date1;
    private FlexboxLayout fx_mark_layout;
    private TextView tv_attribute;
    private TextView tv_publish_date2;
    private MarkView.MarkClickListener listener;

    /**
     * Kept so that onClick can read user_scheme from the latest bound comment.
     */
    private Detail data;
    private boolean dateOnTop;
    private View ll_time_container;

    public CommentBodyView(Context context) {
        super(context);
        initView();
    }

    public CommentBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.gb_view_comment_body_view, this, true);
        iv_user_face = (CompactImageView) findViewById(R.id.iv_user_face);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        iv_lv_icon = (CompactImageView) findViewById(R.id.iv_lv_icon);
        tv_join_time = (TextView) findViewById(R.id.tv_join_time);
        ll_relation_container = (MLinearLayout) findViewById(R.id.ll_relation_container);
        iv_cream = (CompactImageView) findViewById(R.id.iv_cream);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        tv_publish_date1 = (TextView) findViewById(R.id.tv_publish_date1);
        fx_mark_layout = (FlexboxLayout) findViewById(R.id.fx_mark_layout);
        tv_publish_date2 = (TextView) findViewById(R.id.tv_publish_date2);
        tv_attribute = (TextView) findViewById(R.id.tv_attribute);

        ll_time_container = findViewById(R.id.ll_time_container);
        iv_user_face.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
    }


    /**
     * Shows the top date and hides the bottom one, or the reverse. bindData fills both with the
     * same create_time.
     */
    public void dateOnTop(boolean dateOnTop) {
        this.dateOnTop = dateOnTop;
        if (dateOnTop) {
            tv_publish_date1.setVisibility(View.VISIBLE);
            tv_publish_date2.setVisibility(View.GONE);
        } else {
            tv_publish_date1.setVisibility(View.GONE);
            tv_publish_date2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bindData always assigns its own listener argument, so a value set here lasts only until the
     * next bind. The one-argument bindData resets it to null.
     */
    public void setMarkViewListener(MarkView.MarkClickListener listener) {
        this.listener = listener;
    }

    public void bindData(Detail data) {
        bindData(data, null);
    }

    /**
     * With null data the views keep their earlier content, but data and listener are still
     * replaced, so later clicks on the face or name do nothing.
     */
    public void bindData(Detail data, MarkView.MarkClickListener listener) {
        this.data = data;
        this.listener = listener;
        if (null != data) {
            ImageLoader2.getInstance().load(data.face, iv_user_face);

            tv_user_name.setText(data.user_name);

            ImageLoader2.getInstance().load(data.level_icon, iv_lv_icon);

            tv_join_time.setText(data.join_time);

            ImageLoader2.getInstance().load(data.focus_icon, iv_cream);

            bindComment(data);

            tv_publish_date1.setText(data.create_time);
            tv_publish_date2.setText(data.create_time);

            tv_attribute.setText(data.attribute);


            bindRelationData(data);
            bindEndMarkView(data);
            // The time row is hidden when the bottom date is empty or not shown, and the attribute
            // is empty. Otherwise it is shown again on each bind.
            if ((TextUtils.isEmpty(tv_publish_date2.getText()) || tv_publish_date2.getVisibility() != VISIBLE) && TextUtils.isEmpty(tv_attribute.getText())) {
                ll_time_container.setVisibility(GONE);
            } else {
                ll_time_container.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Each begin mark with a non-empty desc becomes a colored clickable span, and the content is
     * appended after them. Marks with an empty desc are skipped. If every desc is empty, the
     * builder is made from the content alone. Without any begin marks, plain content is set.
     */
    private void bindComment(final Detail data) {
        ArrayList<MarkItem> beginMarks = data.begin_marks;
        if (beginMarks != null && beginMarks.size() > 0) {
            TextSpanUtils.Builder builder = null;
            for (int i = 0; i < beginMarks.size(); i++) {
                // index is the mark's position in begin_marks, skipped marks included, and is sent
                // as "order". For marks [empty, "A"], tapping "A" sends order 1.
                final int index = i;
                final MarkItem beginMarkTemp = beginMarks.get(i);
                if (!TextUtils.isEmpty(beginMarkTemp.desc)) {
                    if (builder == null) {
                        builder = TextSpanUtils.getBuilder(getContext(), beginMarkTemp.desc);
                    } else {
                        builder.append(beginMarkTemp.desc);
                    }
                    // The mark color is parsed with #507daf as the fallback. updateDrawState
                    // applies the same color again and removes the underline, because URLSpan
                    // would otherwise draw with link styling.
                    builder.setForegroundColor(QUtils.parseColor(beginMarkTemp.color, "#507daf")).setClickSpan(new URLSpan("") {
                        @Override
                        public void onClick(View view) {
                            // The listener is read at tap time, so it is the one from the most
                            // recent bind, not the one in place when the span was built.
                            if (listener != null) {
                                listener.markOnClick(beginMarkTemp);
                            }

                            Map<String, String> saParams = new HashMap<>();
                            saParams.put("name", beginMarkTemp.desc);
                            saParams.put("position", "begin");
                            saParams.put("comment_id", data.comment_id);
                            saParams.put("order", String.valueOf(index));
                            AnalyticsTracker.trackSensorsEvent("click_comment_content_tag", saParams, getContext());

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(QUtils.parseColor(beginMarkTemp.color, "#507daf"));
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    });
                    // Without LinkMovementMethod the click spans would not receive taps.
                    tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }
            if (builder != null) {
                builder.append(data.content);
            } else {
                builder = TextSpanUtils.getBuilder(getContext(), data.content);
            }
            builder.setForegroundColor(getContext().getResources().getColor(R.color.gb_333));
            tv_comment_content.setText(builder.create());
        } else {
            tv_comment_content.setText(data.content);
        }


    }

    /**
     * Clears and hides the container first, so marks from an earlier bind never pile up. Each
     * MarkView gets its index and the comment id, and it is not added here; the container is
     * passed to setData with the listener.
     */
    private void bindEndMarkView(Detail data) {
        fx_mark_layout.removeAllViews();
        fx_mark_layout.setVisibility(View.GONE);
        ArrayList<MarkItem> endMarks = data.end_marks;
        if (endMarks != null && endMarks.size() > 0) {
            fx_mark_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < endMarks.size(); i++) {
                MarkItem endMark = endMarks.get(i);
                MarkView markView = new MarkView(getContext());
                markView.setIndex(i);
                markView.setCommentId(data.comment_id);
                markView.setData(endMark, fx_mark_layout, listener);
            }
        }
    }

    /**
     * Clears the tag row, then adds one single-line TextView per non-empty tag: 9dp text, 16dp
     * high, 4dp side padding and a 2dp right margin. The row is shown whenever the list is
     * non-empty, even if every tag is empty.
     */
    private void bindRelationData(Detail data) {
        ll_relation_container.removeAllViews();
        ll_relation_container.setVisibility(View.GONE);
        if (data.relationTags != null && data.relationTags.size() > 0) {
            ll_relation_container.setVisibility(View.VISIBLE);

            for (String relationTag : data.relationTags) {
                if (!TextUtils.isEmpty(relationTag)) {

                    TextView view = new TextView(getContext());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    view.setTextColor(getColor(R.color.gb_024276));
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    view.setBackgroundDrawable(getDrawable(R.drawable.gb_corner_bg_f5_4));

                    int padding = ViewUtils.dpToPx(4.0F);
                    int height = ViewUtils.dpToPx(16.0F);
                    int margin = ViewUtils.dpToPx(2.0F);
                    view.setPadding(padding, 0, padding, 0);

                    view.setText(relationTag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    params.rightMargin = margin;
                    view.setMaxLines(1);
                    view.setSingleLine(true);
                    view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    ll_relation_container.addView(view, params);
                }
            }
        }
    }

    private int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    private Drawable getDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    /**
     * Only the face and name views are registered with this listener, and navigation happens only
     * when bound data exists.
     */
    @Override
    public void onClick(View view) {
        if (view == tv_user_name || view == iv_user_face) {
            if (null != data) {
                Router.create(data.user_scheme).start(getContext());
            }
        }
    }
}
