/*
 * Built through AppComponent.getPrivacyPolicyComponentBuilder(), its two inject methods take a
 * UserPrivacyPolicyService or a PointHistoryFragment.
 */
package app.di;

import com.valnodor.digital.services.UserPrivacyPolicyService;

import app.points.PointHistoryFragment;

public interface PrivacyPolicyComponent {
  interface PrivacyPolicyComponentBuilder {
    PrivacyPolicyComponent build();
  }

  void injectUserPrivacyPolicyService(UserPrivacyPolicyService userPrivacyPolicyService);

  void injectPolicyTarget(PointHistoryFragment fragment);
}
