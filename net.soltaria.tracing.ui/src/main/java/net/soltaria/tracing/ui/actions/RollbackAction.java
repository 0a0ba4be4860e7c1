/*
 * Discards the open transaction of the selected repository after the user confirms. It is enabled
 * under the same condition as CommitAction: the first selected element is a RepositoryViewModel
 * whose persistence manager exists and is active.
 */
package net.soltaria.tracing.ui.actions;

import net.soltaria.tracing.core.PersistenceManager;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class RollbackAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		boolean answer = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Warning", "Are you sure to perform a transaction rollback? This will discard all data currently stored in the transaction queue!");
		// Answering no leaves the transaction and its queued changes untouched.
		if(answer) {
			RepositoryViewModel model = getFirstSelectedElement();
			PersistenceManager mgr = model.getElement().getPersistenceManager();
			// No error handling is needed here, since rollback is called without catching any
			// checked exception, unlike commit.
			mgr.rollback();
		}
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		if(isFirstSelectedElementInstanceOf(RepositoryViewModel.class)) {
			RepositoryViewModel model = getFirstSelectedElement();
			PersistenceManager mgr = model.getElement().getPersistenceManager();
			if(mgr != null && mgr.isActive())
				return true;
			else
				return false;
		} else 
			return false;
	}
	
}
