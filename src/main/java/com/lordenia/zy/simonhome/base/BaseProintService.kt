/*
 * Collects device and user attributes into one map that bound clients read and extend. onCreate
 * fills app_version, ip and carrier_name once, each falling back to a default string on failure. A
 * client binds, reaches this instance through MyBinder, adds user fields with addConfig and reads
 * everything with getConfig. getConfig returns the live map, so later addConfig calls also change
 * maps handed out earlier.
 */
package com.lordenia.zy.simonhome.base

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.lordenia.zy.simonhome.element.beans.BaseProintBean
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

class BaseProintService : Service() {

    private val TAG = BaseProintService::class.java.simpleName
    private var app_version = "other"
    private var ip = "0.0.0.0"
    private var carrier_name = "other"
    /**
     * Holds every reported key; the three device keys are set in onCreate and the user keys only
     * after addConfig.
     */
    private val map = HashMap<String, Any>()

    /**
     * Each bind gets a new MyBinder, and every one points to this same service instance.
     */
    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }

    /**
     * Computed once per service creation, so a later change of network or SIM is not reflected.
     */
    override fun onCreate() {
        super.onCreate()
        ip = getIpAddress()
        app_version = getVersionName()
        carrier_name = getCarrierName()

        map["app_version"] = app_version
        map["ip"] = ip
        map["carrier_name"] = carrier_name
    }

    fun getConfig(): HashMap<String, Any> {
        return map
    }

    /**
     * Repeated calls overwrite the same keys. The gender key is spelled "Gender", unlike the
     * lowercase keys, so readers must use that exact spelling.
     */
    fun addConfig(it: BaseProintBean) {
        map["user_id"] = it.user_id
        map["user_type"] = it.user_type
        map["Gender"] = it.gender
        map["register_date"] = it.register_date
        map["vip_level"] = it.vip_level
        map["first_source"] = it.first_source
        map["first_version"] = it.first_version
        map["first_member_date"] = it.first_member_date
        map["first_coin_date"] = it.first_coin_date
        map["total_order_counts"] = it.total_order_counts
        map["total_gmv"] = it.total_gmv
    }

    /**
     * 获取app版本号
     */
    private fun getVersionName(): String {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // A null versionName and a failed package lookup both yield "other".
            return packageInfo.versionName ?: "other"
        } catch (e: Exception) {
            e.printStackTrace()
            return "other"
        }

    }

    /**
     * Returns "other" when there is no connected network, for an unmatched network type, or when
     * the mobile scan finds no address.
     */
    private fun getIpAddress(): String {
        var ip = "other"
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        if (info != null && info.isConnected) {
            when (info.type) {
                // Takes the first non-loopback IPv4 address of any interface, which need not be
                // the mobile one.
                ConnectivityManager.TYPE_MOBILE -> {//当前使用2G/3G/4G网络
                    try {
                        val en = NetworkInterface.getNetworkInterfaces()
                        while (en.hasMoreElements()) {
                            val intf = en.nextElement()
                            val enumIpAddr = intf.inetAddresses
                            while (enumIpAddr.hasMoreElements()) {
                                val inetAddress = enumIpAddr.nextElement()
                                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                    return inetAddress.hostAddress as String
                                }
                            }
                        }
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    }

                }
                ConnectivityManager.TYPE_WIFI -> {//当前使用无线网络
                    val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    val ipAddress = wifiInfo.ipAddress//得到IPV4地址
                    // WifiInfo stores the address with its first octet in the lowest byte, hence
                    // the conversion below.
                    return intIP2StringIP(ipAddress)
                }
                ConnectivityManager.TYPE_ETHERNET -> //当前使用有线网络
                    return getLocalIp();
            }
        }
        return ip
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    private fun intIP2StringIP(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF) + "." +
                (ip shr 16 and 0xFF) + "." +
                (ip shr 24 and 0xFF)
    }

    /**
     * 以太网获取本地IP
     */
    private fun getLocalIp(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress() && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress() as String
                    }
                }
            }
        } catch (ex: SocketException) {
        }

        return "0.0.0.0"
    }

    /**
     * 获取运营商名称
     *
     */
    private fun getCarrierName(): String {

        try {
            // A null service fails the !! check, and an empty or non-numeric simOperator makes
            // valueOf throw; both are caught and give "other".
            val service = ContextCompat.getSystemService(this, TelephonyManager::class.java)!!
            val operator = Integer.valueOf(service.simOperator)
            // Example: simOperator "46001" becomes 46001, which maps to Unicom, so "ChinaUnicom"
            // is stored.
            return NetworkOperator.from(operator).opName
        } catch (ex: Exception) {

            return "other"
        }

    }

    fun BaseProintService() {}

    /**
     * Declared inner so the getter can return the enclosing service instance.
     */
    internal inner class MyBinder : Binder() {

        val service: BaseProintService
            get() = this@BaseProintService
    }

    /**
     * opName is the string written to the map under carrier_name.
     */
    private enum class NetworkOperator constructor(val opName: String) {

        //46003 电讯
        //46006 联通
        //46020 铁通
        //46011 电信
        //46000 46002 46004 46007 46008 移动
        //46001 46006 46009 联通
        //46003 46005 电信
        Mobile("ChinaMobile"),        //中国移动
        Unicom("ChinaUnicom"),        //中国联通
        Telecom("ChinaTelecom"),        //中国电信
        Tietong("ChinaTietong"),        //中国铁通
        Other("other");        //其它

        companion object {

            /**
             * 46011 has its own branch but also maps to Telecom; any code not listed returns
             * Other.
             */
            fun from(operator: Int): NetworkOperator {
                when (operator) {
                    46000, 46002, 46004, 46007, 46008 -> return Mobile
                    46001, 46006, 46009 -> return Unicom
                    46003, 46005 -> return Telecom
                    46011 -> return Telecom
                    46020 -> return Tietong
                    else -> return Other
                }
            }

        }
    }


}
