package com.jm.android.acs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BlowfishCipherTest {

    @Test
    public void encryptPadsToWholeBlocksAndDecryptStripsThePadding() throws Exception {
        byte[] raw = "{\"uid\":\"42\",\"event\":\"launch\"}".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = BlowfishCipher.encrypt(raw);

        assertEquals(64, sealed.length);
        assertArrayEquals(raw, BlowfishCipher.decrypt(sealed));
    }
}
