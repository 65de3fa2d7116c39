/*
 * Input stream over a file whose available() reports a length fixed at construction, not the bytes
 * left in the file, and which keeps a reference to the pooled server.
 */
package com.selrelor.h5.container.localserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class FixedLengthFileInputStream extends FileInputStream
    {

        final JMHTTPDPooled pooled;

        final long dataLen;

        public int available()
            throws IOException
        {
            // Returns the constructor's length however much has been read; a long above
            // Integer.MAX_VALUE wraps when cast.
            return (int)dataLen;
        }

        FixedLengthFileInputStream(JMHTTPDPooled jmhttpdpooled, File file, long l)
            throws FileNotFoundException
        {
            super(file);
            pooled = jmhttpdpooled;
            dataLen = l;
        }
    }
