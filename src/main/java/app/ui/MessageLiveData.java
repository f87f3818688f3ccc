package app.ui;

import androidx.lifecycle.MutableLiveData;

/** LiveData that view models publish results and messages on, from any thread. */
public class MessageLiveData<T> extends MutableLiveData<T> {
    public void publish(T value) {
        postValue(value);
    }
}
