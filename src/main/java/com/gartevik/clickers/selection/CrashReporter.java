/*
 * Handles uncaught exceptions by turning the stack trace into text. When a log directory is set,
 * it saves the text as a file named after the current Timestamp string plus ".stacktrace". When a
 * report URL is set, it posts the text as a UTF-8 form with the device model, version code and app
 * id. Passing null turns off either step. Afterwards the exception goes to the handler that was
 * the default when this object was built.
 */
package com.gartevik.clickers.selection;

import android.os.Build;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	// Instance variables
	private String logDirectory;
	private String reportUrl;
	private int versionCode;
    private final int appId;
	private Thread.UncaughtExceptionHandler defaultHandler;

	// Constructor
	public CrashReporter(String logDirectory, String reportUrl, int versionCode, int appId) {
		this.logDirectory = logDirectory;
		this.reportUrl = reportUrl;
		this.versionCode = versionCode;
		// Captured now, so this is the default handler installed at construction time, not one set
		// later.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.appId = appId;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Date now = new Date();
		String timestamp = new Timestamp(now.getTime()).toString();
		StringWriter stackWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stackWriter);
		ex.printStackTrace(printWriter);
		String stacktrace = stackWriter.toString();
		printWriter.close();

		String filename = timestamp + ".stacktrace";
		if (logDirectory != null) {
			saveStackTraceToFile(stacktrace, filename);
		}

		if (reportUrl != null) {
			postStackTraceToServer(stacktrace, filename);
		}

		defaultHandler.uncaughtException(thread, ex);
	}

	private void saveStackTraceToFile(String stackTrace, String filename) {
		// Write failures are printed and swallowed so the post and the default handler still run.
		try {
			BufferedWriter bos = new BufferedWriter(new FileWriter(
					logDirectory + "/" + filename));
			bos.write(stackTrace);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void postStackTraceToServer(String stacktrace, String filename) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(reportUrl);

        String deviceName = Build.MODEL;

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("filename", filename));
        nvps.add(new BasicNameValuePair("stacktrace", stacktrace));
        nvps.add(new BasicNameValuePair("model", deviceName));
        nvps.add(new BasicNameValuePair("version", Integer.toString(versionCode)));
        nvps.add(new BasicNameValuePair("app_id", Integer.toString(appId)));

        try {
            post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            // Runs on the crashing thread before the default handler; the response is ignored and
            // failures are only printed.
            client.execute(post);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

	}
}
