/*
 * Turns payroll service calls into real-time background jobs. Each public method fills a JobInfo
 * with a job name and an implementing task class, the same fixed app id, and the calling request's
 * user and current language. It then puts its arguments into a parameter map and hands the job to
 * JobClient.dispatch. The id returned by the dispatcher is logged and passed back to the caller,
 * while the work itself runs in the named task class. The methods share no state beyond the logger
 * and the name constants, and they need no particular call order.
 */
package kd.swc.hscs.mservice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.executor.JobClient;
import kd.swc.hscs.mservice.api.IHSCSService;

public class HSCSService implements IHSCSService {

	private static final Log log = LogFactory.getLog(HSCSService.class);
	/** 异步下发job任务名 */
	private static final String SALARY_CALCULATE_NAME = "salaryCalculateAsyncTask";

	/**
	 * Job names for payslip release and recover, each paired in its method with the task class of
	 * the same simple name.
	 */
	private static final String SALARY_RELEASE_NAME = "calSalaryReleaseAsyncTask";

	private static final String SALARY_RECOVER_NAME = "calSalaryRecoverAsyncTask";

	@Override
	public String calculate(Long calTaskId, Long recordId) {
		log.info(String.format("async calculate request start,calTaskId=%s,recordId=%s", calTaskId, recordId));

		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName(SALARY_CALCULATE_NAME);
		job.setAppId("0B1N=ELCC71V");
		// The current request's user id string is parsed as a long, so the job runs under the
		// caller's identity. A non-numeric id throws NumberFormatException before anything is
		// dispatched.
		job.setRunByUserId(Long.parseLong(RequestContext.get().getUserId()));
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.SalaryCalculateAsyncTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(2 );
		// Both ids go in as boxed Longs and may be null, since HashMap accepts null values. The
		// map becomes the job's parameters.
		params.put("calTaskId", calTaskId);
		params.put("recordId", recordId);
		job.setParams(params);

		// 执行
		String taskId = JobClient.dispatch(job);
		log.info(String.format("async calculate request end,calTaskId=%s,recordId=%s,taskId=%s", calTaskId,  recordId,taskId));
		// The dispatcher's id is returned right after dispatch. It identifies the job, not a
		// calculation result.
		return taskId;
	}

	@Override
	public String handleProration(Long calTaskId, Long userId, List<Long> fileIdList) {
		log.info(String.format("async proration handle request start,calTaskId=%s", calTaskId));

		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName("ProrationHandleAsyncTask");
		job.setAppId("0B1N=ELCC71V");
		// Unlike calculate and the two payslip methods, this job is given a fresh random UUID as
		// its id before dispatch.
		job.setId(UUID.randomUUID().toString());
		job.setRunByUserId(Long.parseLong(RequestContext.get().getUserId()));
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.ProrationHandleAsyncTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(3 );
		params.put("calTaskId", calTaskId);
		params.put("userId", userId);
		// The list reference is placed in params as is. Its elements are neither checked nor
		// copied here, so an empty or null list passes straight through.
		params.put("fileIdList", fileIdList);
		job.setParams(params);

		// 执行
		String taskId = JobClient.dispatch(job);
		log.info(String.format("async proration handle request end,calTaskId=%s,taskId=%s", calTaskId,taskId));
		return taskId;
	}


	@Override
	public String addCalPerson(Long calTaskId,List<Long> fileIdList){
		log.info(String.format("add calperson handle request start,calTaskId=%s", calTaskId));

		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName("AddCalPersonAsyncTask");
		job.setAppId("0B1N=ELCC71V");
		// As in handleProration, a new random UUID is set as the job id.
		job.setId(UUID.randomUUID().toString());
		job.setRunByUserId(Long.parseLong(RequestContext.get().getUserId()));
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.AddCalPersonAsyncTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(16 );
		params.put("calTaskId", calTaskId);
		params.put("fileIdList", fileIdList);
		job.setParams(params);

		// 执行
		String taskId = JobClient.dispatch(job);
		log.info(String.format("add calperson handle request end,calTaskId=%s,taskId=%s", calTaskId,taskId));
		return taskId;
	}

	@Override
	public String calSalarySlipRelease(Long recordId){
		log.info(String.format("async calSalaryRelease request start,recordId=%s", recordId));

		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName(SALARY_RELEASE_NAME);
		job.setAppId("0B1N=ELCC71V");
		job.setRunByUserId(Long.parseLong(RequestContext.get().getUserId()));
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.salaryslip.CalSalaryReleaseAsyncTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(2 );
		// Only the record id is passed. Release and recover differ just in job name and task
		// class.
		params.put("recordId", recordId);
		job.setParams(params);

		// 执行
		String taskId = JobClient.dispatch(job);
		log.info(String.format("async calSalaryRelease request end,recordId=%s,taskId=%s", recordId,taskId));
		return taskId;
	}

	@Override
	public String calSalarySlipRecover(Long recordId){
		log.info(String.format("async calSalaryRecover request start,recordId=%s", recordId));

		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName(SALARY_RECOVER_NAME);
		job.setAppId("0B1N=ELCC71V");
		job.setRunByUserId(Long.parseLong(RequestContext.get().getUserId()));
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.salaryslip.CalSalaryRecoverAsyncTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(2 );
		params.put("recordId", recordId);
		job.setParams(params);
		// 执行
		String taskId = JobClient.dispatch(job);
		log.info(String.format("async calSalaryRecover request end,recordId=%s,taskId=%s", recordId,taskId));
		return taskId;
	}

	@Override
	public String rebuildCalTable(Long calTaskId, long rebuildRecId, Map<String, DynamicObjectCollection> dyCollMap, boolean isFirstRebuild, Set<Long> calTableSuccessIds){
		log.info(String.format("async rebuildCalTable request start,calTaskId=%s", calTaskId));
		// The user id is read once and used twice, as the run-by user and as the operatorId
		// parameter, so both always name the same caller.
		long userId = Long.parseLong(RequestContext.get().getUserId());
		JobInfo job = new JobInfo();
		job.setJobType(JobType.REALTIME);
		// Core对应任务名
		job.setName("readdpersontask");
		job.setAppId("0B1N=ELCC71V");
		job.setRunByUserId(userId);
		job.setRunByLang(Lang.get());
		// Core对应实现类全名
		job.setTaskClassname("kd.swc.hscs.business.schedule.CalTableReAddPersonTask");
		// 给Task传递的参数
		Map<String, Object> params = new HashMap<>(16 );
		params.put("calTaskId", calTaskId);
		params.put("operatorId", userId);
		params.put("rebuildRecId", rebuildRecId);
		// Only these two keys are read from dyCollMap and any other entries are ignored. A key
		// that is absent puts a null value into params under its own name.
		params.put("calRulevOldItems", dyCollMap.get("calRulevOldItems"));
		params.put("calRulevNewItems", dyCollMap.get("calRulevNewItems"));
		params.put("isFirstRebuild", isFirstRebuild);
		params.put("calTableSuccessIds", calTableSuccessIds);
		job.setParams(params);

		// 执行
		String jobId = JobClient.dispatch(job);
		log.info(String.format("async rebuildCalTable request end,calTaskId=%s,jobId=%s", calTaskId, jobId));
		// Named jobId here, but it is the same dispatcher id that the other methods return as
		// taskId.
		return jobId;
	}

}
