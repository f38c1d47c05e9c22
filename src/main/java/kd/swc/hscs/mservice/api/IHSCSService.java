package kd.swc.hscs.mservice.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * Payroll operations queued as realtime background jobs; each returns the id of the queued job.
 */
public interface IHSCSService {

	String calculate(Long calTaskId, Long recordId);

	String handleProration(Long calTaskId, Long userId, List<Long> fileIdList);

	String addCalPerson(Long calTaskId, List<Long> fileIdList);

	String calSalarySlipRelease(Long recordId);

	String calSalarySlipRecover(Long recordId);

	String rebuildCalTable(Long calTaskId, long rebuildRecId, Map<String, DynamicObjectCollection> dyCollMap, boolean isFirstRebuild, Set<Long> calTableSuccessIds);
}
