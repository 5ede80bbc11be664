/*
 * Binds the settings screen layout: a save button, two notification switches with their labels,
 * country and language rows with their text views, a version text and an included app bar. bind
 * finds each required child in a fixed order and builds the holder only when all of them are
 * present. The app bar view is handed to MainAppBarBinding.bind. inflate calls inflateWithParent
 * without a parent, which inflates the layout and calls bind. A missing child makes bind throw
 * with that child's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valnodor.digital.R;

import app.toolbar.MainAppBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and each field holds a view
 * that bind found.
 */
public final class SettingsActivityBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final Button btnSaveSettings;
    public final LinearLayout linearLayoutCountry;
    public final LinearLayout linearLayoutLanguage;
    public final SwitchCompat switchNotificationPromotions;
    public final SwitchCompat switchNotificationShipping;
    public final TextView textViewTextCountry;
    public final TextView textViewTextLanguage;
    public final TextView textViewVersion;

    /**
     * bind supplies every view it found. The constructor stores the root and eight of them as
     * public fields, and only these are what callers can reach.
     */
    private SettingsActivityBinding(RelativeLayout rootView,
                                    Button btnSaveSettings, TextView labelPromotions, TextView labelShipping,
                                    LinearLayout linearLayoutCountry, LinearLayout linearLayoutLanguage,
                                    SwitchCompat switchNotificationPromotions, SwitchCompat switchNotificationShipping,
                                    TextView textViewTextCountry, TextView textViewTextLanguage, TextView textViewVersion,
                                    MainAppBarBinding toolbarBinding) {
        this.rootView = rootView;
        this.btnSaveSettings = btnSaveSettings;
        this.linearLayoutCountry = linearLayoutCountry;
        this.linearLayoutLanguage = linearLayoutLanguage;
        this.switchNotificationPromotions = switchNotificationPromotions;
        this.switchNotificationShipping = switchNotificationShipping;
        this.textViewTextCountry = textViewTextCountry;
        this.textViewTextLanguage = textViewTextLanguage;
        this.textViewVersion = textViewVersion;
    }

    public static SettingsActivityBinding bind(View rootView) {
        // id always names the lookup in progress. If, say, linearLayoutLanguage is missing, bind
        // falls out of the nest with id equal to R.id.linearLayoutLanguage, and the message
        // carries its resource name.
        int id = R.id.btnSaveSettings;
        Button btnSaveSettings = (Button) ViewBindings.findChildViewById(rootView, R.id.btnSaveSettings);
        if (btnSaveSettings != null) {
            id = R.id.label_promotions;

            TextView labelPromotions = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_promotions);
            if (labelPromotions != null) {
                id = R.id.label_shipping;
                TextView labelShipping = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_shipping);
                if (labelShipping != null) {
                    id = R.id.linearLayoutCountry;

                    LinearLayout linearLayoutCountry = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutCountry);
                    if (linearLayoutCountry != null) {
                        id = R.id.linearLayoutLanguage;

                        LinearLayout linearLayoutLanguage = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutLanguage);
                        if (linearLayoutLanguage != null) {

                            id = R.id.switchNotifcationPromotions;

                            // The switch fields are read from R.id.switchNotifcationPromotions and
                            // R.id.switchNotifcationShipping. The layout ids must keep that exact
                            // spelling, which differs from the field names.
                            SwitchCompat switchNotificationPromotions = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switchNotifcationPromotions);
                            if (switchNotificationPromotions != null) {
                                id = R.id.switchNotifcationShipping;

                                SwitchCompat switchNotificationShipping = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switchNotifcationShipping);
                                if (switchNotificationShipping != null) {

                                    id = R.id.textViewTextCountry;

                                    TextView textViewTextCountry = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTextCountry);
                                    if (textViewTextCountry != null) {

                                        id = R.id.textViewTextLanguage;
                                        TextView textViewTextLanguage = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTextLanguage);
                                        if (textViewTextLanguage != null) {
                                            id = R.id.textViewVersion;

                                            TextView textViewVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewVersion);
                                            if (textViewVersion != null) {
                                                id = R.id.toolbar;

                                                // The app bar is found as a plain View and only then
                                                // given to MainAppBarBinding.bind, so a missing app
                                                // bar is reported under R.id.toolbar before that
                                                // call runs.
                                                View view_toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                if (view_toolbar != null) {
                                                    MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(view_toolbar);

                                                    // The arguments follow the constructor's order.
                                                    // Several neighbours share a type (two TextViews,
                                                    // two LinearLayouts, two SwitchCompats), so a swap
                                                    // would still compile and would bind the wrong view.
                                                    return new SettingsActivityBinding((RelativeLayout) rootView,
                                                            btnSaveSettings, labelPromotions, labelShipping,
                                                            linearLayoutCountry, linearLayoutLanguage,
                                                            switchNotificationPromotions, switchNotificationShipping,
                                                            textViewTextCountry, textViewTextLanguage, textViewVersion,
                                                            toolbarBinding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check ends here. getResourceName converts the saved id into a readable name
        // for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null parent and false: the root is not attached and gets no layout params from a parent.
     */
    public static SettingsActivityBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent itself when attachToParent is true,
     * which needs a non-null parent. bind runs after that attach, so a failed bind leaves the root
     * in parent.
     */
    public static SettingsActivityBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
