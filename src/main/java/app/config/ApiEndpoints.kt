package app.config

import com.lornera.app.R
import com.lornera.app.ScannerApp
import com.lornera.common.app.AppConfigs

/**
 * The backend hosts the app can be pointed at. The online one is the host the app starts with:
 * the api_host setting, or the lornera.api.host system property where set (as ScannerApp reads it).
 */
object ApiEndpoints {
    val ONLINE_EVIROMENT: String
        get() = System.getProperty(ScannerApp.API_HOST_PROPERTY)
            ?: AppConfigs.getApplicationContext().getString(R.string.api_host)
}
