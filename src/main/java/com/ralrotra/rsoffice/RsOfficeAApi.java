/*
 * Turns page images and their recognition JSON into Word or Excel files, and fills that JSON,
 * through the static native calls of RsOfficeApi. Each generate method follows one order on a
 * handle: open, set the temp path, insert each page with its index, save to the output path, then
 * close. The callback versions also close on their early-exit paths. Each page comes from an
 * existing file at inImgPath or, in most methods, from the data bytes instead. The DataParam
 * versions report finished pages to an AapiCallback, which can stop the job, and they end with
 * onResult or onError.
 */
package com.ralrotra.rsoffice;

import com.ralrotra.rsaapi.AapiCallback;
import com.ralrotra.rsaapi.RsAApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RsOfficeAApi {
    /**
     * These fixed IDs are passed with the license to init and to both merge calls.
     */
    private final int PPID = 80002;
    private final int FID = 3000;
    /**
     * Because the field is static, the last initOffice result is shared by every instance. It is
     * -1 until an init runs.
     */
    private static int initec=-1;

    /**
     * This is a non-static inner class, so creating one needs an enclosing RsOfficeAApi instance.
     * The private constructor limits creation to code inside RsOfficeAApi.
     */
    public class ImageFromPage{
        public String page;
        public List<byte[]> in_data;

        private ImageFromPage(){}
    }

    /**
     * Calls wordGetEditor with one item at a time, so each call runs in single-page mode and
     * returns that item's own result. The result text, when there is a result, replaces in_json on
     * the same objects, even when errorcode is not 0. The returned list holds those same objects.
     */
    private List<AldaTecDetail> wordGetEditorList(List<AldaTecDetail> input_list){
        List<AldaTecDetail> output_list=new ArrayList<>();
        for (int i=0;i<input_list.size();i++) {
            List<AldaTecDetail> temp_list = new ArrayList<>();
            temp_list.add(input_list.get(i));
            RSJsonResult jresult=wordGetEditor(temp_list);
            // A null result leaves in_json unchanged. For example, an item whose inImgPath names a
            // file that does not exist gets null back, because wordGetEditor's ec is still -1 on
            // its first item.
            if (jresult!=null){
                input_list.get(i).in_json=jresult.result;
            }
            output_list.add(input_list.get(i));
        }

        return output_list;
    }


    /**
     * Same per-item pattern as wordGetEditorList, but using wordGetRestore. in_json on each input
     * object is replaced by its restore result, when there is one.
     */
    private List<AldaTecDetail> wordGetRestoreList(List<AldaTecDetail> input_list){
        List<AldaTecDetail> output_list=new ArrayList<>();
        for (int i=0;i<input_list.size();i++) {
            List<AldaTecDetail> temp_list = new ArrayList<>();
            temp_list.add(input_list.get(i));
            RSJsonResult jresult=wordGetRestore(temp_list);
            // As in the editor version, an item whose set path names a missing file gets null
            // back, so its in_json is kept.
            if (jresult!=null){
                input_list.get(i).in_json=jresult.result;
            }
            output_list.add(input_list.get(i));
        }

        return output_list;
    }



    /**
     * 初始化模块
     *
     * @param license 可以是授权文件的全路径
     *
     * @return 返回错误码, 0表示成功
     */

    public int initOffice(String license){
        // The code from init is stored in initec as well as returned.
        initec = RsOfficeApi.init(PPID,FID,license);
        return  initec;
    }


    /**
     * 获取库的版本号
     *
     * @return 版本信息与errorcode
     */
    public RSJsonResult getVersion(){
        RSJsonResult result=RsOfficeApi.getVersion();
        return result;
    }

    /**
     * 将多张图像生成到一张Word中
     *
     * @param out_word 生成结构化的Word文件路径
     * @param input_list        输入图像信息
     * @return               返回errorcode, 0表示成功
     */
    public int wordGenerate(String out_word,List<AldaTecDetail> input_list){
        RsWordHandle wh = RsOfficeApi.wordOpen();//初始化handle,创建正文属性
        int ec=wh.errorcode;
        if (ec==0){
            ec=0;
        }
        // Example: exactly one item gives single_page 1, and zero or two items give 0.
        int single_page = 0;//1表示单页模式
        if(input_list.size()==1){
            single_page=1;
        }
        RsOfficeApi.wordSetTmp(wh,out_word);//存放中间数据的临时文件夹
        if (ec==0){
            // An empty list inserts nothing but still reaches wordSave.
            for (int i=0;i<input_list.size();i++){
                // Path first: a set path to an existing file is inserted from disk, and on success
                // the data bytes are skipped. A set path to a missing file leaves ec at 0, so the
                // item falls through to the data insert below. A failed path insert ends the loop.
                if (input_list.get(i).inImgPath!=null){
                    if((new File(input_list.get(i).inImgPath)).exists()){
                        ec=RsOfficeApi.wordInsertPagePath(wh,
                                input_list.get(i).inImgPath,
                                input_list.get(i).in_json,
                                i, single_page);
                        if (ec==0)
                            continue;
                    }
                    if(!(ec==0)){
                        break;
                    }
                }
                // Reached when inImgPath is null or its file does not exist. The page index is the
                // list position i.
                ec=RsOfficeApi.wordInsertPage(wh,
                        input_list.get(i).data,
                        input_list.get(i).in_json,
                        i, single_page);
                if (!(ec==0)){
                    break;
                }
            }
            // Save and close run whenever open succeeded, including when the loop ended early. The
            // returned code is the insert error if there was one, else the wordSave result.
            int save_ec=RsOfficeApi.wordSave(wh,out_word);//保存为Word文件
            if (ec==0){
                ec=save_ec;
            }
            // This sits inside the ec==0 block, so when wordOpen fails neither save nor close
            // runs, and open's code is returned.
            RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
        }
        return  ec;
    }
    /**
     * 将多张图像生成到一张Excel中
     *
     * @param out_excel 生成结构化的Excel文件路径
     * @param input_list        输入图像信息
     * @return               返回errorcode, 0表示成功
     */
    public int excelGenerate(String out_excel,List<AldaTecDetail> input_list){
        RsExcelHandle eh = RsOfficeApi.excelOpen();//初始化handle,创建正文属性
        int ec=eh.errorcode;
        if (ec==0){
            ec=0;
        }

        RsOfficeApi.excelSetTmp(eh,out_excel);//存放中间数据的临时文件夹
        if (ec==0){
            for (int i=0;i<input_list.size();i++){
                // Uses the same path-then-data order as the Word version, with no single-page
                // flag. A set path to a missing file falls through to the data bytes.
                if (input_list.get(i).inImgPath!=null){
                    if((new File(input_list.get(i).inImgPath)).exists()){
                        ec=RsOfficeApi.excelInsertPagePath(eh,
                                input_list.get(i).inImgPath,
                                input_list.get(i).in_json,
                                i);
                        if (ec==0)
                            continue;
                    }
                    if(!(ec==0)){
                        break;
                    }
                }
                ec=RsOfficeApi.excelInsertPage(eh,
                        input_list.get(i).data,
                        input_list.get(i).in_json,
                        i);
                if (!(ec==0)){
                    break;
                }
            }
            // The returned code is the insert error if there was one, else the excelSave result.
            // excelSave also runs after an early end of the loop.
            int save_ec=RsOfficeApi.excelSave(eh,out_excel);//保存为Excel文件
            if (ec==0){
                ec=save_ec;
            }
            // When excelOpen fails, save and close are both skipped and open's code is returned.
            RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
        }
        return  ec;
    }
    /**
     * 将多张图像生成到一张Word中,使用滤镜进行质量提升
     *
     * @param out_word 生成结构化的Word文件路径
     * @param input_list        输入图像信息
     * @param expand  表格优化参数
     * @param Rotation  方向优化参数
     * @param Light 光照优化滤镜参数
     * @return               返回errorcode, 0表示成功
     */
    public int wordGenerateFilter(String out_word,List<AldaTecDetail> input_list,int expand,int Rotation,int Light ){
        // Restores each page on its own, which overwrites in_json on the caller's objects.
        // temp_list holds those same objects.
        List<AldaTecDetail > temp_list = wordGetRestoreList(input_list);
        RsAApi aApi=new RsAApi();
        for (int i=0;i<temp_list.size();i++){
            // Each filtered result replaces in_json again, so the JSON handed to wordGenerate is
            // the restore output passed through docLayoutFilter with expand, Rotation and Light.
            com.ralrotra.rsaapi.RSJsonResult rs = aApi.docLayoutFilter(temp_list.get(i).in_json,expand,Rotation,Light);
            temp_list.get(i).in_json = rs.result;
        }
        // Single-page mode in wordGenerate depends on the whole list size, while the restore step
        // above ran each item alone with single_page 1.
        return wordGenerate(out_word,temp_list);
    }
    /**
     * 多个文档合并一个文档
     *
     * @param out_word 输出文件路径
     * @param files    待合并的文件路径集合
     * @return         返回错误码, 0表示成功
     *
     */
    public int wordMerge(String out_word, List<String> files){
         return RsOfficeApi.wordMerge(PPID,FID,out_word,files);
     }

    /**
     * 将多张图像逐页还原、滤镜优化后生成到一张Word中
     *
     * @param out_word 生成结构化的Word文件路径
     * @param input        输入图像信息
     * @param expand  表格优化参数
     * @param Rotation  方向优化参数
     * @param Light 光照优化滤镜参数
     * @param callback 进度、结果与错误回调
     * @return               返回errorcode, 0表示成功
     */
    public int wordGenerateFilter(String out_word, DataParam<AldaTecDetail> input, int expand, int Rotation, int Light, AapiCallback callback){
        RsAApi aApi=new RsAApi();
        int page_count=input.getSize();
        int single_page = 0;//1表示单页模式
        if(page_count==1){
            single_page=1;
        }
        RsWordHandle wh = RsOfficeApi.wordOpen();//初始化handle,创建正文属性
        RsOfficeApi.wordSetTmp(wh,out_word);//存放中间数据的临时文件夹
        // ec starts at -1 rather than at the open result, and only a page insert changes it.
        int ec=-1;
        for (int i=0;i<page_count;i++){
            AldaTecDetail temp_input = input.getParam(i);
            // A path that is set but whose file is missing inserts nothing and skips the data
            // bytes, so ec keeps its last value. On the first page that value is -1, which ends
            // the job through onError. On later pages it is 0, which skips the page.
            if (temp_input.inImgPath!=null){
                if((new File(temp_input.inImgPath)).exists()){
                    // Each page is restored alone with an empty config before filtering. A null
                    // restore result keeps the caller's in_json, which then goes to the filter.
                    RSJsonResult jresult=RsOfficeApi.wordGetRestorePath(temp_input.inImgPath,
                            temp_input.in_json,"",single_page);
                    if (jresult!=null){
                        temp_input.in_json=jresult.result;
                    }
                    // The filter output replaces in_json on the caller's object, so each processed
                    // item ends up holding its final JSON.
                    temp_input.in_json=aApi.docLayoutFilter(temp_input.in_json,expand,Rotation,Light).result;
                    ec=RsOfficeApi.wordInsertPagePath(wh,
                            temp_input.inImgPath,
                            temp_input.in_json,
                            i, single_page);
                }
            }else {
                // With a null path, a null data array inserts nothing and leaves ec unchanged in
                // the same way.
                byte[] data=temp_input.data;
                if (data!=null){
                    RSJsonResult jresult=RsOfficeApi.wordGetRestore(data,
                            temp_input.in_json,"",single_page);
                    if (jresult!=null){
                        temp_input.in_json=jresult.result;
                    }
                    temp_input.in_json=aApi.docLayoutFilter(temp_input.in_json,expand,Rotation,Light).result;
                    ec=RsOfficeApi.wordInsertPage(wh,
                            temp_input.data,
                            temp_input.in_json,
                            i, single_page);
                }
            }
            // On an insert error the handle is closed before onError, and nothing is saved.
            if (!(ec==0)){
                RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
                callback.onError("wordGenerateFilter error, EC is: "+ec);
                return ec;
            }
            // onProgress receives the 0-based page just finished and the total, and false cancels
            // without saving. The job then ends with -1.
            if (!callback.onProgress(i,page_count)){
                RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
                callback.onError("stop by user.");
                return -1;
            }
        }
        // onResult is called whatever save_ec is. The caller sees the save code only in the return
        // value.
        int save_ec=RsOfficeApi.wordSave(wh,out_word);//保存为Word文件
        RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
        callback.onResult(out_word);
        return save_ec;
    }

    /**
     * 将多张票据生成到一张Excel中
     *
     * @param out_excel 生成结构化的Excel文件路径
     * @param input_list        输入图像信息
     * @return               返回errorcode, 0表示成功
     */
    public int excelGenerate_invoice(String out_excel,DataParam<AldaTecDetail> input_list,AapiCallback callback){
        RsExcelHandle eh = RsOfficeApi.excelOpen();//初始化handle,创建正文属性
        int ec=eh.errorcode;
        if (ec==0){
            ec=0;
        }
        int page_count=input_list.getSize();
        RsOfficeApi.excelSetTmp(eh,out_excel);//存放中间数据的临时文件夹
        if (ec==0){
            for (int i=0;i<page_count;i++){
                // Only in_json is used here: the file path argument is an empty string, and the
                // item's inImgPath and data are not passed.
                ec=RsOfficeApi.excelInsertPageInvoice(eh,
                        "",
                        input_list.getParam(i).in_json,
                        i);

                if (!(ec==0)){
                    callback.onError("excelGenerateInvoice error, EC is: "+ec);
                    RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
                    return ec;
                }
                // Example: for three pages onProgress gets (0,3), (1,3) and (2,3). Returning false
                // at any of them closes the handle and returns -1 without saving.
                if (!callback.onProgress(i,page_count)){
                    RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
                    callback.onError("stop by user.");
                    return -1;
                }
            }
        }
        // ec can be non-zero here only when excelOpen failed, because insert errors return inside
        // the loop. In that case save is skipped, open's code goes to onError, and excelClose
        // still runs.
        if (ec==0){
            ec=RsOfficeApi.excelSave(eh,out_excel);//保存为Excel文件
        }
        if (ec==0){
            callback.onResult(out_excel);
        }else {
            callback.onError("excelGenerateInvoice error, EC is: "+ec);
        }
        RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
        return  ec;
    }


    public int wordGenerate(String out_word, DataParam<AldaTecDetail> input, AapiCallback callback){
        RsWordHandle wh = RsOfficeApi.wordOpen();//初始化handle,创建正文属性
        int ec=wh.errorcode;
        if (ec==0){
            ec=0;
        }
        int page_count=input.getSize();
        int single_page = 0;//1表示单页模式
        if(page_count==1){
            single_page=1;
        }
        RsOfficeApi.wordSetTmp(wh,out_word);//存放中间数据的临时文件夹
        if (ec==0){
            for (int i=0;i<page_count;i++){
                AldaTecDetail temp_input = input.getParam(i);
                // A set path to a missing file inserts nothing and leaves ec at 0, so that page is
                // skipped but still reported to onProgress. The data bytes are used only when
                // inImgPath is null.
                if (temp_input.inImgPath!=null){
                    if((new File(temp_input.inImgPath)).exists()){
                        ec=RsOfficeApi.wordInsertPagePath(wh,
                                temp_input.inImgPath,
                                temp_input.in_json,
                                i, single_page);
                        // continue skips the onProgress call below, so pages inserted from a path
                        // are not reported and cannot be cancelled there.
                        if (ec==0)
                            continue;
                    }
                    // Breaking leaves the non-zero ec to the code after the loop, which reports it
                    // through onError and closes. Pages already added are not saved.
                    if(!(ec==0)){
                        break;
                    }
                }else {
                    ec=RsOfficeApi.wordInsertPage(wh,
                            temp_input.data,
                            temp_input.in_json,
                            i, single_page);
                }
                if (!(ec==0)){
                    callback.onError("wordenerateOverlay error, EC is: "+ec);
                    RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
                    return ec;
                }
                if (!callback.onProgress(i,page_count)){
                    RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
                    callback.onError("stop by user.");
                    return -1;
                }
            }
        }
        if (ec==0){
            ec=RsOfficeApi.wordSave(wh,out_word);//保存为Word文件
        }
        if (ec==0){
            callback.onResult(out_word);
        }else {
            callback.onError("wordGenerate error, EC is: "+ec);
        }
        RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
        return ec;
    }

    /**
     * 将多张票据生成Excel原样式中
     *
     * @param out_excel 生成结构化的Excel文件路径
     * @param input        输入图像信息
     * @return               返回errorcode, 0表示成功
     */
    public int excelGenerate(String out_excel,DataParam<AldaTecDetail> input,AapiCallback callback){
        RsExcelHandle eh = RsOfficeApi.excelOpen();//初始化handle,创建正文属性
        int ec=eh.errorcode;
        if (ec==0){
            ec=0;
        }
        int page_count = input.getSize();
        RsOfficeApi.excelSetTmp(eh,out_excel);//存放中间数据的临时文件夹
        if (ec==0){
            for (int i=0;i<page_count;i++){
                AldaTecDetail temp_input=input.getParam(i);
                // There is no continue after a path insert, so every page reaches onProgress. A
                // set path to a missing file inserts nothing and keeps the previous ec, which is 0
                // after a successful open or page, so that page is skipped.
                if (temp_input.inImgPath!=null){
                    if((new File(temp_input.inImgPath)).exists()){
                        ec=RsOfficeApi.excelInsertPagePath(eh,
                                temp_input.inImgPath,
                                temp_input.in_json,
                                i);
                    }
                    // A failed path insert breaks out of the loop. The code after the loop then
                    // sends ec to onError and closes without saving.
                    if(!(ec==0)){
                        break;
                    }
                }else {
                    ec=RsOfficeApi.excelInsertPage(eh,
                            temp_input.data,
                            temp_input.in_json,
                            i);
                }
                if (!(ec==0)){
                    callback.onError("excelGenerateOverlay error, EC is: "+ec);
                    RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
                    return ec;
                }
                if (!callback.onProgress(i,page_count)){
                    RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
                    callback.onError("stop by user.");
                    return -1;
                }
            }
        }
        if (ec==0){
            ec=RsOfficeApi.excelSave(eh,out_excel);//保存为Excel文件
        }
        if (ec==0){
            callback.onResult(out_excel);
        }else {
            callback.onError("excelGenerateOverlay error, EC is: "+ec);
        }
        RsOfficeApi.excelClose(eh);//释放handle,内存数据清理
        return  ec;
    }

    /**
     * 多个文档合并一个文档
     *
     * @param out_excel 输出文件路径
     * @param files    待合并的文件路径集合
     * @return         返回错误码, 0表示成功
     *
     */
    public int excelMerge(String out_excel, List<String> files){
        return RsOfficeApi.excelMerge(PPID,FID,out_excel,files);
    }
    /**
     * 识别多页WORD编辑模式
     *
     * @param input_list 输入多页图片与json集合
     * @return         返回RSJsonResult、errorcode:0表示成功、result表示输出json
     */
    public RSJsonResult wordGetEditor(List<AldaTecDetail> input_list){
        int single_page = 0;
        if(input_list.size()==1){
            single_page=1;
        }
        // jresult stays null for an empty list, and ec starts at -1.
        RSJsonResult jresult=null;
        int ec=-1;
        for (int i=0;i<input_list.size();i++){
            // A set path to a missing file stops with jresult as it is: null on the first item,
            // because ec is still -1. On later items ec is 0, so the item falls through to its
            // data bytes.
            if (input_list.get(i).inImgPath!=null){
                if((new File(input_list.get(i).inImgPath)).exists()){
                    jresult=RsOfficeApi.wordEditorPath(input_list.get(i).inImgPath, input_list.get(i).in_json,"",single_page);
                    ec=jresult.errorcode;
                    if (ec==0)
                        continue;
                }
                if(!(ec==0)){
                    return jresult;
                }
            }
            // Each successful call replaces jresult, so with several items only the last item's
            // result is returned. The loop stops at the first non-zero errorcode and returns that
            // result.
            jresult=RsOfficeApi.wordEditor(input_list.get(i).data, input_list.get(i).in_json,"",single_page);
            ec=jresult.errorcode;
            if (!(ec==0)){
                return jresult;
            }
        }
        return jresult;
    }
    /**
     * 识别多页WORD还原模式
     *
     * @param input_list 输入多页图片与json集合
     * @return         返回RSJsonResult、errorcode:0表示成功、result表示输出json
     */
    public RSJsonResult wordGetRestore(List<AldaTecDetail> input_list){
        int single_page = 0;
        if(input_list.size()==1){
            single_page=1;
        }
        RSJsonResult jresult=null;
        int ec=-1;
        for (int i=0;i<input_list.size();i++){
            // Follows the same control flow as wordGetEditor, using the restore calls. A missing
            // file on the first item returns null.
            if (input_list.get(i).inImgPath!=null){
                if((new File(input_list.get(i).inImgPath)).exists()){
                    jresult=RsOfficeApi.wordGetRestorePath(input_list.get(i).inImgPath, input_list.get(i).in_json,"",single_page);
                    ec=jresult.errorcode;
                    if (ec==0)
                        continue;
                }
                if(!(ec==0)){
                    return jresult;
                }
            }
            jresult=RsOfficeApi.wordGetRestore(input_list.get(i).data, input_list.get(i).in_json,"",single_page);
            ec=jresult.errorcode;
            if (!(ec==0)){
                return jresult;
            }
        }
        return jresult;
    }



    /**
     * 识别多页excel还原模式
     *
     * @param input_list 输入多页图片与json集合
     * @return         返回RSJsonResult、errorcode:0表示成功、result表示输出json
     */
    public RSJsonResult excelGetRestore(List<AldaTecDetail> input_list){
        RSJsonResult jresult=null;
        // ec starts at 0, unlike the Word versions, so a set path to a missing file falls through
        // to the data bytes on any item, including the first. There is no single-page flag.
        int ec=0;
        for (int i=0;i<input_list.size();i++){
            if (input_list.get(i).inImgPath!=null){
                if((new File(input_list.get(i).inImgPath)).exists()){
                    jresult=RsOfficeApi.excelGetRestorePath(input_list.get(i).inImgPath, input_list.get(i).in_json,"");
                    ec=jresult.errorcode;
                    if (ec==0)
                        continue;
                }
                if(!(ec==0)){
                    return jresult;
                }
            }
            // Only the last successful result is returned. An empty list returns null.
            jresult=RsOfficeApi.excelGetRestore(input_list.get(i).data, input_list.get(i).in_json,"");
            ec=jresult.errorcode;
            if (!(ec==0)){
                return jresult;
            }
        }
        return jresult;
    }


    /**
     * 将多张卡片图像按页码顺序生成到一张Word中
     *
     * @param out_word 生成结构化的Word文件路径
     * @param WordDirect      word正文排版方向
     * @param horizon_margin  横向文本间隔
     * @param vertical_margin 竖向文本间隔
     * @param input_list        输入图像信息
     * @return               返回错误码, 0表示成功
     */
    public int card2word(String out_word, int WordDirect, double horizon_margin, double vertical_margin, List<CardImgDetail> input_list){
        // Sorts the caller's list in place by ascending pageIndex. Collections.sort is stable, so
        // cards with equal pageIndex values keep their given order.
        Collections.sort(input_list);//识别结果按页码排序
        RsWordHandle wh = RsOfficeApi.wordOpen();//初始化handle,创建正文属性
        int ec=wh.errorcode;
        if (ec==0){
            ec=0;
        }
        RsOfficeApi.wordSetTmp(wh,out_word);//存放中间数据的临时文件夹
        if (ec==0){
            // Example: 1 becomes 0 and 0 becomes 1. Any other value, such as 2, passes through
            // unchanged.
            if (WordDirect==1){ //0与1互换，以匹配底层库的取值
                WordDirect=0;
            }else if (WordDirect==0){
                WordDirect=1;
            }
            for (int i=0;i<input_list.size();i++){
                CardImgDetail cdetail=input_list.get(i);
                // The same JSON is rebuilt for every card. Example: WordDirect 0, horizon_margin
                // 1.5 and vertical_margin 2.0 give
                // {"word_direct":1,"horizon_margin":1.5,"vertical_argin":2.0}.
                String in_json="{\"word_direct\":"+WordDirect+",";
                in_json+="\"horizon_margin\":"+horizon_margin+",";
                in_json+="\"vertical_argin\":"+vertical_margin;
                in_json+="}";
                // Uses the path-then-data order of wordGenerate: a set path to a missing file
                // falls through to the data bytes. Each page carries its box and its pageIndex,
                // not the loop position.
                if (input_list.get(i).inImgPath!=null){
                    if((new File(input_list.get(i).inImgPath)).exists()){
                        ec=RsOfficeApi.wordInsertPageKvPath(wh,
                                cdetail.inImgPath,
                                cdetail.x1,
                                cdetail.y1,
                                cdetail.x2,
                                cdetail.y2,
                                in_json,
                                cdetail.pageIndex);
                        if (ec==0)
                            continue;
                    }
                    if(!(ec==0)){
                        break;
                    }
                }
                ec=RsOfficeApi.wordInsertPageKv(wh,
                        cdetail.data,
                        cdetail.x1,
                        cdetail.y1,
                        cdetail.x2,
                        cdetail.y2,
                        in_json,
                        cdetail.pageIndex);
                if (!(ec==0)){
                    break;
                }
            }
            // The returned code is the insert error if there was one, else the wordSave result.
            int save_ec=RsOfficeApi.wordSave(wh,out_word);//保存为Word文件
            if (ec==0){
                ec=save_ec;
            }
            // As in wordGenerate, save and close run only when wordOpen succeeded.
            RsOfficeApi.wordClose(wh);//释放handle,内存数据清理
        }
        return  ec;
    }

    /**
     * 将文本生成到一张Word中
     *
     * @param out_word 生成的Word文件路径
     * @param Font_Type 字体选择
     * @param Font_Size 文本字体大小
     * @param WordDirect word正文排版方向
     * @param horizon_margin 横向文本间隔
     * @param vertical_margin 竖向文本间隔
     * @param text 输入文本
     * @return               返回errorcode, 0表示成功
     */
    public int text2word(String out_word,int Font_Type,int Font_Size,int WordDirect,double horizon_margin,double vertical_margin,String text){
        if (WordDirect==1){ //0与1互换，以匹配底层库的取值
            WordDirect=0;
        }else if (WordDirect==0){
            WordDirect=1;
        }
        // Example: Font_Type 1, Font_Size 12, WordDirect 1 and both margins 0.0 give
        // {"font_type":1,"font_size":12,"word_direct":0,"horizon_margin":0.0,"vertical_argin":0.0}.
        String in_json="{\"font_type\":"+Font_Type+",";
        in_json+="\"font_size\":"+Font_Size+",";
        in_json+="\"word_direct\":"+WordDirect+",";
        in_json+="\"horizon_margin\":"+horizon_margin+",";
        in_json+="\"vertical_argin\":"+vertical_margin;
        in_json+="}";
        // The text goes to text2Word as its own argument, not inside the JSON.
        return RsOfficeApi.text2Word(out_word, text, in_json);

    }
}
