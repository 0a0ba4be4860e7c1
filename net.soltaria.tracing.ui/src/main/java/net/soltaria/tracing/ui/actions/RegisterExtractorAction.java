/*
 * Registers a new trace extractor instance with the repository behind the selected extractor
 * container. The user first picks one extractor identifier from those the extraction manager
 * finds, then names the instance, and both answers go to registerExtractor. Cancelling either
 * dialog ends the action without registering anything.
 */
package net.soltaria.tracing.ui.actions;

import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.ExtractorContainerViewModel;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

public class RegisterExtractorAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	@Override
	protected boolean isEnabled() {
		// Always enabled; run expects the first selected element to be an
		// ExtractorContainerViewModel.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		ExtractorContainerViewModel model = getFirstSelectedElement();
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new ExtractorLabelProvider());
		dialog.setBlockOnOpen(true);
		dialog.setMultipleSelection(false);
		// The listed elements are what findExtractors returns, and with single selection
		// getFirstResult below yields exactly the chosen one.
		dialog.setElements(model.getElement().getExtractionManager().findExtractors().toArray());
		dialog.setTitle("Select Trace Extractor");
		dialog.setMessage("Select a trace extractor to register at the selected repository.");
		int rval = dialog.open();
		if(rval == ElementListSelectionDialog.OK) {
			// The cast relies on the listed elements being strings.
			String id = (String)dialog.getFirstResult();
			InputDialog inputDialog = new InputDialog(shell, "Extractor Name", "enter a name for the extractor instance to be created", null, null);
			int irval = inputDialog.open();
			if(irval == InputDialog.OK) {
				try {
					model.getElement().getExtractionManager().registerExtractor(inputDialog.getValue(), id);
				} catch (InstantiationException e) {
					// The logged status carries the exception so the error dialog can show its details.
					ErrorDialog.openError(shell, "Error", "Error registering trace extractor", Activator.log.error("error registering trace extractor", e));
				}
			}
		}
	}
	
	/**
	 * Labels each extractor entry by its toString value, and shows the text null for a null entry
	 * instead of failing.
	 */
	private class ExtractorLabelProvider extends LabelProvider {
		
		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
		 */
		@Override
		public String getText(Object element) {
			if(element != null)
				return element.toString();
			else
				return "null";
		}
		
	}
	
}
