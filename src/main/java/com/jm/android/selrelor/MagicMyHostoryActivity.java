/*
 * Shows a pull-down list of entries for the type and moment passed in the launching intent.
 * initPages reads those extras and wires the back, rules and empty-state buttons. It then calls
 * loadHistory, which checks the network, shows a progress dialog and starts a load task on a
 * background thread. The tasks, listeners and uiHandler all receive this activity. showHistory
 * binds the public dataList to the list view.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.handler.MagicHostoryListHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.DefaultTools;
import com.jm.android.selrelor.tools.GATracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.MagicHistoryItemClickListener;
import unnamed.MagicHistoryLoadTask;
import unnamed.MagicHistoryRefreshListener;
import unnamed.MagicHistoryAdapter;
import unnamed.MagicHistoryHandler;
import unnamed.MagicListLoadTask;

public class MagicMyHostoryActivity extends SelreLorBaseActivity
{
  MagicHistoryAdapter historyAdapter;
  public String moment;
  public PullDownView pullDownView;
  private int type;
  Thread loadThread;
  private boolean fromUrl = false;
  public ArrayList dataList = null;
  public MagicHostoryListHandler dataHandler;
  private String momentKey;
  public Handler uiHandler = new MagicHistoryHandler(this);
  public ListView listView;
  private TextView backButton;
  private TextView rulesButton;

  /**
   * Static accessors let classes holding this activity read its private type and moment key.
   */
  public static int getType(MagicMyHostoryActivity a)
  {
    return a.type;
  }

  /**
   * Returns momentKey, the "moment" intent extra, not the public moment field.
   */
  public static String getMoment(MagicMyHostoryActivity a)
  {
    return a.momentKey;
  }

  /**
   * Runs MagicListLoadTask instead of the MagicHistoryLoadTask used by loadHistory.
   */
  private void reloadHistory()
  {
    // Without network access it reports the error and starts no thread, so no progress dialog is
    // left open.
    if (!DefaultTools.isAccessNetwork(this.mContext))
    {
      DefaultTools.netErrorToBack(this.mContext);
      return;
    }
    showProgressDialog();
    new Thread(new MagicListLoadTask(this)).start();
  }

  public void loadHistory()
  {
    if (!DefaultTools.isAccessNetwork(this))
    {
      DefaultTools.netErrorToBack(this);
      return;
    }
    showProgressDialog("正在请求数据，请稍候...");
    // The thread is kept in loadThread, unlike the one started by reloadHistory.
    this.loadThread = new Thread(new MagicHistoryLoadTask(this));
    this.loadThread.start();
  }

  /** Public, so that the list's message handler can show it. */
  @Override
  public void showEmptyLayout(int showGoto)
  {
    super.showEmptyLayout(showGoto);
  }

  public int setLayoutId() {
    return R.layout.magic_myhostory;
  }

  public int setModelId() {
    return R.id.magic_model;
  }

  public void showHistory()
  {
    hideEmptyLayout();
    this.pullDownView.setVisibility(View.VISIBLE);
    // The first call creates the adapter and attaches it. Later calls swap in the current dataList
    // and notify, so the list view keeps a single adapter.
    if (this.historyAdapter == null)
    {
      this.historyAdapter = new MagicHistoryAdapter(this, this.dataList);
      this.listView.setAdapter(this.historyAdapter);
      return;
    }
    this.historyAdapter.setEntries(this.dataList);
    this.historyAdapter.notifyDataSetChanged();
  }

  public void initPages()
  {
    GATracker.getInstance().trackPageView(Constant.gaDefoult + "MagicMyHostoryActivity");
    // Reads type, moment and the optional fromurl flag, which defaults to false.
    Bundle extras = getIntent().getExtras();
    this.type = extras.getInt("type_magic_sauma");
    if ((this.type == 1) || (this.type != 2));
    this.momentKey = extras.getString("moment");
    this.fromUrl = extras.getBoolean("fromurl", false);
    this.backButton = ((TextView)findViewById(R.id.top_back));
    this.backButton.setOnClickListener(this);
    this.rulesButton = ((TextView)findViewById(R.id.top_right_tip));
    this.rulesButton.setOnClickListener(this);
    this.mEmptyText.setText("您还没有任何奖品");
    this.mEmptyGoto.setText("摇一摇");
    this.mEmptyGoto.setOnClickListener(this);
    this.pullDownView = ((PullDownView)findViewById(R.id.magic_list_view));
    this.pullDownView.init();
    this.pullDownView.setFooterView(R.layout.list_footer_view);
    this.pullDownView.setOnRefreshListener(new MagicHistoryRefreshListener(this));
    // Takes the list view only after pullDownView.init, so the item-click listener lands on the
    // list that PullDownView manages.
    this.listView = this.pullDownView.getListView();
    this.listView.setOnItemClickListener(new MagicHistoryItemClickListener(this));
    this.pullDownView.showFooterView(false);
    // Loading starts last, after every view and listener is wired.
    loadHistory();
  }

  protected void onClickListener(int viewId)
  {
    switch (viewId)
    {
    default:
      return;
    case R.id.top_back:
      finish();
      return;
    case R.id.top_right_tip:
      Intent intent = new Intent(this, SelreLorMagicHlpActivity.class);
      Bundle bundle = new Bundle();
      // The rules screen gets the same type, so it matches this list.
      bundle.putInt("type_magic_sauma", this.type);
      intent.putExtras(bundle);
      startActivity(intent);
      return;
    // The empty-state button falls out of the switch to the code below, while other ids return
    // early.
    case R.id.empty_goto:
    }
    // When not opened from a URL, the button just finishes the activity. Otherwise there is no
    // previous screen to return to, so the list is reloaded instead.
    if (!this.fromUrl)
    {
      finish();
      return;
    }
    reloadHistory();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    // MobclickAgent pause and resume calls bracket each visible period for analytics.
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  protected void onStart()
  {
    super.onStart();
  }
}
