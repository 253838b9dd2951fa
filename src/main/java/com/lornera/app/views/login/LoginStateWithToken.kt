package com.lornera.app.views.login

import com.lornera.app.usercenter.service.LoginService

// 使用一键登录 token 获取登录状态
suspend fun MainLandUmFastLoginActivity.loginStateWithToken(token: String): LoginService.LoginOutcome =
    mLoginService.phoneFastLogin(token)
