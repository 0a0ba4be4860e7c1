package net.soltaria.tracing.ui.actions;

import java.io.IOException;

import net.soltaria.tracing.ui.models.ArtefactTypeContainerViewModel;

import org.eclipse.jface.action.IAction;

public class AddArtefactTypeAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// Acts only when the selection is an artefact type container; any other selection does
		// nothing.
		if(isFirstSelectedElementInstanceOf(ArtefactTypeContainerViewModel.class)) {
			ArtefactTypeContainerViewModel model = getFirstSelectedElement();
			try {
				// Opens a transaction and commits it straight away, so nothing is changed between
				// the two calls.
				model.getElement().getPersistenceManager().begin();
				model.getElement().getPersistenceManager().commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	protected boolean isEnabled() {
		return true;
	}
	
}
