package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * A view representation for the article card item view
 *
 * @property getRoot The parent view
 * @property rootView The parent view
 * @property recyclerViewArticles The recycler view for the article card items
 * @property titleText The text view for the title
 */
public final class FragmentIxmeTroArticleBinding implements ViewBinding {
  /**
   * The root must be a CardView. Any other root type fails with ClassCastException, and only after
   * both child lookups have passed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerViewArticles;

  @NonNull
  public final TextView titleText;

  private FragmentIxmeTroArticleBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerViewArticles, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerViewArticles = recyclerViewArticles;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxmeTroArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout params and still
    // hands bind the inflated root.
    View root = inflater.inflate(R.layout.fragment_just_for_you_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIxmeTroArticleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The first missing id in this order is the one reported, so recycler_view_articles wins
      // over text_view_title.
      id = R.id.recycler_view_articles;
      RecyclerView recyclerViewArticles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewArticles == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentIxmeTroArticleBinding((CardView) rootView, recyclerViewArticles,
          titleText);
    }
    // The message reads "Missing required view with ID: <package>:id/text_view_title" when only
    // the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
