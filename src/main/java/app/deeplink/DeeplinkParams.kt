/*
 * These are the query parameter names that DeeplinkHandler reads from incoming deeplink URIs.
 */
package app.deeplink

/** Deeplink 查询参数名 */
object DeeplinkParams {

    const val functionNameKey = "functionName"
    const val urlKey = "url"
    const val titleKey = "title"

}
