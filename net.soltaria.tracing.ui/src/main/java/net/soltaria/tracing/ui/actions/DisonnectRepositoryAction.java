/*
 * Disconnects the repository of the selected RepositoryViewModel and is the counterpart of
 * ConnectRepositoryAction. isEnabled offers it only while the first selected element is such a
 * model and is currently connected to its repository.
 */
package net.soltaria.tracing.ui.actions;

import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.PlatformUI;

public class DisonnectRepositoryAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		try {
			RepositoryViewModel model = getFirstSelectedElement();
			model.getElement().disconnectFromRepository();
		} catch (CoreException e) {
			// A CoreException is logged with its cause and shown through the returned status; no
			// further cleanup happens here.
			IStatus status = Activator.log.error("error disconnecting from the repository", e);
			ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "Error disconnecting from the repository", status);
		}
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		if(isFirstSelectedElementInstanceOf(RepositoryViewModel.class)) {
			RepositoryViewModel model = getFirstSelectedElement();
			if(model.getElement().isConnectedToRepository())
				return true;
			else
				return false;
		} else
			return false;
	}

}
