package net.soltaria.tracing.ui.actions;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Basic implementation for object action delegates. Subclasses must
 * implement the isEnabled method and if necessary linked to the object
 * by the contributionClass element in the plugin.xml file (and of course
 * the run method to actually perform the action) by their own. In addition 
 * the {@link IObjectActionDelegate#selectionChanged(IAction, ISelection)} method
 * is implemented and stores the current selection.
 */
public abstract class AbstractObjectActionDelegate implements IObjectActionDelegate {

	/**
	 * Both fields are null until the workbench calls the matching setters, and subclasses must
	 * allow for that.
	 */
	protected IWorkbenchPart targetPart = null;
	protected ISelection selection = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction, org.eclipse.ui.IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
		// Enablement is recomputed on every selection change, so isEnabled must be cheap and must
		// accept a null or empty selection.
		action.setEnabled(isEnabled());
	}
	
	/**
	 * This method tests if the first object in the selection is an instance of the
	 * specified class. Note that this method will return false, if the selection
	 * is empty! 
	 * 
	 * @param clazz The class type to test against.
	 * @return True if the first object is an instance of the specified class.
	 */
	@SuppressWarnings("unchecked")
	protected <T> boolean isFirstSelectedElementInstanceOf(Class<T> clazz) {
		if(selection != null && !selection.isEmpty()) {
			if(selection instanceof IStructuredSelection) {
				Object o = ((IStructuredSelection)selection).getFirstElement();
				if(o != null) {
					// Uses the runtime class of the element, so subclasses of clazz also match,
					// while null or non-structured selections yield false.
					return clazz.isAssignableFrom(o.getClass());
				} else
					return false;
			} else
				return false;
		} else
			return false;
	}
	
	/**
	 * Returns the first object from the selection or null if no object
	 * is selected or the selection is not a structured selection.
	 * 
	 * @return The selected object or null.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getFirstSelectedElement() {
		if(selection != null && !selection.isEmpty()) {
			if(selection instanceof IStructuredSelection) {
				// The cast is unchecked: a caller that assigns to the wrong type gets a
				// ClassCastException at its own assignment, not here.
				return (T)((IStructuredSelection)selection).getFirstElement();
			} else
				return null;
		} else
			return null;
	}
	
	/**
	 * This method returns a list of selected elements. Note that this
	 * list is always initialized.
	 * 
	 * @return A list of selected elements.
	 */
	@SuppressWarnings("unchecked")
	protected <T> List<T> getSelectedElements() {
		// Never null; an empty, null or non-structured selection gives an empty list.
		List<T> list = new LinkedList<T>();
		if(selection != null && !selection.isEmpty()) {
			if(selection instanceof IStructuredSelection) {
				Iterator<Object> it = ((IStructuredSelection)selection).iterator();
				while(it.hasNext()) {
					// Elements are not checked against T, so a mixed selection fails only when the
					// caller uses an element.
					list.add((T)it.next());
				}
			}
		} 
		return list;
	}
	
	/**
	 * Test objects or selected instances to test if this item is a 
	 * action is enabled or not.
	 * 
	 * @return True if the action is enabled.
	 */
	protected abstract boolean isEnabled();
	
}
