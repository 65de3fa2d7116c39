/*
 * Binds and unbinds the views of a MineHeaderLayout2 through ButterKnife: bind looks up each id in
 * the source, casts it to the field's type and stores it on the target, while unbind clears the
 * same fields. The two methods must list the same fields, or a view stays referenced after unbind.
 * Every lookup is required, so the layout passed as source must contain all of these ids.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

/**
 * T may be MineHeaderLayout2 or any subclass, since the fields are reached through the type bound.
 */
public class MineHeaderLayout2$$ViewBinder<T extends MineHeaderLayout2> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched; the quoted field text only describes a missing or
   * mistyped view in the error that is thrown.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each value is read right after its own
    // findRequiredView.
    View view;
    // Assigned the found View directly with no castView, so this field accepts a plain View.
    view = finder.findRequiredView(source, R.id.title_index, "field 'mTitleIndex'");
    target.mTitleIndex = view;
    // From here each field takes two steps: the required lookup, then a checked cast that fails
    // with an error rather than storing a wrong type.
    view = finder.findRequiredView(source, R.id.mine_top_outer_rl, "field 'mOuterLayout'");
    target.mOuterLayout = finder.castView(view, R.id.mine_top_outer_rl, "field 'mOuterLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_arrow_iv, "field 'mArrowImageView'");
    target.mArrowImageView = finder.castView(view, R.id.mine_top_arrow_iv, "field 'mArrowImageView'");
    view = finder.findRequiredView(source, R.id.mine_top_portrait_rl, "field 'mTopPortraitLayout'");
    target.mTopPortraitLayout = finder.castView(view, R.id.mine_top_portrait_rl, "field 'mTopPortraitLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_portrait_civ, "field 'mTopPortraitImageView'");
    target.mTopPortraitImageView = finder.castView(view, R.id.mine_top_portrait_civ, "field 'mTopPortraitImageView'");
    view = finder.findRequiredView(source, R.id.mine_top_svip_uiv, "field 'mTopVipImageView'");
    target.mTopVipImageView = finder.castView(view, R.id.mine_top_svip_uiv, "field 'mTopVipImageView'");
    // The logged-out and logged-in blocks are both bound on every call, so neither may be left out
    // of the layout.
    view = finder.findRequiredView(source, R.id.mine_top_unLogined_ll, "field 'mTopUnLoginedLayout'");
    target.mTopUnLoginedLayout = finder.castView(view, R.id.mine_top_unLogined_ll, "field 'mTopUnLoginedLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_register_tv, "field 'mRegisterTextView'");
    target.mRegisterTextView = finder.castView(view, R.id.mine_top_register_tv, "field 'mRegisterTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_login_tv, "field 'mLoginTextView'");
    target.mLoginTextView = finder.castView(view, R.id.mine_top_login_tv, "field 'mLoginTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_logined_ll, "field 'mTopLoginedLayout'");
    target.mTopLoginedLayout = finder.castView(view, R.id.mine_top_logined_ll, "field 'mTopLoginedLayout'");
    // These four ids use the more_top_ prefix rather than mine_top_, so a search of the layout for
    // mine_top_ alone misses them.
    view = finder.findRequiredView(source, R.id.more_top_nick_name_tv, "field 'mNickNameTextView'");
    target.mNickNameTextView = finder.castView(view, R.id.more_top_nick_name_tv, "field 'mNickNameTextView'");
    view = finder.findRequiredView(source, R.id.more_top_vip_uiv, "field 'mVipImageView'");
    target.mVipImageView = finder.castView(view, R.id.more_top_vip_uiv, "field 'mVipImageView'");
    view = finder.findRequiredView(source, R.id.more_top_tag_tv, "field 'mTagTextView'");
    target.mTagTextView = finder.castView(view, R.id.more_top_tag_tv, "field 'mTagTextView'");
    view = finder.findRequiredView(source, R.id.more_top_content_tv, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.more_top_content_tv, "field 'mContentView'");
    // Four groups follow, fine, attention, topic and praise, each binding three ids ending in _rl,
    // _tv and _name_tv.
    view = finder.findRequiredView(source, R.id.mine_top_fine_rl, "field 'mTopFineLayout'");
    target.mTopFineLayout = finder.castView(view, R.id.mine_top_fine_rl, "field 'mTopFineLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_fine_tv, "field 'mTopFineTextView'");
    target.mTopFineTextView = finder.castView(view, R.id.mine_top_fine_tv, "field 'mTopFineTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_fine_name_tv, "field 'mTopFineNameTextView'");
    target.mTopFineNameTextView = finder.castView(view, R.id.mine_top_fine_name_tv, "field 'mTopFineNameTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_attention_rl, "field 'mTopAttentionLayout'");
    target.mTopAttentionLayout = finder.castView(view, R.id.mine_top_attention_rl, "field 'mTopAttentionLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_attention_tv, "field 'mTopAttentionTextView'");
    target.mTopAttentionTextView = finder.castView(view, R.id.mine_top_attention_tv, "field 'mTopAttentionTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_attention_name_tv, "field 'mTopAttentionNameTextView'");
    target.mTopAttentionNameTextView = finder.castView(view, R.id.mine_top_attention_name_tv, "field 'mTopAttentionNameTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_topic_rl, "field 'mTopTopicLayout'");
    target.mTopTopicLayout = finder.castView(view, R.id.mine_top_topic_rl, "field 'mTopTopicLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_topic_tv, "field 'mTopTopicTextView'");
    target.mTopTopicTextView = finder.castView(view, R.id.mine_top_topic_tv, "field 'mTopTopicTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_topic_name_tv, "field 'mTopTopicNameTextView'");
    target.mTopTopicNameTextView = finder.castView(view, R.id.mine_top_topic_name_tv, "field 'mTopTopicNameTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_praise_rl, "field 'mTopPraiseLayout'");
    target.mTopPraiseLayout = finder.castView(view, R.id.mine_top_praise_rl, "field 'mTopPraiseLayout'");
    view = finder.findRequiredView(source, R.id.mine_top_praise_tv, "field 'mTopPraiseTextView'");
    target.mTopPraiseTextView = finder.castView(view, R.id.mine_top_praise_tv, "field 'mTopPraiseTextView'");
    view = finder.findRequiredView(source, R.id.mine_top_praise_name_tv, "field 'mTopPraiseNameTextView'");
    // Last lookup; if any earlier one throws, the fields after it keep their old values, since
    // nothing is rolled back.
    target.mTopPraiseNameTextView = finder.castView(view, R.id.mine_top_praise_name_tv, "field 'mTopPraiseNameTextView'");
  }

  /**
   * Sets all 26 fields bound above to null so the target stops holding its views; code on the
   * target that reads them sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTitleIndex = null;
    target.mOuterLayout = null;
    target.mArrowImageView = null;
    target.mTopPortraitLayout = null;
    target.mTopPortraitImageView = null;
    target.mTopVipImageView = null;
    target.mTopUnLoginedLayout = null;
    target.mRegisterTextView = null;
    target.mLoginTextView = null;
    target.mTopLoginedLayout = null;
    target.mNickNameTextView = null;
    target.mVipImageView = null;
    target.mTagTextView = null;
    target.mContentView = null;
    target.mTopFineLayout = null;
    target.mTopFineTextView = null;
    target.mTopFineNameTextView = null;
    target.mTopAttentionLayout = null;
    target.mTopAttentionTextView = null;
    target.mTopAttentionNameTextView = null;
    target.mTopTopicLayout = null;
    target.mTopTopicTextView = null;
    target.mTopTopicNameTextView = null;
    target.mTopPraiseLayout = null;
    target.mTopPraiseTextView = null;
    target.mTopPraiseNameTextView = null;
  }
}
