package com.valnodor.digital.glide;

/**
 * This class denotes a custom Glide module.
 */
public class MyAppGlideModule extends x4.a_2 {
}
