/*
 * Applies probe progress to the activity's views on the looper thread the handler was built on,
 * keyed by msg.what. Code 2 shows the scan text, 0 sets one item's result, 3 ends the scan, and 1
 * pushes the item list into the adapter. Codes 0 and 3 both end by posting 1, so each state change
 * is followed by a list refresh.
 */
package com.jm.android.jmnetworkprobe.ui;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmnetworkprobe.R;
import com.jm.android.jmnetworkprobe.data.TaskState;

class ProbeActivityHandler extends Handler {
    final JMProbeActivity activity;

    ProbeActivityHandler(JMProbeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // update the scan content text
            case 2:
                // A null obj becomes the text "null".
                String updateMsg = String.valueOf(msg.obj);
                activity.scanContentTv.setText(String.format(activity.getString(R.string.jm_probe_scan_file_path), updateMsg));
                break;

            // update the state of one item
            case 0:
                final int index = msg.arg1;
                TaskState taskState = TaskState.STATE_SUCCESS;
                // Only a Boolean false marks an error. For example, obj Boolean.FALSE gives
                // STATE_ERROR, while null or any non-Boolean obj gives STATE_SUCCESS.
                if ((msg.obj != null) && (msg.obj instanceof Boolean)) {
                    boolean isSucceed = ((Boolean) msg.obj);
                    if (!isSucceed) {
                        taskState = TaskState.STATE_ERROR;
                    }
                }

                activity.itemBeanArrayList.get(index).setTaskState(taskState);
                activity.handler.sendEmptyMessage(1);
                break;

            case 3:
                // 扫描已经结束，更新为可以点击重测
                activity.scanBtn.setText(activity.getString(R.string.jm_probe_start_scan));
                activity.setReCheckState(true);
                activity.stopCheckAnimation();
                activity.showUploadLayout(true);
                activity.isStartScanState = false;

                // Any item not yet successful, including items still pending, is marked as an
                // error.
                for (int i=0; i<activity.itemBeanArrayList.size(); i++) {
                    if (activity.itemBeanArrayList.get(i).getTaskState() != TaskState.STATE_SUCCESS) {
                        activity.itemBeanArrayList.get(i).setTaskState(TaskState.STATE_ERROR);
                    }
                }
                // Drops queued item updates, so a late success message cannot overwrite the final
                // states set above.
                activity.handler.removeMessages(0);
                activity.handler.sendEmptyMessage(1);
                break;

            // refresh the item list
            case 1:
                activity.jmProbeAdapter.setList(activity.itemBeanArrayList);
                activity.jmProbeAdapter.notifyDataSetChanged();
                break;
        }
    }
}
