/*
 * Steps an ImageView through a fixed list of drawables on tap or horizontal fling. A tap or a
 * leftward fling on the last image plays an animation and notifies the listener set through
 * setOnAniComplete. The touch listener passes events to a GestureDetector. The click listener
 * handles taps only when the view's id is R.id.start_1.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jm.android.selrelor.R;

/**
 * 购买的动画执行类   
 * 
 */
public class JMStartAnimation1 implements View.OnClickListener,View.OnTouchListener{
    /**
     * 购买的View对象
     */
	ImageView iv_load;
	
    /**
     * buy_big2_004相关
     */
	Animation myAnimation2;
	/**
	 * 持有activity对象
	 */
	public Activity activity=null;
	public JMStartAnimation1(Activity a,ImageView iv_buy){
		this.activity=a;
		this.iv_load=iv_buy;
		iv_load.setImageResource(resIds[currentresId]);
		myAnimation2 = AnimationUtils.loadAnimation(this.activity, R.anim.buy_big2_004);
		// All drawables are loaded up front, so switching pages only swaps a cached Drawable.
		resDrawable=new Drawable[resIds.length];
		for(int i=0;i<resIds.length;i++){
			Drawable d=activity.getResources().getDrawable(resIds[i]);
			resDrawable[i]=d;
		}
		/**1、创建手势检测器*/
		gd = new GestureDetector(activity, new GDetector());
		iv_load.setOnTouchListener(this);
		iv_load.setLongClickable(true);
		iv_load.setOnClickListener(this);
		
		
	}
	private GestureDetector gd;
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		/**3、将触摸事件处理交给手势检测器*/
		return gd.onTouchEvent(arg1);
	}
	public class GDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			/*
			 * 参数1：手势的起点
			 * 参数2：手势的终点
			 * 参数3：速度x，单位：像素/秒
			 * 参数4：速度y，单位：像素/秒
			 */
			boolean state = true; //true代表响应滑动、单击事件
			// A fling counts when it moves more than 30 px horizontally faster than 20 px/s; e1
			// minus e2 being positive means a leftward swipe, which advances.
			if(e1.getX() - e2.getX() > 30 && Math.abs(velocityX) > 20){
				/*加载下一引导页*/
				if(currentresId<resIds.length-1){
					currentresId++;
					iv_load.setImageDrawable(resDrawable[currentresId]);
				}else if(currentresId==resIds.length-1){
					iv_load.startAnimation(myAnimation2);
					if(delegate!=null)
						delegate.doAniComplete();
				}
				
			}else if(e2.getX() - e1.getX() > 30 && Math.abs(velocityX) > 20){
				/*加载上一引导页*/
				if(currentresId>0){
					currentresId--;
					iv_load.setImageDrawable(resDrawable[currentresId]);
				}
				
			}else{
				state = false;
			}
			return state;
		}
	}

	IAniComplete delegate=null;
	/**
	 * 装载 画面资源ID.
	 */
	int [] resIds=new int[]{R.drawable.start_1};
	Drawable [] resDrawable;
	/**
	 * Index into resIds and resDrawable, kept between 0 and resIds.length - 1.
	 */
	int currentresId=0;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Taps only act when the view passed in has this id; a view with any other id ignores
		// clicks.
		case R.id.start_1:
			if(currentresId<resIds.length-1){
				currentresId++;
				iv_load.setImageDrawable(resDrawable[currentresId]);
			}else if(currentresId==resIds.length-1){
				iv_load.startAnimation(myAnimation2);
				if(delegate!=null)
					delegate.doAniComplete();
			}

			break;
			
		}
		
	}
	public void setOnAniComplete(IAniComplete _icomplete){
		this.delegate=_icomplete;
	}

}
