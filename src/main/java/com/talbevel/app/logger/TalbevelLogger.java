package com.talbevel.app.logger;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Sends log4j output to a rolling log file. Callers set the file name, then call configure();
 * from then on every log4j logger also writes to that file. Configuring the same file again adds
 * no second appender.
 */
public class TalbevelLogger {

	// 5 MB per file, with two older files kept
	private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;
	private static final int MAX_BACKUP_INDEX = 2;
	private static final String FILE_PATTERN = "%d - [%p::%c::%t] - %m%n";

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Same as setFileName, except that when the folder of the file cannot be made the log goes to
	 * a file of that name in the app's own files folder.
	 */
	public void setFileNameContext(String fileName, Context context) {
		File folder = new File(fileName).getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs() && context != null) {
			fileName = new File(context.getFilesDir(), new File(fileName).getName()).getPath();
		}
		this.fileName = fileName;
	}

	public int getMaxFileSize() {
		return MAX_FILE_SIZE;
	}

	public void configure() {
		// Many threads configure the same file, so the check and the add run under one lock.
		synchronized (TalbevelLogger.class) {
			Logger root = Logger.getRootLogger();
			root.setLevel(Level.DEBUG);
			if (fileName == null || root.getAppender(fileName) != null) {
				return;
			}
			try {
				File folder = new File(fileName).getParentFile();
				if (folder != null && !folder.isDirectory()) {
					folder.mkdirs();
				}
				RollingFileAppender appender = new RollingFileAppender(new PatternLayout(FILE_PATTERN), fileName);
				appender.setName(fileName);
				appender.setMaximumFileSize(MAX_FILE_SIZE);
				appender.setMaxBackupIndex(MAX_BACKUP_INDEX);
				root.addAppender(appender);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
