/*
 * Asks the user for a name and stores a new artefact type of that name in the repository behind
 * the selected artefact type container. run does nothing unless the first selected element is an
 * ArtefactTypeContainerViewModel, while isEnabled keeps the entry enabled for any selection.
 */
package net.soltaria.tracing.ui.actions;

import java.io.IOException;

import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.ArtefactTypeContainerViewModel;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.ui.PlatformUI;

public class AddArtefactTypeAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		if(isFirstSelectedElementInstanceOf(ArtefactTypeContainerViewModel.class)) {
			ArtefactTypeContainerViewModel model = getFirstSelectedElement();
			InputDialog dialog = new InputDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Add Artefact Type", "Enter the name of the artefact type", null, null);
			// Cancelling the dialog leaves the repository untouched, because no transaction has
			// been opened yet.
			if(dialog.open() != InputDialog.OK)
				return;
			try {
				// Opens a transaction, adds the new type in it and commits it.
				model.getElement().getPersistenceManager().begin();
				// The dialog has no validator, so the name is taken exactly as entered, including
				// an empty string.
				TraceableArtefactType type = new TraceableArtefactType(dialog.getValue());
				model.getElement().getRepository().getArtefactTypes().add(type);
				// The type is first put into the repository's artefact type collection and then
				// handed to update, so both happen before the commit.
				model.getElement().getPersistenceManager().update(type);
				model.getElement().getPersistenceManager().commit();
			} catch (IOException e) {
				// As in CommitAction, the failure is shown and the transaction stays open.
				ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "The artefact type could not be committed", Activator.log.error("error committing the artefact type", e));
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
