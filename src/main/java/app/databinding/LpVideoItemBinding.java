/*
 * Abstract data-binding holder for a video item layout. It keeps typed references to three images,
 * an info layout and two text views, plus the LpVideoItem model field, which a concrete subclass
 * fills through setModel. inflate passes the library's default component to inflateWithComponent,
 * which delegates to ViewDataBinding's inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.R;

import app.landing.LpVideoItem;

public abstract class LpVideoItemBinding extends ViewDataBinding {

    public final ImageView imageViewFirst;
    public final ImageView imageViewSecond;
    public final ImageView imageViewThird;
    public final LinearLayout layoutInfo;
    public final TextView textViewTitle;
    public final TextView textViewSubtitle;
    protected LpVideoItem model;

    protected LpVideoItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageViewFirst, ImageView imageViewSecond, ImageView imageViewThird, LinearLayout layoutInfo, TextView textViewTitle, TextView textViewSubtitle) {
        super(bindingComponent, root, localFieldCount);
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.imageViewThird = imageViewThird;
        this.layoutInfo = layoutInfo;
        this.textViewTitle = textViewTitle;
        this.textViewSubtitle = textViewSubtitle;
    }

    public static LpVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LpVideoItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast assumes that the binding created for R.layout.item_lp_video is an
        // LpVideoItemBinding; any other type would throw ClassCastException.
        return (LpVideoItemBinding) inflateInternal(inflater, R.layout.item_lp_video, parent, attachToParent, component);
    }

    public abstract void setModel(LpVideoItem model);
}
