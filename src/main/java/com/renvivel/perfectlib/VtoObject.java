package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

import java.util.List;

/** A part of a SKU's try-on data whose children load asynchronously. */
@Keep
public abstract class VtoObject {
    VtoObject() {}

    @Keep
    public interface Callback<T> {
        void onSuccess(List<T> list);

        void onFailure(Throwable error);
    }
}
