/*
 * Exercises the download table through the content resolver with a single path, and reads it back
 * as the downloadlength values joined into one string.
 */
package com.lemon.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DownloadProvider through the app's content resolver, as the update library uses it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProviderTest {
	private static final Uri URI = Uri.parse("content://tqexercall/tqexercall");
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Inserting length 10, updating the same path to 20 and then deleting that path must give
	 * "10", "20" and finally "".
	 */
	@Test
	public void insertQueryUpdateDelete() {
		resolver.insert(URI, row(10));
		assertEquals("10", lengths());
		resolver.update(URI, row(20), "path=?", new String[] { "/a.apk" });
		assertEquals("20", lengths());
		resolver.delete(URI, "path=?", new String[] { "/a.apk" });
		assertEquals("", lengths());
	}

	/**
	 * Under another path, insert stores nothing and query returns null.
	 */
	@Test
	public void unknownUriIsIgnored() {
		Uri other = Uri.parse("content://tqexercall/other");
		resolver.insert(other, row(10));
		assertNull(resolver.query(other, null, null, null, null));
		assertEquals("", lengths());
	}

	private static ContentValues row(long length) {
		ContentValues values = new ContentValues();
		values.put("path", "/a.apk");
		values.put("threadid", 0);
		values.put("downloadlength", length);
		return values;
	}

	private String lengths() {
		// Concatenates the lengths in cursor order; rows of 10 and 20 would give "1020", and an
		// empty table gives "".
		Cursor c = resolver.query(URI, new String[] { "downloadlength" }, null, null, null);
		String s = "";
		while (c.moveToNext())
			s += c.getLong(0);
		c.close();
		return s;
	}
}
