/*
 * Single state reporting changed user info, where the info may be null.
 */
package app.usercenter.state

import com.lornera.app.usercenter.bean.UserInfo

sealed class UserInfoState {
    data class UserInfoChanged(val info: UserInfo?) : UserInfoState()
}
