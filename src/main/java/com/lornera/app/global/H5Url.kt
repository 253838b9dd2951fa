package com.lornera.app.global

import com.lornera.app.R
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys

/**
 * The addresses of the app's web pages (agreements, VIP and pay pages, help, welfare, essay
 * correction). Each is a path under the web host: the H5_HOST entry of the app configuration,
 * which the Application fills from the h5_host setting (res/values/settings.xml); until it does,
 * that setting itself.
 */
object H5Url {

    /** The agreement pages. */
    enum class Agreement(val path: String) {
        userAgreement("agreement/user"),
        privacyPolicy("agreement/privacy"),
        service("agreement/service"),
        logoffPolicy("agreement/logoff")
    }

    private const val PATH_VIP = "vip"
    private const val PATH_VIP_PAY = "vip/pay"
    private const val PATH_MY_VIP = "vip/mine"
    private const val PATH_ID_PHOTO_PAY = "idphoto/pay"
    private const val PATH_ARTICLE_CORRECT = "article/correct"
    private const val PATH_HELP = "help"
    private const val PATH_SUBSCRIBE = "subscribe"
    private const val PATH_WELFARE_EDU = "welfare/edu"
    private const val PATH_WELFARE_CODE = "welfare/code"
    private const val PATH_NGO_ACTIVITIES = "activities/ngo"

    /** The web host, ending with "/". */
    fun getHost(): String {
        val host = AppConfigs.hboConfigMap[ConfigKeys.H5_HOST]?.toString()
            ?: AppConfigs.applicationContext2.getString(R.string.h5_host)
        return if (host.endsWith("/")) host else "$host/"
    }

    /** The API host the pages call back to. */
    fun getApiHost(): String = AppConfigs.hboConfigMap[ConfigKeys.API_HOST]?.toString() ?: ""

    private fun url(path: String): String = getHost() + path

    // ---- agreements ----

    fun getAgreementUrl(agreement: Agreement): String = url(agreement.path)

    // ---- VIP and pay ----

    /** The VIP page that the pay dialog opens when it is given no address. */
    val VIP_COLLECTION: String get() = url(PATH_VIP)

    fun getVipUrl(): String = url(PATH_VIP)

    fun getVipPayUrl(): String = url(PATH_VIP_PAY)

    fun myVipUrl(): String = url(PATH_MY_VIP)

    fun getIdPhotoPayUrl(): String = url(PATH_ID_PHOTO_PAY)

    // ---- other pages ----

    fun getArticleCorrectUrl(): String = url(PATH_ARTICLE_CORRECT)

    fun getHelpUrl(): String = url(PATH_HELP)

    fun getSubscribeUrl(): String = url(PATH_SUBSCRIBE)

    fun getWelfareEduUrl(): String = url(PATH_WELFARE_EDU)

    fun getWelfareCodeUrl(): String = url(PATH_WELFARE_CODE)

    fun getNgoActivitiesUrl(): String = url(PATH_NGO_ACTIVITIES)
}
