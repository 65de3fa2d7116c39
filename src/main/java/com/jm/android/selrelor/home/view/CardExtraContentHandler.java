/*
 * Shows a card's extra content on the home screen and records the user's answer. showExtraContent
 * either opens a native dialog, whose two buttons call loadExtraSetting with true or false, or
 * launches ImgURLActivity with the content as its URL. loadExtraSetting saves the choice through
 * UserApis. Its request listener then posts a result to messageHandler, which updates
 * AppPreferences. The last ExtraSettingInfoHandler is kept in a field so that message handler can
 * read the saved value.
 */
package com.jm.android.selrelor.home.view;

import android.content.Intent;
import android.os.Handler;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.UserApis;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.AppPreferences;

public class CardExtraContentHandler {
   /**
    * showExtraContent handles only extra content whose event equals this value.
    */
   private String beforeLoadingEvent = "before_loading";
   /**
    * Set by loadExtraSetting and read by ExtraSettingMessageHandler after a successful save; null
    * until the first save.
    */
   ExtraSettingInfoHandler extraSettingHandler = null;
   private SelreLorDialog dialog;
   Handler messageHandler = new ExtraSettingMessageHandler(this);
   public HomeActivity activity;
   private String afterLoadingEvent = "after_loading";


   public void showExtraContent(Card.ExtraContent extra, String eagleFP, String eagleFPA) {
      // Every condition must hold: valid content for the before-loading event, the dialog-opened
      // preference still false, and the global extraContentEnabled switch on.
      if(extra != null && extra.isValid() && extra.event.equals(this.beforeLoadingEvent) && !AppPreferences.getInstance(this.activity).isBabyUserDialogOpened() && AppConstants.extraContentEnabled) {
         if("native".equals(extra.layer_type) && "baby_user".equals(extra.content)) {
            // A call while the dialog is still showing does nothing, so two dialogs are never
            // stacked.
            if(this.dialog == null || !this.dialog.isShowing()) {
               this.dialog = new SelreLorDialog(this.activity, R.layout.selrelor_dialog_muying, "", "", "", new DialogPositiveListener(this), "", new DialogNegativeListener(this), true);
               this.dialog.setBackground(R.drawable.baby_dialog_background);
               // Not cancelable, so the user must pick one of the two buttons, and each of them
               // saves a setting.
               this.dialog.setCancelable(false);
               this.dialog.show();
            }
         } else {
            Intent intent = new Intent(this.activity, ImgURLActivity.class);
            intent.putExtra(ImgURLActivity.urlExtraKey, extra.content);
            intent.putExtra("enter_source", StatUtils.buildKey("今日团购", StatUtils.StatSection.CARD_NAV));
            intent.putExtra("eagleFP", eagleFP);
            intent.putExtra("eagleFPA", eagleFPA);
            // The web-content path marks the dialog as opened at once, which blocks later calls
            // from showing extra content again; the native path leaves that to the message handler
            // after the save succeeds.
            AppPreferences.getInstance(this.activity).setBabyUserDialogOpened(true);
            this.activity.startActivity(intent);
         }
      }

   }

   public CardExtraContentHandler(HomeActivity homeActivity) {
      this.activity = homeActivity;
   }

   final void loadExtraSetting(boolean isBabyUser) {
      ExtraSettingRequestListener callBack = new ExtraSettingRequestListener(this);
      // A new handler is created for each request and stored, so ExtraSettingMessageHandler reads
      // the result of the latest one.
      this.extraSettingHandler = new ExtraSettingInfoHandler(this.activity);
      UserApis.saveAccountSetting(this.activity, this.extraSettingHandler, isBabyUser, callBack);
   }

}
