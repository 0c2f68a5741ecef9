package androidx.databinding;

/**
 * The component interface the data binding compiler generates into an app; this app's binding
 * adapters need none of its getters.
 */
public interface DataBindingComponent {
}
