/*
 * Drives File > New > Trace Project through three pages in order: the standard project name and
 * location page, the persistence manager page and the repository profile page. performFinish
 * builds a project description from the first page and passes it, with the ids chosen on the other
 * two pages, to createTraceProject. That method is static and package-private, and the test calls
 * it directly without the wizard. On CoreException the error is logged, shown in a dialog, and
 * performFinish returns false, which keeps the wizard open.
 */
package net.soltaria.tracing.ui.wizards;

import net.soltaria.tracing.core.TraceWorkspace;
import net.soltaria.tracing.ui.Activator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * File > New > Trace Project: creates a project and records on it the chosen persistence manager
 * and repository profile, which makes it a trace project with a repository.
 */
public class NewTraceProjectWizard extends Wizard implements INewWizard {

	/**
	 * The pages stay null until addPages runs, and performFinish reads all three.
	 */
	private WizardNewProjectCreationPage projectPage = null;
	private TraceProjectPersistencePage persistencePage = null;
	private TraceRepositoryProfilePage profilePage = null;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("New Trace Project");
	}

	@Override
	public void addPages() {
		projectPage = new WizardNewProjectCreationPage("projectPage");
		projectPage.setTitle("Trace Project");
		projectPage.setDescription("Create a project that holds a trace repository.");
		persistencePage = new TraceProjectPersistencePage();
		profilePage = new TraceRepositoryProfilePage();
		addPage(projectPage);
		addPage(persistencePage);
		addPage(profilePage);
	}

	@Override
	public boolean performFinish() {
		try {
			IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(projectPage.getProjectName());
			// With default settings no location is set, so the project goes to the default place
			// under the workspace.
			if (!projectPage.useDefaults())
				description.setLocationURI(projectPage.getLocationURI());
			createTraceProject(projectPage.getProjectHandle(), description, persistencePage.getPersistenceManagerId(), profilePage.getRepositoryProfileId());
			return true;
		} catch (CoreException e) {
			// The IStatus returned by the log call is passed on, so the dialog shows the same
			// status that was logged.
			ErrorDialog.openError(getShell(), "Error", "The trace project could not be created", Activator.log.error("error creating trace project", e));
			return false;
		}
	}

	/**
	 * Creates and opens the project and records the ids that TraceWorkspace reads back.
	 */
	static void createTraceProject(IProject project, IProjectDescription description, String persistenceManagerId, String repositoryProfileId) throws CoreException {
		// Eclipse accepts persistent properties only on a project that exists and is open, so
		// create and open must come before the two properties are set.
		project.create(description, null);
		project.open(null);
		project.setPersistentProperty(TraceWorkspace.PERSISTENCE_MANAGER, persistenceManagerId);
		project.setPersistentProperty(TraceWorkspace.REPOSITORY_PROFILE, repositoryProfileId);
	}

}
