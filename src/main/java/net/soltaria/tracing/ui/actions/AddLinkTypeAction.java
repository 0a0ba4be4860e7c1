package net.soltaria.tracing.ui.actions;

import org.eclipse.jface.action.IAction;

/**
 * Always enabled; running it only writes a line to standard output.
 */
public class AddLinkTypeAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		System.out.println("action executed");
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		return true;
	}

}
