/*
 * Stand-in for the data binding runtime's ObservableField (androidx.databinding:databinding-runtime
 * is not served): a value a binding reads and listens to. The app only creates and reads it.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }
}
