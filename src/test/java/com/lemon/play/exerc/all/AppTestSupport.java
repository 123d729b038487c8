package com.lemon.play.exerc.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
}
