package kd.bos.logging;

/**
 * Stand-in for the platform's Log.
 */
public interface Log {

	void info(String msg);
}
