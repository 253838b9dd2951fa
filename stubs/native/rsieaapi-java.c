/*
 * Native engines' replacement: librsieaapi-java.so (image enhancement: tilt, contrast, brightness).
 * Every native method of com.ralrotra.rsaapi.RsIeAApi forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsIeAApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_InitIE, "InitIE", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_GetTiltAngleApi__Ljava_lang_String_2, "GetTiltAngleApi", "(Ljava/lang/String;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_GetTiltAngleApi___3B, "GetTiltAngleApi", "([B)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_correctSmallAngleApi, "correctSmallAngleApi", "(Ljava/lang/String;Ljava/lang/String;D)I",
     (, jobject p1, jobject p2, jdouble p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_contrastEnhanceApi__Ljava_lang_String_2Ljava_lang_String_2ID, "contrastEnhanceApi", "(Ljava/lang/String;Ljava/lang/String;ID)I",
     (, jobject p1, jobject p2, jint p3, jdouble p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIeAApi_contrastEnhanceApi___3BID, "contrastEnhanceApi", "([BID)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2, jdouble p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIeAApi_brightnessEnhanceApi__Ljava_lang_String_2Ljava_lang_String_2D, "brightnessEnhanceApi", "(Ljava/lang/String;Ljava/lang/String;D)I",
     (, jobject p1, jobject p2, jdouble p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIeAApi_brightnessEnhanceApi___3BD, "brightnessEnhanceApi", "([BD)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jdouble p2), (, p1, p2))
