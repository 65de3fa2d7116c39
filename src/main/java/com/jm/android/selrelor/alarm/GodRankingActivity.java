/*
 * Screen that lists gods for the alarm in a ListView with an advertising header, loading its data
 * on worker threads. When initPages runs, it finds the list, adds the header, shows a progress
 * dialog and starts LoadGodListTask. showGodList and saveGods take a fetched list, and
 * loadCachedGods hands the stored list to the main-thread GodRankingHandler. The back button and
 * back key either return to HomeActivity or simply finish, depending on two intent extras, and
 * MediaPlayerManager audio is stopped on pause and on back.
 */
package com.jm.android.selrelor.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.widget.AdsLinearLayout;
import unnamed.AddressStore;
import unnamed.GodAlarmInfo;
import unnamed.GodListAdapter;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class GodRankingActivity extends ClockBaseActivity implements View.OnClickListener {
	
	private ListView listView;
	GodListAdapter godAdapter=null;
	
	private boolean fromStartPage =false;
	
	private boolean paused = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Read once here; it defaults to false when the extra is missing.
        fromStartPage = getIntent().getBooleanExtra("from_start_page",false);

        Logger.getInstance().log("MWP","GodRankingActivity onCreate,taskid="+getTaskId());

        SelreLorApplication.appContext=getApplicationContext();
	}

	protected void showGodList(ArrayList<GodAlarmInfo> gods){
		// A null or empty list leaves the current adapter in place and shows a short toast saying
		// no data was found.
		if(gods!=null && !gods.isEmpty()){
			godAdapter=new GodListAdapter(this,gods);
			listView.setAdapter(godAdapter);
		}else{
			ToastUtil.makeText(this, "未找到男神数据，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}


	protected void saveGods(ArrayList<GodAlarmInfo> gods) {
		if(gods!=null && !gods.isEmpty()){
			// Saving runs on its own thread; null or empty lists are skipped without any notice.
			new Thread(new SaveGodsTask(this, gods)).start();
		}
	}

    
    final void loadCachedGods() {
    	Message msg = new Message();
    	// what 3 carries the stored list in obj; what 4 signals that nothing is stored.
    	ArrayList<GodAlarmInfo> gods = AddressStore.getAreas(this);
		if (gods != null && !gods.isEmpty()) {
			msg.what = 3;
			msg.obj = gods;
		} else {
			msg.what = 4;
		}
		
		handler4.sendMessage(msg);
    }

	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled on
	 * the main looper even when sent from a worker thread.
	 */
	Handler handler4 = new GodRankingHandler( this);

    @Override
    protected void onPause() {
        MediaPlayerManager.getInstance(this).stop();
        super.onPause();
    }

    @Override
	protected void onDestroy() {
	  	// Closes the store used through AddressStore before the activity goes away.
	  	AddressStore.closeDatabase(this);
	  	super.onDestroy();
	}

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId()==R.id.back_txt){
            // Example: with fromStartPage false and gp_to_clock true, HomeActivity is skipped and
            // the screen only finishes, revealing whatever is below it.
            if(fromStartPage||!getIntent().getBooleanExtra("gp_to_clock",false)){
                Intent in = new Intent(this, HomeActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(in);
            }
			finish();
		}
        NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
        EventTracker.onEvent(this,"贴心男神","选择男神页面PV");
	}

    AdsLinearLayout adsLayout;

    @Override
    public void initPages() {
        super.initPages();

        listView=(ListView)findViewById(R.id.god_Listview);

        findViewById(R.id.back_txt).setOnClickListener(this);

        adsLayout=new AdsLinearLayout(this);

        adsLayout.setPadding(0, 0, 0, (int)(5*getDisplayMetrics().density));

        // The header is added before any adapter is set, because showGodList sets the adapter
        // later and older platform versions reject headers added after setAdapter.
        listView.addHeaderView(adsLayout);		//注意广告位加入的位置

        loadGodListWithProgress();
    }

    final void fetchGods(){
        // The network error is only a notice; the task thread starts either way. The same holds in
        // reloadGods and loadGodListWithProgress.
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }
        new Thread(new FetchGodsTask(this)).start();
    }

    final void reloadGods() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        new Thread(new ReloadGodsTask(this)).start();
    }

    private void loadGodListWithProgress() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		showProgressDialog("正在加载，请稍候...");
        new Thread(new LoadGodListTask(this)).start();
	}

    @Override
    public int setLayoutId() {
        return R.layout.god_grid_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The god audio player is stopped on every back press. The path to HomeActivity finishes here and
        // returns false.
        if(keyCode== KeyEvent.KEYCODE_BACK&&(fromStartPage||!getIntent().getBooleanExtra("gp_to_clock",false))){
            MediaPlayerManager.getInstance(this).stop();
            Intent in = new Intent(this, HomeActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(in);
            finish();
            return false;
        }else if(keyCode== KeyEvent.KEYCODE_BACK){
            MediaPlayerManager.getInstance(this).stop();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
