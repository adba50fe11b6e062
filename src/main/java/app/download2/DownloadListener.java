package app.download2;

// 下载回调
public interface DownloadListener {
    // 开始下载
    void onStart(long contentLength);
    // 下载过程
    void onProgress(long currentLength, long totalLength);
    // 完成下载
    void onComplete(String filePath);
    // 下载异常
    void onError(Exception e);
}
