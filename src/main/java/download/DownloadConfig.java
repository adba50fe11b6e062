/*
 * Holds download settings as fields with fixed initial values, read only through getters; with no
 * setters here, a new instance always reports these defaults and a null interceptor.
 */
package download;

import okhttp3.Interceptor;

public class DownloadConfig {
    /**
     * Final and set to GET, so getHttpMethod always returns it.
     */
    private final String httpMethod = "GET";
    /**
     * Both timeouts start at 10 * 1000, that is 10000.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private int poolSize = 2;
    private int maxRetries = 2;
    private String databaseName = "download_info.db";
    /**
     * threadCount, poolSize, batchSize and maxRetries all start at 2.
     */
    private int threadCount = 2;
    private int batchSize = 2;
    private long retryDelayMillis = 1000L;
    private Interceptor interceptor;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getBatchSize() {
        return batchSize;
    }


    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }
}
