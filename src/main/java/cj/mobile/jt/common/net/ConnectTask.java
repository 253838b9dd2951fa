/*
 * Holds a request's connection and callback, and creates the connection lazily at most once,
 * guarded by the connecting flag and the task's monitor.
 */
package cj.mobile.jt.common.net;

public class ConnectTask {

    public HttpRequest connection;

    public ConnectCallback callback;

    public boolean connecting;

    public ConnectTask(){
        this.connection = null;
        this.callback = null;
        this.connecting = false;
    }

    /**
     * The base version returns null, so a task built without a connection never gets one and is
     * reported as invalid.
     */
    public HttpRequest createConnection(){
        return null;
    }

    public final synchronized HttpRequest getConnection() {
        if (connection == null && !connecting){
            connecting = true;
            connection = this.createConnection();
        }
        return this.connection;
    }

    public ConnectTask(HttpRequest connection,ConnectCallback callback){
        this(connection,callback,10000,10000);
    }

    public ConnectTask(HttpRequest connection, ConnectCallback callback, int connectTimeOut, int readTimeOut){
        this.connecting = false;
        this.connection = connection;
        this.callback = callback;
    }
}
