// Stand-in for Play services tasks (com.google.android.gms.tasks): Google's library is not served here.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
