/*
 * Checks that each service method queues a realtime job and returns its task id. Each job's name,
 * task class, run-by user and parameters must follow from the arguments. The job is read back from
 * the in-memory JobClient by that id. queued checks the fields that all six jobs share before each
 * test checks its own parameters. The last three tests cover bad user ids, fresh job ids on
 * repeated calls, and how rebuildCalTable reads its map.
 */
package kd.swc.hscs.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.executor.JobClient;
import kd.swc.hscs.mservice.api.IHSCSService;

public class HSCSServiceTest {

	/**
	 * Package prefix of the task classes. The slip jobs add a salaryslip subpackage on top of it.
	 */
	private static final String TASKS = "kd.swc.hscs.business.schedule.";

	private final IHSCSService service = new HSCSService();

	private final List<Long> fileIds = Arrays.asList(11L, 12L);

	@Before
	public void signIn() {
		// RequestContext is per thread and one test replaces this id. Resetting it before every
		// test keeps the tests independent.
		RequestContext.get().setUserId("1001");
	}

	/** Checks the job queued under taskId and returns its parameters. */
	private static Map<String, Object> queued(String taskId, String name, String taskClassname) {
		JobInfo job = JobClient.getJob(taskId);
		assertEquals(name, job.getName());
		assertEquals(TASKS + taskClassname, job.getTaskClassname());
		assertEquals(JobType.REALTIME, job.getJobType());
		// Matches signIn's "1001" read as a number.
		assertEquals(1001L, job.getRunByUserId());
		return job.getParams();
	}

	@Test
	public void calculate() {
		// The job name starts lower-case while the class name does not, so the two are checked
		// separately.
		Map<String, Object> params = queued(service.calculate(7L, 8L), "salaryCalculateAsyncTask", "SalaryCalculateAsyncTask");
		assertEquals(7L, params.get("calTaskId"));
		assertEquals(8L, params.get("recordId"));
	}

	@Test
	public void handleProration() {
		Map<String, Object> params = queued(service.handleProration(7L, 9L, fileIds), "ProrationHandleAsyncTask", "ProrationHandleAsyncTask");
		assertEquals(7L, params.get("calTaskId"));
		assertEquals(9L, params.get("userId"));
		assertEquals(fileIds, params.get("fileIdList"));
	}

	@Test
	public void addCalPerson() {
		Map<String, Object> params = queued(service.addCalPerson(7L, fileIds), "AddCalPersonAsyncTask", "AddCalPersonAsyncTask");
		assertEquals(7L, params.get("calTaskId"));
		assertEquals(fileIds, params.get("fileIdList"));
	}

	@Test
	public void calSalarySlipRelease() {
		Map<String, Object> params = queued(service.calSalarySlipRelease(8L), "calSalaryReleaseAsyncTask", "salaryslip.CalSalaryReleaseAsyncTask");
		assertEquals(8L, params.get("recordId"));
	}

	@Test
	public void calSalarySlipRecover() {
		Map<String, Object> params = queued(service.calSalarySlipRecover(8L), "calSalaryRecoverAsyncTask", "salaryslip.CalSalaryRecoverAsyncTask");
		assertEquals(8L, params.get("recordId"));
	}

	@Test
	public void rebuildCalTable() {
		DynamicObjectCollection oldItems = new DynamicObjectCollection();
		DynamicObjectCollection newItems = new DynamicObjectCollection();
		Collections.addAll(newItems, "row1", "row2");
		Map<String, DynamicObjectCollection> dyCollMap = new HashMap<>();
		dyCollMap.put("calRulevOldItems", oldItems);
		dyCollMap.put("calRulevNewItems", newItems);
		Set<Long> successIds = new HashSet<>(fileIds);
		// The job name "readdpersontask" differs from the class name CalTableReAddPersonTask.
		Map<String, Object> params = queued(service.rebuildCalTable(7L, 5L, dyCollMap, true, successIds), "readdpersontask", "CalTableReAddPersonTask");
		assertEquals(7L, params.get("calTaskId"));
		// the operator is the run-as user
		assertEquals(1001L, params.get("operatorId"));
		assertEquals(5L, params.get("rebuildRecId"));
		// ArrayList equality compares rows in order, so an equal copy would also pass. Here an
		// empty old list and the rows row1 and row2 are expected.
		assertEquals(oldItems, params.get("calRulevOldItems"));
		assertEquals(newItems, params.get("calRulevNewItems"));
		assertEquals(true, params.get("isFirstRebuild"));
		assertEquals(successIds, params.get("calTableSuccessIds"));
	}

	@Test
	public void callerWithoutNumericUserIdQueuesNothing() {
		RequestContext.get().setUserId(null);
		// A null id and the non-numeric "admin" are both expected to throw NumberFormatException,
		// so the caller gets no task id.
		assertThrows(NumberFormatException.class, () -> service.calculate(7L, 8L));
		RequestContext.get().setUserId("admin");
		assertThrows(NumberFormatException.class, () -> service.rebuildCalTable(7L, 5L, new HashMap<>(), false, null));
	}

	@Test
	public void prorationAndAddCalPersonQueueADistinctJobEachCall() {
		// getId is the id stored on the JobInfo itself, not the task id that dispatch returns.
		// Each call is expected to get a new, non-null one.
		String first = JobClient.getJob(service.handleProration(7L, 9L, fileIds)).getId();
		assertNotNull(first);
		assertNotEquals(first, JobClient.getJob(service.handleProration(7L, 9L, fileIds)).getId());
		first = JobClient.getJob(service.addCalPerson(7L, fileIds)).getId();
		assertNotNull(first);
		assertNotEquals(first, JobClient.getJob(service.addCalPerson(7L, fileIds)).getId());
	}

	@Test
	public void rebuildCalTableReadsTheMapByKey() {
		Map<String, Object> params = JobClient.getJob(service.rebuildCalTable(7L, 5L, new HashMap<>(), false, null)).getParams();
		// With an empty map the missing key gives null in the params instead of an error.
		assertNull(params.get("calRulevOldItems"));
		// A null map is expected to throw NullPointerException. A null success set, used in the
		// line above, is accepted.
		assertThrows(NullPointerException.class, () -> service.rebuildCalTable(7L, 5L, null, false, null));
	}
}
