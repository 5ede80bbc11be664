/*
 * Stand-in for daimajia's AndroidImageSlider (Maven Central serves it only as an android.support
 * build, which fails without the support library): a pager of image slides with a dot indicator
 * that can move to the next slide on a timer.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    private final ViewPagerEx pager;
    private final List<BaseSliderView> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SlideAdapter adapter = new SlideAdapter();
    private PagerIndicator indicator;
    private long duration = 4000;
    private boolean cycling;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (cycling && !slides.isEmpty()) {
                // Wraps from the last slide to the first, e.g. from 2 of 3 slides to 0, scrolling
                // back across every page, where the library's infinite adapter keeps moving
                // forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
                handler.postDelayed(this, duration);
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this reads none of the slider's XML attributes and builds no default
     * indicator, so slides cycle only after startAutoCycle and dots show only after
     * setCustomIndicator.
     */
    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        slides.add(slider);
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.redraw();
        }
    }

    public void startAutoCycle() {
        startAutoCycle(duration, duration, true);
    }

    /**
     * autoRecover is ignored here: touching the pager neither pauses nor resumes cycling, unlike
     * the library.
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        stopAutoCycle();
        this.duration = duration;
        cycling = true;
        handler.postDelayed(nextSlide, delay);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(nextSlide);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewPager(pager);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        if (indicator != null) {
            indicator.setIndicatorVisibility(visibility);
        }
    }

    public void setPagerTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        pager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setCurrentPosition(int position) {
        pager.setCurrentItem(position, false);
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public void addOnPageChangeListener(final ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
