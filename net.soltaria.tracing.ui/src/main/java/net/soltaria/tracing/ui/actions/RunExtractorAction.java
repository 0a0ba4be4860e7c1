/*
 * Runs each selected extractor, one after another, against the repository its container belongs
 * to, each under a modal progress dialog. The repository manager is found through the parent of
 * each ExtractorViewModel, which must be an ExtractorContainerViewModel.
 */
package net.soltaria.tracing.ui.actions;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.models.ExtractorContainerViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

public class RunExtractorAction extends AbstractObjectActionDelegate {

	/* (non-Javadoc)
	 * @see net.soltaria.tracing.ui.actions.AbstractObjectActionDelegate#isEnabled()
	 */
	@Override
	protected boolean isEnabled() {
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// Each selected element is treated as an ExtractorViewModel; with nothing selected the
		// list is empty and nothing runs.
		List<ExtractorViewModel> selected = getSelectedElements();
		for(final ExtractorViewModel viewModel : selected) {
			try {
				IRunnableWithProgress op = new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						RepositoryManager manager = ((ExtractorContainerViewModel)viewModel.getParent()).getElement();
						viewModel.getElement().run(manager, monitor);
					}
					
				};
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
				// Forks the operation to another thread and allows no cancelling; the call returns
				// only after the extractor ends, so extractors never overlap.
				dialog.run(true, false, op);	
			} catch(Exception e) {
				// A failure is only logged, not shown, and the loop goes on with the next
				// extractor.
				Activator.log.error("error running trace extractor", e);
			}
		}
	}
	
}
