/*
 * Copies login and user data from UserRepo into LoginRepo and UserRepo's cache once per install. A
 * boolean in the "UserCenter" MMKV store guards this copy. fixProGuardProblem is the entry point:
 * it checks the flag, migrates, then sets the flag. Because MMKV's decodeBool returns false for a
 * missing key, the first call on a device runs the migration.
 */
package app.usercenter

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.UserInfo
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.tencent.mmkv.MMKV

class UserCenterSession {

    fun migrateLoginData() {
        //复制旧版本的数据到新存储位置
        val loginInfo = UserRepo.getLoginInfo()
        // Rebuilds the stored login as a LoginResult, copying the token fields. The ninth argument
        // is an empty string and the last is null.
        if (loginInfo != null) {
            //新建重复的登录数据
            val tempLoginInfo = LoginResult(
                loginInfo.access_token,
                loginInfo.authIdentity,
                loginInfo.expires_in,
                loginInfo.jti,
                loginInfo.refresh_token,
                loginInfo.scope,
                loginInfo.status,
                loginInfo.token_type,
                "",
                loginInfo.logoff_time,
                null
            )

            LoginRepo.saveLoginResult(tempLoginInfo)
        }

        // The user info is stored as JSON. It is parsed into UserInfo and cached again.
        val userInfoJson = UserRepo.getUserInfoJson()
        if (userInfoJson != null) {
            //新建重复的用户数据
            val userInfo = GsonUtils.fromJson(
                userInfoJson,
                UserInfo::class.java
            )
            UserRepo.cacheUserInfo(userInfo!!)
        }


    }

    fun isProGuardProblemFixed() = MMKV.mmkvWithID("UserCenter").decodeBool("ProGuardProblemFixed")

    /**
     * The flag is set only after migrateLoginData returns. If the migration throws, the flag stays
     * false and the next call retries.
     */
    fun fixProGuardProblem() {
        if (!isProGuardProblemFixed()) {
            migrateLoginData()
            setProGuardProblemFixed(true)
        }
    }

    fun setProGuardProblemFixed(value: Boolean) {
        MMKV.mmkvWithID("UserCenter").encode("ProGuardProblemFixed", value)
    }
}
