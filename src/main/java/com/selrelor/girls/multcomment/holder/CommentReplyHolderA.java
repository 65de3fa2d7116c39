/*
 * Shows one reply in a comment thread: avatar, optional VIP badge, "from > to" names, content,
 * time and a praise count. Tapping the row opens a reply/delete/report menu. Taps on a name route
 * to that user's scheme, and taps on the reply icon or text go to the listener given to
 * bindReplyClickListener. Praise, report and delete requests go through a PraisePresenter that is
 * created lazily and attached to the praiseView field; praiseView reads the currently bound data
 * and updates the praise icon, colour and count. The menu and the report-type list are shown
 * through a TieziPip that setOnItem obtains, so getNetReportType does nothing before the row has
 * been tapped once.
 */
package com.selrelor.girls.multcomment.holder;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.pojo.ReportContent;
import com.selrelor.girls.R;
import com.selrelor.girls.comment.praise.PraiseContent;
import com.selrelor.girls.comment.praise.PraisePresenter;
import com.selrelor.girls.comment.praise.PraiseView;
import com.selrelor.girls.comment.reply.ReplyClickListener;
import com.selrelor.girls.listeners.DeleteItemPosition;
import com.selrelor.girls.listeners.TieziFeedDialogListener;
import com.selrelor.girls.multcomment.StarPostView;
import com.selrelor.girls.multcomment.data.CommentReply;
import com.selrelor.protocol.pipe.TieziPip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.TipsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentReplyHolderA extends BaseViewHolder2<CommentReply> {

  private ImageView iv_user_face;
  private ImageView iv_user_face_vip;
  private TextView tv_user_name;
  private TextView tv_touser_name;
  private TextView tv_reply_content;
  private TextView tv_pub_time;
  private View ll_comment_praise;
  private ImageView iv_comment_praise;
  private TextView tv_comment_praise;
  private View ll_comment_reply;
  private ImageView iv_comment_reply;
  private TextView tv_comment_reply;
  /**
   * Set through bindReplyClickListener. While it is null, reply taps only log.
   */
  private ReplyClickListener replyClickListener;
  private final String TAG = "CommentReplyHolderA";
  /**
   * Receives the position passed to praiseView.deleteItem. While it is null, that call does
   * nothing.
   */
  private DeleteItemPosition deleteItemPosition;
  /**
   * Built on the first initDialog call and reused afterwards. Its confirm action reads the
   * holder's data at the moment of confirming.
   */
  private TipsDialog tipsDialog;

  public CommentReplyHolderA(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.gb_holder_post_comment_reply_a, parent, false));
  }

  public void setDeleteItemPosition(DeleteItemPosition deleteItemPosition) {
    this.deleteItemPosition = deleteItemPosition;
  }

  @Override
  protected void initView() {
    iv_user_face = (ImageView) findView(R.id.iv_user_face);
    iv_user_face_vip = (ImageView) findView(R.id.iv_user_face_vip);
    tv_user_name = (TextView) findView(R.id.tv_user_name);
    tv_touser_name = (TextView) findView(R.id.tv_touser_name);
    tv_reply_content = (TextView) findView(R.id.tv_reply_content);
    tv_pub_time = (TextView) findView(R.id.tv_pub_time);

    ll_comment_praise = findView(R.id.ll_comment_praise);
    iv_comment_praise = (ImageView) findView(R.id.iv_comment_praise);
    tv_comment_praise = (TextView) findView(R.id.tv_comment_praise);
    ll_comment_reply = findView(R.id.ll_comment_reply);
    iv_comment_reply = (ImageView) findView(R.id.iv_comment_reply);
    tv_comment_reply = (TextView) this.findView(R.id.tv_comment_reply);

    // Praise stays hidden until onBind shows it for a reply whose showPraise is set.
    ll_comment_praise.setVisibility(View.GONE);
    // Shared by the reply icon and the reply text. It passes null to the listener instead of the
    // reply.
    View.OnClickListener replyOnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogManager.getInstance().logInfo(TAG + "#SSL", "onClick: 点击回复");
        if (replyClickListener != null) {
          replyClickListener.onReplyClick(null);
        }
      }
    };
    iv_comment_reply.setOnClickListener(replyOnClickListener);
    tv_comment_reply.setOnClickListener(replyOnClickListener);
    // The presenter is created on whichever comes first, a praise tap or a row tap. Attaching it
    // to praiseView is what routes its results back into this row.
    ll_comment_praise.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogManager.getInstance().logInfo(TAG + "#SSL", "onClick: 点赞" + (data != null ? data.commentId : ""));
        if (praisePresenter == null) {
          praisePresenter = new PraisePresenter();
          praisePresenter.attacheView(praiseView);
        }
        praisePresenter.praise();
      }
    });

    // Reads data when the click happens, so a recycled row opens the author of the reply it shows
    // now.
    View.OnClickListener userClicker = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (data != null) {
          Router.create(data.fromUser.user_scheme).start(getContext());
        }
      }
    };
    iv_user_face.setOnClickListener(userClicker);
    tv_user_name.setOnClickListener(userClicker);
    // Uses toUser, which is only made visible when the reply has a named recipient.
    tv_touser_name.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (data != null) {
          Router.create(data.toUser.user_scheme).start(getContext());
        }
      }
    });
  }

  @Override
  protected void onBind(final CommentReply data) {

    // With a named recipient, the author gets a " > " suffix and the recipient is shown beside it.
    // Otherwise the recipient view is hidden, so a recycled row never keeps a previous recipient.
    if (data.toUser != null && data.toUser.nickname != null) {
      tv_user_name.setText(data.fromUser.nickname + " > ");
      tv_touser_name.setText(data.toUser.nickname);
      tv_touser_name.setVisibility(View.VISIBLE);
    } else {
      tv_user_name.setText(data.fromUser.nickname);
      tv_touser_name.setVisibility(View.GONE);
    }

    Glide.with(getContext()).load(data.fromUser.avatar).apply(RequestOptions.circleCropTransform()).into(iv_user_face);
    // The badge is hidden when there is no logo, so a recycled row does not show an old badge.
    if (!TextUtils.isEmpty(data.fromUser.vip_logo)) {
      iv_user_face_vip.setVisibility(View.VISIBLE);
      Glide.with(getContext()).load(data.fromUser.vip_logo).apply(RequestOptions.circleCropTransform()).into(iv_user_face_vip);
    } else {
      iv_user_face_vip.setVisibility(View.GONE);
    }
    tv_reply_content.setText(data.content);
    tv_pub_time.setText(data.date);

    PraiseContent praiseContent = data.praiseContent;
    // Visibility is set on every bind, because the same view can be reused for replies with and
    // without praise.
    ll_comment_praise.setVisibility(data.showPraise ? View.VISIBLE : View.GONE);
    if (praiseContent != null) {
      // Index 0 of praiseIcons and praiseColors is the praised look, and index 1 is the unpraised
      // look.
      iv_comment_praise.setImageResource(praiseContent.isPraised ? praiseIcons[0] : praiseIcons[1]);
      tv_comment_praise.setText(StringUtils.formatCount(praiseContent.copper, 0, "赞"));
      tv_comment_praise.setTextColor(praiseContent.isPraised ? praiseColors[0] : praiseColors[1]);
    } else {
      iv_comment_praise.setImageResource(praiseIcons[1]);
      tv_comment_praise.setTextColor(praiseColors[1]);
      // Without praise data, the label shows the "点赞" prompt instead of a count.
      tv_comment_praise.setText("点赞");
    }

    // Replaced on every bind and captures this bind's reply, so the menu acts on the reply now
    // shown.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setOnItem(data);
      }
    });
  }

  @Override
  protected void onReset() {
  }

  private TieziPip tieziPip;
  private PraisePresenter praisePresenter;
  /**
   * Colours are resolved once for each holder, with the praised colour at index 0 and the grey at
   * index 1.
   */
  private int[] praiseColors = new int[]{ViewUtils.getColor2(R.color.gb_fe4070), ViewUtils.getColor2(R.color.gb_999)};
  private int[] praiseIcons = new int[]{R.drawable.post_detail_praise_on, R.drawable.post_detail_praise_off};
  /**
   * Callback the presenter uses to read the current reply's ids and views and to report results.
   * Its getters that read data return a default when no reply is bound.
   */
  private PraiseView praiseView = new PraiseView() {

    @Override
    public void praiseSuccess(String copper, boolean isPraised) {
      if (data == null) return;
      // A reply shown without praise data starts from a count of 0.
      if (data.praiseContent == null) {
        data.praiseContent = new PraiseContent();
        data.praiseContent.copper = "0";
      }
      // The praise state comes from the presenter's result, not from a toggle of the old value.
      data.praiseContent.isPraised = isPraised;

      String praiseNum = "赞";
      // The stored count text is shifted by +1 on praise and by −1 on unpraise.
      String fixStatusNum = StringUtils.formatCount(data.praiseContent.copper, isPraised ? 1 : -1, "赞");
      // If the formatted result is the bare "赞" label while praising, the count is forced to "1"
      // so that a fresh praise shows a number.
      if (praiseNum.equals(fixStatusNum) && isPraised) {
        fixStatusNum = "1";
      }
      // Storing the formatted text back into copper makes the next praise or unpraise start from
      // what is displayed.
      data.praiseContent.copper = fixStatusNum;

      tv_comment_praise.setText(data.praiseContent.copper);

      // 根据状态改变 颜色以及icon
      tv_comment_praise.setTextColor(isPraised ? praiseColors[0] : praiseColors[1]);
      iv_comment_praise.setImageResource(isPraised ? praiseIcons[0] : praiseIcons[1]);

    }

    @Override
    public void praiseFailed() {
    }

    @Override
    public Context getContext() {
      return CommentReplyHolderA.this.getContext();
    }

    @Override
    public boolean isPraised() {
      // Not praised when there is no reply or no praise data.
      return data != null && data.praiseContent != null ? data.praiseContent.isPraised : false;
    }

    @Override
    public String getShowSource() {
      // Comes from the context only when it is a StarPostView; otherwise this is null, while
      // getProductId falls back to an empty string.
      return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getShowSource() : null;
    }

    @Override
    public String getShowId() {
      return data != null ? data.showId : "";
    }

    @Override
    public String getProductId() {
      return getContext() instanceof StarPostView ? ((StarPostView) getContext()).getProductId() : "";
    }

    @Override
    public String getCommentId() {
      // The reply's own id is sent as the comment id and the top-level comment id as the parent;
      // the delete request uses the same pairing.
      return data != null ? data.replyId : null;
    }

    @Override
    public String getParentCommentId() {
      return data != null ? data.commentId : null;
    }

    @Override
    public ImageView getPraiseIV() {
      return iv_comment_praise;
    }

    @Override
    public TextView getPraiseTV() {
      return tv_comment_praise;
    }

    @Override
    public void getNetReportType(final ReportContent data) {

      // tieziPip is only set in setOnItem, so without a prior row tap the report types are
      // dropped.
      if (tieziPip == null) {
        return;
      }
      final List<ReportContent.ReportTypesBean> reportTypesArray = data.reportTypesArray;
      Map<String, Object> params = new HashMap<>();
      params.put("reportTypesArray", reportTypesArray);
      tieziPip.showListDialog(getContext(), params, new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The list is dismissed first, so even an out-of-range position still closes it.
          tieziPip.reportDismiss();
          if (position < 0 || position >= reportTypesArray.size()) {
            return;
          }
          ReportContent.ReportTypesBean rtb = reportTypesArray.get(position);
          // Kept in a field so that the free-text dialog can send the chosen type when it is
          // confirmed later.
          mType = rtb.id;
          // Type "0" asks for a typed reason. Any other type is reported at once for target_type
          // "2" with reportSource "show".
          if ("0".equals(rtb.id)) {
            showOtherReportDialog();
          } else {
            Map<String, String> params = new HashMap<String, String>();
            // The holder is named explicitly because this method's parameter, also called data, is
            // the ReportContent and hides the holder's field.
            params.put("target_id", CommentReplyHolderA.this.data.replyId);
            params.put("target_type", "2");
            params.put("belongs_id", CommentReplyHolderA.this.data.showId);
            params.put("type", mType);
            params.put("reportSource", "show");
            praisePresenter.report(params);
          }
        }
      });
    }

    @Override
    public void deleteItem(int position) {
      if (deleteItemPosition != null) {
        deleteItemPosition.deletePosition(position);
      }
    }
  };

  /**
   * Creates the presenter and pipe on first use, then builds a three-entry menu whose middle entry
   * depends on who wrote the reply.
   */
  private void setOnItem(final CommentReply data) {

    if (praisePresenter == null) {
      praisePresenter = new PraisePresenter();
      praisePresenter.attacheView(praiseView);
    }
    if (tieziPip == null) {
      tieziPip = PipeManager.get(TieziPip.class);
    }


    final String[] listComment = new String[]{"回复", "删除", "取消"};
    // A user's own reply gets "删除" (delete). Other replies get "举报" (report), except when the show
    // source is "koubei", where no menu opens at all.
    if (data.fromUser.uid.equals(AppUtils.getUserId())) {
      listComment[1] = "删除";
    } else {
      if ("koubei".equals(praiseView.getShowSource())) {
        return;
      }
      listComment[1] = "举报";
    }

    Map<String, Object> params = new HashMap<>();
    params.put("listComment", listComment);
    tieziPip.showFeedDialog(getContext(), params, new TieziFeedDialogListener() {
      @Override
      public void onItemClick(int position) {
        // Position 0 replies and position 1 deletes or reports according to the label chosen
        // above. Any other position, such as the cancel entry at 2, only closes the menu.
        switch (position) {
          case 0:
            LogManager.getInstance().logInfo(TAG + "#SSL", "onClick: 点击回复");
            LogManager.getInstance().logInfo(TAG + "#SSL", "onClick: 点击回复");
            if (replyClickListener != null) {
              replyClickListener.onReplyClick(null);
            }
            break;
          case 1:
            if ("删除".equals(listComment[1])) {
              initDialog();
            } else {
              Map<String, String> param = new HashMap<>();
              param.put("reportSource", "show");
              // Does not report directly; it first asks the presenter for report types with
              // reportSource "show".
              praisePresenter.reportType(param);
            }
            break;
        }
        // Runs after every choice, so the menu closes whichever entry was picked.
        tieziPip.cancel();
      }
    });

  }

  /**
   * Returns this so it can be chained after construction.
   */
  public CommentReplyHolderA bindReplyClickListener(ReplyClickListener replyClickListener) {
    this.replyClickListener = replyClickListener;
    return this;
  }

  public void initDialog() {
    if (tipsDialog == null) {
      tipsDialog = new TipsDialog.Set(getContext())
          .message("确定要删除评论吗？")
          .commitText("删除")
          .commitListener(new TipsDialog.CommitListener() {
            @Override
            public void commit() {
              // The dialog is dismissed before the request is built.
              tipsDialog.dismiss();
              Map<String, String> deleteParams = new HashMap<>();
              // Product id and show source prefer the reply's own values and fall back to the
              // StarPostView context when these are empty.
              if (TextUtils.isEmpty(data.productId)) {
                deleteParams.put("product_id", praiseView.getProductId());
              } else {
                deleteParams.put("product_id", data.productId);
              }

              if (TextUtils.isEmpty(data.showSource)) {
                deleteParams.put("show_source", praiseView.getShowSource());
              } else {
                deleteParams.put("show_source", data.showSource);
              }

              deleteParams.put("show_id", data.showId);
              deleteParams.put("comment_id", data.replyId);
              deleteParams.put("parent_comment_id", data.commentId);
              praisePresenter.deleteComment(deleteParams, -1);
            }
          })
          .cancelText("取消")
          .cancelListener(new TipsDialog.CancelListener() {
            @Override
            public void cancel() {
              tipsDialog.dismiss();
            }
          })
          .set();
    }
    // Shown on every call, including calls that reuse the dialog built earlier.
    tipsDialog.show();
  }

  /*同举报*/
  private String mType;
  /**
   * Built on the first call to showOtherReportDialog and reused; mDiyEditText belongs to it.
   */
  private Dialog mOtherReportDialog;
  private EditText mDiyEditText;

  private void showOtherReportDialog() {
    if (mOtherReportDialog == null) {
      mOtherReportDialog = new Dialog(getContext());
      mOtherReportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mOtherReportDialog.setContentView(R.layout.gb_social_report_user_diy_reason);
      mDiyEditText = (EditText) mOtherReportDialog.findViewById(R.id.social_diy_reason);

      // Confirm starts disabled and is enabled only while the reason field has text, so an empty
      // reason cannot be sent.
      mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
      mDiyEditText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (!TextUtils.isEmpty(s.toString())) {
            mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(true);
          } else {
            mOtherReportDialog.findViewById(R.id.social_diy_enter).setEnabled(false);
          }
        }
      });

      mOtherReportDialog.findViewById(R.id.social_diy_cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Focus is cleared and the keyboard hidden before dismissing, so the keyboard does not
          // stay up after the dialog closes.
          mDiyEditText.clearFocus();
          InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          mInputMethodManager.hideSoftInputFromWindow(mDiyEditText.getWindowToken(), 0);

          mOtherReportDialog.dismiss();
        }
      });

      mOtherReportDialog.findViewById(R.id.social_diy_enter).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The text is read before the field is cleared, so the reason is still sent while the
          // next opening starts empty.
          final String mDIYReportContent = mDiyEditText.getText().toString();
          mDiyEditText.getEditableText().clear();
          InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          mInputMethodManager.hideSoftInputFromWindow(mDiyEditText.getWindowToken(), 0);
          Map<String, String> params = new HashMap<String, String>();
          params.put("target_id", data.replyId);
          params.put("target_type", "2");
          params.put("belongs_id", data.showId);
          params.put("type", mType);
          params.put("reportSource", "show");
          // msg is added only for type "0" with a non-empty reason; because confirm is disabled on
          // empty text, it is normally present.
          if ("0".equals(mType)) {
            if (!TextUtils.isEmpty(mDIYReportContent)) {
              params.put("msg", mDIYReportContent);
            }
          }
          praisePresenter.report(params);
          mDiyEditText.clearFocus();
          mOtherReportDialog.dismiss();
        }
      });
    }
    // Guarding on isShowing prevents a second show and a second delayed keyboard request while the
    // dialog is already open.
    if (!mOtherReportDialog.isShowing()) {
      mOtherReportDialog.show();
      mDiyEditText.requestFocus();
      // The keyboard is requested 200ms after show so the dialog window can take focus first.
      new LeakSafeHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          mInputMethodManager.showSoftInput(mDiyEditText, InputMethodManager.SHOW_FORCED);
        }
      }, 200L);
    }
  }

}
