/*
 * Turns a JSON string into an object of the type argument a subclass fixes for T, using fastjson;
 * any failure leaves getResponse returning null rather than throwing.
 */
package com.selrelor.protocol.pipe.core;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JSONParser<T> {

	private Type clz;
	
	private T response;

	public JSONParser(String json) {
		try {
			// Resolves T from the subclass declaration, e.g. new JSONParser<Foo>(json){} yields
			// Foo; if T is not fixed there, the cast throws and clz is reset to null.
			clz = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			parse(json);
		} catch (Throwable ex) {
			clz = null;
		}
	}

	void parse(String data) {
		try {
			// A null string or unresolved type skips parsing, so response stays null.
			if (data != null && clz != null) {
				response = JSON.parseObject(data, clz);
			}
		} catch (Throwable ex) {
			response = null;
		}
	}

	public T getResponse() {
		return response;
	}
}
