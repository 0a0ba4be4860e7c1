/*
 * Connects the repository of the selected RepositoryViewModel. isEnabled offers the action only
 * while the first selected element is such a model and is not yet connected. Because
 * DisonnectRepositoryAction needs the opposite state, the two are never enabled together for the
 * same selection.
 */
package net.soltaria.tracing.ui.actions;

import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.PlatformUI;

public class ConnectRepositoryAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		try {
			RepositoryViewModel model = getFirstSelectedElement();
			model.getElement().connectToRepository();
		} catch (CoreException e) {
			// A CoreException from the connect attempt is logged with its cause, and the same
			// status is shown in an error dialog.
			IStatus status = Activator.log.error("connection to repository could not be established", e);
			ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "Error connecting to repository", status);
		}
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		if(isFirstSelectedElementInstanceOf(RepositoryViewModel.class)) {
			RepositoryViewModel model = getFirstSelectedElement();
			if(!model.getElement().isConnectedToRepository())
				return true;
			else
				return false;
		} else
			return false;
	}

}
