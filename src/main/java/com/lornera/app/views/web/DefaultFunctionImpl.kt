/*
 * Routes a share request from a web page to one of three actions: sharing to WeChat, launching a
 * mini program, or saving an image to the album. The choice comes from the platform and mediaType
 * numbers in an H5ShareData. Each handled path picks a media source from the payload, reports
 * onShareStart, runs the ShareOutsideUtil call on Dispatchers.IO, then reports onSuccess. A
 * missing required field goes straight to onFailed instead. Every util call uses the application
 * context from AppConfigs.
 */
package com.lornera.app.views.web

import android.graphics.BitmapFactory

import com.lornera.app.R
import com.lornera.app.utils.ShareOutsideUtil
import com.lornera.app.utils.ShareOutsideUtil.Base64Source
import com.lornera.app.utils.ShareOutsideUtil.BitmapSource
import com.lornera.app.utils.ShareOutsideUtil.UrlSource
import com.lornera.app.views.bean.H5ShareData
import com.lornera.common.app.AppConfigs
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stateless singleton: all inputs arrive through share's parameters.
 */
object DefaultFunctionImpl {

    /**
     * Callbacks run on the caller's dispatcher, because only the util calls move to IO. A platform
     * or mediaType outside the handled numbers matches no branch and returns without any callback.
     */
    suspend fun share(
        shareCallback: IShareState,
        data: H5ShareData
    ) {
        when (data.platform) {
            // 1: 微信好友, 2: 微信朋友圈
            1, 2 -> {
                // Platform 1 maps to the chat session scene and platform 2 to the timeline scene.
                // Every mediaType below reuses this scene except 4, which ignores it.
                val scene = if (data.platform == 1) SendMessageToWX.Req.WXSceneSession
                else SendMessageToWX.Req.WXSceneTimeline
                when (data.mediaType) {
                    // 分享图片
                    1 -> {
                        val imageUrl = data.media?.imageUrl
                        val imageBase64 = data.media?.imageBase64
                        // A URL wins over base64 when both are present; for example, imageUrl "a"
                        // with imageBase64 "b" yields UrlSource("a").
                        val imageSource = when {
                            imageUrl != null -> UrlSource(imageUrl)
                            imageBase64 != null -> Base64Source(imageBase64)
                            else -> null
                        }
                        // onShareStart is sent only once a source exists, so a missing image
                        // reports onFailed with no preceding start.
                        if (imageSource != null) {
                            shareCallback.onShareStart()
                            withContext(Dispatchers.IO) {
                                ShareOutsideUtil.shareImage2Wx(
                                    AppConfigs.applicationContext2,
                                    scene,
                                    imageSource,
                                    data.title,
                                    data.content
                                )
                            }
                            // Reached only when the IO block returns normally, so success means
                            // the util call did not throw.
                            shareCallback.onSuccess()
                        } else {
                            shareCallback.onFailed()
                        }
                    }

                    // 分享网页
                    2 -> {
                        val thumbUrl = data.media?.thumbUrl
                        val thumbBase64 = data.media?.thumbBase64
                        // Unlike the image case, a missing thumbnail is not a failure: it falls
                        // back to the launcher icon decoded as a bitmap. The !! turns a null
                        // decode into a NullPointerException.
                        val thumbImageSource = when {
                            thumbUrl != null -> UrlSource(thumbUrl)
                            thumbBase64 != null -> Base64Source(thumbBase64)
                            else -> BitmapSource(
                                BitmapFactory.decodeResource(
                                    AppConfigs.applicationContext2.resources,
                                    R.mipmap.ic_launcher
                                )!!
                            )
                        }
                        // The page URL, not the thumbnail, decides between sharing and onFailed.
                        val webpageUrl = data.media?.webpageUrl
                        if (webpageUrl != null) {
                            shareCallback.onShareStart()
                            withContext(Dispatchers.IO) {
                                ShareOutsideUtil.shareWebPage2Wx(
                                    AppConfigs.applicationContext2,
                                    scene,
                                    webpageUrl,
                                    thumbImageSource,
                                    data.title,
                                    data.content
                                )
                            }
                            shareCallback.onSuccess()
                        } else {
                            shareCallback.onFailed()
                        }
                    }

                    // 分享小程序
                    3 -> {
                        val previewUrl = data.media?.previewUrl
                        val previewBase64 = data.media?.previewBase64
                        // Sharing a mini program needs both a preview image and
                        // wxMiniProgramUserName; if either is missing, the result is onFailed.
                        val imageSource = when {
                            previewUrl != null -> UrlSource(previewUrl)
                            previewBase64 != null -> Base64Source(previewBase64)
                            else -> null
                        }
                        if (imageSource != null) {
                            val wxMiniProgramUserName = data.media?.wxMiniProgramUserName
                            if (wxMiniProgramUserName != null) {
                                shareCallback.onShareStart()
                                withContext(Dispatchers.IO) {
                                    // The path and webpageUrl are optional here and are passed as
                                    // empty strings when null.
                                    ShareOutsideUtil.shareMiniProgram2Wx(
                                        AppConfigs.applicationContext2,
                                        scene,
                                        wxMiniProgramUserName,
                                        data.media?.wxMiniProgramPath ?: "",
                                        data.media?.webpageUrl ?: "",
                                        imageSource,
                                        data.title,
                                        data.content
                                    )
                                }
                                shareCallback.onSuccess()
                            } else {
                                shareCallback.onFailed()
                            }
                        } else {
                            shareCallback.onFailed()
                        }
                    }

                    // 进入小程序
                    4 -> {
                        // Launching requires both the user name and the path, unlike sharing,
                        // where the path may be absent.
                        val wxMiniProgramUserName = data.media?.wxMiniProgramUserName
                        val wxMiniProgramPath = data.media?.wxMiniProgramPath
                        if (wxMiniProgramUserName != null && wxMiniProgramPath != null) {
                            // Runs on the caller's dispatcher, and this path sends neither
                            // onShareStart nor onSuccess; only the missing-field case reports
                            // back.
                            ShareOutsideUtil.launchMiniProgram(
                                AppConfigs.applicationContext2,
                                wxMiniProgramUserName,
                                wxMiniProgramPath
                            )
                        } else {
                            shareCallback.onFailed()
                        }
                    }
                }
            }

            // 保存图片到相册
            3 -> {
                // Here the platform itself selects saving, so mediaType is not read. The image is
                // chosen with the same URL-over-base64 rule as image sharing.
                val imageUrl = data.media?.imageUrl
                val imageBase64 = data.media?.imageBase64
                val imageSource = when {
                    imageUrl != null -> UrlSource(imageUrl)
                    imageBase64 != null -> Base64Source(imageBase64)
                    else -> null
                }
                if (imageSource == null) {
                    shareCallback.onFailed()
                } else {
                    shareCallback.onShareStart()
                    withContext(Dispatchers.IO) {
                        ShareOutsideUtil.save2Album(AppConfigs.applicationContext2, imageSource)
                    }
                    shareCallback.onSuccess()
                }
            }
        }
    }
}
