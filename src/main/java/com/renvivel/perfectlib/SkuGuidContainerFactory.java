package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

/** Collects SKU guids once each, in the order they come. */
final class SkuGuidContainerFactory implements Callable<Collection<String>> {
    static SkuGuidContainerFactory create() {
        return new SkuGuidContainerFactory();
    }

    @Override
    public Collection<String> call() {
        return new LinkedHashSet<>();
    }
}
