/*
 * Native engines' replacement: librsoffice-java.so (Word, Excel and PowerPoint engine).
 * Every native method of RsOfficeApi, RsOfficeInitApi, RsWordApi, RsPptApi and RsExcelApi (com.ralrotra.rsoffice) forwards to the Java helper named by HELPER (see bridge.h),
 * which does the work.
 */
#include "bridge.h"

#undef HELPER
#define HELPER "nativestub/RsOfficeApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_init, "init", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_getVersion, "getVersion", "()Lcom/ralrotra/rsoffice/RSJsonResult;",
     (), ())
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_excelOpen, "excelOpen", "()Lcom/ralrotra/rsoffice/RsExcelHandle;",
     (), ())
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelSetTmp, "excelSetTmp", "(Lcom/ralrotra/rsoffice/RsExcelHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelInsertPage, "excelInsertPage", "(Lcom/ralrotra/rsoffice/RsExcelHandle;[BLjava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelInsertPageInvoice, "excelInsertPageInvoice", "(Lcom/ralrotra/rsoffice/RsExcelHandle;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelInsertPagePath, "excelInsertPagePath", "(Lcom/ralrotra/rsoffice/RsExcelHandle;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelSave, "excelSave", "(Lcom/ralrotra/rsoffice/RsExcelHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_excelClose, "excelClose", "(Lcom/ralrotra/rsoffice/RsExcelHandle;)Lcom/ralrotra/rsoffice/RsExcelHandle;",
     (, jobject p1), (, p1))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_excelGetRestore, "excelGetRestore", "([BLjava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_excelGetRestorePath, "excelGetRestorePath", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelMerge, "excelMerge", "(IILjava/lang/String;Ljava/util/List;)I",
     (, jint p1, jint p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordOpen, "wordOpen", "()Lcom/ralrotra/rsoffice/RsWordHandle;",
     (), ())
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordSetTmp, "wordSetTmp", "(Lcom/ralrotra/rsoffice/RsWordHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordInsertPage, "wordInsertPage", "(Lcom/ralrotra/rsoffice/RsWordHandle;[BLjava/lang/String;II)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordInsertPagePath, "wordInsertPagePath", "(Lcom/ralrotra/rsoffice/RsWordHandle;Ljava/lang/String;Ljava/lang/String;II)I",
     (, jobject p1, jobject p2, jobject p3, jint p4, jint p5), (, p1, p2, p3, p4, p5))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordSave, "wordSave", "(Lcom/ralrotra/rsoffice/RsWordHandle;Ljava/lang/String;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordClose, "wordClose", "(Lcom/ralrotra/rsoffice/RsWordHandle;)Lcom/ralrotra/rsoffice/RsWordHandle;",
     (, jobject p1), (, p1))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordInsertPageKv, "wordInsertPageKv", "(Lcom/ralrotra/rsoffice/RsWordHandle;[BDDDDLjava/lang/String;I)I",
     (, jobject p1, jobject p2, jdouble p3, jdouble p4, jdouble p5, jdouble p6, jobject p7, jint p8), (, p1, p2, p3, p4, p5, p6, p7, p8))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordInsertPageKvPath, "wordInsertPageKvPath", "(Lcom/ralrotra/rsoffice/RsWordHandle;Ljava/lang/String;DDDDLjava/lang/String;I)I",
     (, jobject p1, jobject p2, jdouble p3, jdouble p4, jdouble p5, jdouble p6, jobject p7, jint p8), (, p1, p2, p3, p4, p5, p6, p7, p8))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordGetRestore, "wordGetRestore", "([BLjava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordGetRestorePath, "wordGetRestorePath", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordEditor, "wordEditor", "([BLjava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordEditorPath, "wordEditorPath", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordMerge, "wordMerge", "(IILjava/lang/String;Ljava/util/List;)I",
     (, jint p1, jint p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordGetEditorFromBuffer, "wordGetEditorFromBuffer", "([BLjava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jobject, Object, Java_com_ralrotra_rsoffice_RsOfficeApi_wordGetEditorFromPath, "wordGetEditorFromPath", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/ralrotra/rsoffice/RSJsonResult;",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_excelGenerate, "excelGenerate", "(Ljava/lang/String;[BLjava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_wordGenerate, "wordGenerate", "(Ljava/lang/String;[BLjava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeApi_text2Word, "text2Word", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))

#undef HELPER
#define HELPER "nativestub/RsOfficeInitApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsOfficeInitApi_Init, "Init", "(IILjava/lang/String;)I",
     (, jint p1, jint p2, jobject p3), (, p1, p2, p3))
FWDV(Java_com_ralrotra_rsoffice_RsOfficeInitApi_UnInit, "UnInit", "()V",
     (), ())

#undef HELPER
#define HELPER "nativestub/RsWordApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_Generate, "Generate", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_Open, "Open", "(Lcom/ralrotra/rsoffice/RsWordApi;Ljava/lang/String;)I",
     (, jobject p1), (, self, p1))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_Close, "Close", "(Lcom/ralrotra/rsoffice/RsWordApi;)I",
     (), (, self))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_InsertPageFromPath, "InsertPageFromPath", "(Lcom/ralrotra/rsoffice/RsWordApi;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_InsertPageFromBuffer, "InsertPageFromBuffer", "(Lcom/ralrotra/rsoffice/RsWordApi;[BLjava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_InsertPageFromBitmap, "InsertPageFromBitmap", "(Lcom/ralrotra/rsoffice/RsWordApi;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_ConvertToDocLayout, "ConvertToDocLayout", "(Ljava/lang/StringBuilder;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_GetEditor, "GetEditor", "(Ljava/lang/StringBuilder;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_GenerateMeetingNote, "GenerateMeetingNote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_GeneratePinyinWord, "GeneratePinyinWord", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_GetWordText, "GetWordText", "(Ljava/lang/StringBuilder;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3), (, p1, p2, p3))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsWordApi_Merge, "Merge", "(Ljava/lang/String;Ljava/util/List;)I",
     (, jobject p1, jobject p2), (, p1, p2))

#undef HELPER
#define HELPER "nativestub/RsPptApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_Generate, "Generate", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_Merge, "Merge", "(Ljava/lang/String;Ljava/util/List;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_Open, "Open", "(Lcom/ralrotra/rsoffice/RsPptApi;Ljava/lang/String;)I",
     (, jobject p1), (, self, p1))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_Close, "Close", "(Lcom/ralrotra/rsoffice/RsPptApi;)I",
     (), (, self))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_InsertPageFromPath, "InsertPageFromPath", "(Lcom/ralrotra/rsoffice/RsPptApi;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_InsertPageFromBuffer, "InsertPageFromBuffer", "(Lcom/ralrotra/rsoffice/RsPptApi;[BLjava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsPptApi_InsertPageFromBitmap, "InsertPageFromBitmap", "(Lcom/ralrotra/rsoffice/RsPptApi;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))

#undef HELPER
#define HELPER "nativestub/RsExcelApiImpl"
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_Generate, "Generate", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
     (, jobject p1, jobject p2, jobject p3, jobject p4), (, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_Merge, "Merge", "(Ljava/lang/String;Ljava/util/List;)I",
     (, jobject p1, jobject p2), (, p1, p2))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_Open, "Open", "(Lcom/ralrotra/rsoffice/RsExcelApi;Ljava/lang/String;)I",
     (, jobject p1), (, self, p1))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_Close, "Close", "(Lcom/ralrotra/rsoffice/RsExcelApi;)I",
     (), (, self))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_InsertPageFromPath, "InsertPageFromPath", "(Lcom/ralrotra/rsoffice/RsExcelApi;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_InsertPageFromBuffer, "InsertPageFromBuffer", "(Lcom/ralrotra/rsoffice/RsExcelApi;[BLjava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
FWD(jint, Int, Java_com_ralrotra_rsoffice_RsExcelApi_InsertPageFromBitmap, "InsertPageFromBitmap", "(Lcom/ralrotra/rsoffice/RsExcelApi;Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;I)I",
     (, jobject p1, jobject p2, jobject p3, jint p4), (, self, p1, p2, p3, p4))
