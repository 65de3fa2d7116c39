/*
 * Custom RelativeLayout that inflates the announcement row layout into itself and shows a notice
 * from the server response: an image, a text and a divider. A tap opens the notice's link through
 * the router. The row keeps its layout-defined state until loadData receives a non-null notice.
 */
package com.selrelor.usercenter.component.activities.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeView extends RelativeLayout {

  @BindView(R2.id.mine_card_notice)
  RelativeLayout mine_card_notice;

  @BindView(R2.id.img_notice)
  CompactImageView img_notice;

  @BindView(R2.id.txt_notice)
  TextView txt_notice;

  @BindView(R2.id.notice_divider)
  View notice_divider;

  private Context mContext;

  public NoticeView(Context context) {
    super(context);
  }

  /**
   * Constructor used when the view is inflated from XML. It stores the context that initView and
   * the click handler rely on, then inflates.
   */
  public NoticeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    initView();
  }

  private void initView() {
    String infService = Context.LAYOUT_INFLATER_SERVICE;
    LayoutInflater li = (LayoutInflater) mContext.getSystemService(infService);
    // Attaching to this view makes the layout's children children of this view, so the bind call
    // below finds them by id.
    View headerLayout = li.inflate(R.layout.uc_mine_notice_layout, this, true);
    ButterKnife.bind(this, headerLayout);
  }

  /**
   * A null notice leaves the row untouched. An empty image or text field skips that part and keeps
   * what was shown before. Each call replaces the click listener with one that reads this notice's
   * link.
   */
  public void loadData(HomeIndexResp.HomeNotice txt) {
    if (txt != null) {
      mine_card_notice.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(txt.announcement_img)) {
        ImageLoader2.getInstance().displayImage(txt.announcement_img, img_notice);
      }
      if (!TextUtils.isEmpty(txt.announcement_content)) {
        txt_notice.setText(txt.announcement_content);
      }
      notice_divider.setVisibility(View.VISIBLE);
      mine_card_notice.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          // With no link, the tap does nothing beyond being recorded by the instrumentation and
          // analytics calls.
          if (!TextUtils.isEmpty(txt.announcement_link)) {
            Router.create(txt.announcement_link).start(mContext);
          }
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }
}
