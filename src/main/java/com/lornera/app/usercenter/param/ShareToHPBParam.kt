/*
 * Pairs one device id with a read-only list of HPBFileParam file descriptions.
 */
package com.lornera.app.usercenter.param

data class ShareToHPBParam(
    val deviceId: String,
    val HPBFileParams: List<HPBFileParam>
)
