package com.renvivel.common.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class Gson reads from the server's JSON, so the shrinker keeps its fields. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Gsonlizable {
}
