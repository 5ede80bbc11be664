/*
 * Checks each layout in LAYOUTS and skips any row whose mapper class cannot be loaded. A row with
 * three entries is inflated into a shared, detached FrameLayout using the inflater of one
 * AppCompatActivity. A four-entry row instead starts the named activity and binds the root of its
 * content. For every binding, the test checks the exact class name and runs its pending bindings.
 * assertViews then walks the binding's class chain and requires each public view field and each
 * public nested binding field to be non-null.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Inflates every data-binding layout through DataBindingUtil, as the app does, and checks that the
 * mappers hand back its binding class with every view that the binding holds. A layout is checked
 * once the mapper that the root mapper joins for it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    /**
     * These are mapper class names, not layouts. inBuild loads them by name, so every row tied to
     * a mapper missing from the test classpath is skipped rather than failed.
     */
    private static final String APP = "com.valnodor.digital.DataBinderMapperImpl";
    private static final String FEATURES = "com.valnodor.digital.myaccount.DataBinderMapperImpl";

    /**
     * Each row holds the layout resource id, the fully qualified binding class the mappers must
     * return, and the mapper that must be loadable. An optional fourth entry names an activity,
     * whose started screen is bound instead of inflating the layout on its own.
     */
    private static final Object[][] LAYOUTS = {
        {R.layout.dialog_messaging_overlay, "app.databinding.ProductInfoBinding", APP},
        {R.layout.fragment_holiday_landing_page, "app.databinding.TabbedListBinding", APP},
        {R.layout.fragment_just_for_you_brands_carousel, "app.databinding.BrandCarouselBinding", APP},
        {R.layout.item_clean_brand, "app.databinding.ItemCleanBrandBindingImpl", APP},
        {R.layout.item_jfy_article, "app.databinding.ItemJfyArticleBindingImpl", APP},
        {R.layout.item_lp_article, "app.databinding.LpArticleBindingImpl", APP},
        {R.layout.item_lp_article_list, "app.databinding.ArticleListItemBindingImpl", APP},
        {R.layout.item_lp_image_text_button, "app.databinding.InfoItemBinding", APP},
        {R.layout.item_lp_video, "app.databinding.PlayImageBinding", APP},
        {R.layout.activity_gift_options, "app.binding2.GiftOptionsBindingImpl", FEATURES},
        {R.layout.list_item_livstick_option, "app.binding2.LivstickOptionBindingImpl", FEATURES},
        {R.layout.list_item_packaging_option, "app.binding2.GiftOptionsBinding", FEATURES},
        {R.layout.activity_sign_in, "app.views.binding.ToolbarLayoutBinding", FEATURES, "com.valnodor.digital.login.SignInActivity"},
        {R.layout.fragment_card_sign_up, "app.views.binding.RegistrationFormBindingImpl", FEATURES},
        {R.layout.fragment_card_verify, "app.views.binding.MembershipEmailBindingImpl", FEATURES},
        {R.layout.fragment_forgot_password, "app.views.binding.ForgotPasswordBindingImpl", FEATURES},
        {R.layout.fragment_guest_email, "app.views.binding.EmailContinueBindingImpl", FEATURES},
        {R.layout.fragment_identify_user_new, "app.views.binding.SocialLoginBindingImpl", FEATURES},
        {R.layout.fragment_pre_sign_up, "app.views.binding.SocialSignUpBinding", FEATURES},
        {R.layout.fragment_reset_password, "app.views.binding.SocialLoginBinding2", FEATURES},
        {R.layout.fragment_sign_in, "app.views.binding.SignInBinding", FEATURES},
        {R.layout.fragment_sign_up, "app.views.binding.SignUpBinding", FEATURES},
        {R.layout.fragment_social_terms, "app.views.binding.SignUpMobileBinding", FEATURES},
    };

    @Test
    public void everyLayoutInflatesThroughItsBindingWithItsViews() throws Exception {
        // An activity's inflater adds the fragments that layouts name to its fragment manager.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is applied before setup(), which runs onCreate. This lets the AppCompat views
        // in the layouts resolve their theme attributes once the inflater uses this activity.
        controller.get().setTheme(R.style.AppTheme);
        Context context = controller.setup().get();
        LayoutInflater inflater = controller.get().getLayoutInflater();
        // The parent is only passed with attachToRoot false, so layout params are generated but no
        // view is added. It therefore stays empty across all iterations.
        FrameLayout parent = new FrameLayout(context);
        for (Object[] layout : LAYOUTS) {
            // The cast holds because the third entry of every row is one of the two mapper name
            // strings.
            if (!inBuild((String) layout[2])) {
                continue;
            }
            // The entry name, such as "item_lp_video", prefixes every assertion message, so a
            // failure points at its layout.
            String name = context.getResources().getResourceEntryName((int) layout[0]);
            // A layout whose navigation host starts the screen's own fragments is bound in that screen.
            ViewDataBinding binding = layout.length > 3 ? DataBindingUtil.bind(screenRoot((String) layout[3]))
                    : DataBindingUtil.inflate(inflater, (int) layout[0], parent, false);
            // A null binding means no joined mapper produced a binding for this layout or root.
            assertNotNull(name, binding);
            // Matching the exact name tells a generated Impl subclass apart from its abstract
            // binding class. For example, item_clean_brand must yield ItemCleanBrandBindingImpl.
            assertEquals(name, layout[1], binding.getClass().getName());
            // Bound expressions are evaluated now rather than on a later frame, so any error they
            // throw surfaces inside this layout's iteration.
            binding.executePendingBindings();
            assertViews(name, binding);
        }
    }

    /** Every view and included binding that the binding's classes hold is there. */
    private static void assertViews(String name, ViewDataBinding binding) throws IllegalAccessException {
        // The loop climbs from the concrete class through its superclasses and stops before
        // ViewDataBinding. This reaches view fields declared on an abstract binding above an Impl
        // class, while leaving out ViewDataBinding's own fields.
        for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                boolean view = View.class.isAssignableFrom(field.getType());
                boolean included = ViewDataBinding.class.isAssignableFrom(field.getType());
                // Non-public fields and fields of other types are ignored, whatever they hold.
                if (Modifier.isPublic(field.getModifiers()) && (view || included)) {
                    Object value = field.get(binding);
                    assertNotNull(name + ": " + field.getName(), value);
                    if (included) {
                        // Included bindings are checked recursively, and the message grows into a
                        // path such as "layout: outerField: innerField".
                        assertViews(name + ": " + field.getName(), (ViewDataBinding) value);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static View screenRoot(String screen) throws ClassNotFoundException {
        // A class that is not an activity passes this unchecked cast and fails only when
        // buildActivity starts it.
        Class<? extends AppCompatActivity> type = (Class<? extends AppCompatActivity>) Class.forName(screen);
        AppCompatActivity activity = Robolectric.buildActivity(type).setup().get();
        // android.R.id.content is the frame that setContentView fills, so child 0 is the layout
        // root that DataBindingUtil.bind expects.
        return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean inBuild(String mapper) {
        try {
            // Class.forName also initialises the class. Only ClassNotFoundException counts as "not
            // in the build", and any other error propagates and fails the test.
            Class.forName(mapper);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
