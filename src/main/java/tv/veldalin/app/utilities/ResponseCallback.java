package tv.veldalin.app.utilities;

/**
 * Result of an HttpRequest, delivered on the main thread.
 */
public interface ResponseCallback<T> {
	void onResponse(T result);

	void onError(Exception e);
}
