/*
 * Its one method returns its argument as is, and the private constructor keeps the class from
 * being instantiated, so only the static method is usable.
 */
package app.core;

/**
 * The value handed to {@code Continuation.resumeWith}: Kotlin's {@code Result} is an inline class, so on
 * the JVM a success is the value itself and a failure is the object {@code kotlin.ResultKt.createFailure}
 * returns. Java cannot call {@code Result}'s own constructor, so this stands in for it.
 */
public final class Outcome {
    private Outcome() {}

    public static Object of(Object value) {
        return value;
    }
}
