package kd.bos.lang;

import java.util.Locale;

/**
 * Stand-in for the platform's Lang: the languages a job can run in.
 */
public enum Lang {
	zh_CN, en_US;

	/** The caller's language, from the JVM's default locale. */
	public static Lang get() {
		return "en".equals(Locale.getDefault().getLanguage()) ? en_US : zh_CN;
	}
}
