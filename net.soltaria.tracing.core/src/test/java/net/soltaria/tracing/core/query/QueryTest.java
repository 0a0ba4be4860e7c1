/*
 * Checks that an artefact query returns exactly the artefacts that meet every added constraint. It
 * also checks that results keep repository order, including duplicates, and that a query without
 * constraints returns everything.
 */
package net.soltaria.tracing.core.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.List;

import net.soltaria.tracing.core.CoreTestSupport;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceableArtefact;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void artefactsMeetEveryAddedConstraint() throws Exception {
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.getRoot());
		TraceableArtefact first = new TraceableArtefact("a.txt", null, null);
		// This artefact has the same name as first but is a separate object, so both must appear
		// in the result.
		TraceableArtefact second = new TraceableArtefact("a.txt", null, null);
		manager.getRepository().getArtefacts().addAll(List.of(first, new TraceableArtefact("b.txt", null, null), second));
		QueryManager queries = manager.getQueryManager();

		Collection<TraceableArtefact> found = queries.queryOnArtefacts().add(Constraints.hasName("a.txt")).execute();

		// Both matches are returned, in the order they appear in the repository. The artefact
		// "b.txt" between them is skipped.
		assertEquals(List.of(first, second), found);
		// No artefact has an empty name, so the result is empty.
		assertTrue(queries.queryOnArtefacts().add(Constraints.hasName("")).execute().isEmpty());
		// Constraints are combined with AND. No name equals both strings, so nothing matches.
		assertTrue(queries.queryOnArtefacts().add(Constraints.hasName("a.txt")).add(Constraints.hasName("b.txt")).execute().isEmpty());
		assertEquals(3, queries.queryOnArtefacts().execute().size());
	}

}
