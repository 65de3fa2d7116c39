/*
 * Counts, for each logged-in user and calendar day, the distinct video ids passed to countVote,
 * and turns every fifth one into a vote-ticket request. The count lives in shared preferences as
 * one JSON map whose live entry maps "date + uid" to a comma-joined id list. Each accepted id is
 * written back at once. Then either the last five ids go to the presenter's sendVoteTickets, or
 * showCountBadge pops "+n" for progress toward the next five. flyToTarget is a separate animation
 * that lifts an image up to a target view.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.jumeisdk.LogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class VideoVoteCounter {

    /**
     * Uses the default locale and time zone; it forms the day part of the map key, so a new day
     * yields a new key and restarts the count.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The whole JSON map is stored under this one key, and every write replaces the entire value.
     */
    private final String countKey = "show_all_video_count";
    private String tag = "VideoVoteUtils";



    /**
     * Does nothing when the user is not logged in, and any exception inside, such as malformed
     * stored JSON, is only logged, so the caller never sees a failure.
     */
    public void countVote(String videoId,Context context,VideoListPresenter presenter,TextView countTextView){

       try{

           if(UserUtil.isLogin(context)){

               LogManager.getInstance().logInfo(tag,"登录Jinlai ");

               SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(context).getPrefs();

               String videoJson = sharedPreferences.getString(countKey, "");

               if(!TextUtils.isEmpty(videoJson)){
                   LogManager.getInstance().logInfo(tag,"videoJson buwei null ");

                   // Parsed as a raw HashMap, so values come back as Object and are cast to String
                   // below; a non-String value throws and lands in the catch.
                   HashMap hashMap = JSON.parseObject(videoJson, HashMap.class);

                   if (hashMap != null) {
                       LogManager.getInstance().logInfo(tag,"hashMap buwei null ");
                       String key = dateFormat.format(new Date()) + UserUtil.getUid(context);
                       String videoIds =  (String)hashMap.get(key);

                       if(!TextUtils.isEmpty(videoIds)){
                           // Once 15 ids are stored for today's key, further ids are neither
                           // stored nor counted, which caps a day at three ticket requests.
                           if(videoIds.split(",")!=null&&videoIds.split(",").length >=15){
                               LogManager.getInstance().logInfo(tag,"当前领取 数量 过了 ");

                           }else{
                               LogManager.getInstance().logInfo(tag,"当前领取 数量 过了 ："+(videoIds.indexOf(videoId)==-1));

                               // Wrapping both sides in commas makes this an exact-element test,
                               // so id "12" is not found in "112,5". A repeated id is ignored and
                               // shows no badge.
                               if((","+videoIds+",").indexOf(","+videoId+",")==-1){
                                   LogManager.getInstance().logInfo(tag,"videoIds ");

                                   videoIds = videoIds +","+videoId;

                                   String[] split = videoIds.split(",");

                                   hashMap.put(key,videoIds);

                                   String toJson = JSON.toJSONString(hashMap);

                                   LogManager.getInstance().logInfo(tag,"split "+split.length);

                                   // The list is committed before tickets are requested, so the id
                                   // stays counted even if the request below fails.
                                   sharedPreferences.edit().putString(countKey,toJson).commit();

                                   // Every fifth id triggers a request; for example, with 10 ids
                                   // stored, ids 6 to 10 are sent.
                                   if(split != null && split.length%5 == 0){
                                       LogManager.getInstance().logInfo(tag,"获取票数");
                                       String videoids;

                                       // Starts at index length-5 and appends the following four,
                                       // giving "a,b,c,d,e" from the last five elements.
                                       videoids = split[split.length - 5];

                                       for(int i= split.length-4;i<split.length;i++){
                                           videoids = videoids+","+split[i];
                                       }
                                       presenter.sendVoteTickets(videoids);
                                   }else if(split != null){
                                       // Shows the remainder toward the next five; for example, 7
                                       // ids gives "+2".
                                       showCountBadge(countTextView,split.length%5);
                                   }

                               }
                           }
                       }else{
                           // No entry for today's key means a new day or a different user, so
                           // older entries are dropped and the map keeps only this key with one
                           // id.
                           hashMap.clear();
                           hashMap.put(dateFormat.format(new Date()) + UserUtil.getUid(context), videoId);
                           String toJson = JSON.toJSONString(hashMap);
                           sharedPreferences.edit().putString(countKey,toJson).commit();
                           showCountBadge(countTextView,1);
                       }

                   }else{
                       // Both a map that parses to null and an empty stored string restart with a
                       // one-entry map.
                       saveFirstVote(sharedPreferences,videoId,context,countTextView);
                   }
               }else{
                   saveFirstVote(sharedPreferences,videoId,context,countTextView);
               }
           }
       }catch (Exception e){
           LogManager.getInstance().logInfo(tag,"统计视频获取投票数报错 e:" + e.toString());
       }

    }


    /**
     * Replaces the stored map with a single entry for today's key holding videoId, then shows
     * "+1"; does nothing if the preferences are null.
     */
    private void saveFirstVote(SharedPreferences sharedPreferences,String videoId,Context context,TextView textView){
        if(sharedPreferences != null){
            LogManager.getInstance().logInfo(tag,"firstMap sharedPreferences");
            HashMap firstMap = new HashMap();

            String key = dateFormat.format(new Date()) + UserUtil.getUid(context);

            firstMap.put(key, videoId);

            String toJson = JSON.toJSONString(firstMap);

            sharedPreferences.edit().putString(countKey,toJson).commit();
            showCountBadge(textView,1);
        }
    }



    // 投票动画效果
    public void flyToTarget(final ImageView img, View targetView) {

        if (img == null || targetView == null) {
            return;
        }
        img.setVisibility(View.VISIBLE);
        int[] startLoc = new int[2];
        img.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];
        targetView.getLocationInWindow(endLoc);
        // Vertical distance from the image's top to the target's centre in window coordinates; for
        // example, an image at y 800 and a target at y 200 with height 100 give 550.
        final float toY = startLoc[1] - endLoc[1] - targetView.getHeight()/2;

        // Translating by -toY moves the image upward to that centre while it grows from half to
        // full size.
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(img,"translationY",0, -toY);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "scaleX",0.5f,1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img, "scaleY",0.5f,1);
        set.setDuration(1500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(yAnimator).with(animator2).with(animator);
        set.start();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 隐藏移动的图片并复位
                if (img != null) {
                    // The image is hidden before it is moved back, so the jump back to its start
                    // is not seen.
                    img.setVisibility(View.INVISIBLE);
                    ObjectAnimator yAnimator = ObjectAnimator.ofFloat(img,"translationY",-toY, 0);
                    yAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    // 投票数弹框效果
    private void showCountBadge(final TextView countTextView, int count) {
        // Nothing is shown for a missing view or a count of 0.
        if (countTextView == null || count == 0) {
            return;
        }
        countTextView.setText("+" + count);
        countTextView.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(countTextView, "scaleX",0.1f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(countTextView, "scaleY", 0.1f,1);

        // After 1.5 s of growing from 0.1 to full scale, the end listener sets GONE so the badge
        // takes no layout space.
        set.setDuration(1500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(animator2).with(animator);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (countTextView != null) {
                    countTextView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


}
