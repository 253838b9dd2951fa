/*
 * Holds the mutable state of one request under construction, with the defaults RequestBuilder
 * starts from.
 */
package app.http.request;

import android.content.Context;

import com.lornera.common_retrofit.ui.loader.LoaderStyle;

import java.io.File;
import java.util.List;
import java.util.HashMap;

import net.callback.ErrorCallback2;
import net.callback.FailureCallback;
import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestConfig {

    public final HashMap<String, Object> headers = new HashMap<>();
    public final HashMap<String, Object> params = new HashMap<>();
    public String url = null;

    /**
     * Evaluated for every new config, so creating the first builder triggers building the default
     * Retrofit and its OkHttp client.
     */
    public ApiService service = ApiClients.defaultService();
    public RequestLifecycle startListener = null;
    public HeadersCallback listener = null;
    public FailureCallback progressListener = null;
    public ProgressCallback resultHandler = null;
    public ErrorCallback2 errorHandler = null;
    public RequestBody body = null;
    public Context context = null;
    public LoaderStyle loaderStyle = null;
    public File file = null;
    public List<MultipartBody.Part> parts = null;

    public String tag = null;
    public String token = null;
    public String sign = null;

    public String fileField  = null;
    public  long  timeout = 0;
    /**
     * Defaults to 1 and is handed on to ApiCallback.
     */
    public int retryCount = 1;


}
