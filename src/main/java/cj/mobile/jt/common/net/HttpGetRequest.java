/*
 * Opens a GET connection for a URL, using one timeout for both connect and read (10000 ms by
 * default). It adds a User-Agent header to the inherited headers map, copies every header in that
 * map onto the connection, follows redirects, and turns on gzip through enableGzip when asked.
 */
package cj.mobile.jt.common.net;

import cj.mobile.jt.common.utils.DeviceUtils;
import cj.mobile.jt.core.JuTuiAdSdk;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest extends HttpRequestBase {

    public final String url;
    public final int timeout;

    public HttpGetRequest(String url){
        this(url,10000);
    }

    public HttpGetRequest(String url,int timeout){
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public final HttpURLConnection openConnection(final boolean gzip) {
        HttpURLConnection urlConnection = null;
        try {
            final URL uri = new URL(url);
            // Only a lower-case "https" prefix takes the HttpsURLConnection cast.
            if(url.startsWith("https")){
                urlConnection = (HttpsURLConnection)uri.openConnection();
            }else{
                urlConnection = (HttpURLConnection)uri.openConnection();
            }
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setRequestMethod("GET");
            try{
                // If the user agent can't be read, the error is ignored and the request goes out
                // without that header.
                addHeader("User-Agent", DeviceUtils.getUserAgent(JuTuiAdSdk.getAppContext()));
            }catch (Throwable ignored){}

            for (String key : (Set<String>) headers.keySet()) {  //传递其他参数
                urlConnection.setRequestProperty(key, (String) headers.get(key));
            }
            urlConnection.setInstanceFollowRedirects(true);
            if(gzip){
                urlConnection = enableGzip(urlConnection);
            }
        } catch (Exception e) {
            // The error is printed and whatever was built is returned: null for a malformed URL,
            // otherwise a connection that is only partly set up.
            e.printStackTrace();
        }
        return urlConnection;
    }
}
