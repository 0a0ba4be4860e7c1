/*
 * Queries the selected repository for artefacts whose name matches the text the user enters, and
 * adds the results to the repository's artefact collection. The query comes from the repository
 * manager's query manager, is restricted to artefacts and filtered by Constraints.hasName, then
 * executed once. Afterwards the whole repository is passed to the persistence manager and
 * committed.
 */
package net.soltaria.tracing.ui.actions;

import java.io.IOException;
import java.util.Collection;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.query.Constraints;
import net.soltaria.tracing.core.query.Query;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.ArtefactContainerViewModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class FindArtefactsByNameAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	@Override
	protected boolean isEnabled() {
		// Always enabled; run expects the first selected element to be an
		// ArtefactContainerViewModel.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		InputDialog dialog = new InputDialog(shell, "Find Artefact(s) by Name", "Enter the name of the artefact", null, null);
		int rval = dialog.open();
		// Cancelling the name dialog skips the query and leaves the repository unchanged.
		if(rval == InputDialog.OK) {
			ArtefactContainerViewModel model = getFirstSelectedElement();
			RepositoryManager mgr = model.getElement();
			
			Query<TraceableArtefact> q = mgr.getQueryManager()
					.queryOnArtefacts()
					.add(Constraints.hasName(dialog.getValue()));
			
			Collection<TraceableArtefact> result = q.execute();
			// An empty result adds nothing, yet the repository is still updated and committed
			// below.
			for(TraceableArtefact artefact : result) {
				mgr.getRepository().getArtefacts().add(artefact);
			}
			
			// The repository is updated in one transaction; a failed commit is shown and rolls it back.
			mgr.getPersistenceManager().begin();
			mgr.getPersistenceManager().update(mgr.getRepository());
			try {
				mgr.getPersistenceManager().commit();
			} catch (IOException e) {
				IStatus status = Activator.log.error("error committing the found artefacts", e);
				ErrorDialog.openError(shell, "Error", "The found artefacts could not be saved", status);
				mgr.getPersistenceManager().rollback();
			}
		}
	}
	
}
