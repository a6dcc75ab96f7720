/*
 * LiveData that hands each set value to observers at most once: setValue raises a pending flag,
 * and each wrapped observer passes the value on only if it can clear that flag. With several
 * observers, only the first one notified receives a given value. An observer that becomes active
 * again is not given the old value, because the flag is already cleared.
 */
package app.network;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public  class SingleEventLiveData<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {

                // compareAndSet clears the flag atomically, so exactly one wrapped observer wins
                // per value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag is raised before dispatch, because super.setValue notifies the observers
        // synchronously.
        pending.set(true);
        super.setValue(t);
    }
}
