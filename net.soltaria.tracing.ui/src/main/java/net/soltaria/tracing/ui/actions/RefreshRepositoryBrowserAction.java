/*
 * Reloads the repository browser view when triggered. The view received in init is cast to
 * RepositoryBrowser, so the action fits only that view.
 */
package net.soltaria.tracing.ui.actions;

import net.soltaria.tracing.ui.views.RepositoryBrowser;

import org.eclipse.jface.action.IAction;

public class RefreshRepositoryBrowserAction extends AbstractViewActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		((RepositoryBrowser)view).refreshViewer();
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractViewActionDelegate#isEnabled()
	 */
	@Override
	protected boolean isEnabled() {
		return true;
	}

}
