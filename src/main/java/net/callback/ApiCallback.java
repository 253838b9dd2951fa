/*
 * Routes the outcome of a Retrofit call that returns a String to optional listeners. A class-wide
 * handler and delay are read once from AppConfigs at class load. Each callback follows the same
 * order: schedule the loader dismissal, dispatch to a listener, then call lifecycle.onRequestEnd.
 * A 2xx body is parsed as JSON, and its "code" field is checked against the success value for
 * responseFormat. Other responses go to errorCallback, with 401 and 403 bodies inspected for a
 * business code.
 */
package net.callback;

import android.os.Handler;

import com.blankj.utilcode.util.StringUtils;
import com.lornera.common.app.AppConfigs;
import com.lornera.common.app.ConfigKeys;
import com.lornera.common.utils.DLogger;
import com.lornera.common_retrofit.R;
import com.lornera.common_retrofit.ui.loader.LoaderStyle;

import java.io.IOException;

import loader.LoaderHelper;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that routes each result to one of four optional listeners. Every path first
 * schedules the loader dismissal.
 */
public class ApiCallback implements Callback<String> {
    /**
     * The configured value is in seconds and is scaled to milliseconds, so 2 becomes 2000. The map
     * must hold an Integer under LOADER_DELAY when the class loads, or unboxing fails.
     */
    public static final int loaderDelayMs;
    /**
     * Every instance shares this handler, and dismissLoader posts to it.
     */
    public static final Handler handler;

    static {
        AppConfigs configs = AppConfigs.INSTANCE;
        handler = (Handler) configs.getHboConfigMap().get(ConfigKeys.HANDLER);
        loaderDelayMs = (Integer) configs.getHboConfigMap().get(ConfigKeys.LOADER_DELAY) * 1000;
    }

    /**
     * Optional. When non-null, onRequestEnd is called last in both onFailure and onResponse. This
     * class never calls onRequestStart.
     */
    public final RequestLifecycle lifecycle;
    public final HeadersCallback successCallback;
    public final FailureCallback failureCallback;
    public final ErrorCallback2 errorCallback;

    /**
     * Only tested for null, to decide whether dismissLoader posts anything; its value is not
     * otherwise read.
     */
    public final LoaderStyle loaderStyle;
    /**
     * 1 expects business code "0" and 2 expects "000000". Any other value reports a successful
     * HTTP response as error 502.
     */
    public final int responseFormat;

    /**
     * Stores references without validation. Any listener or the style may be null, and
     * responseFormat is not range-checked.
     */
    public ApiCallback(RequestLifecycle mLifecycle,
                       HeadersCallback mSuccessCallback,
                       FailureCallback mFailureCallback,
                       ErrorCallback2 mErrorCallback,
                       LoaderStyle style,
                       int responseFormat) {
        this.lifecycle = mLifecycle;
        this.successCallback = mSuccessCallback;
        this.failureCallback = mFailureCallback;
        this.errorCallback = mErrorCallback;
        this.loaderStyle = style;
        this.responseFormat = responseFormat;
    }

