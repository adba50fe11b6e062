package http;

/**
 * An interceptor of the app's HTTP calls (DownloadConfig holds one); it is OkHttp's interceptor.
 */
public interface Interceptor extends okhttp3.Interceptor {
}
