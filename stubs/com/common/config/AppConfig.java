// A small working replacement of the app maker's update library, written from its one caller,
// UpdateHandler: only the member that class uses.
package com.common.config;

public class AppConfig {
	public static String appId;
}
