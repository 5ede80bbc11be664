/*
 * Binds a layout whose root is a ConstraintLayout and exposes back and close containers, a
 * progress area with a progress bar and step counter, and a ViewPager2. The one-argument inflate
 * builds a tree with no parent, and the three-argument form may attach it. bind checks six
 * children in order and returns a binding only when all are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;

public final class QuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutBack;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewStepCount;

  @NonNull
  public final ViewPager2 viewpager;

  private QuizBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutBack,
      @NonNull LinearLayout layoutClose, @NonNull LinearLayout layoutProgress,
      @NonNull ProgressBar progressBar, @NonNull TextView textViewStepCount,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.layoutClose = layoutClose;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.textViewStepCount = textViewStepCount;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Because attachToParent is false, the null parent is never passed to addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maison21g_quiz, parent, false);
    // A true value requires a non-null parent. The view is added after inflation so that the
    // returned root, not the parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.layout_back;
      LinearLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_close;
      LinearLayout layoutClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // progress_bar is also used by the carousel binding in this package. The lookup is confined
      // to rootView's subtree, so it finds the view under this root.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_view_step_count;
      TextView textViewStepCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewStepCount == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All six lookups must succeed before the root is cast to ConstraintLayout. A root of
      // another type throws ClassCastException here instead of the missing-id exception.
      return new QuizBinding((ConstraintLayout) rootView, layoutBack, layoutClose, layoutProgress,
          progressBar, textViewStepCount, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a binding
    // with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
