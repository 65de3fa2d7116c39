package com.jm.component.shortvideo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Praise and comment counts after a tap: plain below ten thousand, in "w" above, never below zero,
 * and left as given when the server sent no number.
 */
public class ShortVideoUtilsTest {

    @Test
    public void countsAfterATap() {
        assertEquals("13", ShortVideoUtils.formatCount("12", 1));
        assertEquals("0", ShortVideoUtils.formatCount("0", -1));
        assertEquals("1w", ShortVideoUtils.formatCount("9999", 1));
        assertEquals("1.2w", ShortVideoUtils.formatCount("12344", 1));
        assertEquals("1.2w", ShortVideoUtils.formatCount("1.2w", 1));
    }
}
