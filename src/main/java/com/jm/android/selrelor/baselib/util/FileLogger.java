/*
 * Writes log lines both to Logcat and to a per-day file, but only while AppConfig.debugEnabled is
 * set. Each level method builds a line, appends it under a shared lock to a dated file in logDir,
 * then forwards the message to AndroidLog. logDir starts as the external storage root plus /log/.
 */
package com.jm.android.selrelor.baselib.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同时打印日志到文件和Logcat
 */
public class FileLogger {
	private static String logDir = null;
	/**
	 * A level writes to file only when logLevel is at or below the constant it checks; debug needs
	 * VERBOSE, error needs WARN, so ERROR stops all file writes but not Logcat.
	 */
	public static int logLevel = Log.VERBOSE;
	private static Lock fileLock = new ReentrantLock();
	
	static {
		initLogDir(Environment.getExternalStorageDirectory().getAbsolutePath(), false);
	}
	
	public static void initLogDir(String baseDir, boolean cleanBefore) {
		// Only the path is recorded; writeToFile creates the folder on the next write.
		logDir = baseDir + "/log/";
		if(cleanBefore) {
			try {
				// Deletes the log folder through a child rm -rf process and waits for it; an
				// interrupt ends the wait but restores the thread's interrupt flag.
				Process process = Runtime.getRuntime().exec(new String[] { "rm", "-rf", logDir });
				try {
					process.waitFor();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static boolean isDebug() {
		return AppConfig.debugEnabled;
	}

	public static void debug(String tag, String msg) {
		if (AppConfig.debugEnabled) {
			if (isDebug() && logLevel <= Log.VERBOSE) {
				writeToFile(buildEntry("D", tag, msg));
			}
			AndroidLog.debug(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (AppConfig.debugEnabled) {
			if (isDebug() && logLevel <= Log.DEBUG) {
				writeToFile(buildEntry("I", tag, msg));
			}
			AndroidLog.info(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (AppConfig.debugEnabled) {
			if (isDebug() && logLevel <= Log.INFO) {
				writeToFile(buildEntry("W", tag, msg));
			}
			AndroidLog.warn(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (AppConfig.debugEnabled) {
			if (isDebug() && logLevel <= Log.WARN) {
				writeToFile(buildEntry("E", tag, msg));
			}
			AndroidLog.error(tag, msg);
		}
	}

	public static void logError(String tag, String msg, Throwable err) {
		if (AppConfig.debugEnabled) {
			if (isDebug() && logLevel <= Log.WARN) {
				writeToFile(buildEntry("E", tag, msg, err));
			}
			// Wrapping err means Logcat shows the wrapper's text and this call site's stack, not
			// err's own trace.
			AndroidLog.logException(tag, msg, new Exception(err));
		}
	}
	
	private static String buildEntry(String level, String tag, String msg) {
		return buildEntry(level, tag, msg, null);
	}
		
	private static String buildEntry(String level, String tag, String msg,
			Throwable err) {
		StringBuilder builder = new StringBuilder();
		// Layout after the timestamp is level letter, slash, tag, thread id in parentheses, colon,
		// message, e.g. D/Net(12):connected.
		builder.append(timestamp()).append(level).append('/').append(tag)
				.append("(").append(Thread.currentThread().getId()).append(
						"):");
		if (err == null) {
			builder.append(msg);
		} else {
			// With an error, its text precedes the message and one class.method(line) row per
			// frame follows.
			builder.append(err).append(":").append(msg).append("\n");
			builder.append(formatStackTrace(err));
		}
		builder.append("\n");
		return builder.toString();
	}
	
	private static void writeToFile(String entry) {
		try {
			// Serializes appends so entries from different threads do not interleave.
			fileLock.lock();

			File logFileDir = new File(logDir);
			if (!logFileDir.exists()) {
				logFileDir.mkdirs();
			}

			// The name comes from today's date, so the first write after midnight starts a new
			// file.
			File logFile = new File(logFileDir, currentLogFileName());
			FileWriter fileWriter = null;
			try {
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				fileWriter = new FileWriter(logFile, true);
				fileWriter.append(entry + "\n");
				fileWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileWriter != null) {
					try {
						fileWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} finally {
			fileLock.unlock();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private static String currentLogFileName() {
		// A fresh formatter per call, since SimpleDateFormat keeps mutable state.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return String.format("log-%s.log", sdf.format(new Date()));
	}

	@SuppressLint("SimpleDateFormat")
	private static String timestamp() {
		final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	private static StringBuilder formatStackTrace(Throwable err) {
		final StringBuilder sb = new StringBuilder();
		if (err != null) {
			StackTraceElement[] stackTrace = err.getStackTrace();
			for (StackTraceElement element : stackTrace) {
				sb.append(element.getClassName()).append(".")
						.append(element.getMethodName()).append("(").append(
								element.getLineNumber()).append(")");
				sb.append("\n");
			}
		}
		return sb;
	}
	public static class AndroidLog {

		public static void info(String tag, String msg) {
			if(AppConfig.debugEnabled)
			Log.i(tag, msg);
		}
		
		public static void error(String tag, String msg) {
			if(AppConfig.debugEnabled)
			Log.e(tag, msg);
		}

		public static void logException(String tag, String msg, Exception e) {
			if(AppConfig.debugEnabled) {
			// Logcat gets the exception line first, then one indented "at" line per frame.
			Log.e(tag, e.toString() + ":  [" + msg + "]");
			StackTraceElement[] allStacks = e.getStackTrace();
			for (StackTraceElement stack : allStacks) {
				Log.e(tag, "        at\t " + stack.toString());
			}
			}
		}
		
		public static void debug(String tag, String msg) {
			if(AppConfig.debugEnabled)
			Log.d(tag, msg);
		}

		public static void warn(String tag, String msg) {
			if(AppConfig.debugEnabled)
			Log.w(tag, msg);
		}

	}
	
}
