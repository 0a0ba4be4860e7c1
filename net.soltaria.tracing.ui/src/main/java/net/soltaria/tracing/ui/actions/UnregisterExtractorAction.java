/*
 * isEnabled always returns false and run has an empty body, so triggering the action changes
 * nothing.
 */
package net.soltaria.tracing.ui.actions;

import org.eclipse.jface.action.IAction;

public class UnregisterExtractorAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	@Override
	protected boolean isEnabled() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
	
	}
	
}
