package kd.bos.schedule.api;

/**
 * Stand-in for the platform's JobType.
 */
public enum JobType {
	REALTIME
}
