/*
 * Holds typed references to the children of the activity_font layout: five text inputs, four style
 * rows, four seek bars, five text views and a toolbar. inflate builds the view tree, optionally
 * attaches it to a parent, and always finishes in bind. bind resolves all nineteen children in a
 * fixed order and wraps the toolbar in its own ToolbarTitleBinding. It then either returns a fully
 * populated binding or throws an exception naming the first ID it could not find. The binding
 * therefore never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import app.toolbar.ToolbarTitleBinding;

public final class ActivityFontBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind fills it by casting the view passed in to LinearLayout.
   */
  private final LinearLayout rootView;

  public final EditText editDp;

  public final EditText editDpPx;

  public final EditText editInput;

  public final EditText editSp;

  public final EditText editSpPx;

  public final LinearLayout layoutBold;

  public final LinearLayout layoutLight;

  public final LinearLayout layoutMedium;

  public final LinearLayout layoutNormal;

  public final SeekBar seekbarFontSize;

  public final SeekBar seekbarLetterSpacing;

  public final SeekBar seekbarLineSpacing;

  public final SeekBar seekbarLineSpacingMultiplier;

  public final TextView textViewPreview;

  public final TextView textViewSelectedFontSize;

  public final TextView textViewSelectedLetterSpacing;

  public final TextView textViewSelectedLineSpacing;

  public final TextView textViewSelectedMultiplier;

  /**
   * The constructor is private, so instances only come from bind after every lookup has succeeded.
   * Its parameter order must match the single call at the end of bind, because many arguments
   * share a type and a swap would still compile.
   */
  private ActivityFontBinding(@NonNull LinearLayout rootView, @NonNull EditText editDp,
      @NonNull EditText editDpPx, @NonNull EditText editInput, @NonNull EditText editSp,
      @NonNull EditText editSpPx, @NonNull LinearLayout layoutBold,
      @NonNull LinearLayout layoutLight, @NonNull LinearLayout layoutMedium,
      @NonNull LinearLayout layoutNormal, @NonNull SeekBar seekbarFontSize,
      @NonNull SeekBar seekbarLetterSpacing, @NonNull SeekBar seekbarLineSpacing,
      @NonNull SeekBar seekbarLineSpacingMultiplier, @NonNull TextView textViewPreview,
      @NonNull TextView textViewSelectedFontSize, @NonNull TextView textViewSelectedLetterSpacing,
      @NonNull TextView textViewSelectedLineSpacing, @NonNull TextView textViewSelectedMultiplier,
      @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.editDp = editDp;
    this.editDpPx = editDpPx;
    this.editInput = editInput;
    this.editSp = editSp;
    this.editSpPx = editSpPx;
    this.layoutBold = layoutBold;
    this.layoutLight = layoutLight;
    this.layoutMedium = layoutMedium;
    this.layoutNormal = layoutNormal;
    this.seekbarFontSize = seekbarFontSize;
    this.seekbarLetterSpacing = seekbarLetterSpacing;
    this.seekbarLineSpacing = seekbarLineSpacing;
    this.seekbarLineSpacingMultiplier = seekbarLineSpacingMultiplier;
    this.textViewPreview = textViewPreview;
    this.textViewSelectedFontSize = textViewSelectedFontSize;
    this.textViewSelectedLetterSpacing = textViewSelectedLetterSpacing;
    this.textViewSelectedLineSpacing = textViewSelectedLineSpacing;
    this.textViewSelectedMultiplier = textViewSelectedMultiplier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the tree is built standalone with no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_font, parent, false);
    // Attaching after inflation adds the root as the parent's last child. Passing true with a null
    // parent throws when addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks here with id already set to the view that was not found. Only a
    // complete set of views reaches the return inside the block.
    missingId: {
      // Lookups run top to bottom, so if several views are absent the error names the earliest
      // one. For example, if both edit_text_dp and seekbar_font_size are missing, only
      // edit_text_dp is reported.
      id = R.id.edit_text_dp;
      EditText editDp = ViewBindings.findChildViewById(rootView, id);
      if (editDp == null) {
        break missingId;
      }

      id = R.id.edit_text_dp_px;
      EditText editDpPx = ViewBindings.findChildViewById(rootView, id);
      if (editDpPx == null) {
        break missingId;
      }

      id = R.id.edit_text_input;
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.edit_text_sp;
      EditText editSp = ViewBindings.findChildViewById(rootView, id);
      if (editSp == null) {
        break missingId;
      }

      id = R.id.edit_text_sp_px;
      EditText editSpPx = ViewBindings.findChildViewById(rootView, id);
      if (editSpPx == null) {
        break missingId;
      }

      id = R.id.layout_bold;
      LinearLayout layoutBold = ViewBindings.findChildViewById(rootView, id);
      if (layoutBold == null) {
        break missingId;
      }

      id = R.id.layout_light;
      LinearLayout layoutLight = ViewBindings.findChildViewById(rootView, id);
      if (layoutLight == null) {
        break missingId;
      }

      id = R.id.layout_medium;
      LinearLayout layoutMedium = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedium == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      LinearLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.seekbar_font_size;
      SeekBar seekbarFontSize = ViewBindings.findChildViewById(rootView, id);
      if (seekbarFontSize == null) {
        break missingId;
      }

      id = R.id.seekbar_letter_spacing;
      SeekBar seekbarLetterSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLetterSpacing == null) {
        break missingId;
      }

      id = R.id.seekbar_line_spacing;
      SeekBar seekbarLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLineSpacing == null) {
        break missingId;
      }

      id = R.id.seekbar_line_spacing_multiplier;
      SeekBar seekbarLineSpacingMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLineSpacingMultiplier == null) {
        break missingId;
      }

      id = R.id.text_view_preview;
      TextView textViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (textViewPreview == null) {
        break missingId;
      }

      id = R.id.text_view_selected_font_size;
      TextView textViewSelectedFontSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedFontSize == null) {
        break missingId;
      }

      id = R.id.text_view_selected_letter_spacing;
      TextView textViewSelectedLetterSpacing = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedLetterSpacing == null) {
        break missingId;
      }

      id = R.id.text_view_selected_line_spacing;
      TextView textViewSelectedLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedLineSpacing == null) {
        break missingId;
      }

      id = R.id.text_view_selected_multiplier;
      TextView textViewSelectedMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedMultiplier == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View and then given to ToolbarTitleBinding.bind, which
      // produces the nested binding passed to the constructor.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // Reached only after all nineteen lookups return non-null. The cast requires the layout root
      // to be a LinearLayout, or it throws ClassCastException.
      return new ActivityFontBinding((LinearLayout) rootView, editDp, editDpPx, editInput, editSp,
          editSpPx, layoutBold, layoutLight, layoutMedium, layoutNormal, seekbarFontSize,
          seekbarLetterSpacing, seekbarLineSpacing, seekbarLineSpacingMultiplier, textViewPreview,
          textViewSelectedFontSize, textViewSelectedLetterSpacing, textViewSelectedLineSpacing,
          textViewSelectedMultiplier, binding_toolbar);
    }
    // getResourceName converts the numeric ID into a readable name of the form package:type/entry,
    // e.g. one ending in id/seekbar_font_size, so the message identifies the view in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
