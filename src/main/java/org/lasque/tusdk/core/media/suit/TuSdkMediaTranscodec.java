package org.lasque.tusdk.core.media.suit;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.api.extend.TuSdkRender;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkAudioFileDecoder;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkDecoderListener;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkVideoFileSurfaceDecoder;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkAudioEncoder;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkEncoderListener;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkMediaFileMuxer;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkVideoSurfaceEncoder;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkVideoSurfaceEncoderListener;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkVideoSurfaceEncoderListenerImpl;
import org.lasque.tusdk.core.media.codec.exception.TuSdkTaskExitException;
import org.lasque.tusdk.core.media.codec.extend.TuSdkCodecCapabilities;
import org.lasque.tusdk.core.media.codec.sync.TuSdkMediaTrascodecSync;
import org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCropBuilder;
import org.lasque.tusdk.core.seles.sources.SelesSurfaceReceiver;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.FileHelper;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;

/**
 * 媒体转码器 (用于视频合并、生成新的编码参数)
 */
@TargetApi(18)
public class TuSdkMediaTranscodec
{
    private static final String TAG = "TuSdkMediaTranscodec";

    /**
     * The starting capacity is not a limit; any number of files may be added.
     */
    private final List<String> inputFilePaths = new ArrayList<String>(5);
    String outputPath;
    private TuSdkSize outputSize;
    final TuSdkMediaTrascodecSync mediaSync = new TuSdkMediaTrascodecSync();
    /**
     * -1 means still configurable, 0 running, 1 stopped. State never goes back to -1, so an
     * instance runs only once, and setters work only before run.
     */
    int state = -1;
    private TuSdkRender externalRender;

    // 媒体流管理工具
    private TuSdkVideoFileSurfaceDecoder videoDecoder;
    TuSdkVideoSurfaceEncoder videoEncoder;
    SelesSurfaceReceiver surfaceReceiver;
    private TuSdkAudioFileDecoder audioDecoder;
    private TuSdkAudioEncoder audioEncoder;
    private TuSdkMediaFileMuxer muxer;
    private File tempFile;

    // MARK: - 回调委托（代理）

    // MARK: 视频的事件委托

