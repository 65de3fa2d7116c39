/*
 * A FrameLayout that renders a forwarded post. It shows the forwarder's description, the source
 * author and text with a clickable nickname, and a container that hosts a caller-supplied view.
 * setForwardInfo stores the ForwardInfo and binds it at once. When is_source_post is "1", it shows
 * a deleted placeholder and hides the container. A tap on the container or on the source text
 * opens SocialDetailActivity for post_id. A tap on the nickname is forwarded to a
 * SpanClickListener.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.index.views.PostMoreTextView;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.widget.countdownview.CountDownUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SocialDetailFrowardContainerLayout extends FrameLayout {

    private FrameLayout containerLayout;
    private TextView forwardDescriptionView;
    private PostMoreTextView blogDescriptionView;
    /**
     * Read by the click listeners at tap time, so they always use the most recently set value.
     */
    SocialDetailRsp.ForwardInfo forwardInfo;
    private Context context;
    /**
     * Looked up when the nickname is tapped, so it can be set before or after binding.
     */
    private SpanClickListener spanClickListener;

    public SocialDetailFrowardContainerLayout(Context context) {
        this(context, null);
    }

    public SocialDetailFrowardContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialDetailFrowardContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.social_detail_forward_container_layout, this,
                false);

        forwardDescriptionView = (TextView) view.findViewById(R.id.tv_forward_description);
        blogDescriptionView = (PostMoreTextView) view.findViewById(R.id.tv_blog_description);
        containerLayout = (FrameLayout) view.findViewById(R.id.container);
        // Checks for null because the container can be tapped before setForwardInfo is called.
        containerLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (forwardInfo != null) {
                    openPost(forwardInfo.post_id);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(view);
    }

    private void setForwardDescription(String description) {
        // A null or empty description leaves whatever text the view already holds.
        if (forwardDescriptionView != null && !TextUtils.isEmpty(description)) {
            forwardDescriptionView.setText(description);
        }
    }

    public void setContainerView(View view) {
        if (containerLayout != null && view != null) {
            // Each call adds another child; earlier views are not removed.
            containerLayout.addView(view);
        }
    }

    public void setForwardInfo(SocialDetailRsp.ForwardInfo forwardInfo) {
        // Passing null stores null and binds nothing, so the previous content stays on screen.
        this.forwardInfo = forwardInfo;
        bindForwardInfo();
    }

    private void bindForwardInfo() {
        if (forwardInfo != null) {
            setForwardDescription(forwardInfo.forward_description);
            // The literal comes first, so a null is_source_post takes the normal branch.
            if ("1".equals(forwardInfo.is_source_post)) {
                //删除
                showDeletedState();
                // Hidden so no host view shows for a deleted source.
                containerLayout.setVisibility(GONE);
            } else {
                setSourceContent(forwardInfo.source_nickname, forwardInfo.description, blogDescriptionView);
            }
        }
    }

    private void setSourceContent(String nickName, String description, TextView blogDescriptionView) {
        if (blogDescriptionView != null) {
            String showTvNickName = "";
            if (!TextUtils.isEmpty(nickName)) {
                // nickName is reassigned to include the "@", so the span length below covers the
                // prefix too.
                nickName = "@" + nickName;
                showTvNickName = nickName + "：";
            }

            // Example: nickname "Ann" and description "hello" give "@Ann：hello". With an empty
            // nickname, only the description remains and no span is set.
            String allText = showTvNickName;
            if (!TextUtils.isEmpty(description)) {
                allText = allText + description;
            }

            allText = TextEllipsizer.collapseWhitespace(allText);

            SpannableString spannableString = new SpannableString(allText);
            // Forwards the tap to spanClickListener if one is set, plays the click sound, then
            // records the tap for tracking.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    if (spanClickListener != null) {
                        spanClickListener.onClick(widget);
                    }
                    widget.playSoundEffect(SoundEffectConstants.CLICK);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去除连接下划线
                    ds.setUnderlineText(false);
                    //设置字体颜色
                    ds.setColor(0xFF6A7682);
                }
            };
            if (!TextUtils.isEmpty(nickName)) {
                // The span covers the first nickName.length() characters. For "@Ann" that is
                // indices 0 to 3, so the colon stays unclickable.
                spannableString.setSpan(clickSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            blogDescriptionView.setText(spannableString);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            blogDescriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            // Long source text is cut to five lines with a trailing ellipsis.
            blogDescriptionView.setMaxLines(5);
            blogDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
            blogDescriptionView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // No null check is needed here, because this listener is installed only from
                    // bindForwardInfo after forwardInfo was found non-null.
                    openPost(forwardInfo.post_id);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void openPost(String showId) {
        // A null or empty id opens nothing.
        if (!TextUtils.isEmpty(showId)) {
            Intent intent = new Intent(getContext(), SocialDetailActivity.class);
            // The detail screen receives the post id under the "show_id" extra.
            intent.putExtra("show_id", showId);
            getContext().startActivity(intent);
        }
    }


    /**
     * Adds a left icon with 6dp padding, fixes the height at 44dp and replaces the text with a
     * deleted notice.
     */
    private void showDeletedState() {
        this.setLeftDrawable(blogDescriptionView, R.drawable.social_detail_blog_delete);
        blogDescriptionView.setCompoundDrawablePadding(CountDownUtils.dpToPx(context, 6.0F));
        ViewGroup.LayoutParams layoutParams = blogDescriptionView.getLayoutParams();
        layoutParams.height = CountDownUtils.dpToPx(context, 44f);
        blogDescriptionView.setLayoutParams(layoutParams);
        blogDescriptionView.setText("原帖子已被删除");
    }

    public interface SpanClickListener {
        void onClick(View view);
    }

    public void setOnCLickableSpanLisenter(SpanClickListener listener) {
        spanClickListener = listener;
    }

    private void setLeftDrawable(TextView textView, int drawableResId) {

        if (textView != null && context != null) {
            Drawable drawable = context.getResources().getDrawable(drawableResId);
            if (drawable != null) {
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
