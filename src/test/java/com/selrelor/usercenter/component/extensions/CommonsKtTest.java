package com.selrelor.usercenter.component.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

/** The voucher and collect screens hide a title or list by these checks. */
public class CommonsKtTest {

    @Test
    public void emptinessCoversStringsCollectionsAndMapsOnly() {
        assertTrue(CommonsKtKt.isNullOrEmpty(null));
        assertTrue(CommonsKtKt.isNullOrEmpty(""));
        assertTrue(CommonsKtKt.isNullOrEmpty(Collections.emptyList()));
        assertTrue(CommonsKtKt.isNullOrEmpty(Collections.emptyMap()));
        assertFalse(CommonsKtKt.isNullOrEmpty(" "));
        assertFalse(CommonsKtKt.isNullOrEmpty(Collections.singletonList(1)));
        assertFalse(CommonsKtKt.isNullOrEmpty(0));
    }

    @Test
    public void ifEmptyFallsBackForNullAndBlankOnly() {
        assertEquals("默认", CommonsKtKt.ifEmpty(null, "默认"));
        assertEquals("默认", CommonsKtKt.ifEmpty("", "默认"));
        assertEquals("标题", CommonsKtKt.ifEmpty("标题", "默认"));
    }
}
