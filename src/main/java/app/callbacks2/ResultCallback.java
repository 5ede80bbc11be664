/*
 * Callback contract delivering a result, an error, completion, and a TimeListener on subscription.
 */
package app.callbacks2;

public interface ResultCallback<T> {
    void onSuccess(T t);
    void onError(Throwable t);
    void onSubscribe(TimeListener timeListener);
    void onComplete();
}
