package com.lemon.play.exerc.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a device would: the package has a signing certificate, then MainGo is launched. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	public static ActivityController<MainGo> startMainGo() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820150") };
		ActivityController<MainGo> controller = Robolectric.buildActivity(MainGo.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Clicks a menu button of MainGo and starts the screen that it asked for, as the system would. */
	public static ActivityController<? extends Activity> open(MainGo main, int buttonId) throws Exception {
		main.findViewById(buttonId).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup();
	}
}
