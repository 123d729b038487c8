/*
 * Application subclass that stores itself in a private static field once onCreate runs.
 */
package com.lemon.publish;

import android.app.Application;

public class MMUApplication extends Application{
    private static MMUApplication instance;
    public MMUApplication() {
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
