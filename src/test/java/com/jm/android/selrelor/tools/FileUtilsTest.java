package com.jm.android.selrelor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The object files read back from the card: a file holding a string is read as that string, a
 * file holding any other object (another app can write the shared card) is not read into one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void write(File file, Object value) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        }
    }

    @Test
    public void objectFileYieldsOnlyStringContent() throws IOException {
        File dir = folder.newFolder("cache");
        write(new File(dir, "text"), "{\"a\":1}");
        write(new File(dir, "list"), new ArrayList<>(Arrays.asList("a", "b")));
        String path = dir.getPath() + "/";

        assertEquals("{\"a\":1}", FileUtils.readObjectFromSDCard(path, "text"));
        assertNull(FileUtils.readObjectFromSDCard(path, "list"));
    }
}
