/*
 * Reports page load success to a ClientCallBack and hands special links to it. onPageStarted seeds
 * the success flag from connectivity, a main-frame error clears the flag and reports false at
 * once, and onPageFinished reports whatever the flag holds. Both URL-loading overrides ask
 * jumpToActivity first: matching links go to onClickJumpBtn and are consumed, and any link not
 * starting with http is blocked.
 */
package com.lornera.app.views.web.core

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.blankj.utilcode.util.NetworkUtils
import com.lornera.common.utils.HttpUrlUtils

public class CommonWebViewClient(
  originUrl: String,
  mCallBack: ClientCallBack
) : WebViewClient() {

  private val originUrl: String
  private val mCallBack: ClientCallBack
  /**
   * Per-load result: reset at each page start, cleared only by a main-frame error, and read at
   * finish.
   */
  private var mIsLoadSuccess = true

  init {
    this.originUrl = originUrl
    this.mCallBack = mCallBack
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    mCallBack.onLoaded(mIsLoadSuccess)
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    // If the device is offline when a page starts, the finish report is false even when no error
    // callback arrives.
    mIsLoadSuccess = NetworkUtils.isConnected()
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError
  ) {
    super.onReceivedError(view, request, error)
    // Failures of images, scripts and other subresources leave the flag and the callback alone.
    if (request.isForMainFrame) {
      mCallBack.onLoaded(false)
      mIsLoadSuccess = false
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onReceivedError(
    view: WebView,
    errorCode: Int,
    description: String,
    failingUrl: String
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
  }

  @Deprecated("Deprecated in Java")
  override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
    if (view == null || TextUtils.isEmpty(url)) {
      return false
    }
    // Checked before the http test, so host links with custom schemes reach the callback instead
    // of being blocked.
    if (jumpToActivity(url)) {
      mCallBack.onClickJumpBtn(url)
      return true
    }
    val hitTestResult = view.hitTestResult
    if (!TextUtils.isEmpty(url) && hitTestResult.type == 0 && hitTestResult.extra == null) {
      if (url == originUrl) {
      }
    }
    // Covers both http and https; returning true for any other scheme stops the WebView from
    // loading it.
    if (url.startsWith("http")) {
      return super.shouldOverrideUrlLoading(view, url)
    }
    return true
  }

  override fun shouldOverrideUrlLoading(
    view: WebView?,
    request: WebResourceRequest
  ): Boolean {
    if (view == null || TextUtils.isEmpty(request.url.toString())) {
      return false
    }
    val uri = request.url
    val urlStr = uri.toString()
    if (jumpToActivity(urlStr)) {
      mCallBack.onClickJumpBtn(uri.toString())
      return true
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !request.isRedirect) {
    } else {
      val url = request.url.toString()
      if (url == originUrl) {
      }
    }
    if (!uri.toString().startsWith("http")) {
      // 如果uri重定向未http开头，且非特殊链接，则拦截跳转，避免出现ERROR_UNKNOWN_SCHEME错误
      return true
    }
    return super.shouldOverrideUrlLoading(view, request)
  }

  private fun jumpToActivity(urlStr: String): Boolean {
    val jumpToScanActivity = IDENTIFY_JUMP_URL == urlStr
    val jumpToLoginActivity = urlStr.contains(EXIT_QRCODE) ||
        urlStr.contains(EXIT) ||
        urlStr.contains(EXIT_WEB) ||
        urlStr.contains(OPEN_NATIVE_PAGE)
    val isStartNewActivity = urlStr.contains("openapp.jdmobile://virtual") ||
        urlStr.contains("hwscanner://openH5") || jumpToScanActivity
    return (BLANK == HttpUrlUtils.getQueryValue(
      urlStr,
      QUERY_TARGET
    ) || jumpToLoginActivity || isStartNewActivity)
  }

  public interface ClientCallBack {
    public fun onLoaded(isSuccess: Boolean)
    public fun onClickJumpBtn(url: String)
  }
}
