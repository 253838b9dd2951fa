package com.lornera.lib_database.type

/**
 * value is set explicitly and is not the ordinal. No constant uses 32, so don't derive a constant
 * from its position.
 */
enum class OcrProcessType(val value: Int ) {
    Default(0),
    DocScan(1),
    TakeText(2),
    TakeExcel(3),
    TakeWord(4),
    CardScan(5),
    TakeSeal(6),
    TakePPT(7),
    TakeTestPaper(8),
    TakeHandWrite(9),
    TakeRareWords(10),
    ImageRectification(11), //图片矫正
    ScanGardanexBook(12),  //扫描笔记
    TakeInvoice(13),    //识别发票
    AddWaterMarker(14), //添加水印
    ImageToPDF(15),     //图片转 PDF
    TakeContract(16),   //识别合同
    EssayMarking(17),   //批改作文
    PDFToWord(18),//PDF转换成word
    PDFToExcel(19),
    PDFToImage(20),
    PDFToLongImage(21),
    WithOutImport(22),// 直接导入文档
    WXImport(23),// 直接导入微信
    PDFImport(24),// 直接导入PDF 按页
    AlbumImport(25), // 直接导入相册 图片
    MergeDoc(26),   //合并文档
    CopyDoc(27),    //文档复制
    MoveDoc(28),    //文档移动
    RemoveWaterMarker(29),//去水印
    CardPark(30),
    IdPhoto(31),
    Translation(33),
    JigSaw(34),

    pinyin(35),//读音
    TakeExtractLine(36),//提取线条


}
