/*
 * Runs a two-step beginner flow. Both step presenters share one click handler and one step
 * callback, and only step 0 loads data when the layout is built. checkAppStart then moves to step
 * 1 by loading its data, swapping which list is visible and hiding the skip view. Back presses are
 * ignored unless finishAllowed is true.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.controller.BeginnerHandler;
import com.jm.android.selrelor.social.controller.BeginnerPagePresenter;

public class BeginnerActivity extends SelreLorBaseActivity{

	BeginnerHandler clickHandler;

	public int currentStep = 0;
	boolean finishAllowed = false;
	/**
	 * Field initializers run in order, so this must stay above steps or the presenters would
	 * receive null.
	 */
	private StepCallback stepCallback = new BeginnerFlagListener(this);
	public BeginnerPagePresenter[] steps = {
			new BeginnerPagePresenter(0, this, stepCallback),
			new BeginnerPagePresenter(1, this, stepCallback)
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clickHandler = new BeginnerHandler(this);
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.social_activity_beginner;
	}
	
	public TextView tipsView;
	public TextView listTips;
	public TextView bottomButton;
	public View skipView;
	@Override
	public void initLayout() {
		tipsView = findView(R.id.tips_textview);
		listTips = findView(R.id.list_tips);
		bottomButton = findView(R.id.bottom_button);
		tipsView.setOnClickListener(clickHandler);
		bottomButton.setOnClickListener(clickHandler);
		
		skipView = findViewById(R.id.skip_steps);
		skipView.setOnClickListener(clickHandler);
		// Each presenter gets the shared handler and its list set up, but step 1 loads data only
		// in checkAppStart.
		for(int index = 0; index < steps.length; index++){
			steps[index].bindListener(clickHandler);
			steps[index].initListView();
		}
		steps[0].requestData();
	}
	
	@Override
	public void onBackPressed() {
		//dont care the 'back' key
		if(finishAllowed){
			super.onBackPressed();
		}
	};
	
	public void checkAppStart(){		
		steps[1].requestData();
		steps[0].pullDownView.setVisibility(View.GONE);
		steps[1].pullDownView.setVisibility(View.VISIBLE);
		currentStep = 1;
		// INVISIBLE keeps the skip view's layout space, unlike GONE.
		skipView.setVisibility(View.INVISIBLE);
	}

	public interface StepCallback{
		void onStepFinished(boolean success);
	}
}
