package app.io;

import java.io.Closeable;
import java.io.IOException;

public abstract class Streams {
    /**
     * With no cause, a close failure propagates. With a cause, a close failure is not rethrown; it
     * is added to cause as a suppressed exception.
     */
    public static final void closeSafely(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }

        if (cause == null) {
            closeable.close();
            return;
        }

        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            kotlin.ExceptionsKt.addSuppressed(cause, closeFailure);
        }
    }
}
