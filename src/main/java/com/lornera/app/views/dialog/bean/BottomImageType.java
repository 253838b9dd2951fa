package com.lornera.app.views.dialog.bean;

/**
 * Handle types come in plain and _SELECT pairs; large-image types have no pair.
 */
public enum BottomImageType {
    //查看大图
    LAGERIMAGE,
    //查看证件大图
    LAGERIMAGECARD,
    //查看拼音大图
    LAGERIMAGEPINYIN,
    //图片常用操作
    IMAGE_HANDLE,
    //证件图片操作
    IMAGE_CARD_HANDLE,
    //图片常用操作
    IMAGE_HANDLE_SELECT,
    //证件图片操作
    IMAGE_CARD_HANDLE_SELECT,
    //拼音图片操作
    IMAGE_PINYIN_HANDLE,
    //拼音图片操作
    IMAGE_PINYIN_HANDLE_SELECT
}
