package com.jm.android.jumeisdk.logging;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's log writer appends each line to the day's log file under selrelor/log/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogWriterTest {

    @Test
    public void writeAppendsToTheDaysLogFile() throws Exception {
        LogWriter.getInstance().write("Invalid pointerId=3");

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/log/",
                String.format("log-%tF.logD", new Date()));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Invalid pointerId=3"));
    }
}
