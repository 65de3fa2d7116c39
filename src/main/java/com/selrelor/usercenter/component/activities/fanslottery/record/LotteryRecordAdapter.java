/*
 * Binds lottery record rows for a list with header and footer support, through two holders. The
 * header holder binds nothing. The content holder fills the status and date text, then rebuilds
 * two child containers for each row: one gets a prize-and-participant view per lottery entry, the
 * other a tappable text button per button entry. The content holder gets its callback in
 * onSetListeners, and each button tap passes the row to that callback before routing to the
 * button's jump URL.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haoge.easyandroid.easy.d;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.easyadapter.annotations.LayoutId;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.DoubleClickChecker;
import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;

import java.util.List;

/**
 * Adapter for lottery records. Its view holders inflate and create child views with the context
 * of their own item view.
 */
public class LotteryRecordAdapter<T> extends HeaderAndFooterAdapter<T> {

    public LotteryRecordAdapter(Context context, Class<? extends ItemViewHolder> itemViewHolderClass,
                                List<T> listItems, Object listener) {
        super(context, itemViewHolderClass, listItems, listener);
    }

    /**
     * Receives the whole row when any of that row's buttons is tapped, before navigation starts.
     */
    interface CallBack {

        void callback(LotteryRecord.RowlistBean item);
    }

    /*列表头*/
    public static class TextHeaderViewHolder extends ItemViewHolder {

        private TextView _textView;

        /**
         * Binds nothing, so the header keeps whatever its layout defines.
         */
        @Override
        public void onSetValues(Object item, PositionInfo pos) {
        }

        public TextHeaderViewHolder(View itemView) {
            super(itemView);
            _textView = (TextView) itemView.findViewById(R.id.uc_lottery_record_list_text_header);
        }
    }

    /*操作区*/
    @LayoutId(layout = "uc_lottery_record_item_content")
    public static class ContentViewHolder extends ItemViewHolder<LotteryRecord.RowlistBean> {

        /**
         * Set in onSetListeners and read only inside button clicks; when it is null, clicks still
         * navigate.
         */
        private CallBack             mCallBack;
        private TextView             _lotteryStatus;
        private TextView             _lotteryDate;
        private LinearLayout         _buttonViewController;
        private LinearLayout         _dynamicViewController;

        @Override
        public void onSetValues(final LotteryRecord.RowlistBean item, PositionInfo pos) {

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // bad color in the row header fails the whole bind.
            int _lotteryDateColor = Color.parseColor(item.getHeader().getRight()
                                                               .getColor());
            _lotteryDate.setTextColor(_lotteryDateColor);
            _lotteryDate.setText(item.getHeader().getRight().getText());


            int _lotteryStatusColor = Color.parseColor(item.getHeader().getLeft().getColor());
            _lotteryStatus.setTextColor(_lotteryStatusColor);
            _lotteryStatus.setText(item.getHeader().getLeft().getTxt());

            //  extension：动态区域，inflate 动态扩展的条目
            _dynamicViewController.removeAllViews();
            // The container was cleared just above because this method runs for each row it binds;
            // otherwise views from the previous row would stay. A row with two lottery entries
            // ends with two views, in list order.
            for (LotteryRecord.RowlistBean.LotterylistBean lotterylistBean : item.getLotterylist()) {
                // Passing the container as parent with attachToRoot false gives the view
                // LinearLayout params; it is attached only by the addView below.
                View _awardView = LayoutInflater.from(getContext())
                                               .inflate(R.layout.uc_lottery_record_award_and_count, _dynamicViewController, false);
                TextView _textViewAwardTitle = (TextView) _awardView.findViewById(R.id.uc_textView1);
                TextView _textViewAwardName = (TextView) _awardView.findViewById(R.id.uc_lottery_award);
                TextView _textViewAwardNumber = (TextView) _awardView.findViewById(R.id.uc_lottery_award_count);
                TextView _textViewAwardNumberTitle = (TextView) _awardView.findViewById(R.id.uc_textView3);

                _textViewAwardTitle.setText(lotterylistBean.getPrize_panel().getName());
                _textViewAwardName.setText(lotterylistBean.getPrize_panel().getValue());
                // The prize value and participant count use a fixed color, not one taken from the
                // row data.
                _textViewAwardName.setTextColor(Color.parseColor("#FFF63F70"));
                _textViewAwardNumberTitle.setText(lotterylistBean.getPeople_num().getName());
                _textViewAwardNumber.setText(lotterylistBean.getPeople_num().getValue());
                _textViewAwardNumber.setTextColor(Color.parseColor("#FFF63F70"));


                _dynamicViewController.addView(_awardView);
            }


            // Cleared for the same reason as the lottery container, so buttons from an earlier
            // bind do not pile up.
            _buttonViewController.removeAllViews();

            for (LotteryRecord.RowlistBean.ButtonBean bottonBean : item.getButton()) {


                // Each button, including the last, gets
                // spacing only on its right.
                LinearLayout.LayoutParams _bottonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                _bottonLayoutParams.setMargins(0, 0, (int) d.a(12F)
                                                            .a(), 0);
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setText(bottonBean.getTxt());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                textView.setBackground(getContext().getResources()
                                               .getDrawable(R.drawable.uc_round_rectangle_shape));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap rejected as a fast repeat returns before both the callback and the
                        // navigation.
                        if (DoubleClickChecker.isFastDoubleClick()) return;
                        if (mCallBack != null) mCallBack.callback(item);

                        // The button captured in this loop pass sets the target, so each button
                        // opens its own jump URL even though all of them report the same row.
                        Router.create(bottonBean.getJump_url())
                               .start(getContext());
                    }
                });

                _buttonViewController.addView(textView, _bottonLayoutParams);
            }


        }

        @Override
        public void onSetListeners() {
            super.onSetListeners();
            // Clicks read mCallBack at tap time, not when the button is built, so the value set
            // here applies to every button of this holder.
            mCallBack = getListener(CallBack.class);
        }

        /**
         * Looks up the four views once; onSetValues expects all of them in the inflated layout.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            _lotteryStatus = (TextView) itemView.findViewById(R.id.uc_lottery_record_status);
            _lotteryDate = (TextView) itemView.findViewById(R.id.uc_lottery_record_date);
            _buttonViewController = (LinearLayout) itemView.findViewById(R.id.uc_lottery_record_button_controller);
            _dynamicViewController = (LinearLayout) itemView.findViewById(R.id.uc_lottery_record_dynamic_controller);

        }
    }

}
