/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler writes
 * into an app (the compiler and its runtime are not served). The app's binding adapters are not
 * called through a component, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
