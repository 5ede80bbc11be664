package androidx.databinding;

/**
 * The component that DataBindingUtil hands to the bindings, through which they would reach binding
 * adapters that are instance methods. The app's binding adapters are all static, so it declares no
 * getter.
 */
public interface DataBindingComponent {
}
