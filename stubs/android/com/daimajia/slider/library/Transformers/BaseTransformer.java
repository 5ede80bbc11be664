/*
 * Stand-in for daimajia's AndroidImageSlider (Maven Central serves it only as an android.support
 * build, which fails without the support library): see SliderLayout. A page transformer whose
 * subclasses move each page in onTransform.
 */
package com.daimajia.slider.library.Transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
