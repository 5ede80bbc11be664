package com.renvivel.perfectlib.internal;

import java.util.concurrent.ExecutionException;

/** The error a caller is given: the cause that wrappers such as ExecutionException hide. */
public final class ErrorConverter {
    private ErrorConverter() {}

    public static Throwable convert(Throwable t) {
        Throwable e = t;
        while ((e instanceof ExecutionException || e.getClass() == RuntimeException.class) && e.getCause() != null) {
            e = e.getCause();
        }
        return e;
    }
}
