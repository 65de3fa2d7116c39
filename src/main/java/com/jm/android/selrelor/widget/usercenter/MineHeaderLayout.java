/*
 * Builds the top header of the user-center screen as a FrameLayout. The constructor accepts only a
 * MineActivity context and keeps it, then calls createHeaderView. That method inflates
 * mine_top_layout and binds the annotated fields through the generated
 * MineHeaderLayout$$ViewBinder. It then passes the background drawable and a screen-wide,
 * 157dp-high size into an image request chain that ends at mTopBgImageView. The inflated tree is
 * added as this layout's child.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.g.b.ab;
import com.jm.android.jmav.util.ImageTransform;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.image.ImageRequestOptions;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.widget.UrlImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 个人中心顶部
 */

public class MineHeaderLayout extends FrameLayout {

    /**
     * One listener is shared by all instances; its onClick only brackets the click with the trace
     * engine's enter and exit hooks and does no other work.
     */
    private static final TraceClickListener clickListener = new TraceClickListener();

    private static final class TraceClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
    /**
     * Fields are package-private because the generated binder assigns them directly; each id must
     * exist in mine_top_layout or binding throws.
     */
    @Bind(R.id.title_index) View mTitleIndex;
    @Bind(R.id.mine_top_bg_uiv) UrlImageView mTopBgImageView;
    @Bind(R.id.mine_top_outer_rl) RelativeLayout mOuterLayout;
    @Bind(R.id.mine_top_setting_iv) UrlImageView mTopSettingImageView;
    @Bind(R.id.mine_top_arrow_iv) UrlImageView mArrowImageView;
    @Bind(R.id.mine_top_portrait_rl) RelativeLayout mTopPortraitLayout;
    @Bind(R.id.mine_top_portrait_civ) ImageView mTopPortraitImageView;
    @Bind(R.id.mine_top_svip_uiv) UrlImageView mTopVipImageView;
    @Bind(R.id.mine_top_unLogined_ll) LinearLayout mTopUnLoginedLayout;
    @Bind(R.id.mine_top_register_tv) TextView mRegisterTextView;
    @Bind(R.id.mine_top_login_tv) TextView mLoginTextView;
    @Bind(R.id.mine_top_logined_ll) LinearLayout mTopLoginedLayout;
    @Bind(R.id.more_top_nick_name_tv) TextView mNickNameTextView;
    @Bind(R.id.more_top_vip_uiv) UrlImageView mVipImageView;
    @Bind(R.id.more_top_tag_tv) TextView mTagTextView;
    @Bind(R.id.more_top_content_tv) TextView mContentView;
    @Bind(R.id.mine_top_fine_rl) RelativeLayout mTopFineLayout;
    @Bind(R.id.mine_top_fine_tv) TextView mTopFineTextView;
    @Bind(R.id.mine_top_fine_name_tv) TextView mTopFineNameTextView;
    @Bind(R.id.mine_top_attention_rl) RelativeLayout mTopAttentionLayout;
    @Bind(R.id.mine_top_attention_tv) TextView mTopAttentionTextView;
    @Bind(R.id.mine_top_attention_name_tv) TextView mTopAttentionNameTextView;
    @Bind(R.id.mine_top_topic_rl) RelativeLayout mTopTopicLayout;
    @Bind(R.id.mine_top_topic_tv) TextView mTopTopicTextView;
    @Bind(R.id.mine_top_topic_name_tv) TextView mTopTopicNameTextView;
    @Bind(R.id.mine_top_praise_rl) RelativeLayout mTopPraiseLayout;
    @Bind(R.id.mine_top_praise_tv) TextView mTopPraiseTextView;
    @Bind(R.id.mine_top_praise_name_tv) TextView mTopPraiseNameTextView;

    /**
     * Set in the constructor before createHeaderView runs, which reads it; any other context type
     * throws first, so it is non-null once construction succeeds.
     */
    MineActivity activity;

    /**
     * Assigned in createHeaderView from the activity's LAYOUT_INFLATER_SERVICE and kept on the
     * instance afterwards.
     */
    private LayoutInflater inflater;

    /**
     * Only this two-argument constructor is declared, so the header is built from XML attributes;
     * the instanceof check must come before createHeaderView, and a non-MineActivity context
     * throws a RuntimeException before any child is added.
     */
    public MineHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof MineActivity){
            this.activity = (MineActivity) context;
        }else {
            throw new RuntimeException("context必须是JuMeiBaseActivity类型");
        }

        addView(createHeaderView());
    }

    private View createHeaderView(){
        inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the root element's layout_ attributes from the XML are not
        // applied; addView in the constructor then supplies this FrameLayout's default layout
        // params.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.mine_top_layout,null);
        // Binding must come before the image chain below, which reads mTopBgImageView; ids are
        // looked up inside the freshly inflated tree, because this layout has no children yet.
        ButterKnife.bind(this,view);
        // The chain is given the mine_top_bg drawable, the default request options, a size of the
        // screen width by 157dp converted to pixels, an ImageTransform built from the activity,
        // and finally mTopBgImageView as the target.
        ab.a(activity).a(R.drawable.mine_top_bg).a(ImageRequestOptions.DEFAULT).a(DensityUtils.getScreenWidth(), DensityUtils.dpToPx(157.0F)).a(new ImageTransform(activity)).a
                (mTopBgImageView);
        return view;
    }


}
