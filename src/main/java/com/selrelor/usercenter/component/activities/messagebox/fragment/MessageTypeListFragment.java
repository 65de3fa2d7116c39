/*
 * Shows one message type as a paged list of 20 items per request, and deletes one message or all
 * of them. Loading starts from onResume through refreshAllDatas and continues through
 * addMoreDatas. Both go through requestCurPage to the presenter, whose callbacks
 * getMessageListSuccess, opeMessageSuccess and setTitleAndEmpty update the shared data list, the
 * adapter and the host activity. Several callbacks cast getActivity() to MessageTypeListActivity,
 * so the fragment must be hosted there. Each row's view is chosen from the layout string in its
 * content.
 */
package com.selrelor.usercenter.component.activities.messagebox.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.ui.widget.SelreLorToast;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.messagebox.MessageTypeListActivity;
import com.selrelor.usercenter.component.activities.messagebox.items.CommentItem;
import com.selrelor.usercenter.component.activities.messagebox.items.FansItem;
import com.selrelor.usercenter.component.activities.messagebox.items.PraiseItem;
import com.selrelor.usercenter.component.activities.messagebox.presenter.MessageTypeListFragmentPresenter;
import com.selrelor.usercenter.component.activities.messagebox.view.MessageTypeListFragmentView;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.component.pojo.MessageTypeListResp;
import com.jm.android.selrelor.usercenter.view.JmBottomDialog;
import com.selrelor.usercenter.component.widget.footadapter.BasicMessageBoxViewHolder;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

import kale.adapter.b_2;

public class MessageTypeListFragment extends BaseListFragment<MessageTypeListResp, MessageTypeListFragmentPresenter> implements FansItem.OnAttentionClickListener, MessageTypeListFragmentView {

   /**
    * Matches the literal 20 sent as the page size in requestCurPage and compared in
    * getListComlete.
    */
   private static final int PAGE_SIZE = 20;
   @BindView(2131494602)
   FrameLayout frameEmptyStub;
   /**
    * Filled from the "typId" argument in both onViewCreated and initPages, and sent with every
    * list and delete request.
    */
   long typeId;
   /**
    * The page last requested: 1 after refreshAllDatas, then one more on each addMoreDatas.
    */
   int mPageNumber;
   b_2 adapter;
   MessageTypeListFragmentPresenter mPresenter;

   /**
    * The type id is stored as a long under "typId" and the empty text under "empty"; the
    * activity's int type_id widens to long here.
    */
   public static MessageTypeListFragment getInstance(long typID, String tab, String emptyText) {
      MessageTypeListFragment f = new MessageTypeListFragment();
      Bundle args = new Bundle();
      args.putLong("typId", typID);
      args.putString("tab", tab);
      args.putString("empty", emptyText);
      f.setArguments(args);
      return f;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.adapter = new b_2<MessageTypeListResp>(this.data){

         // The object is what getItemType returned, compared without case. "fans" gives a FansItem
         // that reports follow taps to this fragment, "comment" a CommentItem, "praise" a
         // PraiseItem. Anything else gives a BasicMessageBoxViewHolder whose long-press offers
         // delete. A null layout would throw NullPointerException at toString.
         public kale.adapter.item.AdapterItem createItem(Object object) {
            String content = object.toString();
            return "fans".equalsIgnoreCase(content)?new FansItem(MessageTypeListFragment.this.getContext(), MessageTypeListFragment.this):("comment".equalsIgnoreCase(content)?new CommentItem(MessageTypeListFragment.this.getContext()):("praise".equalsIgnoreCase(content) || "comment".equalsIgnoreCase(content)?new PraiseItem(MessageTypeListFragment.this.getContext()):new BasicMessageBoxViewHolder(new MessageTypeListFragment.ItemOpe())));
         }

         public Object getItemType(MessageTypeListResp item) {
            return item.content.layout;
         }
      };
      this.setAdapter(this.adapter);
      this.typeId = this.getArguments().getLong("typId");
      // When no empty text was passed, the full type list is requested so setTitleAndEmpty can set
      // the title from the matching type.
      if(TextUtils.isEmpty(this.getArguments().getString("empty"))) {
         this.getTitleAndEmpty();
      }

   }

