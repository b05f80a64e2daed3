// Host stand-in (Robolectric has no GPU): the application the host runs the app in, reporting OpenGL ES 2.0
// as a device would, so that GPUImage can be created. The app itself declares no Application class.
package com.great.instaprofile.snack.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;

public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }
}
