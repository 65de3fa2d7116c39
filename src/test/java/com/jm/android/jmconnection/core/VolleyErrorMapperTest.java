package com.jm.android.jmconnection.core;

import static org.junit.Assert.assertEquals;

import com.android.volley.NoConnectionError;
import com.jm.android.jmconnection.v2.ErrorMapper;

import org.junit.Test;

public class VolleyErrorMapperTest {

    @Test
    public void noConnectionMapsTo50004() {
        assertEquals(50004, VolleyErrorMapper.getErrorCode2(new NoConnectionError()));
        assertEquals(50004, ErrorMapper.toErrorCode(new NoConnectionError()));
    }
}
