package com.lornera.app.views.seal.enumeration;

/**
 * 签章枚举
 */
public enum  SealType{
    //签名
    SIGNATURE,
    //签章
    SEAL,
    //跨页签章
    CROSSPAGESEAL,
    //印章图像
    SEAL_IMAGE;
}
