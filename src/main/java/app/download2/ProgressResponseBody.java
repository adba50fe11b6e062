/*
 * Wraps a response body so that reading it reports cumulative progress to a listener. startOffset
 * is added to both counts, so a resumed download reports positions in the whole file rather than
 * in this response. Content length and type come from the wrapped body.
 */
package app.download2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    private Response response;
    private DownloadListener listener;
    private long startOffset;

    public ProgressResponseBody(Response response, long startOffset, DownloadListener listener) {
        this.response = response;
        this.listener = listener;
        this.startOffset = startOffset;
    }

    @Override
    public BufferedSource source() {
        // Each call to source() builds a new wrapper whose counter starts at 0.
        return Okio.buffer(new ForwardingSource(this.response.body().source()) {
            private long totalRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The end-of-stream -1 adds nothing, yet the listener is still called once more
                // with the final total. With startOffset 3000 and a 7000-byte body, a first read
                // of 2048 reports (5048, 10000).
                totalRead += bytesRead == -1 ? 0 : bytesRead;
                if (listener != null) {
                    listener.onProgress(totalRead + startOffset, startOffset + ProgressResponseBody.this.contentLength());
                }
                return bytesRead;
            }
        });
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }
}
