// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent, which no registry serves.
package androidx.databinding;

/** Carries the binding adapters that are instance methods; this app has none, so it is only handed on. */
public interface DataBindingComponent {
}
