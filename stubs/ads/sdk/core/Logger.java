/*
 * Stand-in for the outside ad SDK's logger: writes to android.util.Log.
 */
package ads.sdk.core;

import android.util.Log;

public class Logger {
	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}
}
