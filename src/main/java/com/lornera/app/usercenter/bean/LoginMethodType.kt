/*
 * Lists the sign-in methods. Constant names are lowercase, so their name strings are lowercase
 * too.
 */
package com.lornera.app.usercenter.bean

enum class LoginMethodType {
    email,
    phone,
    google,
    wechat,
    apple,
    apple_oversea
}
