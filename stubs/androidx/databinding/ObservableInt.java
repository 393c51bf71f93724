/*
 * Stand-in for the data binding runtime's ObservableInt (androidx.databinding:databinding-runtime
 * is not served). The app only declares fields of this type and never creates, reads or sets one,
 * so it has no members of its own.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {
}
