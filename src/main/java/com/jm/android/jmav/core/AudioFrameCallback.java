/*
 * Bridges two audio sources of the AV SDK through the context's audioFrameQueue. A frame that
 * arrives with source type 0 is queued. A later call with source type 3 takes the oldest queued
 * frame and copies its format and data fields into the frame the SDK passed in. Returns 0 when
 * done, or 1 when there is no frame to work with.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVAudioCtrl;

class AudioFrameCallback implements AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer {
    final JavContext context;

    AudioFrameCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int dataSrcType) {
        if (audioFrame == null) {
            return 1;
        }

        AVAudioCtrl.AudioFrameWithByteBuffer extra;

        switch (dataSrcType) {
            case 0:
                context.audioFrameQueue.offer(audioFrame);
                break;
            case 3:
                extra = context.audioFrameQueue.poll();
                if (extra != null) {
                    // Fields are assigned, not copied, so the output frame refers to the same data
                    // object as the queued one.
                    audioFrame.data = extra.data;
                    audioFrame.sampleRate = extra.sampleRate;
                    audioFrame.channelNum = extra.channelNum;
                    audioFrame.bits = extra.bits;
                    audioFrame.dataLen = extra.dataLen;
                } else {
                    // With the queue empty, the frame is left unfilled.
                    return 1;
                }

                break;
            default:
                break;
        }

        return 0;
    }
}
