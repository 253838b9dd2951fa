// Stand-in for Umeng Share's SHARE_MEDIA: the share targets the app asks about.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
