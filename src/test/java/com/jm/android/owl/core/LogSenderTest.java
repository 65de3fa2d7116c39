package com.jm.android.owl.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jm.android.owl.core.db.LogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogSenderTest {

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        Field f = LogSender.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    /** A common record that succeeds just before writeThread starts waiting for it still releases the queue. */
    @Test
    public void commonSuccessBeforeWaitKeepsUploading() throws Exception {
        LogSender sender = new LogSender();
        Object commonLock = field(sender, "uploadCommonLock");
        Thread writeThread = field(sender, "writeThread");
        BlockingDeque<LogBean> queue = field(sender, "mWriteQueue");
        Map<String, LogBean> inFlight = field(sender, "logHashMap");
        ((AtomicBoolean) field(sender, "mIsConnect")).set(true);
        inFlight.put("common1", new LogBean("common1", "{}", "common"));

        synchronized (commonLock) {
            queue.offer(new LogBean("log1", "{}", "event"));
            writeThread.setDaemon(true);
            writeThread.start();
            for (int i = 0; i < 500 && writeThread.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(10);
            }
            sender.onDataReceived("common1", 6000);
        }
        queue.offer(new LogBean("log2", "{}", "event"));
        for (int i = 0; i < 300 && !queue.isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertTrue(queue.isEmpty());
    }

    /** A connection that comes up just before writeThread starts waiting for it still releases the queue. */
    @Test
    public void connectBeforeWaitKeepsUploading() throws Exception {
        LogSender sender = new LogSender();
        OwlUploaderManager.getInstance().initHttp(RuntimeEnvironment.getApplication(), sender.new OnUploadOamListener());
        Object connectLock = field(sender, "uploadLock");
        Thread writeThread = field(sender, "writeThread");
        BlockingDeque<LogBean> queue = field(sender, "mWriteQueue");
        sender.isCommonUpload.set(true);

        synchronized (connectLock) {
            queue.offer(new LogBean("log1", "{}", "event"));
            writeThread.setDaemon(true);
            writeThread.start();
            for (int i = 0; i < 500 && writeThread.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(10);
            }
            sender.onConnectionConnect();
        }
        queue.offer(new LogBean("log2", "{}", "event"));
        for (int i = 0; i < 300 && !queue.isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertTrue(queue.isEmpty());
    }
}
