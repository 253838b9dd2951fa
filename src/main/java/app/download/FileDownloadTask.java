/*
 * Downloads one URL into a file under a directory, with all request parameters and callbacks fixed
 * at construction. downloadToFile blocks the calling thread while it streams the body into the
 * file, reports integer percent progress, and returns the path, or "" after an IOException.
 * enqueue makes an asynchronous Retrofit call and, on a successful response, hands the target
 * file, the body and its length to a DownloadTask on AsyncTask.THREAD_POOL_EXECUTOR. resume
 * compares the existing file's size with expectedLength and either reports completion at once or
 * requests the missing byte range and hands it to a ResumeDownloadTask. The static getters expose
 * the stored callbacks.
 */
package app.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lornera.common.R;

import net.callback.ErrorCallback2;
import net.callback.FailureCallback;
import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

import app.http.request.ApiClients;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileDownloadTask {
    public final String url;
    public final HashMap<String, Object> tags;
    public final String directory;
    public final String userAgent;
    public final String fileName;
    /**
     * Read only by resume, where it is both the size that counts as complete and the end of the
     * requested byte range.
     */
    public final long expectedLength;
    /**
     * requestCallback and errorCallback are null-checked everywhere they are used. downloadToFile
     * calls completeCallback, progressCallback and failureCallback without a null check, so they
     * must be set for that path.
     */
    public final RequestLifecycle requestCallback;
    public final HeadersCallback completeCallback;
    public final FailureCallback failureCallback;
    public final ProgressCallback progressCallback;
    public final ErrorCallback2 errorCallback;

    public FileDownloadTask(String url,
                            HashMap<String, Object> tags,
                            String directory,
                            String userAgent,
                            String fileName,
                            long expectedLength,
                            RequestLifecycle requestCallback,
                            HeadersCallback completeCallback,
                            FailureCallback failureCallback,
                            ProgressCallback progressCallback,
                            ErrorCallback2 errorCallback) {
        this.url = url;
        this.tags = tags;
        this.directory = directory;
        this.userAgent = userAgent;
        this.fileName = fileName;
        this.expectedLength = expectedLength;
        this.requestCallback = requestCallback;
        this.completeCallback = completeCallback;
        this.failureCallback = failureCallback;
        this.progressCallback = progressCallback;
        this.errorCallback = errorCallback;
    }

    /**
     * On a non-success response or an IOException, calls failureCallback with 500 and returns "".
     * Exceptions that are not IOExceptions propagate to the caller.
     */
    public String downloadToFile() {
        InputStream ins = null;
        RandomAccessFile rand = null;
        ResponseBody responseBody = null;
        try {
            if (requestCallback != null)
                requestCallback.onRequestStart();
            int progress = 0;
            String fileName = this.fileName;
            if (TextUtils.isEmpty(fileName)) {
                fileName = url.substring(url.lastIndexOf("/"));
            }
            File file = new File(directory, fileName);
            Response<ResponseBody> response = ApiClients.secondaryService().downloadFile(url).execute();//同步下载方式
            if (response.isSuccessful()) {
                // Removes any earlier file and creates an empty one, so the bytes are always
                // written from offset 0.
                FileUtils.createFileByDeleteOldFile(file);
                responseBody = response.body();
                long len = responseBody.contentLength();
                long currentLen = 0;
                ins = new BufferedInputStream(responseBody.byteStream());
                rand = new RandomAccessFile(file, "rw");
                rand.seek(0);
                byte[] contents = new byte[8192];
                int i;
                while ((i = ins.read(contents)) != -1) {
                    currentLen += i;
                    rand.write(contents, 0, i);
                    // Integer percent of the bytes written so far, e.g. len 200000 after one
                    // 8192-byte chunk gives 819200 / 200000 = 4. progressCallback fires only when
                    // this value changes.
                    int p = (int) (currentLen * 100L / len);
                    if (progress != p) {
                        progress = p;
                        progressCallback.onProgress(progress);
                    }
                }
                responseBody.close();
                if (requestCallback != null)
                    requestCallback.onRequestEnd();
                // Runs after onRequestEnd and receives the final path plus the server's response
                // headers.
                completeCallback.onHeaders(file.getPath(), response.headers());
                return file.getPath();
            } else {
                // Routes a non-2xx status into the same catch block, so the caller sees code 500
                // and a message built from the response's toString.
                throw new IOException("Unexpected code " + response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The code is 500 whatever the cause, and onRequestEnd is not sent on this path.
            failureCallback.onFailure(500, "" + ex.getMessage());
        } finally {
            // Runs on success as well, closing the stream and the file after the body was already
            // closed above.
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (rand != null) {
                try {
                    rand.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * Returns the Retrofit call immediately so the caller can cancel it. Results arrive only
     * through the callbacks, and the file name is derived the same way as in downloadToFile.
     */
    public retrofit2.Call enqueue() {
        if (requestCallback != null)
            requestCallback.onRequestStart();

        String fileName = this.fileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/"));
        }
        File file = new File(directory, fileName);
        retrofit2.Call<ResponseBody> call = ApiClients.secondaryService().downloadFile(url);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    // The finish callback sends onRequestEnd, closing the lifecycle opened at the
                    // top of enqueue.
                    AsyncTask<Object, Void, File> downTask = new DownloadTask(requestCallback, completeCallback, progressCallback, call, new DownloadTask.FinishCallback() {
                        @Override
                        public void onFinished(File file) {
                            if (requestCallback != null) {
                                requestCallback.onRequestEnd();
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file, responseBody, responseBody.contentLength());
                    // If the task already reports cancelled right after submission, onRequestEnd
                    // is sent here so the lifecycle is still closed.
                    if (downTask.isCancelled()) {
                        if (requestCallback != null) {
                            requestCallback.onRequestEnd();
                        }
                    }
                } else {
                    // Passes the HTTP status code and message through; onRequestEnd is not sent on
                    // this branch.
                    if (errorCallback != null) {
                        errorCallback.onError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                // Any transport failure is mapped to 500 with a localized generic message, and the
                // Throwable is not passed on.
                if (failureCallback != null) {
                    failureCallback.onFailure(500, StringUtils.getString(R.string.error_msg_system_error));
                }
            }
        });
        return call;
    }

    public retrofit2.Call resume() {
        if (requestCallback != null)
            requestCallback.onRequestStart();

        String fileName = this.fileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/"));
        }
        File file = new File(directory, fileName);

        // downloadLength stays 0 when no file exists yet, so a fresh download requests the range
        // from byte 0.
        long downloadLength = 0;
        long contentLength;
        long readLength;

        if (file.exists()) {
            downloadLength = file.length();
        }
        readLength = expectedLength;

        contentLength = expectedLength;
        // Completion is decided by size alone: a 5000-byte file with expectedLength 5000 counts as
        // done. With no file and expectedLength 0, the test 0 == 0 also takes this branch.
        if (readLength == downloadLength) {
            // No request was made, so the complete callback receives an empty header set.
            Headers headers = Headers.of(new HashMap<>());
            completeCallback.onHeaders(file.getPath(), headers);
            //下载完成
            if (file.getPath().endsWith(".apk")) {
                // An .apk is handed to the installer; any other completed file is deleted right
                // after completion is reported. This branch returns null without sending
                // onRequestEnd.
                AppUtils.installApp(file);
            } else if (file.exists()) {
                file.delete();
            }
            return null;
        } else if (contentLength == 0) {
            if (failureCallback != null) {
                failureCallback.onFailure(-3, "parameter error");
            }
            return null;
        } else {
            // With a 1000-byte file and expectedLength 5000 the header is "bytes=1000-5000".
            // Unlike enqueue, this uses defaultService and also sends tags.
            retrofit2.Call<ResponseBody> call = ApiClients.defaultService().downloadRange("bytes=" + downloadLength + "-" + contentLength, url, tags);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        // The length passed on is that of the partial body from the range
                        // response, not expectedLength.
                        new ResumeDownloadTask(requestCallback, completeCallback, progressCallback, call, new ResumeDownloadTask.ResumeFinishCallback() {
                            @Override
                            public void onFinished(File file) {
                                if (requestCallback != null) {
                                    requestCallback.onRequestEnd();
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file, responseBody, responseBody.contentLength());
                    } else {
                        if (errorCallback != null) {
                            errorCallback.onError(response.code(), response.message());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    if (failureCallback != null) {
                        failureCallback.onFailure(500, StringUtils.getString(R.string.error_msg_system_error));
                    }
                }
            });
            return call;
        }
    }

    /**
     * The static accessors return the task's public final fields unchanged.
     */
    public static ErrorCallback2 getErrorCallback(FileDownloadTask mTask) {
        return mTask.errorCallback;
    }

    public static FailureCallback getFailureCallback(FileDownloadTask mTask) {
        return mTask.failureCallback;
    }

    public static ProgressCallback getProgressCallback(FileDownloadTask mTask) {
        return mTask.progressCallback;
    }

    public static RequestLifecycle getRequestCallback(FileDownloadTask mTask) {
        return mTask.requestCallback;
    }

    public static HeadersCallback getCompleteCallback(FileDownloadTask mTask) {
        return mTask.completeCallback;
    }
}
