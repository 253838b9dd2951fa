/*
 * Static helpers that build timestamped file names under external storage and copy an input stream
 * into a file while reporting percentage progress. buildFile joins a directory with buildFileName,
 * which appends an extension to buildTimestampName. Both copy methods buffer input and output and
 * report progress after every chunk read. They print I/O errors and swallow them, close their
 * streams in finally, and return the target File even when the copy stopped early.
 */
package app.download;

import android.os.Environment;

import net.callback.ProgressCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils2 {

  public static final String TIMESTAMP_FORMAT = "_yyyyMMdd_HHmmss";
  public static final String EXTERNAL_STORAGE_PATH =
      Environment.getExternalStorageDirectory().getPath();

  /** Creates the specified <code>directory</code> under external storage if it doesn't already exist. */
  public static String ensureDirectory(String directory) {
    File dir = new File(EXTERNAL_STORAGE_PATH + "/" + directory + "/");
    if (!dir.exists()) dir.mkdirs();
    return dir.getAbsolutePath();
  }

  public static File buildFile(String directory, String prefix, String postfix) {
    return new File(directory, buildFileName(prefix, postfix));
  }

  public static String buildFileName(String prefix, String postfix) {
    return buildTimestampName(prefix) + "." + postfix;
  }

  public static String buildTimestampName(String prefix) {
    Date now = new Date(System.currentTimeMillis());
    // The prefix is wrapped in single quotes so SimpleDateFormat copies it literally; prefix "log"
    // yields "log_" followed by eight date digits, an underscore and six time digits, formatted in
    // the device locale.
    return new SimpleDateFormat("'" + prefix + "'" + TIMESTAMP_FORMAT, Locale.getDefault()).format(
        now);
  }

  public static File copyStreamToFile(InputStream inputStream, String directory, String fileName,
      long totalLength, ProgressCallback callback) {
    BufferedInputStream bufferedInputStream = null;
    FileOutputStream fileOutputStream = null;
    BufferedOutputStream bufferedOutputStream = null;
    File file = new File(directory, fileName);

    try {
      bufferedInputStream = new BufferedInputStream(inputStream);
      fileOutputStream = new FileOutputStream(file);
      bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

      byte[] buffer = new byte[4096];
      int length;
      long previousTotalRead = 0L;
      while ((length = bufferedInputStream.read(buffer)) != -1) {
        previousTotalRead += length;
        bufferedOutputStream.write(buffer, 0, length);
        // Progress is sent for every chunk read, so the same percentage can repeat; with a null
        // callback the copy still runs without reporting.
        int readPercent = (int) ((previousTotalRead * 100) / totalLength);

        if (callback != null) {
          callback.onProgress(readPercent);
        }
      }

      bufferedOutputStream.flush();
      fileOutputStream.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        // The buffered output is closed first so its remaining bytes reach the file stream before
        // that stream closes.
        if (bufferedOutputStream != null) bufferedOutputStream.close();
        if (fileOutputStream != null) fileOutputStream.close();
        if (bufferedInputStream != null) bufferedInputStream.close();
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // After an IOException this is still returned and may point to a partial or empty file.
    return file;
  }

  public static File copyStreamToDirectory(InputStream source, String directory, String fileName,
      String mime, long totalLength, ProgressCallback callback) {
    BufferedInputStream is = null;
    FileOutputStream fos = null;
    OutputStream os = null;

    // fileName becomes the timestamp prefix and mime is used as the extension after the dot, so a
    // mime of apk gives a name like prefix_date_time.apk.
    File des = buildFile(directory, fileName, mime);

    try {
      is = new BufferedInputStream(source);
      fos = new FileOutputStream(des);
      os = new BufferedOutputStream(fos);

      byte[] buffer = new byte[4096];
      int len;
      int total = 0;
      int currentPercent = 0;

      while ((len = is.read(buffer)) != -1) {
        total += len;
        os.write(buffer, 0, len);

        // The 100L literal widens the product to long before dividing; callback is called without
        // a null check here, so it must be non-null.
        currentPercent = (int) (total * 100L / totalLength);
        callback.onProgress(currentPercent);
      }

      os.flush();
      fos.flush();
    } catch (IOException io) {
      io.printStackTrace();
    } finally {
      try {
        if (os != null) os.close();
        if (fos != null) fos.close();
        if (is != null) is.close();
        source.close();
      } catch (IOException io) {
        io.printStackTrace();
      }
    }

    return des;
  }
}
