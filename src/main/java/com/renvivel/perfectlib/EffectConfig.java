package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** How settings are applied; DEFAULT applies them as the SKU data gives them. */
@Keep
public final class EffectConfig {
    public static final EffectConfig DEFAULT = new EffectConfig();

    private EffectConfig() {}
}
