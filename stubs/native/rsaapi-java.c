/*
 * Native engines' replacement: librsaapi-java.so (image-AI engine: border, card, layout, seal, enhance stand-ins).
 * Every native method of com.ralrotra.rsaapi.RsAApi forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsAApiImpl"
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessImg, "ProcessImg", "(Lcom/ralrotra/rsaapi/RSAHandle;[BILjava/lang/String;)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jobject p2, jint p3, jobject p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessBitmapBackBuffer, "ProcessBitmapBackBuffer", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessImgPath, "ProcessImgPath", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_DetectorBuffer, "DetectorBuffer", "(Lcom/ralrotra/rsaapi/RSAHandle;[BILjava/lang/String;)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1, jobject p2, jint p3, jobject p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessBitmap, "ProcessBitmap", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_DetectorBufferPath, "DetectorBufferPath", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsAApi_ReleaseBuffer, "ReleaseBuffer", "(Lcom/ralrotra/rsaapi/RSAHandle;)I",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_BitmapProcessUBitmap, "BitmapProcessUBitmap", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_BitmapProcessUBuffer, "BitmapProcessUBuffer", "(Lcom/ralrotra/rsaapi/RSAHandle;[BLjava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_BitmapProcessUPath, "BitmapProcessUPath", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessUBitmap, "ProcessUBitmap", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessUBuffer, "ProcessUBuffer", "(Lcom/ralrotra/rsaapi/RSAHandle;[BLjava/lang/String;)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_ProcessUPath, "ProcessUPath", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_SaveImageCompressedToBuffer, "SaveImageCompressedToBuffer", "(Landroid/graphics/Bitmap;)[B",
     (, jobject p1), (, p1))
FWD(jboolean, Boolean, Java_com_ralrotra_rsaapi_RsAApi_SaveImageCompressedToFile, "SaveImageCompressedToFile", "(Ljava/lang/String;Landroid/graphics/Bitmap;)Z",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_decode2BitmapFromBytes, "decode2BitmapFromBytes", "([B)Landroid/graphics/Bitmap;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_decode2BitmapFromPath, "decode2BitmapFromPath", "(Ljava/lang/String;)Landroid/graphics/Bitmap;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processU__Lcom_ralrotra_rsaapi_RSAHandle_2Ljava_lang_Object_2Ljava_lang_String_2Ljava_lang_String_2I, "processU", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3, jobject p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processUAndroid__Lcom_ralrotra_rsaapi_RSAHandle_2Ljava_lang_Object_2Ljava_lang_String_2, "processUAndroid", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/Object;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processUAndroid__Lcom_ralrotra_rsaapi_RSAHandle_2Ljava_lang_String_2Ljava_lang_String_2, "processUAndroid", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processUAndroid__Lcom_ralrotra_rsaapi_RSAHandle_2_3BLjava_lang_String_2, "processUAndroid", "(Lcom/ralrotra/rsaapi/RSAHandle;[BLjava/lang/String;)Lcom/ralrotra/rsaapi/RsDripBitmapResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processU__Lcom_ralrotra_rsaapi_RSAHandle_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2I, "processU", "(Lcom/ralrotra/rsaapi/RSAHandle;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3, jobject p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_processU__Lcom_ralrotra_rsaapi_RSAHandle_2_3BLjava_lang_String_2Ljava_lang_String_2I, "processU", "(Lcom/ralrotra/rsaapi/RSAHandle;[BLjava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsaapi/RsDripResult;",
     (, jobject p1, jobject p2, jobject p3, jobject p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_openEngine, "openEngine", "(Ljava/lang/String;IIILjava/lang/String;)Lcom/ralrotra/rsaapi/RSAHandle;",
     (, jobject p1, jint p2, jint p3, jint p4, jobject p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_closeEngine, "closeEngine", "(Lcom/ralrotra/rsaapi/RSAHandle;)Lcom/ralrotra/rsaapi/RSAHandle;",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsAApi_getImageType, "getImageType", "(Ljava/lang/String;)I",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_img2layout, "img2layout", "([B)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_img2layoutPath, "img2layoutPath", "(Ljava/lang/String;)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_docFilter, "docFilter", "(Ljava/lang/String;III)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1, jint p2, jint p3, jint p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_docTransfer, "docTransfer", "(Ljava/lang/String;I)Lcom/ralrotra/rsaapi/RSJsonResult;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_angleCalculator, "angleCalculator", "(DDDDDDDDII)[D",
     (, jdouble p1, jdouble p2, jdouble p3, jdouble p4, jdouble p5, jdouble p6, jdouble p7, jdouble p8, jint p9, jint p10), (, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10))
FWD(jfloat, Float, Java_com_ralrotra_rsaapi_RsAApi_ratioCalculator, "ratioCalculator", "(DDDDDDDDIIF)F",
     (, jdouble p1, jdouble p2, jdouble p3, jdouble p4, jdouble p5, jdouble p6, jdouble p7, jdouble p8, jint p9, jint p10, jfloat p11), (, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsAApi_GetAuth, "GetAuth", "(Ljava/lang/String;II)I",
     (, jobject p1, jint p2, jint p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_GetAutoInfo, "GetAutoInfo", "()Ljava/lang/String;",
     (), ())
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsAApi_code, "code", "()Ljava/lang/String;",
     (), ())
