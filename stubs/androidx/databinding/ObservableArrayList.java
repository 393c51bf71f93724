/*
 * Stand-in for the data binding runtime's ObservableArrayList (androidx.databinding:databinding-runtime
 * is not served): an ArrayList that is an ObservableList (databinding-common) and tells its
 * callbacks of the items added to it. The app fills it with add and reads it.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private final List<OnListChangedCallback> mListeners = new ArrayList<OnListChangedCallback>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean add(T object) {
        super.add(object);
        List<OnListChangedCallback> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<OnListChangedCallback>(mListeners);
        }
        for (OnListChangedCallback listener : listeners) {
            listener.onItemRangeInserted(this, size() - 1, 1);
        }
        return true;
    }
}
