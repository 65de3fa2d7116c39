/*
 * Drives an HttpHandler proxy-pool thread from configuration held by ProxyHelper. start() probes
 * connectivity with a status call and a test query, loads five config chunks into the handler, and
 * starts the thread if it has never run. It then polls the handler's status until the thread
 * reports ready, dies, times out or is interrupted. The started flag gates start() and stop(), and
 * lastStatus keeps the last status read while polling. Most other public methods pass their
 * arguments straight to the handler, while tryEnable() and reset() turn forced mode on and off.
 */
package com.albetor.sdk.proxy;

import com.albetor.android.matoid.service.mtunnel.HttpHandler;
import com.albetor.android.matoid.service.mtunnel.TunnelManager;
import com.albetor.sdk.common.TextUtil;
import com.albetor.sdk.common.TunnelException;

/**
 * 代理池控制器
 *
 * @hide
 */
public final class ProxyController {
    private static final int CONNECT_WAIT_MS  = 2000;  // 启动最长等待时间
    private static final int POLL_WAIT_MS     = 50;    // 代理池状态轮询间隔
    private static final int JOIN_WAIT_MS     = 10;    // 启动后首次等待时间
    private static final int STOP_WAIT_MS     = 5000;  // 停止代理池最长等待时间


    private static final String sConfigValue;

    static {
        sConfigValue = TextUtil.convert("");
    }

    private boolean started   = false;
    /**
     * Stays -1 until awaitStart() reads a status; only that polling loop writes it, and
     * getLastStatus() returns it.
     */
    private int     lastStatus = -1;


    private static int STATUS_NO_NETWORK   = 1;
    private static int STATUS_INTERRUPTED = 2;
    private static int STATUS_TIMEOUT     = 3;
    private static int STATUS_AUTH_FAILED = 4;

    private static int sCount = 0;


    private final ProxyHelper config;
    private final HttpHandler        handler;// 底层代理池


    public ProxyController(ProxyHelper config, TunnelManager tunnelMgr) {

        // The tunnel manager goes in through a static setter on HttpHandler before the handler is
        // built.
        HttpHandler.setTunnelManager(tunnelMgr);
        handler = new HttpHandler();

        this.config = config;
    }


    /**
     * Returns false without touching the handler when readChunk gives null; a TunnelException from
     * the handler passes to the caller.
     */
    private boolean loadSegment(int i, boolean disableNetChk) throws TunnelException {
        byte[] arrayOfByte = this.config.readChunk(i);
        boolean loaded = false;
        if (arrayOfByte != null)
        {
            handler.loadSegment(arrayOfByte, i, disableNetChk);
            loaded = true;
        }
        return loaded;
    }

    private String readKeys(String str) throws TunnelException {
        String str1 = null;

        if (str != null)
            str1 = handler.query(str);

        return str1;

    }

    private void flushKeys(String str) throws TunnelException {
        handler.writeKeys(str);
    }


    private boolean loadAllSegments(boolean disableNetChk) throws TunnelException {

        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Boolean.valueOf(disableNetChk);

        // && short-circuits: the first missing chunk ends the load and returns false, leaving the
        // chunks loaded before it in place. Chunks go in the order 0, 2, 3, 4, 1.
        return loadSegment(0, disableNetChk)
                && loadSegment(2, disableNetChk)
                && loadSegment(3, disableNetChk)
                && loadSegment(4, disableNetChk)
                && loadSegment(1, disableNetChk);
    }

    private void pushStrings() throws TunnelException {
        String[] arrayOfStr = config.listNames();
        handler.setNames(arrayOfStr, arrayOfStr.length);

    }


