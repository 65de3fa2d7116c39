/*
 * Sends log lines to logcat and, when logLevel allows, appends the same entry to a file for the
 * current day under logDir. Both outputs only happen while ServerUrls.flagCh is true. The static
 * initializer points logDir at a log folder on external storage, and setLogDir can move it and
 * optionally delete it with a shell rm. Each file entry is built from a timestamp, a level letter,
 * the tag and the thread id. writeToFile then holds one shared lock while it creates the folder
 * and file and appends the entry.
 */
package com.jm.android.selrelor.baselib.tools;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileLogger {
	/**
	 * Always ends in "/log/". It is set by the static initializer, which runs after these field
	 * initializers and before any logging method can be called.
	 */
	private static String logDir = null;
	/**
	 * Compared against thresholds of 2 to 5 in the logging methods. debug writes to file only
	 * while logLevel is at most 2, and error only while it is at most 5. With the default VERBOSE
	 * (2) every level is written; setting it to Log.DEBUG (3) stops file output for debug only.
	 */
	public static int logLevel = Log.VERBOSE;
	/**
	 * Held for the whole of writeToFile, so appends from different threads through this class go
	 * into the file one at a time.
	 */
	private static Lock fileLock = new ReentrantLock();

	/**
	 * 设置日志文件路径
	 */
	public static void setLogDir(String dir, boolean deleteHistoryLog) {
		// Only the path changes here. The folder itself is created by writeToFile on the next
		// write.
		logDir = dir + "/log/";

		if (deleteHistoryLog) {
			try {
				// Wait for the deletion to finish, so a write made straight afterwards cannot
				// overlap it.
				Process process = Runtime.getRuntime().exec(new String[] { "rm", "-rf", logDir });
				try {
					process.waitFor();
				} catch (InterruptedException e) {
					// Restores the interrupt flag for the caller; the finally block still closes
					// the child process's streams.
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

	static {
		// Runs once when the class loads, giving the default folder <external storage>/log/
		// without deleting earlier logs.
		setLogDir(Environment.getExternalStorageDirectory().getAbsolutePath(), false);
	}

	private static boolean isLogEnabled() {
		return ServerUrls.flagCh;
	}

	public static void debug(String tag, String msg) {
		if (ServerUrls.flagCh) {
			// isLogEnabled tests the same flag as the outer if, so in practice only logLevel
			// decides the file write here. The logcat call below ignores logLevel.
			if (isLogEnabled() && logLevel <= 2)
				writeToFile(buildLogEntry("D", tag, msg));
			AndroidLog.debug(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (ServerUrls.flagCh) {
			if (isLogEnabled() && logLevel <= 3)
				writeToFile(buildLogEntry("I", tag, msg));
			AndroidLog.info(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (ServerUrls.flagCh) {
			if (isLogEnabled() && logLevel <= 4)
				writeToFile(buildLogEntry("W", tag, msg));
			AndroidLog.warn(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (ServerUrls.flagCh) {
			if (isLogEnabled() && logLevel <= 5)
				writeToFile(buildLogEntry("E", tag, msg));
			AndroidLog.error(tag, msg);
		}
	}

	public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
		if (ServerUrls.flagCh) {
			if (isLogEnabled() && logLevel <= 5)
				writeToFile(buildLogEntryWithThrowable("E", tag, msg, throwable));
			// The throwable is wrapped in a new Exception, so logcat shows the wrapper's toString
			// and the stack at this call site rather than the throwable's own frames. The file
			// entry above uses the throwable's own frames.
			AndroidLog.logException(tag, msg, new Exception(throwable));
		}
	}

	private static String buildLogEntry(String logType, String tag, String msg) {
		return buildLogEntryWithThrowable(logType, tag, msg, null);
	}

	private static String buildLogEntryWithThrowable(String logType, String tag, String msg, Throwable throwable) {
		StringBuilder builder = new StringBuilder();
		// The timestamp pattern ends in ": ", so a plain entry reads like "<MM-dd HH:mm:ss.SSS>:
		// D/Net(12):hello", where 12 is the thread id.
		builder.append(getTimestamp())
				.append(logType)
				.append('/')
				.append(tag)
				.append("(")
				.append(Thread.currentThread().getId())
				.append("):");

		if (throwable != null) {
			// With a throwable, the first line becomes "throwable:msg", followed by one line per
			// stack frame from getStackTraceText.
			builder.append(throwable).append(":").append(msg).append("\n");
			builder.append(FileLogger.getStackTraceText(throwable));
		} else {
			builder.append(msg);
		}
		// Every entry ends in a newline here, and writeToFile adds another, so entries in the file
		// are separated by a blank line.
		builder.append("\n");
		return builder.toString();
	}

	private static void writeToFile(String str) {
		// Taken before the folder check. The unlock sits in finally so that an IOException while
		// writing does not leave the lock held.
		fileLock.lock();

		File dir = new File(logDir);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The name comes from today's date, as in log-<yyyy-MM-dd>.log, so each day's entries go
		// to their own file.
		File file = new File(dir, getLogFileName());
		FileWriter writer = null;

		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			// Append mode keeps the earlier entries of the same day.
			writer = new FileWriter(file, true);
			writer.append(str + "\n");
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			fileLock.unlock();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static String getLogFileName() {
		// A fresh formatter is made on every call, so no SimpleDateFormat instance is shared
		// between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String fileName = String.format("log-%s.log", simpleDateFormat.format(new Date()));
		return fileName;
	}

	@SuppressLint("SimpleDateFormat")
	private static String getTimestamp() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ");
		return simpleDateFormat.format(new Date(System.currentTimeMillis()));
	}

	private static StringBuilder getStackTraceText(Throwable ex) {
		StringBuilder sb = new StringBuilder();
		if (null != ex) {
			StackTraceElement[] elements = ex.getStackTrace();
			for (StackTraceElement e : elements) {
				// Each frame is written as "Class.method(line)" with no file name. The line number
				// is negative when the frame has none, for example -2 for a native method.
				sb.append(e.getClassName()).append(".").append(e.getMethodName()).append("(").append(e.getLineNumber())
						.append(")");
				sb.append("\n");
			}
		}

		return sb;
	}

	/**
	 * Thin wrappers over android.util.Log, each gated on ServerUrls.flagCh again, so they can also
	 * be called directly without writing to the file.
	 */
	public static class AndroidLog {
		public static void info(String tag, String msg) {
			if (ServerUrls.flagCh) {
				Log.i(tag, msg);
			}
		}

		public static void error(String tag, String msg) {
			if (ServerUrls.flagCh) {
				Log.e(tag, msg);
			}
		}

		public static void logException(String tag, String msg, Exception ex) {
			if (ServerUrls.flagCh) {
				// Writes "exception:  [msg]" first, then one indented "at" line per frame, all at
				// error priority.
				Log.e(tag, ex.toString() + ":  [" + msg + "]");
				StackTraceElement[] stack = ex.getStackTrace();
				for (StackTraceElement element : stack) {
					Log.e(tag, "        at\t " + element.toString());
				}
			}
		}

		public static void debug(String tag, String msg) {
			if (ServerUrls.flagCh) {
				Log.d(tag, msg);
			}
		}

		public static void warn(String tag, String msg) {
			if (ServerUrls.flagCh) {
				Log.w(tag, msg);
			}
		}
	}

}
