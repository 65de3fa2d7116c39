/*
 * Buffered reader whose skipNulls consumes leading NUL characters. It marks before each
 * one-character read, then resets so the first non-NUL character is read next.
 */
package com.jm.android.jumeisdk.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class NulSkipReader extends BufferedReader
{
	public NulSkipReader(Reader in, int sz)
	{
		super(in, sz);
	}

	public void skipNulls() throws IOException
	{
		char[] temp = new char[1];
		int val;
		do
		{
			mark(10);
			val = read(temp, 0, 1);
			if(val == -1)
				break;
		}
		while(temp[0] == 0);
		reset();
	}
}
