/*
 * Reports connectivity changes to one callback. On API 24 and later it uses ConnectivityManager's
 * default-network callback; on older versions it uses a CONNECTIVITY_CHANGE broadcast receiver.
 * register keeps the object it created so that unregister can remove that same object. unregister
 * without an earlier register does nothing. The Boolean passed on is true when a network is
 * available or connected, and false otherwise.
 */
package com.lornera.common.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import com.lornera.common.utils.DLogger

class NetworkMonitor {
    private var networkCallback: NetworkCallbackImpl? = null
    private var networkReceiver: ConnectivityReceiver? = null

    /**
     * @param networkChangeListener 网络连通状态变化时回调，参数为是否有网
     */
    fun register(context: Context, networkChangeListener: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val callback = NetworkCallbackImpl(networkChangeListener)
            context.getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } else {
            val receiver = ConnectivityReceiver(networkChangeListener)
            val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            // Both registration and removal go through applicationContext, so unregister can be
            // given a different context from the same app than the one passed here.
            context.applicationContext.registerReceiver(receiver, intentFilter)
            networkReceiver = receiver
        }
    }

    fun unregister(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback?.run {
                context.getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(this)
            }
            networkCallback = null
        } else {
            networkReceiver?.run {
                context.applicationContext.unregisterReceiver(this)
            }
            networkReceiver = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    inner class NetworkCallbackImpl(val listener: (Boolean) -> Unit) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            DLogger.e("devuser", "onAvailable")
            listener(true)
        }

        override fun onLost(network: Network) {
            listener(false)
        }
    }

    inner class ConnectivityReceiver(val listener: (Boolean) -> Unit) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = systemService.activeNetworkInfo
            // A null active network counts as disconnected.
            val currentNetworkStatus = activeNetworkInfo != null && activeNetworkInfo.isConnected
            listener(currentNetworkStatus)
        }
    }
}
