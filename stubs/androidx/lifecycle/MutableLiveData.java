// Stand-in for androidx.lifecycle.MutableLiveData: the app holds these but never sets or reads a value.
package androidx.lifecycle;

public class MutableLiveData<T> {}
