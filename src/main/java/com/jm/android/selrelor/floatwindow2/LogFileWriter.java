/*
 * Appends request records as text lines to one log file per session on external storage.
 * FloatWindowManager calls open when the window is created and close on dismiss, and between the
 * two FloatWindowAdapter calls writeEntry for each record. The writer and file live in static
 * fields, and FloatWindow reads logFile when sharing.
 */
package com.jm.android.selrelor.floatwindow2;

import android.os.Environment;

import com.jm.android.jumeisdk.netmonitor.RequestRecord;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;

public class LogFileWriter {
	private static LogFileWriter instance;
	private static Writer writer = null;
	public static File logFile;
	private static SimpleDateFormat dateFormat;

	/* singleton */
	private LogFileWriter() {
		writer = null;
	}

	public static synchronized LogFileWriter getInstance() {
		if (instance == null) {
			instance = new LogFileWriter();
		}
		return instance;
	}

	/**
	 * Throws when external storage is not mounted, leaving the writer unchanged. FileWriter
	 * without append truncates an existing file of the same name.
	 */
	public void open(String filename) throws IOException {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断内存卡是否存在
		String logRoot;         // 保存SD卡路径
		if (sdCardExist) {
			logRoot = Environment.getExternalStorageDirectory() + File.separator;
		} else {
			throw new IOException("SD card is not avaiable");
		}

		logFile = new File(logRoot + filename);
		if (!logFile.exists()) {
			logFile.createNewFile();
		}
		// Output is buffered 2048 characters at a time, so lines reach the file only when the
		// buffer fills or on close.
		writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath()),2048);
		dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
	}

	public void close() throws IOException {
		if (writer != null)	{
			writer.close();
			writer = null;
		}
	}

	public void writeEntry(RequestRecord entry) throws IOException {
		// Does nothing before open, after close or for a null record, so callers need no state
		// check.
		if (writer != null && entry != null) {
			writer.write(entry.toString());
			writer.write("\n");
		}
	}
}
