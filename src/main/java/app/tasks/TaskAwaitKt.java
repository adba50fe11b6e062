/*
 * Lets a Kotlin coroutine wait on a Play services Task. An already finished task returns its value
 * directly; otherwise the coroutine suspends. Suspending wraps the caller's continuation in a
 * cancellable one, and a completion listener resumes it with the result, the failure or a
 * cancellation. An optional token source is cancelled when the waiting coroutine is cancelled;
 * await passes none.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.core.Outcome;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.CancellationException;

public abstract class TaskAwaitKt {
    public static final Object await(Task task, Continuation completion) {
        return awaitImpl(task, null, completion);
    }

    private static final Object awaitImpl(Task task, CancellationTokenSource cancellationTokenSource, Continuation completion) {
        try {
            // A finished task is settled without suspending: its exception is rethrown, a
            // cancelled task becomes CancellationException, and otherwise the result is returned.
            if (task.isComplete()) {
                Exception e = task.getException();
                if (e != null) {
                    throw e;
                } else if (!task.isCanceled()) {
                    return task.getResult();
                } else {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
            } else {
                // The continuation is intercepted so that resumption goes through the caller's
                // dispatcher rather than running inline on the completing thread.
                CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
                CancellableContinuation continuation = cancellableContinuationImpl;
                cancellableContinuationImpl.initCancellability();
                task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
                    @Override
                    public final void onComplete(Task completedTask) {
                        Exception exception = completedTask.getException();
                        // The exception is checked before isCanceled, so a failed task always
                        // resumes with a failure; a cancelled task with no exception cancels the
                        // continuation.
                        if (exception == null) {
                            if (completedTask.isCanceled()) {
                                continuation.cancel(null);
                            } else {
                                continuation.resumeWith(Outcome.of(completedTask.getResult()));
                            }
                        } else {
                            continuation.resumeWith(Outcome.of(ResultKt.createFailure(exception)));
                        }
                    }
                });
                if (cancellationTokenSource != null) {
                    // Cancels the token source when the continuation is cancelled.
                    final class CancelTokenOnCancellation extends Lambda implements Function1 {
                        CancelTokenOnCancellation() {
                            super(1);
                        }

                        public final void onCancelled(Throwable cause) {
                            cancellationTokenSource.cancel();
                        }

                        @Override
                        public Object invoke(Object o) {
                            onCancelled((Throwable) o);
                            return Unit.INSTANCE;
                        }
                    }
                    cancellableContinuationImpl.invokeOnCancellation(new CancelTokenOnCancellation());
                }
                // getResult returns COROUTINE_SUSPENDED while the listener has not yet fired,
                // telling the caller to wait; if the task finished in between, it returns the
                // value or throws instead.
                Object result = cancellableContinuationImpl.getResult();
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    DebugProbesKt.probeCoroutineSuspended(completion);
                }
                return result;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from getException pass through unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
