/*
 * Downloads a response body into a file, appending after whatever bytes the file already holds so
 * an interrupted download can continue. doInBackground measures the existing length, seeks there,
 * writes new chunks and reports progress against the full size. On an I/O error it returns null
 * and keeps the partial file. onPostExecute does nothing for a canceled call; otherwise it ends
 * the request and, on success, passes the path to the headers and finish callbacks.
 */
package app.download;

import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;

import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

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
 * 下载任务，可断点续传。
 */
public class ResumeDownloadTask extends AsyncTask<Object, Void, File> {

  public final RequestLifecycle requestEndListener;
  public final ProgressCallback progressListener;
  public final HeadersCallback responseCallback;
  public final Call<?> call;
  public final ResumeFinishCallback finishCallback;

  public ResumeDownloadTask(
      RequestLifecycle requestEndListener,
      HeadersCallback responseCallback,
      ProgressCallback progressListener,
      Call<?> call,
      ResumeFinishCallback finishCallback
  ) {
    this.requestEndListener = requestEndListener;
    this.responseCallback = responseCallback;
    this.progressListener = progressListener;
    this.call = call;
    this.finishCallback = finishCallback;
  }

  @Override
  public File doInBackground(Object... params) {
    File dir = (File) params[0];
    ResponseBody body = (ResponseBody) params[1];
    long totalLength = (Long) params[2];

    // Resume from the end of an already partially downloaded file
    long previousRead = 0;
    if (dir.exists()) {
      previousRead = dir.length();
    }

    InputStream input = body.byteStream();
    RandomAccessFile accessFile = null;
    try {
      InputStream bufferedInput = new BufferedInputStream(input);
      accessFile = new RandomAccessFile(dir, "rwd");

      // Seeking to the old length makes writes continue after existing bytes; for a missing file
      // the length stays zero and RandomAccessFile creates it.
      accessFile.seek(previousRead);
      byte[] buffer = new byte[8192];
      int len;
      int total = 0;
      while ((len = bufferedInput.read(buffer)) != -1) {
        total += len;
        accessFile.write(buffer, 0, len);
        // Previously stored bytes count toward progress, so totalLength must be the full file
        // size: 50000 bytes on disk plus 8192 new bytes of 100000 gives 58.
        int percent = (int) ((total + previousRead) * 100 / totalLength);
        progressListener.onProgress(percent); // 更新进度
      }
      body.close();
    } catch (IOException e) {
      e.printStackTrace();
      // The finally block still closes both streams before this null reaches onPostExecute.
      return null;
    } finally {
      try {
        if (input != null) input.close();
        if (accessFile != null) accessFile.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return dir;
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void onPostExecute(File file) {
    super.onPostExecute(file);
    if (call.isCanceled()) return;
    // An interrupted download only ends the request; the partial file stays on disk for resuming.
    if (file == null) {
      if (requestEndListener != null) requestEndListener.onRequestEnd();
      return;
    }

    if (responseCallback != null) {
      responseCallback.onHeaders(file.getPath(), Headers.of(new HashMap<>()));
    }

    if (requestEndListener != null) requestEndListener.onRequestEnd();
    // Called without a null check, so finishCallback must be set.
    finishCallback.onFinished(file);
  }

  public interface ResumeFinishCallback {
    void onFinished(File file);
  }
}
