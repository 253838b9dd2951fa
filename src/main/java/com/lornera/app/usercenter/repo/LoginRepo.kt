/*
 * Keeps the signed-in login result and the login method in one MMKV store, with an in-memory cache
 * for each in front of it. Saves write the cache and the store together. Reads return the cache,
 * or decode the store and cache only a non-null decode. saveLoginResult writes two forms: the
 * unified result, and an app-model copy under a second key. clearLoginInfo drops both caches and
 * all three keys, so later reads find nothing until the next save.
 */
package com.lornera.app.usercenter.repo

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.usercenter.bean.LoginMethodType
import com.lornera.app.usercenter.bean.LoginResult
import com.tencent.mmkv.MMKV

object LoginRepo {

    /**
     * All three keys share this one instance; the ID is a const val, so it is already set even
     * though it is declared further down.
     */
    private val mmkv: MMKV = MMKV.mmkvWithID(LoginRepo.USER_INFO_MMKV_ID)

    /**
     * False when no method is stored, because a null type never equals email.
     */
    @JvmStatic
    val isEmailLogin: Boolean
        get() = getLoginMethodType() == LoginMethodType.email

    fun getLoginResult(): LoginResult? {
        // A null load is not cached, so while nothing is stored each call reads and parses MMKV
        // again.
        return cachedLoginResult ?: loadLoginResult()
    }

    private var cachedLoginResult: LoginResult? = null

    /** [getLoginResult] under the name its callers read. */
    @get:JvmName("loginResultOf")
    val loginResult: LoginResult? get() = getLoginResult()

    fun saveLoginResult(res: LoginResult) {
        // This runs before caching and encoding, so the cache and the stored JSON both reflect
        // what it sets.
        res.applyOutdatedTime()
        cachedLoginResult = res
        mmkv.encode(LOGIN_RESULT_KEY, GsonUtils.toJson(res))
        // The converted copy is written here but never read in this object.
        mmkv.encode(LOGIN_INFO_KEY, GsonUtils.toJson(res.convertToAppResult()))
    }

    /**
     * 将统一的登录返回结果转换为该App的登录结果
     */
    private fun LoginResult.convertToAppResult(): com.lornera.app.model.LoginResult {
        // Null auth_identity and logoff_time become empty strings, username is always empty, and
        // tokenTime is the conversion time.
        return com.lornera.app.model.LoginResult(
            access_token = access_token,
            authIdentity = auth_identity ?: "",
            expires_in = expires_in,
            jti = jti,
            refresh_token = refresh_token,
            scope = scope,
            token_type = token_type,
            user_id = user_id,
            username = "",
            status = status,
            logoff_time = logoff_time ?: "",
            tokenTime = System.currentTimeMillis()
        )
    }

    private fun loadLoginResult(): LoginResult? {
        val stored = mmkv.decodeString(LOGIN_RESULT_KEY)
        val result = try {
            // Any exception thrown while parsing the stored JSON is caught and gives null, which
            // the caller treats as logged out.
            GsonUtils.fromJson(stored, LoginResult::class.java)
        } catch (e: Exception) {
            null
        }
        if (result != null) {
            cachedLoginResult = result
        }
        return result
    }

    fun saveLoginMethodType(type: LoginMethodType) {
        cachedLoginMethodType = type
        mmkv.encode(LOGIN_METHOD_TYPE_KEY, type.name)
    }

    private var cachedLoginMethodType: LoginMethodType? = null

    fun getLoginMethodType(): LoginMethodType? {
        return cachedLoginMethodType ?: loadLoginMethodType()
    }

    fun loadLoginMethodType(): LoginMethodType? {
        val methodTypeName = mmkv.decodeString(LOGIN_METHOD_TYPE_KEY)
        val type = try {
            // 按枚举名称查找对应的登录方式
            LoginMethodType.values().firstOrNull { it.name == methodTypeName }
        } catch (e: Exception) {
            null
        }
        if (type != null) {
            cachedLoginMethodType = type
        }
        return type
    }

    /**
     * Removes all three stored keys and drops the cached login result and login method.
     */
    fun clearLoginInfo() {
        cachedLoginResult = null
        cachedLoginMethodType = null
        // This is Kotlin's scope apply on the MMKV instance, not a commit call; each remove acts
        // directly.
        mmkv.apply {
            remove(LOGIN_RESULT_KEY)
            remove(LOGIN_INFO_KEY)
            remove(LOGIN_METHOD_TYPE_KEY)
        }
    }

    //--------------------------------------------------------------------------------------------------------

    /**
     * 登录结果在App中的缓存ID
     */
    private const val USER_INFO_MMKV_ID = "USER_INFO_MMKV"

    private const val LOGIN_RESULT_KEY = "LoginResult"

    private const val LOGIN_INFO_KEY = "LOGIN_INFO"

    /**
     * 用户通过哪种方式登录的
     */
    private const val LOGIN_METHOD_TYPE_KEY = "KEY_LOGIN_METHOD_TYPE"
}
