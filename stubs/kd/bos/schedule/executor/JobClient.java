package kd.bos.schedule.executor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.schedule.api.JobInfo;

/**
 * Stand-in for the platform's scheduler client: queues jobs in memory and runs no task class.
 */
public class JobClient {

	private static final Map<String, JobInfo> queued = new ConcurrentHashMap<>();

	/** Queues the job and returns its new task id. */
	public static String dispatch(JobInfo job) {
		String taskId = UUID.randomUUID().toString();
		queued.put(taskId, job);
		return taskId;
	}

	/** The job queued under the task id, or null. */
	public static JobInfo getJob(String taskId) {
		return queued.get(taskId);
	}
}
