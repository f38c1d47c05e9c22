/*
 * Signs in user 1001 unless an id is passed, builds sample arguments, then calls the six service
 * methods in turn. For each returned task id it prints the job held in memory under that id.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.executor.JobClient;
import kd.swc.hscs.mservice.HSCSService;
import kd.swc.hscs.mservice.api.IHSCSService;

/**
 * Does the host's part: signs in a caller, creates the service and runs each of the six jobs.
 * Run after the build: java -cp target/classes example/HSCSExample.java [userId]
 */
public class HSCSExample {

	public static void main(String[] args) {
		// Set before any service call. The tests expect a null or non-numeric id to make the
		// service throw NumberFormatException.
		RequestContext.get().setUserId(args.length > 0 ? args[0] : "1001");
		IHSCSService service = new HSCSService();
		List<Long> fileIds = Arrays.asList(11L, 12L);

		DynamicObjectCollection oldItems = new DynamicObjectCollection();
		oldItems.add("old rule row");
		DynamicObjectCollection newItems = new DynamicObjectCollection();
		newItems.addAll(Arrays.asList("new rule row 1", "new rule row 2"));
		// rebuildCalTable reads the collections under these exact keys. Here that gives one old
		// row and two new rows.
		Map<String, DynamicObjectCollection> dyCollMap = new HashMap<>();
		dyCollMap.put("calRulevOldItems", oldItems);
		dyCollMap.put("calRulevNewItems", newItems);

		print("calculate", service.calculate(7L, 8L));
		print("handleProration", service.handleProration(7L, 9L, fileIds));
		print("addCalPerson", service.addCalPerson(7L, fileIds));
		print("calSalarySlipRelease", service.calSalarySlipRelease(8L));
		print("calSalarySlipRecover", service.calSalarySlipRecover(8L));
		// Uses rebuildRecId 5, marks this as the first rebuild, and reuses file ids 11 and 12 as
		// the set of successful ids.
		print("rebuildCalTable", service.rebuildCalTable(7L, 5L, dyCollMap, true, new HashSet<>(fileIds)));
	}

	private static void print(String method, String taskId) {
		// Looks the job up by the returned id in this process's JobClient. The run-by user id is a
		// long, which matches %d.
		JobInfo job = JobClient.getJob(taskId);
		System.out.printf("%s -> task %s: %s, %s, user %d, %s, %s%n", method, taskId, job.getName(),
				job.getTaskClassname(), job.getRunByUserId(), job.getRunByLang(), job.getParams());
	}
}