    private TuSdkVideoSurfaceEncoderListener videoEncoderListener = new TuSdkVideoSurfaceEncoderListenerImpl()
    {
        /**
         * 编码完成委托方法
         *
         * @param exception 异常
         */
        @Override
        public void onEncoderCompleted(Exception exception)
        {
            if (exception == null)
            {
                TLog.d("%s encodec Video updatedToEOS", TAG);
                // 通知进度
                postProgress(true);
            }
            else
            {
                TLog.e(exception, "%s VideoEncoderListener thread catch exception, The thread will exit.", TAG);
            }

            // 回调函数
            finish(exception);
        }

        /**
         * 渲染帧数据
         *
         * @param presentationTimeUs 时间戳标志
         * @param isEOS              是否解码结束
         */
        @Override
        public void onEncoderDrawFrame(long presentationTimeUs, boolean isEOS)
        {
            // 空检查
            if (surfaceReceiver == null || videoEncoder == null || state != 0) return;

            // 更新帧图像数据
            surfaceReceiver.updateSurfaceTexImage();

            // The texture image is always latched first. At end of stream no frame is encoded, and
            // the encoder lock in mediaSync is cleared instead.
            if (isEOS)
            {
                // 通知媒体控制器，清除编码器互斥锁
                mediaSync.clearLocker();
            }
            else
            {
                // 绘制界面
                surfaceReceiver.newFrameReadyInGLThread(presentationTimeUs);

                // 视频从编码器转移到Mux中
                videoEncoder.requestEncode(presentationTimeUs);

                TLog.d("%s onEncoderDrawFrame: %d", TAG, presentationTimeUs);
            }
        }

        /**
         * 编码数据已更新
         *
         * @param bufferInfo 数据信息对象
         */
        @Override
        public void onEncoderUpdated(MediaCodec.BufferInfo bufferInfo)
        {
            // 通知进度
            postProgress(false);
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
        {
            if (surfaceReceiver != null)
            {
                // The receiver is set up on the encoder's GL thread once its surface exists.
                surfaceReceiver.initInGLThread();
            }
        }
    };

    /**
     * 视频解码回调
     */
    private TuSdkDecoderListener videoDecoderListener = new TuSdkDecoderListener()
    {
        /**
         * 解码完成
         *
         * @param exception 异常
         */
        @Override
        public void onDecoderCompleted(Exception exception)
        {
            if (exception != null)
            {
                finish(exception);

                return;
            }

            TLog.d("%s Video Decoder process Buffer Stream end", TAG);

            // 音频Crash填充静音数据
            fillMuteAudio();

            // 处理视频解码完成
            onVideoDecodeCompleted();
        }
    };

    // MARK: 音频的事件委托

    private TuSdkDecoderListener audioDecoderListener = new TuSdkDecoderListener()
    {
        /**
         * 音频解码回调
         * @param exception 异常
         */
        @Override
        public void onDecoderCompleted(Exception exception)
        {
            // 同步发生异常，结束当前任务
            if (exception != null && exception instanceof TuSdkTaskExitException)
            {
                finish(exception);

                return;
            }

            // 输出解码信息
            if (!mediaSync.isAudioDecodeCrashed()) TLog.d("%s Audio Decoder process Buffer Stream end", TAG);
            onAudioDecodeCompleted();
        }
    };

    /**
     * Audio编码监听器
     */
    private TuSdkEncoderListener audioEncoderListener = new TuSdkEncoderListener()
    {
        @Override
        public void onEncoderCompleted(Exception exception)
        {
            if (exception == null)
            {
                TLog.d("%s encodec Audio updatedToEOS", TAG);
                // 通知进度
                postProgress(true);
            }
            else
            {
                TLog.e(exception, "%s AudioEncoderListener thread catch exception, The thread will exit.", TAG);
            }

            // 回调函数
            finish(exception);
        }

        @Override
        public void onEncoderUpdated(MediaCodec.BufferInfo bufferInfo)
        {
            // 输出缓冲信息
            TuSdkCodecCapabilities.logBufferInfo("AudioEncoderListener updated", bufferInfo);
        }
    };

    // MARK: - 事件委托结束，接下来是 转码控制处理流程

    /**
     * 合并视频文件
     *
     * @param inputFilePaths 输入文件列表
     * @param outputFilePath 输出文件路径
     * @param videoFormat    新视频格式
     * @param audioFormat    新音频格式
     * @param completion     转码完成后回调函数
     * @return TuSdkMediaTranscodec 正在运行的合并任务实例
     */
    public static TuSdkMediaTranscodec merge(List<String> inputFilePaths, String outputFilePath,
                                             MediaFormat videoFormat, MediaFormat audioFormat,
                                             TuSDKVideoTranscodingCallback completion)
    {
        // 创建转码实例
        TuSdkMediaTranscodec transcodec = new TuSdkMediaTranscodec();
        // Missing files are skipped, so if no path exists, run fails and merge returns null.
        transcodec.addInputFilePaths(inputFilePaths);
        transcodec.setOutputFilePath(outputFilePath);
        transcodec.setOutputVideoFormat(videoFormat);
        transcodec.setOutputAudioFormat(audioFormat);

        // 运行转码
        return !transcodec.run(completion) ? null : transcodec;
    }

    /**
     * Wraps a single path as a one-item list, so a single file goes through the same steps as a
     * merge.
     */
    public static TuSdkMediaTranscodec transcoding(String inputFilePaths, String outputFilePath,
                                                   MediaFormat videoFormat, MediaFormat audioFormat,
                                                   TuSDKVideoTranscodingCallback completion)
    {
        List<String> input = new ArrayList<String>(1);

        input.add(inputFilePaths);

        return merge(input, outputFilePath, videoFormat, audioFormat, completion);
    }

    /**
     * 添加合并视频文件
     *
     * @param inputFile 输入文件路径
     */
    public void addInputFile(File inputFile)
    {
        if (state != -1)
        {
            TLog.w("%s addInputFile need before run: %s", TAG, inputFile);

            return;
        }

        if (inputFile == null || !inputFile.exists())
        {
            TLog.w("%s addInputFile not exists: %s", TAG, inputFile);

            return;
        }

        // Duplicates are not checked, so a path added twice is decoded twice.
        inputFilePaths.add(inputFile.getAbsolutePath());
    }

    /**
     * 添加合并视频文件
     *
     * @param inputFilePath 输入文件路径
     */
    public void addInputFile(String inputFilePath)
    {
        // A null path throws NullPointerException from the File constructor instead of being
        // skipped.
        addInputFile(new File(inputFilePath));
    }

    /**
     * 添加合并视频文件
     *
     * @param inputFiles 输入文件列表
     */
    public void addInputFile(List<File> inputFiles)
    {
        if (inputFiles == null || inputFiles.size() < 1)
        {
            TLog.w("%s addInputFile need least 1 item.", TAG);

            return;
        }

        for (File file : inputFiles)
        {
            addInputFile(file);
        }
    }

    /**
     * 添加合并输入文件列表
     *
     * @param inputFilePaths 输入文件路径列表
     */
    public void addInputFilePaths(List<String> inputFilePaths)
    {
        if (inputFilePaths == null || inputFilePaths.size() < 1)
        {
            TLog.w("%s addInputFilePaths need least 1 item.", TAG);

            return;
        }

        for (String filePath : inputFilePaths)
        {
            addInputFile(filePath);
        }
    }

    /**
     * Called by the garbage collector on an object when garbage collection
     * determines that there are no more references to the object. A subclass
     * overrides the {@code finalize} method to dispose of system resources or
     * to perform other cleanup.
     * <p/>
     * The general contract of {@code finalize} is that it is invoked if and
     * when the Java virtual machine has determined that there is no longer any
     * means by which this object can be accessed by any thread that has not yet
     * died, except as a result of an action taken by the finalization of some
     * other object or class which is ready to be finalized. The {@code
     * finalize} method may take any action, including making this object
     * available again to other threads; the usual purpose of {@code finalize},
     * however, is to perform cleanup actions before the object is irrevocably
     * discarded. For example, the finalize method for an object that represents
     * an input/output connection might perform explicit I/O transactions to
     * break the connection before the object is permanently discarded.
     * <p/>
     * The {@code finalize} method of class {@code Object} performs no special
     * action; it simply returns normally. Subclasses of {@code Object} may
     * override this definition.
     * <p/>
     * The Java programming language does not guarantee which thread will invoke
     * the {@code finalize} method for any given object. It is guaranteed,
     * however, that the thread that invokes finalize will not be holding any
     * user-visible synchronization locks when finalize is invoked. If an
     * uncaught exception is thrown by the finalize method, the exception will
     * be ignored and finalization of that object will be terminated.
     * <p/>
     * After the {@code finalize} method has been invoked for an object, no
     * further action is taken until the Java virtual machine has again
     * determined that there is no longer any means by which this object can be
     * accessed by any thread that has not yet died, including possible actions
     * by other objects or classes which are ready to be finalized, at which
     * point the object may be discarded.
     * <p/>
     * The {@code finalize} method is never invoked more than once by a Java
     * virtual machine for any given object.
     * <p/>
     * Any exception thrown by the {@code finalize} method causes the
     * finalization of this object to be halted, but is otherwise ignored.
     *
     * @throws Throwable the {@code Exception} raised by this method
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Only has an effect if the task is still running, because stop needs state 0.
        stop();

        super.finalize();
    }

    /**
     * 开始合并视频
     *
     * @param completion 转码完成后回调函数
     * @return 如果方法调用成功并且需要异步处理则返回true
     */
    public boolean run(TuSDKVideoTranscodingCallback completion)
    {
        if (state != -1)
        {
            TLog.w("%s run can not after initialized.", TAG);

            return false;
        }

        // 输入文件必须指定
        if (inputFilePaths.size() < 1)
        {
            TLog.w("%s run need a input file path.", TAG);

            return false;
        }

        // 输出文件必须指定
        if (outputPath == null)
        {
            TLog.w("%s run need a output file path.", TAG);

            return false;
        }

        // 编码器
        if (videoEncoder == null)
        {
            // Set to null when setOutputVideoFormat failed, so a bad video format makes run return
            // false, and merge return null.
            TLog.w("%s run need set Output Video Format.", TAG);

            return false;
        }

        // 编码器
        if (audioEncoder == null)
        {
            // A failed or missing audio format is not an error: the output then has no audio
            // track.
            TLog.w("%s run can not find Output Audio Format, then ignore audio.", TAG);
        }

        // Output is written to this temp file and moved to outputPath only on success. stop
        // deletes it.
        tempFile = new File(TuSdk.getAppTempPath(),
                String.format("lsq_media_tmp_%d.tmp", System.currentTimeMillis()));

        // 设置委托
        this.callback = completion;

        // 设置状态为正在运行
        state = 0;

        // 初始化编码环境并开始解码
        return startEncoding();
    }

    /**
     * 设置输出文件路径
     * <p>
     * 输出文件路径用于保存转码后的视频文件。
     *
     * @param outputFilePath 输出视频文件路径
     */
    public void setOutputFilePath(String outputFilePath)
    {
        if (state != -1)
        {
            TLog.w("%s setOutputFilePath need before run.", TAG);

            return;
        }

        if (StringHelper.isEmpty(outputFilePath))
        {
            TLog.w("%s setOutputFilePath need A valid file path: %s", TAG, outputFilePath);

            return;
        }

        this.outputPath = outputFilePath;
    }

    /**
     * 外部渲染
     *
     * @param externalRender 外部渲染器
     */
    public void setExternalRender(TuSdkRender externalRender)
    {
        // Kept so setupPipeline can apply it. It can be set at any time, including after the
        // encoder exists.
        this.externalRender = externalRender;
        if (this.videoEncoder != null)
        {
            this.videoEncoder.setExternalRender(externalRender);
        }
    }

    /**
     * 设置输出视频格式
     *
     * @param videoFormat 视频格式
     * @return 0表示成功
     */
    public int setOutputVideoFormat(MediaFormat videoFormat)
    {
        if (state != -1)
        {
            TLog.w("%s setOutputVideoFormat need before run.", TAG);

            return -1;
        }

        // Each call replaces the encoder, and a failing format leaves none.
        videoEncoder = new TuSdkVideoSurfaceEncoder();
        int errorCode = videoEncoder.setOutputFormat(videoFormat);

        if (errorCode != 0)
        {
            videoEncoder = null;

            TLog.w("%s setOutputVideoFormat has a error code: %d, %s", TAG, errorCode, videoFormat);
        }

        return errorCode;
    }

    /**
     * 设置输出音频格式
     *
     * @param audioFormat 输出音频格式
     * @return 0表示成功
     */
    public int setOutputAudioFormat(MediaFormat audioFormat)
    {
        if (state != -1)
        {
            TLog.w("%s setOutputAudioFormat need before run.", TAG);

            return -1;
        }

        audioEncoder = new TuSdkAudioEncoder();
        int errorCode = audioEncoder.setOutputFormat(audioFormat);
        if (errorCode != 0)
        {
            // A failed audio format leaves no audio encoder, so a later run drops audio.
            audioEncoder = null;

            TLog.w("%s setOutputAudioFormat has a error code: %d, %s", TAG, errorCode, audioFormat);
        }

        return errorCode;
    }

    /**
     * 停止合并视频
     * <p>
     * 此方法可在开始转码后随时停止此次合并任务，临时文件将被删除
     */
    public void stop()
    {
        // 判断是否为运行状态
        if (state != 0)
        {
            TLog.w("%s stop need a run state.", TAG);

            return;
        }

        // Set first, so the frame callbacks and startNextDecoding stop acting while parts are
        // released.
        state = 1;

        // 停止各组件服务
        releaseVideoDecoder();
        // Decoders are released before the receiver and encoders they feed. mediaSync is released
        // last.
        releaseAudioDecoder();
        if (surfaceReceiver != null)
        {
            surfaceReceiver.destroy();
            surfaceReceiver = null;
        }
        if (videoEncoder != null)
        {
            videoEncoder.release();
            videoEncoder = null;
        }
        if (audioEncoder != null)
        {
            audioEncoder.release();
            audioEncoder = null;
        }
        if (muxer != null)
        {
            muxer.release();
            muxer = null;
        }

        // 任务控制类
        mediaSync.release();

        FileHelper.delete(tempFile);
    }

    /**
     * 输出当前进度
     *
     * @param encodecCompleted 编码是否完成
     */
    private void postProgress(final boolean encodecCompleted)
    {
        // 获取当前进度
        final float progress = (encodecCompleted ? 1f : mediaSync.clculateProgress());
        final int lastIndex = mediaSync.lastIndex();

        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                // total is read on the posted thread, after the other values are fixed.
                if (callback != null) callback.onProgress(progress, currentInputPath, lastIndex, mediaSync.total());
            }
        });
    }

    /**
     * 结束运行并输出结果
     *
     * @param exception 执行过程中的异常，如果执行成功此值为null
     */
    private void finish(final Exception exception)
    {
        // A null exception is the normal path, and it returns early until mediaSync reports every
        // encoder completed. The video and audio encoders each call finish, so only the last one
        // to finish moves the temp file to outputPath and reports. Any exception reports at once,
        // and the temp file is not renamed.
        if (exception == null)
        {
            if (!mediaSync.isEncodecCompleted())
            {
                // 编码还没有全部完成
                return;
            }
            else
            {
                // 将临时文件重命名
                FileHelper.rename(tempFile, new File(outputPath));
            }
        }

        // 设置记时器
        mediaSync.setBenchmarkEnd();

        // Stopping and the user callback run together on the posted thread, so resources are
        // released before onCompleted sees the result.
        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                // 停止
                stop();

                // 回调
                if (callback != null)
                {
                    callback.onCompleted(exception, outputPath, mediaSync.total());
                }
            }
        });

        // 输出测试日志
        TLog.d("%s runCompleted: %f / %f", TAG, mediaSync.benchmarkUs() / 1e6f,
                mediaSync.totalDurationUs() / 1e6f);
    }

    /**
     * 初始化编码环境并开始解码
     *
     * @return 是否允许异步处理
     */
    private boolean startEncoding()
    {
        boolean asyn = false;

        // 更新输出尺寸
        outputSize = videoEncoder.getOutputSize();

        // 解码控制
        mediaSync.setTotal(inputFilePaths.size());
        // If the pipeline fails, nothing is decoded and run returns false.
        if (!setupPipeline())
        {
            TLog.w("%s init Encodec Environment failed.", TAG);
            stop();
        }
        else
        {
            // 开始解码
            startNextDecoding();
            asyn = true;
        }

        return asyn;
    }

    /**
     * 初始化并设定必要的管道
     * <p>
     * 调用此方法前确认已经正确设置输入集合
     */
    private boolean setupPipeline()
    {
        // 视频裁剪构造器
        SelesVerticeCoordinateCropBuilder builder = new SelesVerticeCoordinateCropBuilder();
        builder.setOutputSize(outputSize);

        // 设置Render
        surfaceReceiver = new SelesSurfaceReceiver();
        surfaceReceiver.setTextureCoordinateBuilder(builder);
        surfaceReceiver.setSurfaceTextureListener(new SurfaceTexture.OnFrameAvailableListener()
        {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture)
            {
                // Each new decoded frame asks the encoder to render it, stamped with the last
                // video decode timestamp held by mediaSync.
                if (videoEncoder != null) videoEncoder.requestRender(mediaSync.lastVideoDecodecTimestampNs());
            }
        });

        // 初始化视频编码器
        videoEncoder.setExternalRender(externalRender);
        videoEncoder.setListener(videoEncoderListener);
        videoEncoder.setMediaSync(mediaSync);

        // 设置surfaceReceiver编码器
        surfaceReceiver.addTarget(videoEncoder.getFilterBridge(), 0);

        // 初始化视频编码器
        videoEncoder.prepare(null);

        // 初始化混合器
        muxer = new TuSdkMediaFileMuxer();
        // Track operations are registered before muxer.prepare, which runs last and decides the
        // result of setup.
        muxer.setVideoOperation(videoEncoder.getOperation());
        muxer.setPath(tempFile.getAbsolutePath());

        if (audioEncoder != null)
        {
            // 初始化音频编码器
            audioEncoder.setListener(audioEncoderListener);
            audioEncoder.setMediaSync(mediaSync);
            // The audio encoder is prepared before its operation is handed to the muxer and
            // mediaSync.
            audioEncoder.prepare();
            muxer.setAudioOperation(audioEncoder.getOperation());
            mediaSync.addAudioEncodecOperation(audioEncoder.getOperation());
        }
        else if (audioEncoder == null)
        {
            // With no audio encoder, the audio side is marked completed up front, so finish waits
            // only for the video encoder.
            mediaSync.syncAudioEncodecCompleted();
        }

        return muxer.prepare();
    }

    /**
     * 开始下一个输入文件的解码
     */
    private void startNextDecoding()
    {
        // Both track completions call this, and syncDecodecNext in mediaSync decides whether
        // another file may start. A call that is not allowed, or that comes after stop, does
        // nothing.
        if (state != 0 || !mediaSync.syncDecodecNext()) return;

        // 请求关键帧，标记新的流数据开始
        if (videoEncoder != null) videoEncoder.requestKeyFrame();

        // 获取路径
        currentInputPath = inputFilePaths.get(mediaSync.lastIndex());

        // 视频解码
        videoDecoder = new TuSdkVideoFileSurfaceDecoder();
        videoDecoder.setFilePath(currentInputPath);
        videoDecoder.setListener(videoDecoderListener);
        videoDecoder.setSurfaceReceiver(surfaceReceiver);
        videoDecoder.setMediaSync(mediaSync);

        // 如果开始视频解码失败，直接手动触发解码完成
        if (!videoDecoder.start())
        {
            mediaSync.syncAudioDecodeCompleted();
            onVideoDecodeCompleted();
        }
        // 如果音频编码器不存在，则直接手动触发解码完成
        else if (audioEncoder == null)
        {
            mediaSync.syncAudioDecodeCompleted();
        }
        else
        {
            // 音频解码
            audioDecoder = new TuSdkAudioFileDecoder();
            audioDecoder.setFilePath(currentInputPath);
            audioDecoder.setListener(audioDecoderListener);
            audioDecoder.setMediaSync(mediaSync);
            if (!audioDecoder.start())
            {
                // 音频处理结束
                onAudioDecodeCompleted();
            }
        }
    }

    /**
     * 处理视频解码完成
     */
    final void onVideoDecodeCompleted()
    {
        // Guard against a second call, because both the decoder listener and the start-failure
        // path can report completion.
        if (mediaSync.isVideoDecodeCompleted()) return;

        // 如果是列表的最后一个则触发EOS
        boolean signalEOS = mediaSync.isLast();
        if (signalEOS && videoEncoder != null) videoEncoder.signalEndOfInputStream();

        // 释放解码器
        releaseVideoDecoder();

        // 同步完成
        mediaSync.syncVideoDecodeCompleted();

        // 进行下一轮转码
        startNextDecoding();
    }

    /**
     * 释放视频解码器
     */
    private void releaseVideoDecoder()
    {
        if (videoDecoder == null) return;

        videoDecoder.release();
        videoDecoder = null;
    }

    /**
     * 处理音频解码完成
     */
    final void onAudioDecodeCompleted()
    {
        if (mediaSync.isAudioDecodeCompleted()) return;

        // 发送流数据结束信号, 音频解码异常结束容错处理
        if (!mediaSync.isAudioDecodeCrashed()) signalAudioEndOfStream();

        // 释放解码器
        releaseAudioDecoder();

        // 同步完成
        mediaSync.syncAudioDecodeCompleted();

        // 进行下一轮转码
        startNextDecoding();
    }

    /**
     * 释放音频解码器
     */
    private void releaseAudioDecoder()
    {
        if (audioDecoder == null) return;

        audioDecoder.release();
        audioDecoder = null;
    }

    /**
     * 发送流数据结束信号
     * <p>
     * 音频解码结束后统一控制方法
     */
    private void signalAudioEndOfStream()
    {
        // 如果是列表的最后一个则触发EOS
        boolean signalEOS = mediaSync.isLast();
        if (signalEOS && audioEncoder != null) audioEncoder.signalEndOfInputStream(mediaSync.totalDurationUs());
    }

    /**
     * 填充静音数据
     * <p>
     * 仅在音频解码异常时填充
     */
    final void fillMuteAudio()
    {
        if (!mediaSync.isAudioDecodeCrashed() || audioEncoder == null) return;

        // 填充间隙
        audioEncoder.autoFillMuteData(mediaSync.lastVedioEndTimeUs(), mediaSync.totalDurationUs(), mediaSync.isLast());

        // 发送流数据结束信号
        signalAudioEndOfStream();
    }

    private TuSDKVideoTranscodingCallback callback;

    /**
     * 转码完成监听器
     */
    public interface TuSDKVideoTranscodingCallback
    {
        void onCompleted(Exception e, String filePath, int total);

        void onProgress(float progress, String filePath, int index, int total);
    }

    private String currentInputPath;
}
