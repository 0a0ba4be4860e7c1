/*
 * Commits the open transaction of the repository selected in the browser. isEnabled allows the
 * action only when the first selected element is a RepositoryViewModel whose persistence manager
 * exists and reports itself active, and run relies on that check having passed.
 */
package net.soltaria.tracing.ui.actions;

import java.io.IOException;

import net.soltaria.tracing.core.PersistenceManager;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.PlatformUI;

public class CommitAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		RepositoryViewModel model = getFirstSelectedElement();
		try {
			model.getElement().getPersistenceManager().commit();
		} catch (IOException e) {
			// A failed commit is logged and shown, but it is not rolled back, so the changes stay
			// pending in the transaction.
			IStatus status = Activator.log.error("error commiting changes to database", e);
			ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "commit operation unsuccessful", status);
		}
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		if(isFirstSelectedElementInstanceOf(RepositoryViewModel.class)) {
			RepositoryViewModel model = getFirstSelectedElement();
			PersistenceManager mgr = model.getElement().getPersistenceManager();
			// A repository without a persistence manager, or one without an active transaction,
			// has nothing to commit.
			if(mgr != null && mgr.isActive())
				return true;
			else
				return false;
		} else
			return false;
	}
	
}
