// Stand-in for androidx.databinding:databinding-runtime's ObservableField, which no registry serves.
package androidx.databinding;

/** A value that tells its listeners when it is set to something else. */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
