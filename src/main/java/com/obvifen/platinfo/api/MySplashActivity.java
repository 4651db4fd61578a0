/*
 * Shows a splash screen on a white background, then, when the splash stops, reads an activity
 * class name from the app's manifest meta-data, launches that activity and closes itself.
 */
package com.obvifen.platinfo.api;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity{
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        try {

            // The GET_META_DATA flag is needed for the metaData bundle to be filled in.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Intent intent = new Intent(this, Class.forName(appInfo.metaData.getString("MAIN_ACTIVITY_NAME")));
            Log.e("test====", Class.forName(appInfo.metaData.getString("MAIN_ACTIVITY_NAME")).toString());
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs even when the lookup fails, so the splash always closes.
        finish();
    }
}
