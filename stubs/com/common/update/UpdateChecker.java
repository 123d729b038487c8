// A small working replacement of the app maker's update library, written from its one caller,
// UpdateHandler: only the members that class uses.
package com.common.update;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lemon.publish.DownloadProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads updateUrl + xmlName, e.g. {@code <update><versionCode>2</versionCode><versionName>1.1</versionName></update>},
 * and downloads updateUrl + apkName into the app's files. The system property update.url, when set,
 * replaces updateUrl. The network reads run on a worker thread that the caller waits for.
 */
public class UpdateChecker {
	public String apkName;
	public String appTag;
	public String xmlName;
	public String updateUrl;

	private final Context context;
	private final Uri uri = Uri.parse("content://" + DownloadProvider.authority + "/" + DownloadProvider.tableName);
	private int versionCode;
	private String versionName;
	private Exception error;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	// True when the listed version is newer than the installed one; throws when the list can't be read.
	public boolean checkUpdate() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		fetch(xmlName, out);
		String xml = out.toString("UTF-8");
		versionCode = Integer.parseInt(tag(xml, "versionCode"));
		versionName = tag(xml, "versionName");
		return versionCode > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	// True when the apk is in the app's files and the provider has its row with that length.
	public boolean isUpToDate() {
		File apk = new File(context.getFilesDir(), apkName);
		Cursor c = context.getContentResolver().query(uri, null, "path=? and downloadlength=?",
				new String[] { apk.getPath(), String.valueOf(apk.length()) }, null);
		boolean found = c.getCount() > 0;
		c.close();
		return apk.exists() && found;
	}

	public void downloadUpdate() throws Exception {
		File apk = new File(context.getFilesDir(), apkName);
		FileOutputStream out = new FileOutputStream(apk);
		try {
			fetch(apkName, out);
		} finally {
			out.close();
		}
		context.getContentResolver().delete(uri, "path=?", new String[] { apk.getPath() });
		ContentValues values = new ContentValues();
		values.put("path", apk.getPath());
		values.put("threadid", 0);
		values.put("downloadlength", apk.length());
		context.getContentResolver().insert(uri, values);
		new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage("新版本 " + versionName + " 已下载完成")
				.setPositiveButton("确定", null)
				.show();
	}

	public String getLatestVersion() {
		return versionName;
	}

	public void showUpdateDialog(String version, boolean force) {
		new AlertDialog.Builder(context)
				.setTitle("软件更新")
				.setMessage("最新版本：" + version)
				.setCancelable(!force)
				.setPositiveButton("确定", null)
				.show();
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		m.find();
		return m.group(1).trim();
	}

	// Copies base + name into out on a worker thread and waits for it, rethrowing its failure.
	private void fetch(final String name, final OutputStream out) throws Exception {
		final String base = System.getProperty("update.url", updateUrl);
		error = null;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(base + name).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getInputStream();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					error = e;
				}
			}
		};
		t.start();
		t.join();
		if (error != null)
			throw error;
	}
}