   public int getLayoutId() {
      return R.layout.uc_fragment_message_type;
   }

   /**
    * Example: refreshAllDatas passes needLoading true, so the request starts from timestamp -1 and
    * id 0. addMoreDatas passes false, so if getLastObj returns an item, its timestamp and id
    * become the cursor for the next 20.
    */
   protected void requestCurPage(int pageNumber, boolean needLoading, boolean scrollToFirst) {
      this.mPageNumber = pageNumber;
      MessageTypeListResp list = this.getLastObj();
      if(!needLoading && list != null) {
         this.getPresenter().getMessageListByTypeId(this.typeId, 20, list.timestamp, list.id, "prev", needLoading, scrollToFirst);
      } else {
         this.getPresenter().getMessageListByTypeId(this.typeId, 20, -1L, 0L, "prev", needLoading, scrollToFirst);
      }

   }

   /**
    * Rows count as the same message when their ids match, whatever their other fields hold.
    */
   protected boolean isItemsEqual(MessageTypeListResp left, MessageTypeListResp right) {
      return left.id == right.id;
   }

   /**
    * Every item reports the page last requested, not the page it arrived on.
    */
   protected int getItemPageNum(MessageTypeListResp item) {
      return this.mPageNumber;
   }

   public void onPageSelected() {
   }

   public MessageTypeListFragmentPresenter createPresenter() {
      // Created once and cached, so later calls return the same presenter.
      if(this.mPresenter == null) {
         this.mPresenter = new MessageTypeListFragmentPresenter();
      }

      return this.mPresenter;
   }

   protected void initPages() {
      this.typeId = this.getArguments().getLong("typId");
   }

   /**
    * A null response skips getListComlete, so the list and the load-more state are left as they
    * were. The delete-all item still follows whatever data is currently held.
    */
   public void getMessageListSuccess(boolean isSuccess, List<MessageTypeListResp> rsp, boolean scrollToFirst) {
      // This cast throws ClassCastException unless the host is a MessageTypeListActivity. The
      // screen URL it returns is stamped on each returned item before the list takes them.
      String materialPage = ((MessageTypeListActivity)this.getActivity()).getScreenUrl();
      if(rsp != null) {
         Iterator iterator = rsp.iterator();

         while(iterator.hasNext()) {
            MessageTypeListResp messageBoxRsp = (MessageTypeListResp)iterator.next();
            messageBoxRsp.materialPage = materialPage;
         }

         // Passes mPageNumber, so a response for page 1 replaces the list and a response for any
         // other page appends to it.
         this.getListComlete(isSuccess, rsp, scrollToFirst, this.mPageNumber, 1);
      }

      if(this.getData() != null && this.getData().size() > 0) {
         ((MessageTypeListActivity)this.getActivity()).showSecondaryItem(true);
      } else {
         ((MessageTypeListActivity)this.getActivity()).showSecondaryItem(false);
      }

   }

