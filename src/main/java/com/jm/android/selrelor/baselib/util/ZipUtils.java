/*
 * Packs a list of files and directory trees into a new zip under a fixed external-storage
 * directory, and extracts a zip into a target directory. compressFiles opens one ZipOutputStream
 * and calls addToZip for each source, which walks directories recursively and names entries by
 * their path from the source itself. unzip writes out each entry and creates parent directories as
 * needed.
 */
package com.jm.android.selrelor.baselib.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
	private final static String zipDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/zip/";

	// Zips the files into a temp file under the zip directory; returns null on failure
	public static File compressFiles(List<File> srcFiles, String fileName)
	{
		File zipFile = null;
		ZipOutputStream outzip = null;
		try
		{
			File zipRoot = new File(zipDir);
			zipRoot.mkdirs();
			// createTempFile puts random characters between fileName and ".zip", which keeps the
			// name unique; a fileName shorter than three characters throws
			// IllegalArgumentException, which this catch does not handle.
			zipFile = File.createTempFile(fileName, ".zip", zipRoot);
			outzip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024));
			for (File srcFile : srcFiles)
			{
				addToZip(srcFile, outzip, "");
			}
			outzip.close();
		}
		catch (IOException e)
		{
			// An IOException from any source file closes the stream and makes the method return
			// null.
			zipFile = null;
			if (outzip != null)
			{
				try
				{
					outzip.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
			return null;
		}
		return zipFile;
	}

	// Adds a file, or a directory recursively, to the zip under pathName
	private static void addToZip(File f, ZipOutputStream zos, String pathName) throws IOException
	{
		// Top-level sources get no prefix, so a directory "docs" holding "a.txt" yields the entry
		// "docs/a.txt" where the separator is '/'. An empty directory adds no entry.
		String fn = pathName + (pathName.trim().length() == 0 ? "" : File.separator) + f.getName();
		if (!f.isDirectory())
		{
			byte[] buf = new byte[1024 * 1024];

			BufferedInputStream origin = new BufferedInputStream(new FileInputStream(f), 1024 * 1024);
			try
			{
				ZipEntry entry = new ZipEntry(fn);
				zos.putNextEntry(entry);
				int count;
				while ((count = origin.read(buf)) != -1)
					zos.write(buf, 0, count);
			}
			finally
			{
				origin.close();
			}
			zos.flush();
			zos.closeEntry();
		}
		else
		{
			for (File subFile : f.listFiles())
				addToZip(subFile, zos, fn);
		}
	}

	/*
	 * Extracts the zip file into decompressDir, creating it if needed.
	 */
	public static void unzip(File zipFile, String decompressDir) throws ZipException, IOException
	{
		File decompressFile = new File(decompressDir);
		if (!decompressFile.exists())
		{
			decompressFile.mkdirs();
		}
		ZipFile zf = new ZipFile(zipFile);
		try
		{
		for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();)
		{
			ZipEntry entry = ((ZipEntry) entries.nextElement());
			InputStream in = zf.getInputStream(entry);
			String tmpStr = decompressDir + File.separator + entry.getName();
			// The joined path's ISO-8859-1 bytes are decoded as GB2312, so a name made only of
			// Latin-1 characters is re-read byte for byte as GB2312 text.
			tmpStr = new String(tmpStr.getBytes("8859_1"), "GB2312");
			File zipSubFile = new File(tmpStr);
			// Skip entries that would land outside the target directory
			if (!zipSubFile.getCanonicalPath().startsWith(decompressFile.getCanonicalPath() + File.separator))
			{
				in.close();
				continue;
			}
			// A new path gets its parent directories; a directory entry is only created, while a
			// file entry is created empty and then written. An existing directory is skipped and
			// an existing file is overwritten.
			if (!zipSubFile.exists())
			{
				File parentDir = zipSubFile.getParentFile();
				if (!parentDir.exists())
				{
					parentDir.mkdirs();
				}
				if (entry.isDirectory())
				{
					zipSubFile.mkdir();
					in.close();
					continue;
				}
				else
				{
					zipSubFile.createNewFile();
				}
			}
			else
			{
				if (zipSubFile.isDirectory())
				{
					in.close();
					continue;
				}
			}

			try
			{
				OutputStream out = new FileOutputStream(zipSubFile);
				try
				{
					byte[] buf = new byte[1024 * 1024];
					int count = 0;
					while ((count = in.read(buf)) > 0)
					{
						out.write(buf, 0, count);
					}
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
		}
		}
		finally
		{
			zf.close();
		}
	}
}
