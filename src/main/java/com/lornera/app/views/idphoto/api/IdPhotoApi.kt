/*
 * Retrofit interface for six ID photo endpoints: beauty retouching, background change, clothes
 * change, combined size and background, spec check, and fetching the unwatermarked export. Every
 * call is a suspend POST whose body object is sent and whose response is wrapped in HttpResult.
 * Instances come from getInstance, which asks Retrofit to create a new proxy on each call.
 */
package com.lornera.app.views.idphoto.api

import app.network.interceptor.NoAuthMarker
import app.network.client.RetrofitClientFactory

import com.lornera.app.views.idphoto.bean.net.ExportResult
import com.lornera.app.views.idphoto.bean.net.GenBeautyRequest
import com.lornera.app.views.idphoto.bean.net.GenBgRequest
import com.lornera.app.views.idphoto.bean.net.GenClothesRequest
import com.lornera.app.views.idphoto.bean.net.GenResult
import com.lornera.app.views.idphoto.bean.net.GenSizeAndBgRequest
import com.lornera.app.views.idphoto.bean.net.GenUnWmImageRequest
import com.lornera.app.views.idphoto.bean.net.MakePhotoParam
import com.lornera.app.views.idphoto.bean.net.MakePhotoResult
import com.lornera.common_retrofit.kt.HttpResult

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Only genUnWatermarkedImage carries NoAuthMarker, and it is also the only call that takes
 * caller-supplied headers through a HeaderMap.
 */
interface IdPhotoApi {

    /**
     * 人像美容
     */
    @POST("system/id-photo/beauty")
    suspend fun genBeauty(@Body param: GenBeautyRequest): HttpResult<GenResult>

    /**
     * 换背景
     */
    @POST("system/id-photo/background")
    suspend fun genBg(@Body param: GenBgRequest): HttpResult<GenResult>

    /**
     * 换衣
     */
    @POST("system/id-photo/clothes")
    suspend fun genClothes(@Body param: GenClothesRequest): HttpResult<GenResult>

    /**
     * 换尺寸与背景
     */
    @POST("system/id-photo/make")
    suspend fun genSizeAndBg(@Body param: GenSizeAndBgRequest): HttpResult<GenResult>

    /**
     * 获取无水印结果
     */
    @NoAuthMarker
    @POST("system/id-photo/unwatermarked")
    suspend fun genUnWatermarkedImage(@HeaderMap headers: Map<String, String>, @Body param: GenUnWmImageRequest): HttpResult<ExportResult>

    /**
     * 查看满足规格
     */
    @POST("system/id-photo/check-make")
    suspend fun makePhoto(@Body param: MakePhotoParam): HttpResult<MakePhotoResult>

    companion object {
        fun getInstance(): IdPhotoApi {
            // The endpoint paths are relative, so they resolve against the base URL of the client
            // returned by instanceLongorTemp.
            return RetrofitClientFactory.instanceLongorTemp().create(IdPhotoApi::class.java)
        }
    }
}