   /**
    * pos -1 is what deleteAllMsg sends and clears the whole list; any other pos removes and
    * animates that one row. If the list ends up empty, the no-data view shows and the delete-all
    * item is switched off.
    */
   public void opeMessageSuccess(boolean isSuccess, String op, int pos) {
      if(isSuccess) {
         SelreLorToast.makeText(this.getContext(), R.string.uc_str_mb_delete_success, Toast.LENGTH_SHORT).show();
         // The pull-to-refresh listener is dropped after any successful delete and is not set
         // again anywhere in this class.
         this.mRefreshGroup.setOnRefreshListener(null);
         if(pos != -1) {
            this.getData().remove(pos);
            this.getAdapter().notifyItemRemoved(pos);
         } else {
            this.getData().clear();
            this.getAdapter().notifyDataSetChanged();
         }

         if(this.getData() == null || this.getData().size() < 1) {
            this.showEmptyView(EmptyViewType.NO_DATA, null);
            ((MessageTypeListActivity)this.getActivity()).showSecondaryItem(false);
         }
      } else {
         SelreLorToast.makeText(this.getContext(), R.string.uc_str_mb_delete_error, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Same flow as the position overload, except one item is removed by equality and the whole
    * adapter is redrawn; a null item clears the list.
    */
   public void opeMessageSuccess(boolean isSuccess, String op, MessageTypeListResp item) {
      if(isSuccess) {
         SelreLorToast.makeText(this.getContext(), R.string.uc_str_mb_delete_success, Toast.LENGTH_SHORT).show();
         this.mRefreshGroup.setOnRefreshListener(null);
         if(item != null) {
            this.getData().remove(item);
            this.getAdapter().notifyDataSetChanged();
         } else {
            this.getData().clear();
            this.getAdapter().notifyDataSetChanged();
         }

         if(this.getData() == null || this.getData().size() < 1) {
            this.showEmptyView(EmptyViewType.NO_DATA, null);
            ((MessageTypeListActivity)this.getActivity()).showSecondaryItem(false);
         }
      } else {
         SelreLorToast.makeText(this.getContext(), R.string.uc_str_mb_delete_error, Toast.LENGTH_SHORT).show();
      }

   }

   /**
    * Follow taps from FansItem send that item's follow_api and user_id to the presenter.
    */
   public void onAttentionClick(MessageTypeListResp item) {
      this.getPresenter().attention(item.content.follow_api, item.content.user_id);
   }

   private void getTitleAndEmpty() {
      this.getPresenter().getAllType();
   }

   /**
    * The first type whose type_id equals the "typId" argument passes its type_name to the
    * navigation bar. A null or empty list, or no match, leaves the title unchanged.
    */
   public void setTitleAndEmpty(List<MessageBoxListResp.MessageBox> rsp) {
      if(rsp != null && rsp.size() > 0) {
         Iterator iterator = rsp.iterator();

         while(iterator.hasNext()) {
            MessageBoxListResp.MessageBox msg = (MessageBoxListResp.MessageBox)iterator.next();
            if(msg.type_id == this.getArguments().getLong("typId")) {
               ((MessageTypeListActivity)this.getActivity()).getNavigationBar().a(msg.type_name);
               break;
            }
         }
      }

   }

   public List<MessageTypeListResp> getDatas() {
      return this.data;
   }

   public void refreshList() {
      this.adapter.notifyDataSetChanged();
   }

   /**
    * Example: ids 5 and 9 build "5,9,", and cutting the last character gives "5,9". The size check
    * stops substring from running on an empty string. Position -1 marks the request as delete-all
    * for opeMessageSuccess.
    */
   public void deleteAllMsg() {
      StringBuffer sb = new StringBuffer();
      List rsps = this.getData();
      if(rsps != null && rsps.size() >= 1) {
         Iterator iterator = rsps.iterator();

         while(iterator.hasNext()) {
            MessageTypeListResp url = (MessageTypeListResp)iterator.next();
            sb.append(url.id + ",");
         }

         String ids = sb.toString();
         ids = ids.substring(0, ids.length() - 1);
         this.getPresenter().deleteMessageByIds(this.typeId, ids, "delete", -1, true);
      }

   }

   /**
    * The tip is shown (0) or hidden (8) at once. After 3 s it shrinks vertically over 300 ms, and
    * at the end of that animation it is set to GONE.
    */
   public void showNotConnectTips(boolean needShow) {
      final View view = this.getRoot().findViewById(R.id.no_connect_tips);
      view.setVisibility(needShow?View.VISIBLE:View.GONE);
      (new Handler()).postDelayed(new Runnable() {
         public void run() {
            ScaleAnimation sa = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F);
            sa.setDuration(300L);
            sa.setAnimationListener(new Animation.AnimationListener() {
               public void onAnimationStart(Animation animation) {
               }

               public void onAnimationEnd(Animation animation) {
                  view.setVisibility(View.GONE);
               }

               public void onAnimationRepeat(Animation animation) {
               }
            });
            view.startAnimation(sa);
         }
      }, 3000L);
   }

   /**
    * requestCurPage stores the incremented page in mPageNumber before any response arrives,
    * whether the request later succeeds or not.
    */
   public void addMoreDatas() {
      this.requestCurPage(this.mPageNumber + 1, false, false);
   }

   /**
    * Every resume reloads page 1 and scrolls to the top, so a successful response replaces any
    * rows added by addMoreDatas.
    */
   public void onResume() {
      super.onResume();
      this.refreshAllDatas();
   }

   public void refreshAllDatas() {
      this.mPageNumber = 1;
      this.requestCurPage(this.mPageNumber, true, true);
   }

   /**
    * The refresh indicator is completed first, even on failure. On success, page 1 clears the list
    * before adding, so an empty page-1 response leaves it empty; later pages only append.
    * Load-more stays on only when rsp has at least 20 items: 20 calls moreNeedToAdd, while 7 or
    * null calls noMoreNeedToAdd, even when isSuccess is false.
    */
   public void getListComlete(boolean isSuccess, List<MessageTypeListResp> rsp, boolean scrollToFirst, int pageNumber, int isLastPage) {
      this.mRefreshGroup.onRefreshComplete();
      byte pageSize = 20;
      if(isSuccess) {
         if(pageNumber == 1) {
            this.getData().clear();
            if(rsp != null && !rsp.isEmpty()) {
               this.getData().addAll(rsp);
            }
         } else if(rsp != null && !rsp.isEmpty()) {
            this.getData().addAll(rsp);
         }

         if(scrollToFirst) {
            this.mRecyclerView.scrollToPosition(0);
         }

         this.getAdapter().notifyDataSetChanged();
      }

      if(rsp != null && rsp.size() >= pageSize) {
         this.mRefreshGroup.moreNeedToAdd();
      } else {
         this.mRefreshGroup.noMoreNeedToAdd();
      }

   }

   /**
    * Gives the base list the frame bound from the layout for its empty view.
    */
   protected FrameLayout getEmptyFrameStub() {
      return this.frameEmptyStub;
   }

   /**
    * Handler for BasicMessageBoxViewHolder rows: a tap does nothing, and a long-press opens a
    * one-button delete sheet.
    */
   private class ItemOpe implements BasicMessageBoxViewHolder.OnOpeClickListener {
      public void onClick(MessageTypeListResp model, int pos) {
      }

      public void onLongClick(final MessageTypeListResp item, final int pos) {
         JmBottomDialog dialog = new JmBottomDialog(MessageTypeListFragment.this.getActivity(), MessageTypeListFragment.this.getString(R.string.uc_delete));
         dialog.setNavigationListener(new JmBottomDialog.NavigationListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               NBSActionInstrumentation.onClickEventEnter(v, this);
               LogManager.fileLogEnabled = true;
               // Offline, no request is sent; the no-connection tip shows and any running refresh
               // ends. Online, only this item's id is sent, along with the item itself as the item
               // overload of opeMessageSuccess expects.
               if(!NetworkUtils2.isNetworkAvailable(MessageTypeListFragment.this.getContext())) {
                  MessageTypeListFragment.this.showNotConnectTips(true);
                  MessageTypeListFragment.this.mRefreshGroup.onRefreshComplete();
               } else {
                  MessageTypeListFragment.this.getPresenter().deleteMessageByIds(MessageTypeListFragment.this.typeId, item.id + "", "delete", item, true);
               }
               NBSActionInstrumentation.onClickEventExit();
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
         }).show();
      }

      /**
       * Gives rows the fragment's current typeId.
       */
      public long getTypeId() {
         return MessageTypeListFragment.this.typeId;
      }
   }
}
