// Stand-in for coreprogress's ProgressHelper: wraps an OkHttp RequestBody so that the bytes it
// writes are counted and reported to a ProgressUIListener on the main thread, at most every 100 ms.
package io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressHelper {

    private static final long REFRESH_MS = 100;

    public static RequestBody withProgress(final RequestBody body, final ProgressUIListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long start = SystemClock.elapsedRealtime();
                main.post(new Runnable() {
                    public void run() {
                        listener.onUIProgressStart(total);
                    }
                });
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long sent, lastReport;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReport >= REFRESH_MS || sent == total) {
                            lastReport = now;
                            final long numBytes = sent;
                            final float percent = total > 0 ? numBytes / (float) total : -1f;
                            final float speed = numBytes * 1000f / Math.max(1, now - start);
                            main.post(new Runnable() {
                                public void run() {
                                    listener.onUIProgressChanged(numBytes, total, percent, speed);
                                }
                            });
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
                main.post(new Runnable() {
                    public void run() {
                        listener.onUIProgressFinish();
                    }
                });
            }
        };
    }
}
