package kd.bos.context;

/**
 * Stand-in for the platform's RequestContext: the current caller's context, one per thread.
 */
public class RequestContext {

	private static final ThreadLocal<RequestContext> current = ThreadLocal.withInitial(RequestContext::new);

	private String userId;

	public static RequestContext get() {
		return current.get();
	}

	public String getUserId() {
		return userId;
	}

	/** Set by the host when the caller signs in. */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
