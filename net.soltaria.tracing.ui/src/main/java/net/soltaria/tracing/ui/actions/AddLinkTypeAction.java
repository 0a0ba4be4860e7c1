package net.soltaria.tracing.ui.actions;

import java.io.IOException;

import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.LinkTypeContainerViewModel;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Always enabled; asks a name and adds a link type of that name to the selected repository.
 */
public class AddLinkTypeAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		if(isFirstSelectedElementInstanceOf(LinkTypeContainerViewModel.class)) {
			LinkTypeContainerViewModel model = getFirstSelectedElement();
			InputDialog dialog = new InputDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Add Link Type", "Enter the name of the link type", null, null);
			if(dialog.open() != InputDialog.OK)
				return;
			try {
				model.getElement().getPersistenceManager().begin();
				TraceLinkType type = new TraceLinkType(dialog.getValue());
				model.getElement().getRepository().getLinkTypes().add(type);
				model.getElement().getPersistenceManager().update(type);
				model.getElement().getPersistenceManager().commit();
			} catch (IOException e) {
				// As in CommitAction, the failure is shown and the transaction stays open.
				ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "The link type could not be committed", Activator.log.error("error committing the link type", e));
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
