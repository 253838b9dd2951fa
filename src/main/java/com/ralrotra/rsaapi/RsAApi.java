/*
 * Wraps a set of native image and document processing engines behind Java methods that take a byte
 * array, a file path or a bitmap object. initModel opens one native engine handle per function
 * type, using the config name table, and keeps it in the handles map. Each processing call looks
 * that handle up by function type and passes it, with an optional JSON parameter string, to a
 * native method. The five text and layout functions share one handle key through SwitchCfg, and
 * getParamStr tells them apart by flow id. uInit or finalize close every stored handle, and the
 * static block loads the native libraries before any native method runs.
 */
package com.ralrotra.rsaapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RsAApi {
  /**
   * Maps a function-type code to its opened RSAHandle, keyed after SwitchCfg on the JSON paths;
   * only initModel adds entries, and uInit or finalize remove them.
   */
  private Map handles = new HashMap();
  /**
   * Maps a function-type code to the config name given to openEngine; initModel can open only
   * types that have an entry here.
   */
  private Map configName = new HashMap();
  /**
   * Function-type codes used as keys in both maps; FROM also serves as the shared handle key for
   * the text and layout family.
   */
  private final int DOC = 0;
  private final int FROM = 1;
  private final int LAYOUT = 2;
  private final int BORDER = 3;
  private final int SHADOW = 4;
  private final int KVDETECT = 5;
  private final int PARAGRAPH = 6;
  private final int DEWATERMARKING = 7;
  private final int DEHANDWRITTEN = 8;
  private final int DEMOIRE = 9;
  private final int DOCDIRECT = 10;
  private final int DOCLAYOUT = 11;
  private final int SEALSEGMENT = 12;
  private final int DEWARP = 13;
  private final int DEWARP_ONLINE = 14;
  private final int RARELY = 15;
  private final int DOC3 = 16;
  private final int CARDTYPE = 17;
  private final int CARDENHANCE = 18;
  private final int DOCENHANCE = 19;
  /**
   * Set once by the constructor and passed unchanged to every openEngine call.
   */
  private int ppid;
  private int fid;
  private int devid;

  // The text, form, layout, paragraph and doc-layout functions share one engine.
  private int SwitchCfg(int funcType) {
    // Example: PARAGRAPH (6) maps to FROM (1), so it reuses FROM's handle, while SHADOW (4) comes
    // back unchanged as 4.
    return (funcType == DOC || funcType == FROM || funcType == LAYOUT
        || funcType == PARAGRAPH || funcType == DOCLAYOUT) ? FROM : funcType;
  }

  /**
   * Returns true only after the whole array is written; a failed mkdirs or an IOException is
   * logged and returns false. A bare file name has no parent, so it is written relative to the
   * working directory, and an existing file is truncated.
   */
  private boolean ToolSaveByte(byte[] data, String path)
  {
    File file = new File(path);

    // 获取父目录
    File parentDir = file.getParentFile();

    // 确保父目录存在
    if (parentDir != null && !parentDir.exists())
    {
      boolean created = parentDir.mkdirs();
      if (!created)
      {
        System.err.println("Error: Failed to create directory - " + parentDir.getAbsolutePath());
        return false;
      }
    }

    // 使用 try-with-resources 自动管理资源
    try (FileOutputStream fos = new FileOutputStream(file))
    {
      fos.write(data);
      return true;
    }
    catch (IOException e)
    {
      System.err.println("Error: Failed to save file: " + path);
      System.err.println("Error details: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

  public int releaseBuffer(int funcType) {
    // Remapped first so that releasing any text or layout function reaches the shared handle;
    // returns the native code, or -1 when no handle is open.
    funcType = SwitchCfg(funcType);
    if (handles.containsKey(funcType)) {
      return ReleaseBuffer((RSAHandle) handles.get(funcType));
    }
    System.out.println("release handle fail");
    return -1;
  }

  private static native RSImgResult ProcessImg(RSAHandle handle, byte[] buffer, int size, String param);

  private static native Object ProcessBitmapBackBuffer(RSAHandle handle, Object bitmapInput, String param);

  private static native RSImgResult ProcessImgPath(RSAHandle handle, String path, String param);

  private static native RSJsonResult DetectorBuffer(RSAHandle handle, byte[] buffer, int size, String param);

  private static native RSJsonResult ProcessBitmap(RSAHandle handle, Object bitmapInput, String param);

  private static native RSJsonResult DetectorBufferPath(RSAHandle handle, String path, String param);

  private static native int ReleaseBuffer(RSAHandle handle);

  /**
   * Convenience overload that sends no extra parameters to the engine.
   */
  private RSImgResult getImgResult(byte[] buffer, int funcType) {
    return getImgResult(buffer, funcType, null);
  }

  private Object getImgResultBuffer(Object bitmapInput, int funcType) {
    // Unlike the JSON paths, funcType is used as given, without SwitchCfg; the null returned when
    // no handle exists passes straight through the public Object-returning methods.
    if (handles.containsKey(funcType)) {
      return ProcessBitmapBackBuffer((RSAHandle) handles.get(funcType), bitmapInput, null);
    }
    System.out.println("open handle fail");
    return null;
  }

  private RSImgResult getImgResult(byte[] buffer, int funcType, String param) {
    // Starts from an empty result, so a missing handle yields default field values rather than
    // null.
    RSImgResult result = new RSImgResult();
    if (handles.containsKey(funcType)) {
      // buffer.length is read only once a handle exists, so a null buffer throws
      // NullPointerException here and not before.
      result = ProcessImg((RSAHandle) handles.get(funcType), buffer, buffer.length, param);
    } else {
      System.out.println("open handle fail");
    }
    return result;
  }

  private RSJsonResult getJsonResult(byte[] buffer, int funcType) {
    return getJsonResult(buffer, funcType, false);
  }

  private RSJsonResult getJsonResultBuffer(Object bitmapInput, int funcType) {
    RSJsonResult result = new RSJsonResult();
    // The parameter string is built before remapping, because after SwitchCfg all five flow types
    // read as FROM. Example: LAYOUT sends flowId core_ly through FROM's handle.
    String param = getParamStr(funcType, false);
    funcType = SwitchCfg(funcType);
    if (handles.containsKey(funcType)) {
      result = ProcessBitmap((RSAHandle)handles.get(funcType), bitmapInput, param);
    }
    else {
      System.out.println("open handle fail");
    }
    return result;
  }

  private RSJsonResult getJsonResult(byte[] buffer, int funcType, boolean use_tracking) {
    RSJsonResult result = new RSJsonResult();
    String param = getParamStr(funcType, use_tracking);
    funcType = SwitchCfg(funcType);
    if (handles.containsKey(funcType)) {
      result = DetectorBuffer((RSAHandle) handles.get(funcType), buffer, buffer.length, param);
    } else {
      System.out.println("open handle fail");
    }
    return result;
  }

  /**
   * The five flow types get a flowId JSON that picks the flow inside the shared engine and return
   * early, so use_tracking never affects them. Other types get the use_tracking JSON only when it
   * is requested; every caller shown passes false, so they get null.
   */
  private String getParamStr(int funcType, boolean use_tracking) {
    if (funcType == DOC) {
      return "{\"flowId\":\"core_ft\"}";
    }
    if (funcType == FROM) {
      return "{\"flowId\":\"core_tb\"}";
    }
    if (funcType == LAYOUT) {
      return "{\"flowId\":\"core_ly\"}";
    }
    if (funcType == PARAGRAPH) {
      return "{\"flowId\":\"core_ly_paragraph\"}";
    }
    if (funcType == DOCLAYOUT) {
      return "{\"flowId\":\"core_ly_doc\"}";
    }
    if (use_tracking) {
      return "{\"use_tracking\":\"True\"}";
    }
    return null;
  }

  public RSJsonResult textExtraction(byte[] buffer) {
    return getJsonResult(buffer, DOC);
  }

  public RSJsonResult formRcg(byte[] buffer) {
    return getJsonResult(buffer, FROM);
  }

  public RSJsonResult layoutAnalysis(byte[] buffer) {
    return getJsonResult(buffer, LAYOUT);
  }

  public RSJsonResult paragraphExtraction(byte[] buffer) {
    return getJsonResult(buffer, PARAGRAPH);
  }

  public RSJsonResult doclayoutAnalysis(byte[] buffer) {
    return getJsonResult(buffer, DOCLAYOUT);
  }

  public RSImgResult shadowRemoval(byte[] buffer) {
    return getImgResult(buffer, SHADOW);
  }

  public RSImgResult deWaterMarking(byte[] buffer) {
    return getImgResult(buffer, DEWATERMARKING);
  }

  public RSImgResult deHandWritten(byte[] buffer) {
    return getImgResult(buffer, DEHANDWRITTEN);
  }

  public RSImgResult deMoire(byte[] buffer) {
    return getImgResult(buffer, DEMOIRE);
  }

  public RsDripResult borderDetector(byte[] buffer, boolean use_tracking, int rotate_angle, boolean need_correction) {
    // Example: use_tracking=true, rotate_angle=90, need_correction=false gives
    // {"use_tracking":true,"rotate_angle":90,"output_rectified_image":false}. The handle is
    // fetched without a presence check, so BORDER must be initialised first, and the native call
    // also takes the output format ".jpg" and quality 75.
    String param = "{\"use_tracking\":" + use_tracking + ",\"rotate_angle\":" + rotate_angle + ",\"output_rectified_image\":" + need_correction + "}";
    return processU((RSAHandle)handles.get(BORDER), buffer, param, ".jpg", 75);
  }

  public RSJsonResult cardDetect(byte[] buffer) {
    // KVDETECT is not one of the remapped types, so this uses its own handle and a null parameter
    // string.
    return getJsonResult(buffer, KVDETECT);
  }

  public RSImgResult deWarp(byte[] buffer) {
    return getImgResult(buffer, DEWARP);
  }

  public RSImgResult deWarp(byte[] buffer, String param) {
    // The caller's param string goes to the engine as is, with no flowId added.
    return getImgResult(buffer, DEWARP, param);
  }

  public RSJsonResult rarelyCharacter(byte[] buffer) {
    return getJsonResult(buffer, RARELY);
  }

  public RSJsonResult doc3(byte[] buffer) {
    return getJsonResult(buffer, DOC3);
  }

  public RSJsonResult cardTypeDirect(byte[] buffer) {
    return getJsonResult(buffer, CARDTYPE);
  }

  public RSImgResult cardEnhancementDL(byte[] buffer) {
    return getImgResult(buffer, CARDENHANCE);
  }

  public RSImgResult docEnhance(byte[] buffer) {
    return getImgResult(buffer, DOCENHANCE);
  }

  public RSJsonResult getDocDirect(byte[] buffer) {
    return getJsonResult(buffer, DOCDIRECT);
  }

  public Object shadowRemoval(Object bitmapInput) {
    // Returns whatever the native bitmap call returns, or null when the SHADOW handle was never
    // opened.
    return getImgResultBuffer(bitmapInput, SHADOW);
  }

  public Object deWaterMarking(Object bitmapInput) {
    return getImgResultBuffer(bitmapInput, DEWATERMARKING);
  }

  public Object deHandWritten(Object bitmapInput) {
    return getImgResultBuffer(bitmapInput, DEHANDWRITTEN);
  }

  public Object deMoire(Object bitmapInput) {
    return getImgResultBuffer(bitmapInput, DEMOIRE);
  }

  public RSJsonResult getDocDirect(Object bitmapInput) {
    return getJsonResultBuffer(bitmapInput, DOCDIRECT);
  }

  public RSJsonResult img2DocLayout(byte[] buffer) {
    // Calls a native routine that takes no engine handle, so no initModel call is needed first.
    return img2layout(buffer);
  }

  public RSJsonResult cardDetect(Object bitmapInput) {
    // Repackages the native result into an RSJsonResult by copying only its json and errorcode
    // fields.
    RsDripResult tmpResult = ProcessUBitmap((RSAHandle)handles.get(KVDETECT), bitmapInput, null);
    RSJsonResult result = new RSJsonResult();
    result.result = tmpResult.json;
    result.errorcode = tmpResult.errorcode;
    return result;
  }

  public Bitmap sealSegment(Object bitmapInput) {
    // Passes an empty param string rather than null, and returns only the image, or null when the
    // native call returns null.
    RsDripBitmapResult tmpResult = processUAndroid((RSAHandle)handles.get(SEALSEGMENT), bitmapInput, "");
    if (tmpResult == null) {
      return null;
    }
    return tmpResult.image;
  }

  public Bitmap deWarp(Bitmap bitmapInput, String param) {
    // Unlike sealSegment, the native result is not checked for null before its image is read.
    RsDripBitmapResult tmpResult = BitmapProcessUBitmap((RSAHandle)handles.get(DEWARP), bitmapInput, param);
    return tmpResult.image;
  }

  public RsDripResult borderDetector(Object bitmapInput, boolean use_tracking, int rotate_angle, boolean need_correction) {
    String param = "{\"use_tracking\":" + use_tracking + ",\"rotate_angle\":" + rotate_angle + ",\"output_rectified_image\":" + need_correction + "}";
    return processU((RSAHandle)handles.get(BORDER), bitmapInput, param, ".jpg", 75);
  }

  public RsDripBitmapResult BitmapborderDetector(Object bitmapInput, boolean use_tracking, int rotate_angle, boolean need_correction) {
    // Same JSON as the other borderDetector overloads, but returns the native bitmap result whole
    // instead of encoded bytes.
    String param = "{\"use_tracking\":" + use_tracking + ",\"rotate_angle\":" + rotate_angle + ",\"output_rectified_image\":" + need_correction + "}";
    return processUAndroid((RSAHandle)handles.get(BORDER), bitmapInput, param);
  }

  public RSJsonResult borderDetector(Object bitmapInput) {
    // A null param lets the engine use its own defaults; only json and errorcode are copied out.
    RsDripResult tmpResult = processU((RSAHandle)handles.get(BORDER), bitmapInput, null, ".jpg", 75);
    RSJsonResult result = new RSJsonResult();
    result.result = tmpResult.json;
    result.errorcode = tmpResult.errorcode;
    return result;
  }

  private RSImgResult deMoire(String path) {
    // The private path overloads feed the public source/target methods, which write the result
    // bytes to a file.
    return getImgResult(path, DEMOIRE);
  }

  private RSImgResult deHandWritten(String path) {
    return getImgResult(path, DEHANDWRITTEN);
  }

  private RSImgResult deWaterMarking(String path) {
    return getImgResult(path, DEWATERMARKING);
  }

  private RSImgResult shadowRemoval(String path) {
    return getImgResult(path, SHADOW);
  }

  public RSJsonResult layoutAnalysis(String path) {
    return getJsonResult(path, LAYOUT);
  }

  public RSJsonResult doclayoutAnalysis(String path) {
    return getJsonResult(path, DOCLAYOUT);
  }

  public int docEnhance(String source, String target) {
    // Returns the native errorcode when it is non-zero, 1 when the save fails, and 0 on success,
    // so a native code of 1 looks the same as a save failure.
    RSImgResult ret = getImgResult(source, DOCENHANCE);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("docEnhance Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public RSJsonResult textExtraction(String path) {
    return getJsonResult(path, DOC);
  }

  public RSJsonResult formRcg(String path) {
    return getJsonResult(path, FROM);
  }

  public RSJsonResult paragraphExtraction(String path) {
    return getJsonResult(path, PARAGRAPH);
  }

  public RSJsonResult cardDetect(String path) {
    return getJsonResult(path, KVDETECT);
  }

  public RSJsonResult rarelyCharacter(String path) {
    return getJsonResult(path, RARELY);
  }

  public RSImgResult deWarp(String path) {
    return getImgResult(path, DEWARP);
  }

  public RSJsonResult doc3(String path) {
    return getJsonResult(path, DOC3);
  }

  public RSJsonResult cardTypeDirect(String path) {
    return getJsonResult(path, CARDTYPE);
  }

  public RSImgResult cardEnhancementDL(String path) {
    return getImgResult(path, CARDENHANCE);
  }

  public int cardEnhancementDL(String source, String target) {
    // Reuses the public path overload, so the CARDENHANCE handle must already be open.
    RSImgResult ret = cardEnhancementDL(source);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("cardEnhancementDL Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public RSJsonResult getDocDirect(String path) {
    return getJsonResult(path, DOCDIRECT);
  }

  public RSJsonResult img2DocLayout(String path) {
    return img2layoutPath(path);
  }

  public RSImgResult deWarp(String path, String param) {
    // Reads the whole file into memory and uses the buffer overload, whereas deWarp(path) hands
    // the path itself to native code.
    return deWarp(readImageToByteArray(path), param);
  }

  public int shadowRemoval(String source, String target) {
    RSImgResult ret = shadowRemoval(source);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("shadowRemoval Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public int deWaterMarking(String source, String target) {
    RSImgResult ret = deWaterMarking(source);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("deWaterMarking Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public int deHandWritten(String source, String target) {
    RSImgResult ret = deHandWritten(source);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("deHandWritten Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public int deMoire(String source, String target) {
    RSImgResult ret = deMoire(source);
    if (ret.errorcode != 0)
    {
      return ret.errorcode;
    }
    else if(!ToolSaveByte(ret.result, target))
    {
      System.err.println("deMoire Error: Failed to save result - " + target);
      return 1;
    }
    return 0;
  }

  public int getFileType(String path)  {
    // Thin public wrappers over private natives; none of them needs an engine handle.
    return getImageType(path);
  }

  public RSJsonResult docLayoutFilter(String layoutJson, int filterType, int width, int height) {
    return docFilter(layoutJson, filterType, width, height);
  }

  public RSJsonResult docLayoutTransfer(String layoutJson, int transferType) {
    return docTransfer(layoutJson, transferType);
  }

  public double[] angleCalcu(double bx, double by, double tx1, double ty1, double tx2, double ty2, double ratio, double angle, int rw, int rh) {
    return angleCalculator(bx, by, tx1, ty1, tx2, ty2, ratio, angle, rw, rh);
  }

  public float ratioCalcu(double bx, double by, double tx1, double ty1, double tx2, double ty2, double ratio, double angle, int rw, int rh, float th) {
    return ratioCalculator(bx, by, tx1, ty1, tx2, ty2, ratio, angle, rw, rh, th);
  }

  private RSImgResult getImgResult(String path, int funcType) {
    return getImgResult(path, funcType, null);
  }

  /**
   * Same fallback as the buffer variant: an empty result and a log line when the handle is absent,
   * with funcType used without remapping.
   */
  private RSImgResult getImgResult(String path, int funcType, String param) {
    RSImgResult result = new RSImgResult();
    if (handles.containsKey(funcType)) {
      result = ProcessImgPath((RSAHandle)handles.get(funcType), path, param);
    }
    else {
      System.out.println("open handle fail");
    }
    return result;
  }

  private RSJsonResult getJsonResult(String path, int funcType) {
    return getJsonResult(path, funcType, false);
  }

  private RSJsonResult getJsonResult(String path, int funcType, boolean use_tracking) {
    RSJsonResult result = new RSJsonResult();
    // Built before remapping for the same reason as in the buffer variant.
    String param = getParamStr(funcType, use_tracking);
    funcType = SwitchCfg(funcType);
    if (handles.containsKey(funcType)) {
      result = DetectorBufferPath((RSAHandle) handles.get(funcType), path, param);
    } else {
      System.out.println("open handle fail");
    }
    return result;
  }

  public RsDripResult borderDetector(String path, boolean use_tracking, int rotate_angle, boolean need_correction) {
    String param = "{\"use_tracking\":" + use_tracking + ",\"rotate_angle\":" + rotate_angle + ",\"output_rectified_image\":" + need_correction + "}";
    return processU((RSAHandle)handles.get(BORDER), path, param, ".jpg", 75);
  }

  public RSJsonResult borderDetector(String path, boolean use_tracking) {
    // Fixes rotate_angle at 0 and turns off the rectified image, so only the detection JSON comes
    // back.
    String param = "{\"use_tracking\":" + use_tracking + ",\"rotate_angle\":0,\"output_rectified_image\":false}";
    RsDripResult tmpResult = processU((RSAHandle)handles.get(BORDER), path, param, ".jpg", 75);
    RSJsonResult result = new RSJsonResult();
    result.result = tmpResult.json;
    result.errorcode = tmpResult.errorcode;
    return result;
  }

  public RSJsonResult borderDetector(String path) {
    return borderDetector(path, false);
  }

  public RSImgResult enhanceAI(String path, boolean enable_gray)
  {
    // The file is read into memory first, and then the byte-array overload runs.
    return enhanceAI(readImageToByteArray(path), enable_gray);
  }

  public RSImgResult enhanceAI(byte[] buffer, boolean enable_gray)
  {
    // Two stages: deWarp on the DEWARP handle, then enhance on the dewarped bytes, with a new
    // RsIpAApi made on each call. If dewarping fails, its result and errorcode are returned and
    // the second stage is skipped.
    RsIpAApi ipaapi = new RsIpAApi();
    RSImgResult ret;
    ret = deWarp(buffer);
    if(ret.errorcode == 0)
      ret = ipaapi.enhance(ret.result, enable_gray);
    else System.out.println("[enhanceAI] error");
    return ret;
  }

  /**
   * Public natives that take the handle directly; callers using them bypass the map lookups and
   * the "open handle fail" fallback.
   */
  public static native RsDripBitmapResult BitmapProcessUBitmap(RSAHandle handle, Object bitmapInput, String param);

  public static native RsDripBitmapResult BitmapProcessUBuffer(RSAHandle handle, byte[] buffer, String param);

  public static native RsDripBitmapResult BitmapProcessUPath(RSAHandle handle, String path, String param);

  public static native RsDripResult ProcessUBitmap(RSAHandle handle, Object bitmapInput, String param);

  public static native RsDripResult ProcessUBuffer(RSAHandle handle, byte[] buffer, String param);

  public static native RsDripResult ProcessUPath(RSAHandle handle, String path, String param);

  public static native byte[] SaveImageCompressedToBuffer(Bitmap image);

  public static native boolean SaveImageCompressedToFile(String filePath, Bitmap image);

  public static native Bitmap decode2BitmapFromBytes(byte[] buffer);

  public static native Bitmap decode2BitmapFromPath(String imagePath);

  public static native RsDripResult processU(RSAHandle handle, Object bitmapInput, String param, String format, int quality);

  public static native RsDripBitmapResult processUAndroid(RSAHandle handle, Object bitmapInput, String param);

  public static native RsDripBitmapResult processUAndroid(RSAHandle handle, String path, String param);

  public static native RsDripBitmapResult processUAndroid(RSAHandle handle, byte[] buffer, String param);

  public static native RsDripResult processU(RSAHandle handle, String path, String param, String format, int quality);

  public static native RsDripResult processU(RSAHandle handle, byte[] buffer, String param, String format, int quality);

  /**
   * Returns a handle whose errorcode initModel checks before storing it.
   */
  private static native RSAHandle openEngine(String config, int ppid, int fid, int devid, String modelPath);

  private static native RSAHandle closeEngine(RSAHandle handle);

  private static native int getImageType(String path);

  private static native RSJsonResult img2layout(byte[] buffer);

  private static native RSJsonResult img2layoutPath(String path);

  private static native RSJsonResult docFilter(String layoutJson, int filterType, int width, int height);

  private static native RSJsonResult docTransfer(String layoutJson, int transferType);

  private static native double[] angleCalculator(double bx, double by, double tx1, double ty1, double tx2, double ty2, double ratio, double angle, int rw, int rh);

  private static native float ratioCalculator(double bx, double by, double tx1, double ty1, double tx2, double ty2, double ratio, double angle, int rw, int rh, float th);

  public static native int GetAuth(String filepath, int app_id, int dev_id);

  public static native String GetAutoInfo();

  private static native String code();

  public RsAApi() {
    // Delegates to the private constructor with fixed ppid, fid and devid values.
    this(80002, 3000, 0);
  }
  private RsAApi(int ppid, int fid, int devid) {
    this.ppid = ppid;
    this.fid = fid;
    this.devid = devid;
    // The literal keys equal the BORDER, KVDETECT, SEALSEGMENT, RARELY, DOC3, CARDTYPE,
    // CARDENHANCE and DOCENHANCE codes; any type without an entry here makes initModel return -1.
    configName.put(3, "@a03.cfg");
    configName.put(5, "@a05.cfg");
    configName.put(12, "@a10.cfg");
    configName.put(15, "@a13.cfg");
    configName.put(16, "@a14.cfg");
    configName.put(17, "@a15.cfg");
    configName.put(18, "@a16.cfg");
    configName.put(19, "@a17.cfg");
  }

  public static byte[] readImageToByteArray(String imagePath) {
    File imageFile = new File(imagePath);
    // Copies the file in 1024-byte chunks; an empty file gives an empty array, while a missing or
    // unreadable file prints a stack trace and returns null.
    try (FileInputStream fis = new FileInputStream(imageFile);
         ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
      byte[] buffer = new byte[1024];
      int bytesRead;
      while ((bytesRead = fis.read(buffer)) != -1) {
        bos.write(buffer, 0, bytesRead);
      }
      return bos.toByteArray();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  static {
    // Runs once at class load, so the natives are bound before any instance exists; a library that
    // cannot be found throws UnsatisfiedLinkError here.
    System.loadLibrary("ysgcv");
    System.loadLibrary("rsaapi-java");
  }

  public int initModel(int p, int type, String model_path) {
    type = SwitchCfg(type);
    // A type that is already open returns 0 without being reopened, so repeated calls are
    // harmless. Example: opening BORDER uses config "@a03.cfg", and a second call returns 0 at
    // once.
    if (!handles.containsKey(type)) {
      if (configName.containsKey(type)) {
        RSAHandle engine = openEngine((String)configName.get(type), ppid, fid, devid, model_path);
        // On failure nothing is stored, so a later call tries to open the engine again.
        if (engine.errorcode != 0) {
          return engine.errorcode;
        }
        handles.put(type, engine);
      } else {
        System.out.println("funcType select fail");
        return -1;
      }
    }
    return 0;
  }

  public void uInit()
  {
    // Closes every handle and then empties the map, so later calls log "open handle fail" until
    // initModel runs again.
    handles.forEach((t, engine) -> {
      closeEngine((RSAHandle)engine);
    });
    handles.clear();
  }

  @Override
  public void finalize() {
    // Entries are removed through the iterator because removing from the map during iteration
    // would throw ConcurrentModificationException. After uInit the map is empty, so no handle is
    // closed twice.
    Iterator ite = handles.entrySet().iterator();
    while (ite.hasNext()) {
      RSAHandle engine = (RSAHandle)((Map.Entry)ite.next()).getValue();
      if (engine != null) {
        closeEngine(engine);
        ite.remove();
      }
    }
  }
}
