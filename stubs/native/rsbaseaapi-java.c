/*
 * Native engines' replacement: librsbaseaapi-java.so (basic image operations: resize, perspective, rotate, JPEG).
 * Every native method of com.ralrotra.rsaapi.RsBaseAApi forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsBaseAApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_saveJpgImage, "saveJpgImage", "(Landroid/graphics/Bitmap;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jint p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_initRB, "initRB", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_ResizeApi, "ResizeApi", "([BIID)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2, jint p3, jdouble p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_ResizePathApi, "ResizePathApi", "(Ljava/lang/String;Ljava/lang/String;IID)I",
     (, jobject p1, jobject p2, jint p3, jint p4, jdouble p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_perspectiveApi, "perspectiveApi", "([B[III)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jobject p2, jint p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_perspectivePathApi, "perspectivePathApi", "(Ljava/lang/String;Ljava/lang/String;[III)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateAngleApi, "rotateAngleApi", "([BDZ)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jdouble p2, jboolean p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateAnglePathApi, "rotateAnglePathApi", "(Ljava/lang/String;Ljava/lang/String;DZ)I",
     (, jobject p1, jobject p2, jdouble p3, jboolean p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateDirectionApi, "rotateDirectionApi", "([BI)Lcom/ralrotra/rsaapi/RSImgResult;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateDirectionPathApi, "rotateDirectionPathApi", "(Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jint p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_ResizeBitmapApi, "ResizeBitmapApi", "(Landroid/graphics/Bitmap;IID)Landroid/graphics/Bitmap;",
     (, jobject p1, jint p2, jint p3, jdouble p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_perspectiveBitmapApi, "perspectiveBitmapApi", "(Landroid/graphics/Bitmap;[III)Landroid/graphics/Bitmap;",
     (, jobject p1, jobject p2, jint p3, jint p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateAngleBitmapApi, "rotateAngleBitmapApi", "(Landroid/graphics/Bitmap;DZ)Landroid/graphics/Bitmap;",
     (, jobject p1, jdouble p2, jboolean p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsaapi_RsBaseAApi_rotateDirectionBitmapApi, "rotateDirectionBitmapApi", "(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;",
     (, jobject p1, jint p2), (, p1, p2))
