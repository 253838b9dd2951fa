/*
 * Fetches the home banner list and keeps a per-user copy in MMKV. The public getBanner() first
 * checks NetworkUtils.isConnected. When offline it serves the cached list through the private
 * getBanner(userId). When online it calls ApiPublicService and saves the result through putBanner.
 * On either path, a banner show event is reported for the first banner if it has a non-empty link,
 * and a BannerInfo is returned with isNew true only when a non-empty list was served.
 */
package com.lornera.app.views.home.tool

import app.analytics.BannerShowEvent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.api.ApiPublicService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.bean.BannerBean
import com.lornera.common.utils.MmkvSingle
import com.google.gson.reflect.TypeToken
//本地缓存banner
object HomeBannerRepo {

    /**
     * JSON of an empty list, used as the decode fallback, so a missing key parses to an empty
     * list.
     */
    private val default by lazy {
        GsonUtils.toJson(ArrayList<BannerBean>())
    }

    //获取本地banner
    private fun getBanner(userId: Long): ArrayList<BannerBean> {
        // The key is "bannerUser" plus the user id, so each user has a separate cache; for
        // example, user 42 reads "bannerUser42", and a missing user info falls back to
        // "bannerUser0".
        val c = MmkvSingle.decode("bannerUser" + userId, default) as String
        return if (c.isEmpty()) {
            ArrayList<BannerBean>()
        } else {
            GsonUtils.fromJson<List<BannerBean>>(c, object : TypeToken<List<BannerBean>>() {}.type) as ArrayList<BannerBean>
        }
    }


    //缓存banner
    private fun putBanner(list: List<BannerBean>, userId: Long): Boolean {
        // An empty list never overwrites the previous cache, and false tells the caller not to
        // report or return it.
        if (list.isNotEmpty()) {
            MmkvSingle.encode("bannerUser" + userId, GsonUtils.toJson(list))
            return true
        }
        return false
    }


    data class BannerInfo(
        var isNew: Boolean,
        var list: List<BannerBean>,
    )

    //获取banner
    suspend fun getBanner(): BannerInfo {
        /**
         * This default is returned when the cache is empty, the response code is non-zero, or the
         * server sent an empty list.
         */
        val result = BannerInfo(false, ArrayList<BannerBean>())

        //无网络状态
        if (!NetworkUtils.isConnected()) {
            //从本地缓存
            val userId = UserRepo.getUserInfo()?.localId ?: 0L
            val list = getBanner(userId)

            //本地有缓存
            if (list.isNotEmpty()) {

                //展示action上报
                //有link的话才上报
                if (list.isNotEmpty() && list[0].link != null && list[0].link!!.isNotEmpty()) {
                    // The event payload is id and link joined by a colon; for example, id 7 with
                    // link x gives "7:x".
                    BannerShowEvent("${list[0].id}:${list[0].link}").report()
                }

                result.isNew = true
                result.list = list
            }

            //不再继续执行网络请求
            return result
        }


        //网路请求banner
        val response = ApiPublicService.getBanner()
        /**
         * A non-zero code leaves the cache untouched and returns the default result.
         */
        if (response.code == 0) {
            val list = response.data ?: ArrayList()

            //缓存新数据
            val userId = UserRepo.getUserInfo()?.localId ?: 0L
            // Only a non-empty server list is stored, reported and marked new.
            if (putBanner(list, userId)) {

                //展示action上报
                //有link的话才上报
                if (list.isNotEmpty() && list[0].link != null && list[0].link!!.isNotEmpty()) {
                    BannerShowEvent("${list[0].id}:${list[0].link}").report()
                }

                result.isNew = true
                result.list = list
            }
        }


        return result
    }

}
