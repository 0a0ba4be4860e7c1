package net.soltaria.tracing.ui.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Base for view toolbar or menu actions, keeping the owning view and the latest selection.
 */
public abstract class AbstractViewActionDelegate implements IViewActionDelegate {

	protected IViewPart view = null;
	protected ISelection selection = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	public void init(IViewPart view) {
		this.view = view;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
		// Enablement follows every selection change, so isEnabled must accept a null selection.
		action.setEnabled(isEnabled());
	}
	
	/**
	 * Test objects or selected instances to test if this item is a 
	 * action is enabled or not.
	 * 
	 * @return True if the action is enabled.
	 */
	protected abstract boolean isEnabled();
	
}
