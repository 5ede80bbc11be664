package com.renvivel.perfectlib.ymk.template;

/** A row of the PatternInfo table: a pattern, its type and the flags it supports. */
public final class PatternInfo {
    final String guid;
    final String patternType;
    final int flags;

    public PatternInfo(String guid, String patternType, int flags) {
        this.guid = guid;
        this.patternType = patternType;
        this.flags = flags;
    }

    public String getGuid() {
        return guid;
    }

    public String getPatternType() {
        return patternType;
    }

    /** The parts the pattern draws, as EffectParams.PatternFlag bits (ExtInt1). */
    public int getFlags() {
        return flags;
    }
}
