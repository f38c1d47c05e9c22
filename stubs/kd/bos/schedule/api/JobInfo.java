/*
 * A plain holder for a queued job's fields, set and read back with no checks.
 */
package kd.bos.schedule.api;

import java.util.Map;

import kd.bos.lang.Lang;

/**
 * Stand-in for the platform's JobInfo: a background job as it is handed to the scheduler.
 */
public class JobInfo {

	private JobType jobType;
	private String name;
	private String appId;
	private String id;
	private long runByUserId;
	private Lang runByLang;
	private String taskClassname;
	private Map<String, Object> params;

	public JobType getJobType() {
		return jobType;
	}

	public void setJobType(JobType jobType) {
		this.jobType = jobType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getRunByUserId() {
		return runByUserId;
	}

	public void setRunByUserId(long runByUserId) {
		this.runByUserId = runByUserId;
	}

	public Lang getRunByLang() {
		return runByLang;
	}

	public void setRunByLang(Lang runByLang) {
		this.runByLang = runByLang;
	}

	public String getTaskClassname() {
		return taskClassname;
	}

	public void setTaskClassname(String taskClassname) {
		this.taskClassname = taskClassname;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}
}
