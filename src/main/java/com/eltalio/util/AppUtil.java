package com.eltalio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;

import com.eltalio.application.AppApplication;
import com.ralrevel.toc.application.Car300App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's activities, its version store (first launch, upgrades), its folders and its exit. */
public class AppUtil {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** The app's context is the running application's (Car300App): nothing else to set up. */
    public static void init(AppApplication application) {
    }

    private static Context context() {
        return Car300App.appContext();
    }

    public static synchronized void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open activity and ends the process, the Android way. */
    public static synchronized void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
        Process.killProcess(Process.myPid());
    }

    private static int currentVersion() {
        try {
            Context c = context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The version code the app ran with before this one (0: none). */
    public static int getPreviousVersion() {
        return PreferenceManager.getDefaultSharedPreferences(context()).getInt("app_version_code", 0);
    }

    /** This version has not started before. */
    public static boolean isFirstLaunch() {
        return getPreviousVersion() != currentVersion();
    }

    public static void saveCurrentVersion() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putInt("app_version_code", currentVersion()).apply();
    }

    /** Where the update APK is downloaded to. */
    public static File getDownloadDir() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    /** Where the local web pages are cached. */
    public static File getHtmlCacheDir() {
        return new File(context().getFilesDir(), "html");
    }

    /** Opens the app's page in the store. */
    public static void goToMarket(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            StringUtil.openWebPage(com.eltalio.data.DataLoader.getOpenURL(), activity, "", false);
        }
    }

    public static boolean isNotEmpty(String s) {
        return StringUtil.isNotEmpty(s);
    }
}
