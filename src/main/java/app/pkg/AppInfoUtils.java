/*
 * Reads manifest meta-data and version details for a package through AppInfo2 lookups, with the
 * no-argument variants passing AppInfo2.getPackageName() into the package-taking ones. Failures
 * are logged under TAG and turned into a null result instead of being thrown, so callers must
 * null-check what both lookups return.
 */
package app.pkg;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.log.AndroidLog;

/**
 * 应用程序信息相关获取工具类
 */
public abstract class AppInfoUtils {
    private static final String TAG = AppInfoUtils.class.getSimpleName();

    /**
     * 获取APP应用程序中定义的元数据信息，即在AndroidManifest.xml文件的Application节点中配置的数据信息
     * @param name name属性名称
     * @return 对应的属性值
     */
    public static String getMetaData(String name){
        return getMetaDataOfPackage(AppInfo2.getPackageName(), name);
    }

    /**
     * 获取APP应用程序中定义的元数据信息，即在AndroidManifest.xml文件的Application节点中配置的数据信息
     * @param packageName 待获取的APP应用程序包名
     * @param name name属性名称
     * @return 对应的属性值
     */
    public static String getMetaDataOfPackage(String packageName, String name){
        try{
            // GET_META_DATA is requested because the metaData bundle of ApplicationInfo is only
            // filled when this flag is asked for.
            ApplicationInfo appInfo = AppInfo2.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if(appInfo == null){
                return null;
            }

            // metaData is null when the application declares no meta-data entries; the
            // NullPointerException then lands in the catch below and gives null. getString also
            // returns null for a missing key or a value stored as another type, such as an
            // integer.
            return appInfo.metaData.getString(name);
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "getMetaData");
        }

        return null;
    }

    /**
     * 获取APP应用程序的版本信息
     * @return 下标值为0表示为版本名称，下标值为1表示版本号，注意.当前所获取的版本号是整值类型的值，而不是浮点数类型的值
     * @see #getAppVersions(String)
     * */
    public static String[] getCurrentAppVersions() {
        return getAppVersions(AppInfo2.getPackageName());
    }

    /**
     * 获取APP应用程序的版本信息
     * @return 下标值为0表示为版本名称，下标值为1表示版本号，注意.当前所获取的版本号是整值类型的值，而不是浮点数类型的值
     * @see #getCurrentAppVersions()
     * */
    public static String[] getAppVersions(String packageName) {
        try {
            PackageInfo packageInfo = AppInfo2.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if(packageInfo != null){
                String appVersionCode;

                // From API 28 (P) the long version code is read, which puts versionCodeMajor in
                // the upper 32 bits above the plain versionCode, so with major 0 and code 42 it is
                // still "42"; older releases only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    appVersionCode = String.valueOf(packageInfo.getLongVersionCode());
                } else {
                    appVersionCode = String.valueOf(packageInfo.versionCode);
                }

                // String.valueOf turns a null versionName into the text "null" rather than a null
                // element; the result looks like {"1.2.0", "42"}.
                return new String[]{String.valueOf(packageInfo.versionName), appVersionCode};
            }
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "getAppVersion");
        }

        // Reached when the lookup returned null or threw.
        return null;
    }
}
