/*
 * Writes log output to logcat under a tag starting with the package name; debugToFile also appends
 * it to a log file on external storage. Every public method returns immediately while debugEnabled
 * is false.
 */
package tv.veldalin.app.utilities;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
	public static void debug(String module, String content) {
		if (debugEnabled == false) {
			return;
		}
		
		Log.d(tag + ": " + module, content);
	}
	
	public static void error(String module, String content) {
		if (debugEnabled == false) {
			return;
		}
		
		Log.e(tag + ": " + module, content);
	}

	public static void debugToFile(String module, String content) {
		if (debugEnabled == false) {
			return;
		}
		
		Log.d(tag + ": " + module, content);
		
		writeToLogFile(module, content);
	}

	private static boolean debugEnabled = false;
	/**
	 * This is resolved at class load, so AppContext must already return the application.
	 */
	private static final String tag = AppContext.getApplication().getPackageName();
	
	private static void writeToLogFile(String module, String content){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		
		File logFile = new File(Environment.getExternalStorageDirectory(), "jian.log");
		// A file larger than 10 MB (10485760 bytes) is deleted first, so the next write starts a
		// new one.
		if (logFile.exists() && logFile.length() > 10 * 1024 * 1024) {
			logFile.delete();
		}
		
		StringBuilder sb = new StringBuilder();
		SimpleDateFormat formatter = new SimpleDateFormat("", Locale.CHINA);
        String timestamp = formatter.format(new Date());
        
        sb.append(timestamp).append(" ").append(module).append(": ").append(content).append("\n");
        
        OutputStream os = null;
        
		try {
			// The file is opened in append mode, and each entry is one line of timestamp, module
			// and content.
			os = new FileOutputStream(logFile, true);
			os.write(sb.toString().getBytes());
		} catch (Exception e) {
		} finally {
			// Closing sits in its own try, which also absorbs the exception when opening failed
			// and os is still null.
			try {
				os.close();
			} catch (Exception e2) {
			}
		}
	}
}
