/*
 * Each test points the app at a local endpoint through the "update.url" system property, starts
 * MainGo and runs the main looper until an alert appears or a time limit passes. The server counts
 * requests for the version list and for the apk separately, and tearDown clears the property and
 * stops the server.
 */
package com.lemon.play.exerc.all;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The update check at start: MainGo.onCreate -> InitThread -> UpdateHandler -> UpdateChecker, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	/**
	 * Body served for the apk, compared byte for byte with the saved file.
	 */
	private static final byte[] APK = "apk bytes".getBytes();
	private HttpServer server;
	private final AtomicInteger xmlRequests = new AtomicInteger();
	private final AtomicInteger apkRequests = new AtomicInteger();

	@After
	public void tearDown() {
		// Clearing the property keeps a later test from inheriting this test's address.
		System.clearProperty("update.url");
		if (server != null)
			server.stop(0);
	}

	/**
	 * A served versionCode of 2 leads to a dialog naming 1.1, the apk saved as exerc.apk in the
	 * files directory, and a provider row holding its path and length.
	 */
	@Test
	public void newerVersionIsDownloadedOncePerDay() throws Exception {
		serve(2, "1.1");
		AppTestSupport.startMainGo();
		AlertDialog dialog = awaitDialog();
		assertNotNull(dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getFilesDir(), "exerc.apk");
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		Cursor c = app.getContentResolver().query(Uri.parse("content://tqexercall/tqexercall"), null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(apk.getPath(), c.getString(c.getColumnIndex("path")));
		assertEquals(APK.length, c.getLong(c.getColumnIndex("downloadlength")));
		c.close();

		// Same day, apk already there: the list is read again, the apk is not.
		AppTestSupport.startMainGo();
		// On a second start the same day, the version list is fetched again (2 requests) while the
		// apk count stays at 1.
		runLooper(5000, () -> xmlRequests.get() == 2);
		assertEquals(2, xmlRequests.get());
		assertEquals(1, apkRequests.get());
	}

	/**
	 * With versionCode 1 the dialog names 1.0, and the apk is never requested.
	 */
	@Test
	public void installedVersionIsNamedInDialog() throws Exception {
		serve(1, "1.0");
		AppTestSupport.startMainGo();
		AlertDialog dialog = awaitDialog();
		assertNotNull(dialog);
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0"));
		assertEquals(0, apkRequests.get());
	}

	@Test
	public void offlineStartShowsNoDialog() throws Exception {
		// The port is bound and then closed, so nothing listens there; after a second of looping
		// there must still be no dialog.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("update.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		closed.close();
		AppTestSupport.startMainGo();
		runLooper(1000, () -> false);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Binds an ephemeral loopback port, serves the XML and the apk on their two paths, and
	 * publishes the base URL with a trailing slash so the file names append directly.
	 */
	private void serve(int versionCode, String versionName) throws IOException {
		byte[] xml = ("<update><versionCode>" + versionCode + "</versionCode><versionName>" + versionName
				+ "</versionName></update>").getBytes("UTF-8");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up_exerc.xml", ex -> reply(ex, xml, xmlRequests));
		server.createContext("/exerc.apk", ex -> reply(ex, APK, apkRequests));
		server.start();
		System.setProperty("update.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/**
	 * The counter is raised before the reply, and the body is sent with a fixed length and status
	 * 200.
	 */
	private static void reply(HttpExchange ex, byte[] body, AtomicInteger count) throws IOException {
		count.incrementAndGet();
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// The InitThread posts the check to the main looper from another thread: run the looper until it is handled.
	private static void runLooper(long ms, BooleanSupplier done) throws InterruptedException {
		// Idles every 50 ms until the condition holds or the time is up; a supplier that always
		// returns false simply runs for the full time.
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog awaitDialog() throws InterruptedException {
		runLooper(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
