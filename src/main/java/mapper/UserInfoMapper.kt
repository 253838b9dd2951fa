/*
 * Extension that turns a user-center UserInfo bean into the app-model UserInfo, copying its
 * profile fields.
 */
package mapper

import com.lornera.app.model.UserInfo

fun com.lornera.app.usercenter.bean.UserInfo.toUserInfo(): UserInfo {
    return UserInfo(
        avatar = this.avatar,
        email = this.email,
        gender = this.gender,
        id = this.id,
        userId = this.id.hashCode().toLong(),
        nickname = this.nickname,
        phone = this.phone,
        roleId = this.roleId,
        status = this.status,
        username = this.username,
        null
    )
}
