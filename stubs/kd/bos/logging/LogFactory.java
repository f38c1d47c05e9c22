package kd.bos.logging;

import java.util.logging.Logger;

/**
 * Stand-in for the platform's LogFactory: hands on to java.util.logging.
 */
public class LogFactory {

	public static Log getLog(Class<?> clazz) {
		return Logger.getLogger(clazz.getName())::info;
	}
}
