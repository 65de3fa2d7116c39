/*
 * Makes a deep copy of a serializable object by writing its whole object graph to an in-memory
 * byte stream and reading it back.
 */
package com.selrelor.list.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 深拷贝
 */
public class CloneUtils {

	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T clone(T obj) {
		T clonedObj = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Closing flushes buffered data, so toByteArray below gets every written byte.
			oos.close();

			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			clonedObj = (T)ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if any step threw, such as a non-serializable object reachable from obj.
		return clonedObj;
	}
}