    @Override
    public void onFailure(Call<String> response, Throwable t) {
        // Runs before the failure check, so the loader is scheduled to close even with no
        // listeners.
        dismissLoader();
        if (failureCallback != null) {
            if (t.getMessage() != null) {
                DLogger.e("FAILED", t.getMessage());
                // Matches on a substring. A message such as "Canceled" yields (-2, "The request
                // was canceled"), and any other message yields 500 with the unknown_error string.
                if (t.getMessage() != null && t.getMessage().contains("Canceled")) {
                    failureCallback.onFailure(-2, "The request was canceled");
                } else {
                    failureCallback.onFailure(500, StringUtils.getString(R.string.unknown_error));
                }
            } else {
                failureCallback.onFailure(500, StringUtils.getString(R.string.unknown_error));
            }
        }
        // Runs after the failure listener, or alone when that listener is null.
        if (lifecycle != null) lifecycle.onRequestEnd();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        dismissLoader();

        // Needs a 2xx status, an executed call and a non-null success callback; otherwise the
        // response goes to the error branch.
        if (response.isSuccessful() && call.isExecuted() && successCallback != null) {
            if (responseFormat == 1) {
                final String body = response.body();
                JSONObject json;
                try {
                    // Parsing failures, including a missing "code", are caught below and reported
                    // as 502.
                    json = new JSONObject(body);
                    // getString also returns a numeric JSON code as text, so {"code":0} passes the
                    // "0" check.
                    final String code = json.getString("code");
                    // The code is compared as a string. A non-success code without "message" or
                    // "msg" reports nothing.
                    if (code.equals("0")) {
                        // The raw body string is passed on, not the parsed JSONObject, so the
                        // listener must parse it again.
                        successCallback.onHeaders(body, response.headers());
                    } else if (errorCallback != null) {
                        if (json.has("message")) {
                            // "message" takes precedence over "msg". For
                            // {"code":"40001","message":"bad"} this reports (40001, "bad"). A code
                            // like "E1" throws NumberFormatException and becomes a 502.
                            errorCallback.onError(Integer.parseInt(code), json.getString("message"));
                        } else if (json.has("msg")) {
                            errorCallback.onError(Integer.parseInt(code), json.getString("msg"));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // Appending "" turns a null exception message into the text "null".
                    if (errorCallback != null) errorCallback.onError(502, e.getMessage() + "");
                }
            } else if (responseFormat == 2) {
                String body = response.body();
                JSONObject json;
                try {
                    json = new JSONObject(body);
                    final String code = json.getString("code");
                    // The comparison is exact text, so "0" is an error in this format. Error codes
                    // lose their leading zeros when parsed: "000123" is reported as 123.
                    if (code.equals("000000")) {
                        successCallback.onHeaders(body, response.headers());
                    } else if (errorCallback != null) {
                        if (json.has("message")) {
                            errorCallback.onError(Integer.parseInt(code), json.getString("message"));
                        } else if (json.has("msg")) {
                            errorCallback.onError(Integer.parseInt(code), json.getString("msg"));
                        }
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    if (errorCallback != null) errorCallback.onError(502, e.getMessage() + "");
                }
            } else {
                // A 2xx response under any other format goes here. A 200 "OK" reports (502, "OK").
                if (errorCallback != null) {
                    errorCallback.onError(502, response.message());
                    // Code and reason phrase are joined with no separator, for example "200OK".
                    DLogger.e("ERROR", response.code() + response.message());
                }
            }
        } else {
            if (errorCallback != null) {
                // 401 and 403 bodies are parsed for a business code. The listed codes get a server
                // or local message, and any other code falls back to the HTTP status and message.
                if (response.code() == 401) {
                    // The error body is read in full by string(), and a read IOException falls
                    // through to the HTTP status and message.
                    ResponseBody body = response.errorBody();
                    try {
                        JSONObject json = new JSONObject(body.string());
                        if (json.has("code")) {
                            final String code = json.getString("code");
                            // Each comparison parses the code again. A non-numeric code throws and
                            // is reported as the plain HTTP status.
                            if (Integer.parseInt(code) == 10203) {
                                if (json.has("message")) {
                                    errorCallback.onError(Integer.parseInt(code), json.getString("message"));
                                } else if (json.has("msg")) {
                                    errorCallback.onError(Integer.parseInt(code), json.getString("msg"));
                                } else {
                                    // Code 10203 with neither "message" nor "msg" still reports
                                    // 10203, with the local unknown_error text.
                                    errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.unknown_error));
                                }
                            } else if (Integer.parseInt(code) == 10205) {
                                errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.error_code_10205));
                            } else if (Integer.parseInt(code) == 10401) {
                                errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.error_code_10401));
                            } else {
                                // An unlisted code reports the HTTP status, not the body code:
                                // body code "10999" gives (401, response.message()).
                                errorCallback.onError(response.code(), response.message());
                            }
                        } else {
                            errorCallback.onError(response.code(), response.message());
                        }
                    } catch (JSONException | IOException | NumberFormatException e) {
                        e.printStackTrace();
                        errorCallback.onError(response.code(), response.message());
                    }
                } else if (response.code() == 403) {
                    ResponseBody body = response.errorBody();
                    try {
                        JSONObject json = new JSONObject(body.string());
                        if (json.has("code")) {
                            final String code = json.getString("code");
                            if (Integer.parseInt(code) == 10204) {
                                if (json.has("message")) {
                                    errorCallback.onError(Integer.parseInt(code), json.getString("message"));
                                } else if (json.has("msg")) {
                                    errorCallback.onError(Integer.parseInt(code), json.getString("msg"));
                                } else {
                                    errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.unknown_error));
                                }
                            } else if (Integer.parseInt(code) == 10205) {
                                errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.error_code_10205));
                            } else if (Integer.parseInt(code) == 10401) {
                                errorCallback.onError(Integer.parseInt(code), StringUtils.getString(R.string.error_code_10401));
                            } else {
                                errorCallback.onError(response.code(), response.message());
                            }
                        } else {
                            errorCallback.onError(response.code(), response.message());
                        }
                    } catch (JSONException | IOException | NumberFormatException e) {
                        e.printStackTrace();
                        errorCallback.onError(response.code(), response.message());
                    }
                } else {
                    // Any other status, such as 500 or a 2xx with no success listener, reports the
                    // HTTP status and reason without reading the body.
                    errorCallback.onError(response.code(), response.message());
                }
                // Logged once for every error path, but only when errorCallback is set.
                DLogger.e("ERROR", response.code() + response.message());
            }
        }
        // Runs after every response path, whether or not a listener was called.
        if (lifecycle != null) lifecycle.onRequestEnd();
    }

    /**
     * Posts the dismissal on the shared handler after loaderDelayMs, and only when a loader style
     * was given.
     */
    public final void dismissLoader() {
        // Each call posts a new Runnable, so repeated calls schedule repeated dismissals. When
        // loaderStyle is set, handler must be non-null or this call throws.
        if (loaderStyle != null) handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoaderHelper.dismiss();
            }
        }, loaderDelayMs);
    }
}
