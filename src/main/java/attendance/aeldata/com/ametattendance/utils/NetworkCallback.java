package attendance.aeldata.com.ametattendance.utils;

/**
 * Result of an attendance request: onComplete with the parsed reply, onError when it failed.
 */
public interface NetworkCallback<T> {
    void onComplete(T data);

    void onError(Object data);
}
