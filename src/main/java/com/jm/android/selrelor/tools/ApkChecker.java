/*
 * Reads an XML raw resource into an environment record and decides whether a non-product build has
 * passed its expiry time. isApkExpires calls getApkEnv, which SAX-parses the resource with
 * XMLContentHandler. The handler creates a fresh record on each environment element and fills it
 * from the text of phase and expiretime elements. It stores the record in the shared env field,
 * which getApkEnv then returns. The expiry text is turned into epoch seconds by strtime2timestamp
 * and compared with the current time in seconds.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.selrelor.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApkChecker {
	private Context mCtx;
	
	public ApkChecker(Context ctx) {
		mCtx = ctx;
	}
	/**
	 * Written only by the handler during parsing; it stays null until an environment element has
	 * been seen.
	 */
	ApkEnvironment env;
	private ApkEnvironment getApkEnv() {
		InputStream inputStream = mCtx.getResources()
				.openRawResource(R.raw.apk);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			// SAX parsing runs the handler callbacks synchronously, so env is filled in when parse
			// returns; on any caught error, whatever env already holds is returned.
			parser.parse(inputStream, new XMLContentHandler());
			inputStream.close();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return env;
	}
	public boolean isApkExpires() {
		boolean result = false;
		ApkEnvironment env = getApkEnv();
		// A phase equal to "product" never expires; every other phase, including development and
		// test, goes through the time check.
		if (!env.getPhase().equals(ApkEnvironment.PRODUCT)) {
			long ts = strtime2timestamp(env.getExpireTime(),
					"yyyy-MM-dd HH:mm:ss");

			// Milliseconds divided by 1000 so the value is in the same seconds unit that
			// strtime2timestamp returns.
			long now = System.currentTimeMillis() / 1000;
			if (now > ts) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Parses strtime with the given pattern in the default time zone and returns whole seconds
	 * since the epoch; a parse failure yields 0, which any current time exceeds.
	 */
	public long strtime2timestamp(String strtime, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		long ts = 0;
		try {
			Date date = simpleDateFormat.parse(strtime);
			ts = date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ts;
	}

	class ApkEnvironment {
		public static final String DEV = "development";
		public static final String TEST = "test";
		public static final String PRODUCT = "product";
		private String phase;
		private String expireTime;

		public String getExpireTime() {
			return expireTime;
		}

		public String getPhase() {
			return phase;
		}

		public void setExpireTime(String expireTime) {
			this.expireTime = expireTime;
		}

		public void setPhase(String phase) {
			this.phase = phase;
		}

	}

	class XMLContentHandler extends DefaultHandler {

		private String tag;

		@Override
		public void characters(char[] ch, int start, int length) {
			// tag is cleared at every end element, so text between elements is not stored; each
			// call overwrites the field with the chunk it receives.
			if (tag != null) {
				String value = new String(ch, start, length);
				if (tag.equals("phase"))
					env.setPhase(value);
				else if (tag.equals("expiretime"))
					env.setExpireTime(value);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {

			super.endElement(uri, localName, qName);
			tag = null;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Each environment start element replaces env with a new record, so the last such
			// element in the resource is the one returned.
			tag = localName;
			if (tag.equals("environment"))
				env = new ApkEnvironment();
		}

	}

}
