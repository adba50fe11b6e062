/*
 * Classifies the active connection as Wi-Fi, a cellular generation, unknown or none.
 * getNetworkType picks its path by SDK level: up to API 28 it reads the NetworkInfo type and
 * subtype, on later releases it checks NetworkCapabilities transports and maps the
 * TelephonyManager network type through getNetworkGeneration. The result starts as NETWORK_NO,
 * becomes NETWORK_UNKNOWN once an active network is seen, and is then refined.
 */
package app.pkg;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.log.AndroidLog;

/**
 * 网络相关操作工具类
 */
public abstract class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * Radio type codes used as case labels next to the TelephonyManager constants; each must equal
     * the platform value for that type, because getSubtype and getNetworkType return raw ints.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;

    /**
     * 获取当前激活中的网络信息Info对象
     */
    public static NetworkInfo getActiveNetworkInfo(){
        // A failure in either call is logged and gives null, the same result as when no network is
        // active.
        try {
            return AppInfo2.getConnectivityManager()
                    .getActiveNetworkInfo();
        } catch (Exception e) {
            AndroidLog.errorWithThrowable(TAG, e, "getActiveNetworkInfo");
        }

        return null;
    }

    /**
     * 网络类型
     */
    public enum NetworkType{
        /**
         * NETWORK_UNKNOWN means a network is active but could not be classified, while NETWORK_NO
         * means no active network was found.
         */
        NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /**
     * 获取网络类型级别定义信息
     * @param networkType 网络类型，常量值定义在TelephonyManager.NETWORK_TYPE_*常量中，如：TelephonyManager.NETWORK_TYPE_GPRS等
     * @return 1表示为2G网络，2表示为3G网络，3表示为4G网络，4表示为5G网络，0表示未知网络
     */
    public static int getNetworkGeneration(int networkType) {
        // Codes 1 to 4 are decoded by getNetworkType on newer SDKs, so changing them means
        // changing that switch as well. The type lists here repeat those in getNetworkType's
        // older-SDK branch and must be kept in step.
        switch (networkType) {
            // Example: NETWORK_TYPE_HSPAP (15) falls through to return 2, while
            // NETWORK_TYPE_UNKNOWN (0) or any code not listed reaches the default and returns 0.
            case TelephonyManager.NETWORK_TYPE_CDMA://4
            case TelephonyManager.NETWORK_TYPE_EDGE://2
            case TelephonyManager.NETWORK_TYPE_GPRS://1
            case TelephonyManager.NETWORK_TYPE_1xRTT://7
            case TelephonyManager.NETWORK_TYPE_IDEN://11
            case NETWORK_TYPE_GSM://16
                return 1;//2G类型

            case TelephonyManager.NETWORK_TYPE_UMTS://3
            case TelephonyManager.NETWORK_TYPE_HSDPA://8
            case TelephonyManager.NETWORK_TYPE_HSPA://10
            case TelephonyManager.NETWORK_TYPE_HSUPA://9
            case TelephonyManager.NETWORK_TYPE_EVDO_0://5
            case TelephonyManager.NETWORK_TYPE_EVDO_A://6
            case TelephonyManager.NETWORK_TYPE_EVDO_B://12
            case TelephonyManager.NETWORK_TYPE_EHRPD://14
            case TelephonyManager.NETWORK_TYPE_HSPAP://15
            case NETWORK_TYPE_TD_SCDMA://17
                return 2;//3G

            case TelephonyManager.NETWORK_TYPE_LTE://13
            case TelephonyManager.NETWORK_TYPE_IWLAN://18
            case NETWORK_TYPE_LTE_CA://19
                return 3;//4G 包括LTE网络，可能不是严格意义上的4G网络

            case NETWORK_TYPE_NR://20
                return 4;//5G

            default:
                return 0;//未知网络
        }
    }

    /**
     * 获取当前应用所处网络类型
     * @return 网络类型属性值
     */
    public static NetworkType getNetworkType(){
        NetworkType networkType = NetworkType.NETWORK_NO;

        // The boundary is inclusive, so a device on API 28 (P) still takes the NetworkInfo path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            NetworkInfo info = getActiveNetworkInfo();
            // An inactive or unavailable network leaves NETWORK_NO; an available one starts as
            // NETWORK_UNKNOWN, so types other than Wi-Fi and mobile, such as Ethernet, stay
            // unknown.
            if (info != null && info.isAvailable()) {
                networkType = NetworkType.NETWORK_UNKNOWN;

                int nType = info.getType();
                switch (nType) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NetworkType.NETWORK_WIFI;
                        break;
                    //获取移动网络的制式
                    case ConnectivityManager.TYPE_MOBILE:
                        //移动网络类型
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_CDMA://4
                            case TelephonyManager.NETWORK_TYPE_EDGE://2
                            case TelephonyManager.NETWORK_TYPE_GPRS://1
                            case TelephonyManager.NETWORK_TYPE_1xRTT://7
                            case TelephonyManager.NETWORK_TYPE_IDEN://11
                            case NETWORK_TYPE_GSM://16
                                networkType = NetworkType.NETWORK_2G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_UMTS://3
                            case TelephonyManager.NETWORK_TYPE_HSDPA://8
                            case TelephonyManager.NETWORK_TYPE_HSPA://10
                            case TelephonyManager.NETWORK_TYPE_HSUPA://9
                            case TelephonyManager.NETWORK_TYPE_EVDO_0://5
                            case TelephonyManager.NETWORK_TYPE_EVDO_A://6
                            case TelephonyManager.NETWORK_TYPE_EVDO_B://12
                            case TelephonyManager.NETWORK_TYPE_EHRPD://14
                            case TelephonyManager.NETWORK_TYPE_HSPAP://15
                            case NETWORK_TYPE_TD_SCDMA://17
                                /*
                                 中国移动：TD-SCDMA (3G)
                                 中国联通：WCDMA (3G)
                                 中国电信：CDMA2000 (3G)
                                 */
                                networkType = NetworkType.NETWORK_3G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_LTE://13
                            case TelephonyManager.NETWORK_TYPE_IWLAN://18
                            case NETWORK_TYPE_LTE_CA://19
                                networkType = NetworkType.NETWORK_4G;
                                break;

                            case NETWORK_TYPE_NR://20
                                networkType = NetworkType.NETWORK_5G;
                                break;

                            default:
                                // 中国移动 联通 电信 三种3G制式 如：TD-SCDMA WCDMA CDMA2000
                                try {
                                    // Fallback for subtype codes not listed above: the subtype
                                    // name is compared case-insensitively with three 3G standard
                                    // names; a match gives NETWORK_3G, anything else keeps
                                    // NETWORK_UNKNOWN.
                                    String typeName = info.getSubtypeName();
                                    if("TD-SCDMA".equalsIgnoreCase(typeName) || "WCDMA".equalsIgnoreCase(typeName) || "CDMA2000".equalsIgnoreCase(typeName)){
                                        networkType = NetworkType.NETWORK_3G;
                                    }
                                } catch (Exception ignore) {
                                }
                                break;
                        }
                        break;
                }
            }
        } else {
            try {
                final ConnectivityManager cm = AppInfo2.getConnectivityManager();
                // getActiveNetwork returns null when there is no default network, which keeps
                // NETWORK_NO.
                Network nw = cm.getActiveNetwork();

                if(nw != null){
                    networkType = NetworkType.NETWORK_UNKNOWN;

                    // If getNetworkCapabilities returns null, as it can for a network that is no
                    // longer known, the next call throws; the catch logs it and NETWORK_UNKNOWN is
                    // returned.
                    final NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
                    // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                    // transports counts as Wi-Fi.
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = NetworkType.NETWORK_WIFI;
                    }else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                        //先取出网络代际级别
                        int nwGeneration = getNetworkGeneration(AppInfo2.getTelephonyManager().getNetworkType());
                        // The generation comes from TelephonyManager's current network type rather
                        // than from the Network object; for example NETWORK_TYPE_NR (20) gives 4
                        // and so NETWORK_5G.
                        switch (nwGeneration) {
                            case 1:
                                networkType = NetworkType.NETWORK_2G;
                                break;
                            case 2:
                                networkType = NetworkType.NETWORK_3G;
                                break;
                            case 3:
                                networkType = NetworkType.NETWORK_4G;
                                break;
                            case 4:
                                networkType = NetworkType.NETWORK_5G;
                                break;
                            // Generation 0, an unrecognised radio type, keeps the NETWORK_UNKNOWN
                            // set before the transport checks.
                            default:
                                break;
                        }
                    }
                }
            }catch (Exception e){
                // Logging here does not reset networkType, so a failure after an active network
                // was found still returns NETWORK_UNKNOWN.
                AndroidLog.errorWithThrowable(TAG, e, "getNetworkType");
            }
        }

        return networkType;
    }
}
