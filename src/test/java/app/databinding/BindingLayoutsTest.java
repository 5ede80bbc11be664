/*
 * Finds the view-binding classes by walking the classpath directory that holds the app's R class.
 * For each class it calls the static inflate method, or else inflates the layout by name and calls
 * bind. Failures are collected rather than thrown, so a single run lists every broken binding.
 * More than 200 classes must be found, so a walk that finds nothing cannot pass. All inflation
 * uses the layout inflater of one themed, set-up activity.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.valnodor.digital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Inflates the layout of every view-binding class in the build through the class itself, so a
 * layout that lacks a view its binding requires (or holds it under another type) fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Layouts of the binding classes that only bind, where the name does not follow the class. */
    private static final Map<String, String> BIND_ONLY_LAYOUTS = Map.of(
            "app.binding2.AddressFormBinding2", "form_address_th",
            "app.binding2.CardFormBinding", "form_credit_card_details",
            "app.binding3.NameFieldsBinding", "item_edit_profile_name",
            "app.binding3.NameRowsBinding", "item_account_details_name",
            "app.pdp.binding.TopAlertBinding", "layout_top_alert_view",
            "binding.HeaderBinding", "jalvatra_finder_header");

    /** An activity's inflater, which adds the fragments that layouts name to its fragment manager. */
    private final AppCompatActivity context = themedActivity();
    /**
     * Shared by every binding; each inflation targets a fresh FrameLayout built on the same
     * activity.
     */
    private final LayoutInflater inflater = context.getLayoutInflater();

    /**
     * The theme is set on the activity before setup creates it, so the theme is in place when it
     * is created.
     */
    private static AppCompatActivity themedActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        List<Class<?>> bindings = viewBindingClasses();
        for (Class<?> binding : bindings) {
            try {
                ViewBinding result = inflateOrBind(binding);
                if (result.getRoot() == null) {
                    failures.add(binding.getName() + ": no root");
                }
            } catch (Throwable e) {
                // Exceptions thrown inside a reflected call arrive wrapped in
                // InvocationTargetException; unwrapping records the binding's own error.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                failures.add(binding.getName() + ": " + cause);
            }
        }
        // Guards against a classpath walk that silently finds few or no classes.
        assertTrue("only " + bindings.size() + " binding classes found", bindings.size() > 200);
        // Comparing with an empty string puts every failure, one per line, into the assertion
        // message.
        assertEquals("", String.join("\n", failures));
    }

    /**
     * Picks static inflate methods whose first parameter is LayoutInflater. A method with more
     * parameters wins over one taking only the inflater, and bind is the fallback when neither
     * exists.
     */
    private ViewBinding inflateOrBind(Class<?> binding) throws Exception {
        Method withParent = null;
        Method alone = null;
        for (Method m : binding.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (!Modifier.isStatic(m.getModifiers()) || !m.getName().startsWith("inflate")
                    || p.length == 0 || p[0] != LayoutInflater.class) {
                continue;
            }
            if (p.length > 1) {
                withParent = m;
            } else {
                alone = m;
            }
        }
        ViewGroup parent = new FrameLayout(context);
        if (withParent != null) {
            // The three-argument form gets attachToParent false, so the view stays out of the
            // FrameLayout. The two-argument form, used for merge layouts, takes the parent it must
            // have.
            return (ViewBinding) (withParent.getParameterCount() == 3
                    ? withParent.invoke(null, inflater, parent, false)
                    : withParent.invoke(null, inflater, parent));
        }
        if (alone != null) {
            return (ViewBinding) alone.invoke(null, inflater);
        }
        // The layout name comes from the class name. A trailing Binding with optional digits is
        // dropped, and an underscore goes before each inner capital before lowercasing, e.g.
        // ItemNameBinding2 becomes ItemName, then Item_Name, then item_name. BIND_ONLY_LAYOUTS
        // overrides the result where the names differ.
        String simple = binding.getSimpleName().replaceAll("Binding\\d*$", "");
        String layout = BIND_ONLY_LAYOUTS.getOrDefault(binding.getName(),
                simple.replaceAll("(?<=.)([A-Z])", "_$1").toLowerCase());
        // getIdentifier returns 0 for an unknown layout name; inflating 0 then throws, and the
        // error is recorded as that binding's failure.
        int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        View root = inflater.inflate(id, parent, false);
        return (ViewBinding) binding.getMethod("bind", View.class).invoke(null, root);
    }

    /** The concrete view-binding classes of the app (data-binding classes are left to their own tests). */
    private static List<Class<?>> viewBindingClasses() throws Exception {
        // R.class sits three package folders below the classpath root, so four getParent calls
        // climb from the file to that root.
        Path classes = Paths.get(BindingLayoutsTest.class.getClassLoader()
                .getResource("com/valnodor/digital/R.class").toURI()).getParent().getParent().getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(f).toString();
                // Only names ending in Binding, or Binding plus a single digit, are loaded; all
                // other files are skipped.
                if (!name.endsWith("Binding.class") && !name.matches(".*Binding\\d\\.class")) {
                    continue;
                }
                // The relative path minus its 6-character ".class", with separators turned into
                // dots, is the class name, e.g. app/binding2/AddressFormBinding2.class becomes
                // app.binding2.AddressFormBinding2.
                Class<?> c = Class.forName(
                        name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
                // Data-binding classes also implement ViewBinding, so they are excluded here along
                // with interfaces and abstract classes.
                if (ViewBinding.class.isAssignableFrom(c) && !ViewDataBinding.class.isAssignableFrom(c)
                        && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                    found.add(c);
                }
            }
        }
        return found;
    }
}
