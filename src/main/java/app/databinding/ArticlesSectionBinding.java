package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view representation for the articles section including the title and recycler view
 *
 * @property recyclerView The recycler view for displaying the content
 * @property titleText The title text view
 */
public abstract class ArticlesSectionBinding extends ViewDataBinding {

  /**
   * No lookup happens in this class. A subclass passes these views in through the constructor.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * The binding component, root and local field count go to ViewDataBinding unchanged. The three
   * views are stored as given.
   */
  protected ArticlesSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }
}
