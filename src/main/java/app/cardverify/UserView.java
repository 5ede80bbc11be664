/*
 * Callbacks a view implements to receive loaded users, saved pin values, loading-state changes and
 * messages.
 */
package app.cardverify;

import com.valnodor.digital.network.models.RetailUsers;

public interface UserView {

    void onUserLoaded(RetailUsers retailUsers);

    void onCredentialsSaved(String pin, String updatedPin);

    void showLoading();

    void hideLoading();

    void showMessage(String message);

}
