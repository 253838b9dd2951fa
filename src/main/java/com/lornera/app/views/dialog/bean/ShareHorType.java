/*
 * Constants naming which share or export action a caller picks.
 */
package com.lornera.app.views.dialog.bean;

public enum ShareHorType {
    // 分享至 拍题、 下载位图、本地分享、会议H5、证件拍摄、长图片设置、PDF加密
    PHOTO,
    IMAGE_ZIP,
    LOCAL,
    MEETING_H5,
    ID_PHOTO,
    LONG_GRAPH,
    PDF_ENCRYPTION,

}
