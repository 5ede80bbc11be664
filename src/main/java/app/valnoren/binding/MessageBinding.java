package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Typed access to the message layout that beauty feed items include under the id msg: the
 * article card (image, title, subtitle, source and date) that ArticleFragment fills.
 */
public final class MessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleSubtitle;

  @NonNull
  public final TextView articleSource;

  @NonNull
  public final TextView articleDate;

  private MessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleImage,
      @NonNull TextView articleTitle, @NonNull TextView articleSubtitle,
      @NonNull TextView articleSource, @NonNull TextView articleDate) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleTitle = articleTitle;
    this.articleSubtitle = articleSubtitle;
    this.articleSource = articleSource;
    this.articleDate = articleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }
      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }
      id = R.id.article_subtitle;
      TextView articleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubtitle == null) {
        break missingId;
      }
      id = R.id.article_source;
      TextView articleSource = ViewBindings.findChildViewById(rootView, id);
      if (articleSource == null) {
        break missingId;
      }
      id = R.id.article_date;
      TextView articleDate = ViewBindings.findChildViewById(rootView, id);
      if (articleDate == null) {
        break missingId;
      }
      return new MessageBinding((LinearLayout) rootView, articleImage, articleTitle,
          articleSubtitle, articleSource, articleDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
