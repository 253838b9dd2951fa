/*
 * Streams an HTTP response body into a file on a background thread, then reports the result on the
 * main thread. The caller passes the listeners and the originating call to the constructor, then
 * passes the file, the body and the length to execute. doInBackground writes the bytes from the
 * start of the file and reports a percentage only when it changes. On an I/O error it deletes the
 * file. onPostExecute sends no callbacks if the call was canceled; otherwise it passes the path to
 * the headers callback, ends the request, then notifies the finish callback.
 */
package app.download;

import android.os.AsyncTask;

import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Async task for downloading file
 */
public class DownloadTask extends AsyncTask<Object, Void, File> {

  public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
  public final RequestLifecycle requestEndListener;
  public final ProgressCallback progressListener;
  public final HeadersCallback responseCallback;
  public final Call<?> call;
  public final FinishCallback finishCallback;

  public DownloadTask(
      RequestLifecycle requestEndListener,
      HeadersCallback responseCallback,
      ProgressCallback progressListener,
      Call<?> call,
      FinishCallback finishCallback
  ) {
    this.requestEndListener = requestEndListener;
    this.responseCallback = responseCallback;
    this.progressListener = progressListener;
    this.call = call;
    this.finishCallback = finishCallback;
  }

  /**
   * params must be, in order, the target File, the ResponseBody and the total length as a boxed
   * Long. After an IOException the partial file is deleted and null is returned.
   */
  @Override public File doInBackground(Object... params) {
    File dir = (File) params[0];
    // Replaces any existing file at this path with a new empty one, so a download always starts
    // from byte zero instead of mixing with old data.
    FileUtils.createFileByDeleteOldFile(dir);

    ResponseBody body = (ResponseBody) params[1];
    long totalLength = (long) params[2];

    InputStream input = body.byteStream();
    RandomAccessFile accessFile = null;
    boolean failed = false;
    try {
      InputStream bufferedInput = new BufferedInputStream(input);
      accessFile = new RandomAccessFile(dir, "rwd");

      long previousRead = 0;
      accessFile.seek(previousRead);
      byte[] buffer = new byte[8192];
      int len;
      int previousPercent = 0;

      while ((len = bufferedInput.read(buffer)) != -1) {
        previousRead += len;
        accessFile.write(buffer, 0, len);
        // Multiplying before dividing keeps integer precision: 8192 bytes of 200000 gives 819200 /
        // 200000 = 4. The long arithmetic avoids overflow on large files.
        int percent = (int) (previousRead * 100 / totalLength);

        // Only report when the percentage actually changes
        if (percent != previousPercent) {
          progressListener.onProgress(percent);
          previousPercent = percent;
        }
      }

      // The body is closed here only on success; the finally block closes the raw stream in both
      // cases.
      body.close();
    } catch (IOException e) {
      e.printStackTrace();
      failed = true;
    } finally {
      try {
        if (input != null) {
          input.close();
        }
        if (accessFile != null) {
          accessFile.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // A failed download leaves no partial file behind, and the null result tells onPostExecute to
    // skip the finish callback.
    if (failed) {
      dir.delete();
      return null;
    }
    return dir;
  }

  @Override public void onPostExecute(File file) {
    super.onPostExecute(file);
    // A canceled call suppresses every callback, including the request-end one.
    if (call.isCanceled()) return;

    if (file != null && responseCallback != null) {
      responseCallback.onHeaders(file.getPath(), Headers.of(new HashMap<>()));
    }
    if (requestEndListener != null) requestEndListener.onRequestEnd();

    // finishCallback is invoked without a null check, so it must be set whenever a download can
    // succeed.
    if (file != null) finishCallback.onFinished(file);
  }

  public interface FinishCallback {
    void onFinished(File file);
  }
}
