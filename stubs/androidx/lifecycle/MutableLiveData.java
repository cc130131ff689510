// Stand-in for androidx.lifecycle.MutableLiveData: a value holder (no observers).
package androidx.lifecycle;

public class MutableLiveData<T> {
    private T mValue;

    public T getValue() { return mValue; }
    public void setValue(T value) { mValue = value; }
}
