/*
 * Declares members-injection entry points for one fragment and two activities, with a nested
 * Builder whose build yields the component.
 */
package app.zalrelin;

import app.inject.ValnoRenFragment;

import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;
import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity;

public interface ValnoRenComponent {
  void inject(ValnoRenFragment fragment);
  void injectTagSearch(ValnoRenTagSearchActivity activity);
  void injectArticle(ValnoRenArticleActivity activity);

  interface Builder {
    ValnoRenComponent build();
  }
}
