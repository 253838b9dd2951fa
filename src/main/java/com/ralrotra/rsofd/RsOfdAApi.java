/*
 * Builds OFD operations on the RsOfdApi natives. Reading runs Open, then PageCount, then OpenPage,
 * render and ClosePage for each page, and finally Close. Writing runs Open(null), then InsertPage
 * or InsertPagePath for each image, then Save and Close. Merge and split are passed through with
 * the fixed PPID and FID. Callback variants stop early when onProgress returns false.
 */
package com.ralrotra.rsofd;

import com.ralrotra.rsaapi.AapiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RsOfdAApi {
    private final int  PPID = 80002;
    private final int  FID = 3000;
    static {
        System.loadLibrary("rsofd-java");
    }
    public int  initOFD(String sn){
        return  RsOfdApi.init( PPID,FID,sn);
    }

    /**
     * Returns one rendered byte array per page, in page order. Each page handle is closed right
     * after it is rendered.
     */
    public List<byte[]> ofd2img( String inPath){
        List<byte[]> result= new ArrayList<byte[]>();
        RsOfdHandle doc = RsOfdApi.Open(inPath);
        int page_count = RsOfdApi.PageCount(doc);
        for(int i=0;i<page_count;i++){
            RsOfdPageHandle page = RsOfdApi.OpenPage(doc,i);
            byte[] img = RsOfdApi.Render(page);
            result.add(img);
            RsOfdApi.ClosePage(page);
        }
        RsOfdApi.Close(doc);
        return  result;

    }


    /**
     * Returns Open's error code if opening fails. Otherwise it saves to outPath, closes, and
     * returns the failing insert's code, or what Save reports when every insert succeeded.
     */
    public int ofdGenerate(String outPath, List<AldaTecDetail> images){
        int ec = 0;
        // Opens with a null path. A nonzero errorcode is returned before any insert, and Close is
        // not called.
        RsOfdHandle doc = RsOfdApi.Open(null);
        if(doc.errorcode!=0){
            return  doc.errorcode;
        }
        if(ec==0){
            for(int i=0;i<images.size();i++){
                // If the path is set and the file exists, insertion by path is tried first.
                // Success skips the byte insert for this entry; failure ends the loop. A path to a
                // missing file falls through to the byte insert.
                if(images.get(i).inImgPath!=null) {
                        File f = new File(images.get(i).inImgPath);
                        if (f.exists()){
                            ec = RsOfdApi.InsertPagePath(doc,images.get(i).inImgPath,images.get(i).in_json,i);
                            if (ec == 0){
                                continue;
                            }
                        }
                    if (ec!=0){
                        break;
                    }
                }
                // No usable image file: insert the in-memory image data instead
                ec = RsOfdApi.InsertPage (doc, images.get(i).data, images.get(i).in_json,i);
                if (ec!=0){
                    break;
                }
            }
            // Save runs even after an insert failure, but its code is returned only when every
            // insert succeeded.
            int saveEc = RsOfdApi.Save (doc, outPath);
            if (ec == 0){
                ec = saveEc;
            }
            RsOfdApi.Close(doc);
            return  ec;
        }
        return ec ;
    }
    public int  ofdMerge (String outPath, List<String> inputPaths){
        return   RsOfdApi.ofdMerge( PPID, FID, outPath,  inputPaths);
    }
    public int  ofdSplit(String inPath, String outPath, String tmpPath){
        // The native takes tmpPath, outPath, inPath, in that order.
        return  RsOfdApi.ofdSplit( PPID, FID, tmpPath,  outPath,  inPath);
    }
    /**
     * Every entry has no path, so each page is inserted from bytes.
     */
    public int imageByteListToOfd(String outPath, List<byte[]> bytesList){
        List<AldaTecDetail> aldaTecDetails=new ArrayList<>();
        for(int i=0;i<bytesList.size();i++){
            AldaTecDetail temp =new AldaTecDetail();
            temp.data=bytesList.get(i);
            temp.in_json =null;
            aldaTecDetails.add(temp);}
        return  ofdGenerate(outPath,aldaTecDetails);
    }

        public List<String> ofd2img(String outPath, String inPath, AapiCallback callback){
            List<String> result= new ArrayList<String>();
            RsOfdHandle doc = RsOfdApi.Open(inPath);
            int page_count = RsOfdApi.PageCount(doc);
            for(int i=0;i<page_count;i++){
                RsOfdPageHandle page = RsOfdApi.OpenPage(doc,i);
                // A UUID name for each page keeps the outputs from overwriting each other in the
                // same directory.
                File outfile = new File(outPath, UUID.randomUUID().toString()+".png");
                String savePath = outfile.toString();
                //生成图片，返回生成新文件结果
                int ec = RsOfdApi.RenderPath(page, savePath);
                RsOfdApi.ClosePage(page);
                // On a render error or a false onProgress, the document is closed and the paths
                // written so far are returned, without calling onResult.
                if(ec!=0){
                    callback.onError("ofd2image Error ec= "+ec);
                    RsOfdApi.Close(doc);
                    return  result;
                }
                result.add(savePath);
                if(!callback.onProgress(i+1, page_count)){
                    callback.onError("Progress Error");
                    RsOfdApi.Close(doc);
                    return  result;
                }
            }
            RsOfdApi.Close(doc);
            callback.onResult(result);
            return  result;
    }
    public int imageFileListToOfd(String outPath, List<String> inImgs, AapiCallback callback){
        List<AldaTecDetail> aldaTecDetails=new ArrayList<>();
        for(int i=0;i<inImgs.size();i++){
            AldaTecDetail temp =new AldaTecDetail();
            temp.inImgPath=inImgs.get(i);
            temp.in_json =null;
            aldaTecDetails.add(temp);
            // Progress is reported while entries are queued, before any OFD work. A false return
            // yields -1 and no output.
            if(!callback.onProgress(inImgs.size(), i+1)){
                callback.onError("Progress Error");
                return -1;
            }
        }
        int ec =ofdGenerate(outPath,aldaTecDetails);
        callback.onResult(ec);
        return  ec;
    }

}
