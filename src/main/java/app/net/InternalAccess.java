/*
 * Declares abstract hooks into the HTTP client's internals: lenient header parsing,
 * connection-pool lookup and reuse, TLS spec application, response-code reading and call-exception
 * wrapping. All access goes through one static instance. This class never assigns that instance,
 * so a concrete subclass must be installed before any hook is called.
 */
package app.net;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Internal operations of the HTTP client, reachable through a shared instance.
 */
public abstract class InternalAccess {
    /**
     * Null by default; every caller reaches the hooks through this field.
     */
    public static InternalAccess instance;

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void setCache(ConnectionPool pool, RealConnection connection);

    public abstract boolean isReusable(ConnectionPool pool, RealConnection connection);

    public abstract Socket useAvailableConnectionOrEvict(ConnectionPool pool, Address address, StreamAllocation streamAllocation);

    public abstract boolean equalsNonHost(Address a, Address b);

    public abstract RealConnection get(ConnectionPool pool, Address address, StreamAllocation streamAllocation, Route route);

    public abstract int code(Response.Builder responseBuilder);

    public abstract void addLine(Headers.Builder builder, String name, String value);

    /**
     * isFallback tells the implementation whether this socket belongs to a fallback connection
     * attempt.
     */
    public abstract void apply(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback);

    public abstract HttpCodec http1(ConnectionPool pool);

    /**
     * Takes the call and its IOException and returns the exception the caller should throw.
     */
    public abstract IOException wrapCallException(Call httpCall, IOException e);
}
