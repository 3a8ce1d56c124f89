// Stand-in for the data binding runtime (com.android.databinding:library), which no registry serves.
package android.databinding;

/** Holds the binding adapters of a binding; this app has none. */
public interface DataBindingComponent {
}
