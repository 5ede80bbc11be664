/*
 * Wraps the fragment_maison_quiz layout, whose root must be a FrameLayout, without looking up any
 * child views. inflate creates the root and optionally attaches it, and bind casts that root and
 * stores it in both fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnodor.digital.R;

import java.util.Objects;

public final class GalsaVoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout quizLayout;

  private GalsaVoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout quizLayout) {
    this.rootView = rootView;
    this.quizLayout = quizLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalsaVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_maison_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalsaVoBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is attempted.
    Objects.requireNonNull(rootView, "rootView");

    FrameLayout view = (FrameLayout) rootView;

    // quizLayout and the root are the same object, and a non-FrameLayout root throws
    // ClassCastException at the cast above.
    return new GalsaVoBinding((FrameLayout) rootView, view);
  }
}
