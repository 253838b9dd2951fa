package com.lornera.app.views.camera.log

/**
 * Lists camera capture and image-processing steps, from taking the picture through border
 * detection to resizing and saving the output picture.
 */
enum class CameraTakeType {
    CameraTakePictureHD,
    CameraTakePicture,
    GetPictureExif,
    Decode2BitmapFromBytes,
    GetFocalLength35MM,
    CloseCameraImageProxy,
    ImageServiceGenerateInit,
    DetectBorderBitmapContinuous,
    GsonFromDetectBorder,
    DetectBorderRatioCalcu,
    ResizeImageOutPicture,
    SaveImageOutPicture
}
