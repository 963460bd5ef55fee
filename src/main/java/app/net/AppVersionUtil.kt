/*
 * Reads the installed app's version code and version name from the package manager for the
 * caller's own package. Each getter starts from a fallback value and returns it unchanged if the
 * lookup throws NameNotFoundException.
 */
package app.net

import android.content.Context
import android.content.pm.PackageManager

object AppVersionUtil {
    fun getVersionCode(mContext: Context): Int {
        // Stays 0 if the package lookup fails, after the stack trace is printed.
        var versionCode = 0
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    fun getVersionName(context: Context): String {
        // Stays an empty string if the package lookup fails.
        var versionName = ""
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
}
