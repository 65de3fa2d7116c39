/*
 * Shows two dialogs for a feed item: an action menu built from a string array under "listComment",
 * and a report-type picker built from a list under "reportTypesArray". The listener passed to
 * showFeedDialog may implement one or both listener interfaces, and a menu selection forwards the
 * position to each one it implements. Each show call replaces the matching field with a new
 * dialog, so cancel and reportDismiss close only the most recent one. Both show methods do nothing
 * when the context or map is null, when the map is empty, or when the expected key holds a value
 * of another type.
 */
package com.jm.android.selrelor.social.feeddialog;

import android.app.Activity;
import android.content.Context;
import android.widget.AdapterView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.dialog.BottomMenuDialog;
import com.jm.android.selrelor.social.dialog.SimpleListDialog;
import com.jm.component.shortvideo.activities.listener.VideoFeedDialogListener;
import com.jm.component.shortvideo.pojo.ReportContent;
import com.selrelor.girls.listeners.TieziFeedDialogListener;
import com.selrelor.protocol.pipe.TieziPip;

import java.util.List;
import java.util.Map;

public class FeedDialogPipe implements TieziPip{
    /**
     * Latest menu dialog from showFeedDialog; cancel dismisses it only while it is showing.
     */
    private BottomMenuDialog feedDialog;
    /**
     * Latest report dialog from showListDialog; reportDismiss dismisses it whenever it is
     * non-null.
     */
    private SimpleListDialog listDialog;
    @Override
    public void showFeedDialog(Context context, Map<String, Object> map, Object listner) {
        if (context==null || map==null || map.isEmpty()) return;

        TieziFeedDialogListener tieziFeedDialogListener=null;/*-------app内listener--------*/
        VideoFeedDialogListener videoFeedDialogListener=null;/*-------video内listener--------*/

        // These two checks are independent, so an object implementing both interfaces gets both
        // callbacks for one selection.
        if(listner instanceof TieziFeedDialogListener){
            tieziFeedDialogListener=(TieziFeedDialogListener)listner;
        }
        if(listner instanceof VideoFeedDialogListener){
            videoFeedDialogListener=(VideoFeedDialogListener)listner;
        }

        Object listCommentObject=map.get("listComment");
        // Final copies so the anonymous listener below can capture them; either may stay null.
        final TieziFeedDialogListener finalTieziFeedDialogListener = tieziFeedDialogListener;
        final VideoFeedDialogListener finalVideoFeedDialogListener = videoFeedDialogListener;
        if(listCommentObject instanceof String[]){
            String[] listComment=(String[])listCommentObject;
             // The context must be an Activity here, or this cast throws ClassCastException.
             feedDialog=new BottomMenuDialog((Activity)context,null,R.layout.social_pop_window_layout, false, listComment, "");
            feedDialog.setOnItemSelectedListener(new BottomMenuDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    if (finalTieziFeedDialogListener !=null){
                        finalTieziFeedDialogListener.onItemClick(position);
                    }

                    if (finalVideoFeedDialogListener !=null){
                        finalVideoFeedDialogListener.onProgress(position);
                    }
                }
            });

            if(feedDialog!=null && !feedDialog.isShowing()){
                feedDialog.show();
            }
        }

    }

    @Override
    public void cancel() {
        if(feedDialog!=null && feedDialog.isShowing()){
            feedDialog.dismiss();
        }
    }

    @Override
    public void reportDismiss() {
        if (listDialog !=null){
            listDialog.dismiss();
        }
    }

    @Override
    public void showListDialog(Context context, Map<String, Object> map, AdapterView.OnItemClickListener clickListener) {
        if (context==null || map==null || map.isEmpty()) return;

        Object reportTypesArray=map.get("reportTypesArray");
        if(reportTypesArray instanceof List){
            // Unchecked cast: elements that are not ReportTypesBean fail with ClassCastException
            // when read below.
            List<ReportContent.ReportTypesBean> list= (List<ReportContent.ReportTypesBean>)reportTypesArray;
             // One extra slot holds the cancel label at the end; for example 3 report types give
             // an array of 4, with descriptions at 0 to 2 and the cancel label at 3.
             String [] listReport=new String[list.size()+1];
             listReport[listReport.length-1]="取消";
            for(int iLoop=0;iLoop<list.size();iLoop++){
                listReport[iLoop]=list.get(iLoop).des;
            }
            listDialog=new SimpleListDialog(context, listReport, "请选择举报类型", clickListener);

            if (listDialog!=null && !listDialog.isShowing()){
                listDialog.show();
            }
        }

    }
}
