/*
 * A query is bound to the artefact set loaded when it is started; one built before a reload keeps
 * reading the earlier set.
 */
package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceableArtefact;

/**
 * Starts queries on the content of one connected repository.
 */
public class QueryManager {

	private final RepositoryManager manager;

	public QueryManager(RepositoryManager manager) {
		this.manager = manager;
	}

	public Query<TraceableArtefact> queryOnArtefacts() {
		return new Query<TraceableArtefact>(manager.getRepository().getArtefacts());
	}

}
