package com.lornera.app.views.idphoto.bean.net

    /**
     * 接口访问成功后，返回的属性数据 list。
    * */
    data class SuccessItemList(
        val BodyInfo: List<BodyInfo>?,//人体数据
        val FaceAge: List<FaceAge>?,//年龄
        val FaceEar: List<FaceEar>?,//耳位置
        val FaceEyeState: List<FaceEyeState>?,//眼睛闭合
        val FaceGender: List<FaceGender>?,//性别
        val FaceGlasses: List<FaceGlasse>?,//眼睛佩戴物
        val FaceMarginTop: List<FaceMarginTop>?,
        val FaceMouthState: List<FaceMouthState>?,//嘴巴状态
        val FaceOutDetect: List<FaceOutDetect>?,//遮挡
        val FacePS: List<FacePS>?,//Photoshop检测
        val FacePoseEuler: List<FacePoseEuler>?,//姿态角
        val FacePropertyNum: List<FacePropertyNum>?,
        val FaceQuality: List<FaceQuality>?,//人脸质量
        val FaceRatio: List<FaceRatio>?,
        val FaceVisibility: List<FaceVisibility>?,//可见性
        val GrayImage: List<GrayImage>?,//黑白照片
        val ImagePixel: List<ImagePixel>?,//图片质量
        val Makeup: List<Makeup>?,//浓妆
        val Ornaments: List<Ornament>?//饰品
    )
