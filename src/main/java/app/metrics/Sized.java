package app.metrics;

/** Object that reports an integer size. */
public interface Sized { int size ();}
