/*
 * Checks how TraceWorkspace finds trace projects. A project counts only if it is open and carries
 * the persistence manager and profile ids. The workspace returns the same manager object on
 * repeated calls, and looks managers up by project name.
 */
package net.soltaria.tracing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.when;

import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceWorkspaceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void onlyOpenProjectsThatRecordAPersistenceManagerAreTraceProjects() throws Exception {
		IProject trace = CoreTestSupport.traceProject("trace", folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		IProject plain = CoreTestSupport.project("plain", folder.getRoot());
		IProject closed = CoreTestSupport.traceProject("closed", folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		// Since Mockito can stub it, traceProject returns a mock. This project has both ids but
		// reports itself closed.
		when(closed.isOpen()).thenReturn(false);
		TraceWorkspace workspace = CoreTestSupport.workspace(plain, trace, closed);

		Set<RepositoryManager> managers = workspace.getRepositoryManagers();

		// "plain" has no recorded ids and "closed" is not open, so only "trace" gets a manager.
		assertEquals(1, managers.size());
		RepositoryManager manager = managers.iterator().next();
		assertSame(trace, manager.getProject());
		assertEquals("trace", manager.toString());
		// A second call returns the same instance, so managers are cached and not rebuilt on each
		// query.
		assertSame(manager, workspace.getRepositoryManagers().iterator().next());
		assertSame(manager, workspace.getRepositoryManager("trace"));
		// A project without the ids has no manager, and the lookup returns null.
		assertNull(workspace.getRepositoryManager("plain"));
	}

}
