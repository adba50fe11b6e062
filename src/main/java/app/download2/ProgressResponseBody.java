package app.download2;

import kc.a0_2;
import kc.b0_2;
import kc.t_2;

import uc.k0_2;
import uc.l_2;

public class ProgressResponseBody extends b0_2 {
    private a0_2 response;
    private DownloadListener listener;
    private long startOffset;

    public ProgressResponseBody(a0_2 response, long startOffset, DownloadListener listener) {
        this.response = response;
        this.listener = listener;
        this.startOffset = startOffset;
    }

    @Override
    public uc.f_2 C() {
        return k0_2.b(new l_2(this.response.e().C()) {
            private long totalRead = 0;

            @Override
            public long M(uc.d_2 sink, long byteCount) {
                long bytesRead = super.M(sink, byteCount);
                totalRead += bytesRead == -1 ? 0 : bytesRead;
                if (listener != null) {
                    listener.onProgress(totalRead + startOffset, ProgressResponseBody.this.g());
                }
                return bytesRead;
            }
        });
    }

    @Override
    public long g() {
        return response.e().g();
    }

    @Override
    public t_2 h() {
        return response.e().h();
    }
}
