/*
 * Runs a NanoHTTPD server on the given port. Each request goes to the supplied action, and
 * permissive CORS headers are added to whatever Response that action returns. Call startServer to
 * begin listening and stopServer to shut the server down.
 */
package app.httpserver

import android.util.Log
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import java.io.IOException

class HttpServer(port: Int, private val action: (IHTTPSession) -> Response) : NanoHTTPD(port) {

    override fun serve(session: IHTTPSession): Response = addCorsHeaders(action(session))

    private fun addCorsHeaders(response: Response): Response {
        response.addHeader("Access-Control-Allow-Origin", "*")
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, OPTIONS")
        response.addHeader("Access-Control-Allow-Headers", "*")
        response.addHeader("Access-Control-Allow-Credentials", "true")
        response.addHeader("Access-Control-Max-Age", "3600")
        return response
    }

    fun startServer() {
        try {
            start() // 启动服务器
        } catch (e: IOException) {
            // The IOException is logged and not rethrown, so the caller gets no signal that the
            // server failed to start listening.
            Log.e(TAG, "Could not start server", e)
        }
    }

    fun stopServer() {
        stop()
    }
    companion object {
        private const val TAG = "HttpServe"
    }
}
