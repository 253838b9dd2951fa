/*
 * Native engines' replacement: librsofd-java.so (OFD engine).
 * Every native method of RsOfdApi and RsOfdRenderApi (com.ralrotra.rsofd) forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsOfdApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_init, "init", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_initFont, "initFont", "(Ljava/lang/String;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_ofdGetPageCount, "ofdGetPageCount", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_ofdMerge, "ofdMerge", "(IILjava/lang/String;Ljava/util/List;)I",
     (, jint p1, jint p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_ofdSplit, "ofdSplit", "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jint p1, jint p2, jobject p3, jobject p4, jobject p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_ofdGenerate, "ofdGenerate", "(IILjava/lang/String;[BLjava/lang/String;Ljava/lang/String;)I",
     (, jint p1, jint p2, jobject p3, jobject p4, jobject p5, jobject p6), (, p1, p2, p3, p4, p5, p6))
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdApi_Open, "Open", "(Ljava/lang/String;)Lcom/ralrotra/rsofd/RsOfdHandle;",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_Save, "Save", "(Lcom/ralrotra/rsofd/RsOfdHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_setTmp, "setTmp", "(Lcom/ralrotra/rsofd/RsOfdHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdApi_Close, "Close", "(Lcom/ralrotra/rsofd/RsOfdHandle;)Lcom/ralrotra/rsofd/RsOfdHandle;",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_InsertPage, "InsertPage", "(Lcom/ralrotra/rsofd/RsOfdHandle;[BLjava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_InsertPagePath, "InsertPagePath", "(Lcom/ralrotra/rsofd/RsOfdHandle;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_PageCount, "PageCount", "(Lcom/ralrotra/rsofd/RsOfdHandle;)I",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdApi_OpenPage, "OpenPage", "(Lcom/ralrotra/rsofd/RsOfdHandle;I)Lcom/ralrotra/rsofd/RsOfdPageHandle;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdApi_Render, "Render", "(Lcom/ralrotra/rsofd/RsOfdPageHandle;)[B",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdApi_RenderPath, "RenderPath", "(Lcom/ralrotra/rsofd/RsOfdPageHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdApi_ClosePage, "ClosePage", "(Lcom/ralrotra/rsofd/RsOfdPageHandle;)Lcom/ralrotra/rsofd/RsOfdPageHandle;",
     (, jobject p1), (, p1))

#undef HELPER
#define HELPER "nativestub/RsOfdRenderApiImpl"
FWD(jobject, Object, Java_com_ralrotra_rsofd_RsOfdRenderApi_init, "init", "(IILjava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsofd/RsOfdHandle;",
     (, jint p1, jint p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdRenderApi_release, "release", "(Lcom/ralrotra/rsofd/RsOfdHandle;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdRenderApi_openDocument, "openDocument", "(Lcom/ralrotra/rsofd/RsOfdHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdRenderApi_getPageCount, "getPageCount", "(Lcom/ralrotra/rsofd/RsOfdHandle;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdRenderApi_RenderPageToFile, "RenderPageToFile", "(Lcom/ralrotra/rsofd/RsOfdHandle;IILjava/lang/String;)I",
     (, jobject p1, jint p2, jint p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsofd_RsOfdRenderApi_RenderOfdToFiles, "RenderOfdToFiles", "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)I",
     (, jint p1, jint p2, jobject p3, jobject p4, jobject p5, jint p6, jobject p7, jobject p8), (, p1, p2, p3, p4, p5, p6, p7, p8))