    /**
     * 阻塞, 直至代理池已就绪或出错(超时/代理池线程终止/当前线程被中断)
     *
     * @return 状态码: 0 成功, 2 出错或被中断, 3 超时
     */
    private int awaitStart() {
        int success = 0;

        try {
            handler.join(JOIN_WAIT_MS);
        } catch (InterruptedException e) {
            success = STATUS_INTERRUPTED;
            return success;
        }

        // The loop runs CONNECT_WAIT_MS / POLL_WAIT_MS = 2000 / 50 = 40 rounds of 50 ms joins, so
        // with the 10 ms first join the wait lasts about two seconds before STATUS_TIMEOUT.
        for (int i = 0; i < CONNECT_WAIT_MS / POLL_WAIT_MS; i++) { // 超时

            // A handler thread that has ended before reporting a positive status counts as a
            // failure.
            if (!handler.isAlive()) // 有错误发生终止运行
                return STATUS_INTERRUPTED;

            try {
                lastStatus = HttpHandler.getStatus(false);
            } catch (TunnelException e) {
                return STATUS_INTERRUPTED;
            }

            // Any positive status means ready; zero or a negative value keeps polling.
            if (lastStatus > 0) {
                return success;
            }

            // join serves as a sleep that returns early if the handler ends. An interrupt here
            // ends the wait with STATUS_INTERRUPTED.
            try {
                handler.join(POLL_WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return STATUS_INTERRUPTED;
            }
        }

        return STATUS_TIMEOUT;
    }

    private boolean isNetworkAvailable() {
        boolean success = false;
        try {
            // Returns true only when both calls finish without TunnelException; the query's result
            // is discarded.
            HttpHandler.getStatus(false);
            handler.query("http://www.baidu.com/");
            success = true;
        } catch (TunnelException e) {
        }
        return success;
    }

    /**
     * 装载初始配置并开启代理池
     *
     * @return 状态码: 0 成功, 1 未联网, 2 出错或被中断, 3 超时, 4 配置文件有误
     */
    public final int start() {
        // STATUS_NO_NETWORK is returned when the probe fails, and also when loading chunks throws
        // TunnelException.
        int res = STATUS_NO_NETWORK;
        // A second start() after a success returns 0 without reloading anything.
        if (started)
            res =  0;
        else if (isNetworkAvailable()) {
            try {
                // A missing chunk is reported as STATUS_AUTH_FAILED (4).
                if (!loadAllSegments(false))
                    return STATUS_AUTH_FAILED;
            } catch (TunnelException ignored) {
                return res;
            }

            // A thread is started only from state NEW. Once it has run and ended it is not started
            // again, so awaitStart() finds it dead and start() returns STATUS_INTERRUPTED (2).
            if (handler.getState() == Thread.State.NEW)
                handler.start();
            long timeS = System.currentTimeMillis();
            int status = awaitStart();
            long timeE = System.currentTimeMillis();
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = Long.valueOf(timeE - timeS);

            // started is set only on status 0. After a failed start, the handler is shut down here.
            started = status == 0;
            // A handler still running after a failed start gets shutdown() and then interrupt(); a
            // TunnelException from shutdown() does not skip the interrupt.
            if (!started && handler.isAlive()) {
                try {
                    handler.shutdown();
                } catch (TunnelException ignored) {
                }
                handler.interrupt();
            }
            res = status;
        }

        return res;
    }

    /**
     * 更新用户设置
     */
    public final void putEntry(int code, String userConfJson) throws TunnelException {
        handler.putEntry(code, userConfJson);
    }

    /**
     * 删除某条指定规则
     */
    public final void removeKey(String name) throws TunnelException {
        handler.removeKey(name);
    }

    public final void putPair(String packageName, String domainName) {

        handler.putPair(packageName, domainName);
    }

    /**
     * 启用/禁用加速
     */
    public final void setEnabled(boolean b) throws TunnelException {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Boolean.valueOf(b);
        // The flag is inverted: setEnabled(true) calls setDisabled(false).
        handler.setDisabled(!b);
    }

    /**
     * 删除指定的配置项
     */
    public final void removeKeys(String[] packageNames) throws TunnelException {
        handler.removeKeys(packageNames);
    }

    /**
     * 获取最近一次查询到的代理池状态
     */
    public final int getLastStatus() {
        return lastStatus;
    }

    public final void activate(boolean enabled) throws TunnelException {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = Boolean.valueOf(enabled);
        handler.activate(enabled);
    }

    public final void setAll(String[] packageNames) throws TunnelException {
        handler.setAll(packageNames);
    }




    /**
     * 停止代理池
     */
    public final void stop() {
        // Acts only after a successful start. started is cleared first, so a later stop() does
        // nothing even when shutdown fails. The join waits up to STOP_WAIT_MS (5 s); if shutdown()
        // throws, the join is skipped and a live thread is interrupted at once.
        if (started) {
            started = false;
            try {
                handler.shutdown();
                handler.join(STOP_WAIT_MS);
            } catch (TunnelException e) {
                e.toString();
            } catch (InterruptedException ignored) {
            }
            if (handler.isAlive()) {
                handler.interrupt();
            }
        }
    }

    /**
     * 强制加速
     */
    public final boolean tryEnable() throws TunnelException {
        // Reloads all chunks with the network check disabled, and turns on forced mode only when
        // all five load.
        boolean b = loadAllSegments(true);
        if (b) {
            handler.setForced(true);
        }
        return b;
    }



    public final void reset() throws TunnelException {
        // Turns forced mode off and pushes the current name list again, as pushStrings() does.
        handler.setForced(false);
        String[] arrayOfStr = this.config.listNames();
        this.handler.setNames(arrayOfStr, arrayOfStr.length);
    }



}
