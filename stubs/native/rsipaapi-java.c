/*
 * Native engines' replacement: librsipaapi-java.so (image filters: ink saving, decolour, enhance, sharpen, card enhance).
 * Every native method of com.ralrotra.rsaapi.RsIpAApi forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsIpAApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_InitIE, "InitIE", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_shengmoApi__Ljava_lang_String_2Ljava_lang_String_2I, "shengmoApi", "(Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jint p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_shengmoApi___3BI, "shengmoApi", "([BI)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_deColorApi__Ljava_lang_String_2Ljava_lang_String_2, "deColorApi", "(Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_deColorApi___3B, "deColorApi", "([B)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_enhanceApiWithPath, "enhanceApiWithPath", "(Ljava/lang/String;ZLjava/lang/String;)I",
     (, jobject p1, jboolean p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_enhanceApiWithBitmap, "enhanceApiWithBitmap", "(Ljava/lang/Object;Z)Ljava/lang/Object;",
     (, jobject p1, jboolean p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_enhanceApi, "enhanceApi", "([BZ)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jboolean p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_sharpeningApi__Ljava_lang_String_2Ljava_lang_String_2ID, "sharpeningApi", "(Ljava/lang/String;Ljava/lang/String;ID)I",
     (, jobject p1, jobject p2, jint p3, jdouble p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_sharpeningApi___3BID, "sharpeningApi", "([BID)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2, jdouble p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsIpAApi_cardEnhanceApi, "cardEnhanceApi", "([BI)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsIpAApi_cardEnhanceApiWithPath, "cardEnhanceApiWithPath", "(Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jint p3), (, p1, p2, p3))
