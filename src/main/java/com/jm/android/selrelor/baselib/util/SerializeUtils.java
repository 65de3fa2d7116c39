/*
 * Turns an object graph into a Base64 string through Java object serialization and back; serialize
 * returns an empty string when writing fails, and deserialize returns null when decoding or
 * reading fails.
 */
package com.jm.android.selrelor.baselib.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils
{

	public static String serialize(Object object)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String serStr = "";
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Flag 0 is Base64.DEFAULT, the same flag deserialize decodes with.
			serStr = Base64.encodeToString(baos.toByteArray(), 0);
		}
		catch (IOException e)
		{
		}
		return serStr;
	}


	public static Object deserialize(String str)
	{
		byte[] objectBytes = new byte[0];
		try
		{
			// If decoding throws, the empty byte array makes the ObjectInputStream constructor
			// throw an IOException, so null is returned.
			objectBytes = Base64.decode(str, 0);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
		try
		{
			ObjectInputStream ois = new ObjectInputStream(bais);
			try
			{
				return ois.readObject();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return null;
	}

}
