/*
 * Native engines' replacement: librspdf-java.so (PDF engine).
 * Every native method of com.ralrotra.rspdf.RsPdfApi forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsPdfApiImpl"
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pDecrypt, "pDecrypt", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWDV(Java_com_ralrotra_rspdf_RsPdfApi_pClose, "pClose", "(Lcom/ralrotra/rspdf/RsPdfHandle;)V",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_pOpen, "pOpen", "(Ljava/lang/String;)Lcom/ralrotra/rspdf/RsPdfHandle;",
     (, jobject p1), (, p1))
FWD(jboolean, Boolean, Java_com_ralrotra_rspdf_RsPdfApi_pNeedPassword, "pNeedPassword", "(Lcom/ralrotra/rspdf/RsPdfHandle;)Z",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pPageCount, "pPageCount", "(Lcom/ralrotra/rspdf/RsPdfHandle;)I",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_pRenderByte, "pRenderByte", "(Lcom/ralrotra/rspdf/RsPdfHandle;IILjava/lang/String;IZZ)[B",
     (, jobject p1, jint p2, jint p3, jobject p4, jint p5, jboolean p6, jboolean p7), (, p1, p2, p3, p4, p5, p6, p7))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfGenerateMeetingNote, "pdfGenerateMeetingNote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfGeneratePinyinText, "pdfGeneratePinyinText", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_pRenderBitmap, "pRenderBitmap", "(Lcom/ralrotra/rspdf/RsPdfHandle;IIZZ)Landroid/graphics/Bitmap;",
     (, jobject p1, jint p2, jint p3, jboolean p4, jboolean p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pInit, "pInit", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_init, "init", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfGenerate, "pdfGenerate", "(IILjava/lang/String;[BLjava/lang/String;Ljava/lang/String;)I",
     (, jint p1, jint p2, jobject p3, jobject p4, jobject p5, jobject p6), (, p1, p2, p3, p4, p5, p6))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfSplit, "pdfSplit", "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jint p1, jint p2, jobject p3, jobject p4, jobject p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfGetPageCount, "pdfGetPageCount", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfMerge, "pdfMerge", "(IILjava/lang/String;Ljava/util/List;)I",
     (, jint p1, jint p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfMultiMerge, "pdfMultiMerge", "(Ljava/lang/String;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_pdfReorderedDoc, "pdfReorderedDoc", "(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_SetCryption, "SetCryption", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_PdfCompress, "PdfCompress", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;ILjava/lang/String;)I",
     (, jobject p1, jobject p2, jint p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_SetPdfInfo, "SetPdfInfo", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;Ljava/lang/String;III)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jint p5, jint p6), (, p1, p2, p3, p4, p5, p6))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_GetPdfInfo, "GetPdfInfo", "(Lcom/ralrotra/rspdf/RsPdfHandle;)Ljava/lang/String;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_Open, "Open", "(Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rspdf/RsPdfHandle;",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_GetFileImageArray, "GetFileImageArray", "(Lcom/ralrotra/rspdf/RsPdfHandle;I)Ljava/lang/String;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_PageCount, "PageCount", "(Lcom/ralrotra/rspdf/RsPdfHandle;)I",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_CheckPdfPageIsImage, "CheckPdfPageIsImage", "(Lcom/ralrotra/rspdf/RsPdfHandle;I)I",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_Save, "Save", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_Close, "Close", "(Lcom/ralrotra/rspdf/RsPdfHandle;)Lcom/ralrotra/rspdf/RsPdfHandle;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_OpenPage, "OpenPage", "(Lcom/ralrotra/rspdf/RsPdfHandle;I)Lcom/ralrotra/rspdf/RsPdfPageHandle;",
     (, jobject p1, jint p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_Render, "Render", "(Lcom/ralrotra/rspdf/RsPdfPageHandle;)[B",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_RenderPath, "RenderPath", "(Lcom/ralrotra/rspdf/RsPdfPageHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_ClosePage, "ClosePage", "(Lcom/ralrotra/rspdf/RsPdfPageHandle;)Lcom/ralrotra/rspdf/RsPdfPageHandle;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rspdf_RsPdfApi_GetImage, "GetImage", "(Lcom/ralrotra/rspdf/RsPdfPageHandle;)[B",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_GetImagePath, "GetImagePath", "(Lcom/ralrotra/rspdf/RsPdfPageHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jboolean, Boolean, Java_com_ralrotra_rspdf_RsPdfApi_IsOnlyImage, "IsOnlyImage", "(Ljava/lang/String;Ljava/lang/String;)Z",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_InsertPage, "InsertPage", "(Lcom/ralrotra/rspdf/RsPdfHandle;[BLjava/lang/String;ILjava/lang/String;IIII)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jobject p5, jint p6, jint p7, jint p8, jint p9), (, p1, p2, p3, p4, p5, p6, p7, p8, p9))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_InsertPageV2, "InsertPageV2", "(Lcom/ralrotra/rspdf/RsPdfHandle;[BLjava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_InsertPagePath, "InsertPagePath", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;IIII)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jobject p5, jint p6, jint p7, jint p8, jint p9), (, p1, p2, p3, p4, p5, p6, p7, p8, p9))
FWD(jint, Int, Java_com_ralrotra_rspdf_RsPdfApi_InsertPagePathV2, "InsertPagePathV2", "(Lcom/ralrotra/rspdf/RsPdfHandle;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4, jint p5), (, p1, p2, p3, p4, p5))
