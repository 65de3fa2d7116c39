/*
 * Coordinates the decoders and encoders that transcode a sequence of source clips into one output,
 * shifting each clip's audio and video timestamps by the accumulated end time of the earlier clips
 * so that they play back to back. On the video decoder output path, each shifted frame timestamp
 * goes into a pending list, and the decoder waits until that list is empty before taking the next
 * frame. The video encoder update path removes the timestamp once the encoded frame appears, so
 * the decoder path keeps at most one frame pending. Audio output is shifted the same way, padded
 * with silence from the clip start to its first sample, and pushed into the audio encode
 * operation. syncDecodecNext moves to the next clip only after both audio and video decoding
 * report completion, and clculateProgress turns the clip index and current video time into an
 * overall fraction.
 */
package org.lasque.tusdk.core.media.codec.sync;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioEncodecOperation;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioInfo;
import org.lasque.tusdk.core.media.codec.extend.TuSdkCodecCapabilities;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaUtils;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;

/**
 * 转码同步接口实现
 */
public class TuSdkMediaTrascodecSync implements
        TuSdkAudioDecodecSync,
        TuSdkAudioEncodecSync,
        TuSdkVideoDecodecSync,
        TuSdkVideoEncodecSync
{
    /**
     * Elapsed nanoseconds from construction to setBenchmarkEnd; it stays zero until that call.
     */
    private long mBenchmarkDurationNs;

    /** 基准起始时间（纳秒） */
    private long mStartTimeNs = System.nanoTime();

    /**
     * 是否已经释放信号
     */
    private boolean isReleased = false;

    /**
     * Guards additions, removals and clearing of mVideoBuffer.
     */
    private Object mLocker = new Object();

    /**
     * Receives decoded audio; while it is null, syncAudioDecodecOutputBuffer drops every audio
     * buffer.
     */
    private TuSdkAudioEncodecOperation mAudioEncodecOperation;

    /** 当前索引 */
    private int mCurrentIndex = -1;
    /** 总数 */
    private int mTotal = 0;

    /** 判断视频编码是否完成 */
    private boolean isVideoEncodecCompleted = false;
    /** 判断音频编码是否完成 */
    private boolean isAudioEncodecCompleted = false;
    /** 判断视频解码是否完成 */
    private boolean videoDecodecComplated = false;
    /** 判断音频解码是否完成 */
    private boolean audioDecodecComplated = false;
    /** 音频解码是否异常退出 */
    private boolean audioDecodecCrashed = false;
    /** 是否已经读取第一帧 */
    private boolean isReadFirstFrameBuffer = false;

    /** 当前视频时长 */
    private long mVideoDurationUs = 0;
    /** 累计结尾时间 */
    private long lastVedioEndTimeUs = 0;
    /** 帧间隔 */
    private long mFrameAdvanceUs = 0;
    /** 上次视频解码时间戳 */
    private long mLastVideoDecodecTimestampUs = 0;
    /** 当前视频解码时间戳 */
    private long mVideoDecodecTimestampUs = 0;

    /** 上一帧声音时间戳（微秒） */
    private long mLastAudioDecodecTimestampUs = 0;
    /** 最新一帧声音时间戳（微秒） */
    private long mAudioDecodecTimestampUs = 0;

    private TuSdkVideoInfo mVideoInfo;
    private TuSdkAudioInfo mAudioInfo;
    /** 待处理视频时间戳（用于缓冲帧） */
    private final List<Long> mVideoBuffer = new ArrayList<Long>();

    /**
     * 添加音频编码操作
     *
     * @param audioEncodecOperation 音频编码操作
     */
    public void addAudioEncodecOperation(TuSdkAudioEncodecOperation audioEncodecOperation)
    {
        mAudioEncodecOperation = audioEncodecOperation;
    }

    /**
     * 锁定视频输入缓冲区
     *
     * @param videoTimestampUs 视频时间戳（微秒）
     */
    public void lockVideoTimestampUs(long videoTimestampUs)
    {
        synchronized (mLocker)
        {
            // Timestamps may repeat, so each add needs its own matching unlock before the list can
            // empty.
            mVideoBuffer.add(videoTimestampUs);
        }
    }

    /**
     * 解锁视频输入缓冲区
     *
     * @param videoTimestampUs 视频时间戳（微秒）
     */
    public void unlockVideoTimestampUs(long videoTimestampUs)
    {
        synchronized (mLocker)
        {
            // The long is boxed, so this removes the first entry equal to the timestamp rather
            // than using it as an index; a value with no match leaves the list unchanged.
            mVideoBuffer.remove(videoTimestampUs);
        }
    }

    /**
     * 清理输入缓冲区
     */
    public void clearLocker()
    {
        synchronized (mLocker)
        {
            // syncDecodecNext calls this when switching clips, so a frame still pending from the
            // previous clip cannot block the next one.
            mVideoBuffer.clear();
        }
    }

    /**
     * 设置基准结束点
     */
    public void setBenchmarkEnd()
    {
        // Measures from construction, because mStartTimeNs is set at field initialization and
        // never reset.
        mBenchmarkDurationNs = System.nanoTime() - mStartTimeNs;
    }

    /**
     * 获取耗时基准（微秒）
     *
     * @return
     */
    public long benchmarkUs()
    {
        // Integer division drops the sub-microsecond remainder; for example, 2,500,999 ns gives
        // 2,500 us.
        return mBenchmarkDurationNs / 1000L;
    }

    //******************************* 总进度 *******************************//

    /**
     * 计算当前显示进度（0~1.0）
     *
     * @return
     */
    public float clculateProgress()
    {
        float decodecProgress = 0;
        if (mVideoDurationUs > 0)
        {
            // Position inside the current clip, e.g. timestamp 15 s, offset 10 s and duration 10 s
            // give 0.5.
            float videoProgress = (float) (mVideoDecodecTimestampUs - lastVedioEndTimeUs) / (float) mVideoDurationUs;
            decodecProgress = videoProgress;
            decodecProgress = decodecProgress + mCurrentIndex;
            // Adds the finished clips and divides by the count: with mTotal 4 and index 1, (0.5 +
            // 1) / 4 = 0.375.
            decodecProgress = decodecProgress / (float) mTotal;
        }
        // Clamped to 0..1, so the negative value produced while the index is still -1 reports as
        // 0.
        return Math.min(Math.max(decodecProgress, 0), 1.0f);
    }

    /**
     * 当前索引
     *
     * @return
     */
    public int lastIndex()
    {
        return mCurrentIndex;
    }

    /**
     * 总数
     *
     * @return
     */
    public int total()
    {
        return mTotal;
    }

    /**
     * 累计结尾时间
     *
     * @return
     */
    public long lastVedioEndTimeUs()
    {
        return lastVedioEndTimeUs;
    }

    /**
     * 获取最后视频时间戳
     *
     * @return
     */
    public long lastVideoDecodecTimestampNs()
    {
        // Converts to nanoseconds; the value already includes the offset of the earlier clips.
        return mVideoDecodecTimestampUs * 1000;
    }

    /**
     * 设置总数
     *
     * @param total
     */
    public void setTotal(int total)
    {
        mTotal = total;
    }

    /**
     * 是否为最后
     *
     * @return
     */
    public boolean isLast()
    {
        // With mTotal 3 this becomes true once the index reaches 2; it is also true when mTotal is
        // 0 or less, which keeps syncDecodecNext from starting.
        return mCurrentIndex + 1 >= mTotal;
    }

    /**
     * 同步解码下一个
     *
     * @return
     */
    public boolean syncDecodecNext()
    {
        boolean isLocked = false;
        // The first call (index -1) advances whenever a clip exists; later calls also need both
        // decoders to have finished the current clip, and after the last clip the result is false.
        if ((mCurrentIndex <= -1 || audioDecodecComplated && videoDecodecComplated) && !isLast())
        {
            isLocked = true;
            mCurrentIndex++;
            videoDecodecComplated = false;
            audioDecodecComplated = false;
            audioDecodecCrashed = false;
            isReadFirstFrameBuffer = false;
            // The next clip starts one averaged frame interval after the previous clip's duration,
            // so the previous last frame keeps its own display slot; e.g. offset 0, duration
            // 10,000,000 and interval 33,333 give 10,033,333.
            lastVedioEndTimeUs = lastVedioEndTimeUs + mVideoDurationUs + mFrameAdvanceUs;
            // Restarts the interval average for the new clip.
            mFrameAdvanceUs = 0;
            clearLocker();
        }
        return isLocked;
    }

    public boolean isEncodecCompleted()
    {
        return isVideoEncodecCompleted && isAudioEncodecCompleted;
    }

    @Override
    public void release()
    {
        isReleased = true;
    }

    //****************************** syncVideoDecodecExtractor *******************************//

    @Override
    public void syncVideoDecodecInfo(TuSdkVideoInfo videoInfo)
    {
        // Per-clip duration used for progress and for the next offset; null keeps the previous
        // value.
        if (videoInfo != null) mVideoDurationUs = videoInfo.durationUs;
    }

    @Override
    public boolean syncVideoDecodecExtractor(TuSdkMediaExtractor extractor, MediaCodec decodec)
    {
        // Feeds extractor samples into the decoder through the shared utility and returns its
        // result.
        return TuSdkMediaUtils.putBufferToCoderUntilEnd(extractor, decodec);
    }

    @Override
    public void syncVideoDecodecOutputBuffer(ByteBuffer outputBuffer, BufferInfo bufferInfo, TuSdkVideoInfo videoInfo)
    {
        if (bufferInfo == null)
        {
            return;
        }
        // Empty buffers neither shift, lock nor update the frame interval.
        if (bufferInfo.size < 1) return;

        // 等待编码端取走已锁定的帧
        while (!ThreadHelper.isInterrupted() && mVideoBuffer.size() > 0)
        {
        }

        // The loop above spins until the encoder releases the previous frame or the thread is
        // interrupted.
        mLastVideoDecodecTimestampUs = mVideoDecodecTimestampUs;
        // The decoder's BufferInfo is changed in place, so later stages see the shifted time.
        bufferInfo.presentationTimeUs += lastVedioEndTimeUs;
        mVideoDecodecTimestampUs = bufferInfo.presentationTimeUs;
        lockVideoTimestampUs(mVideoDecodecTimestampUs);

        // Running average of frame gaps: a previous 33,000 and a new gap of 34,000 give 33,500.
        // For a clip's first frame, the gap is measured from the previous clip's last frame.
        if (mFrameAdvanceUs < 1)
            mFrameAdvanceUs = mVideoDecodecTimestampUs - mLastVideoDecodecTimestampUs;
        else
            mFrameAdvanceUs = (mVideoDecodecTimestampUs - mLastVideoDecodecTimestampUs + mFrameAdvanceUs) / 2;
    }

    @Override
    public void syncVideoDecodecUpdated(BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo(String.format("%s syncVideoDecodecUpdated", "TuSdkMediaTrascodecSync"), bufferInfo);
    }

    @Override
    public void syncVideoDecodeCompleted()
    {
        // One of the two flags syncDecodecNext needs before advancing.
        videoDecodecComplated = true;
    }

    //******************************* syncAudioDecodecExtractor *******************************//

    @Override
    public boolean syncAudioDecodecExtractor(TuSdkMediaExtractor extractor, MediaCodec decodec)
    {
        return TuSdkMediaUtils.putBufferToCoderUntilEnd(extractor, decodec);
    }

    @Override
    public void syncAudioDecodecInfo(TuSdkAudioInfo audioInfo)
    {

    }

    @Override
    public void syncAudioDecodecOutputBuffer(ByteBuffer outputBuffer, BufferInfo bufferInfo, TuSdkAudioInfo audioInfo)
    {
        // Without an encode operation, audio is discarded here while decoding continues.
        if (mAudioEncodecOperation == null || bufferInfo == null)
            return;
        if (bufferInfo.size < 1)
            return;

        mLastAudioDecodecTimestampUs = mAudioDecodecTimestampUs;
        // Uses the same offset as video so both tracks line up across clips.
        bufferInfo.presentationTimeUs += lastVedioEndTimeUs;
        mAudioDecodecTimestampUs = bufferInfo.presentationTimeUs;

        if (!isReadFirstFrameBuffer)
        {
            isReadFirstFrameBuffer = true;
            // When the clip's first audio sample starts after the clip offset, silence fills the
            // gap, e.g. offset 10,000,000 and first sample 10,020,000 fill 20 ms. This happens
            // once per clip, since syncDecodecNext resets the flag.
            if (bufferInfo.presentationTimeUs > lastVedioEndTimeUs)
                mAudioEncodecOperation.autoFillMuteDataWithinEnd(lastVedioEndTimeUs, bufferInfo.presentationTimeUs);
        }

        // Blocks the audio decoder thread while writeBuffer keeps returning 0, until it returns a
        // nonzero value or the thread is interrupted.
        while (!ThreadHelper.isInterrupted())
        {
            if (mAudioEncodecOperation.writeBuffer(outputBuffer, bufferInfo, audioInfo) != 0) break;
        }
    }

    @Override
    public boolean isVideoDecodeCompleted()
    {
        return videoDecodecComplated;
    }

    @Override
    public boolean isAudioDecodeCompleted()
    {
        return audioDecodecComplated;
    }

    @Override
    public void syncAudioDecodecUpdated(BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo(String.format("%s syncAudioDecodecUpdated", "TuSdkMediaTrascodecSync"), bufferInfo);
    }

    @Override
    public void syncAudioDecodeCompleted()
    {
        audioDecodecComplated = true;
    }

    @Override
    public void syncAudioDecodeCrashed(boolean isCrashed)
    {
        // syncDecodecNext resets this to false for each clip.
        audioDecodecCrashed = isCrashed;
    }

    @Override
    public boolean isAudioDecodeCrashed()
    {
        return audioDecodecCrashed;
    }

    //******************************* syncEncodecVideoInfo *******************************//

    @Override
    public void syncEncodecVideoInfo(TuSdkVideoInfo videoInfo)
    {
        this.mVideoInfo = videoInfo;
    }

    //******************************* syncVideoEncodecOutputBuffer *******************************//

    @Override
    public void syncVideoEncodecUpdated(BufferInfo bufferInfo)
    {
        if (bufferInfo == null) return;
        // Releases the wait in syncVideoDecodecOutputBuffer; this works only if the encoder output
        // carries the same shifted timestamp that was locked.
        unlockVideoTimestampUs(bufferInfo.presentationTimeUs);
        TuSdkCodecCapabilities.logBufferInfo("syncVideoEncodecUpdated", bufferInfo);
    }

    @Override
    public void syncVideoEncodecOutputBuffer(TuSdkMediaMuxer mediaMuxer, int trackIdx, ByteBuffer outBuffer,
                                             BufferInfo bufferInfo)
    {
        // Passes the encoded sample to the muxer through the shared utility.
        TuSdkMediaUtils.processOutputBuffer(mediaMuxer, trackIdx, outBuffer, bufferInfo);
    }

    @Override
    public void syncVideoEncodecCompleted()
    {
        TLog.d("%s syncVideoEncodecCompleted", "TuSdkMediaTrascodecSync");
        isVideoEncodecCompleted = true;
    }

    //******************************* syncAudioEncodecOutputBuffer *******************************//

    @Override
    public void syncAudioEncodecInfo(TuSdkAudioInfo audioInfo)
    {
        this.mAudioInfo = audioInfo;
    }

    @Override
    public void syncAudioEncodecOutputBuffer(TuSdkMediaMuxer mediaMuxer, int trackIdx, ByteBuffer outBuffer,
                                             BufferInfo bufferInfo)
    {
        // Passes the encoded audio sample to the muxer through the same utility as video.
        TuSdkMediaUtils.processOutputBuffer(mediaMuxer, trackIdx, outBuffer, bufferInfo);
    }

    @Override
    public void syncAudioEncodecCompleted()
    {
        TLog.d("%s syncAudioEncodecCompleted", "TuSdkMediaTrascodecSync");
        isAudioEncodecCompleted = true;
    }

    /**
     * 获取总的时长
     *
     * @return
     */
    public long totalDurationUs()
    {
        // Current clip offset plus its duration, e.g. 10,033,333 + 8,000,000 = 18,033,333; after
        // the last clip this is the full output length.
        return lastVedioEndTimeUs + mVideoDurationUs;
    }

    @Override
    public void syncAudioEncodecUpdated(BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo("syncAudioEncodecUpdated", bufferInfo);
    }
}
