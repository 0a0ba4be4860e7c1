/*
 * Checks that createTraceProject creates and opens the project in that order. It also checks that
 * the ids it records are enough for the workspace to find a manager for the project. That manager
 * must connect, with the profile's first artefact type "File".
 */
package net.soltaria.tracing.ui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;

import java.util.Set;

import net.soltaria.tracing.core.CoreTestSupport;
import net.soltaria.tracing.core.RepositoryManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.InOrder;

public class NewTraceProjectWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void finishRecordsTheChosenIdsSoTheWorkspaceFindsAndConnectsTheRepository() throws Exception {
		CoreTestSupport.installRegistry();
		IProject project = CoreTestSupport.project("demo", folder.getRoot());
		// A mock description is enough, because the test only checks that the same object reaches
		// create.
		IProjectDescription description = mock(IProjectDescription.class);

		NewTraceProjectWizard.createTraceProject(project, description, CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);

		// The InOrder check fails if open runs before create.
		InOrder order = inOrder(project);
		order.verify(project).create(description, null);
		order.verify(project).open(null);
		// The workspace finds the project only through the recorded persistence manager and
		// profile ids.
		Set<RepositoryManager> managers = CoreTestSupport.workspace(project).getRepositoryManagers();
		assertEquals(1, managers.size());
		RepositoryManager manager = managers.iterator().next();
		assertSame(project, manager.getProject());
		manager.connectToRepository();
		assertTrue(manager.isConnectedToRepository());
		assertEquals("File", manager.getRepository().getArtefactTypes().get(0).getName());
	}

}
