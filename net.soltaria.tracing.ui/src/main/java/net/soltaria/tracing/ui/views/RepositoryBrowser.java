/*
 * Shows the trace workspace's repositories as a tree and feeds the selected element to the
 * property sheet through one PropertySheetPage. The tree is kept current in two ways: as a
 * workspace resource listener it re-adapts repository managers and refreshes on any resource
 * change, and as an EMF adapter on each repository manager, and on each connected manager's
 * extraction manager, it refreshes on notifications. Listeners are attached in createPartControl
 * and removed in dispose. It also builds a commit action for the repository manager registered as
 * "emf" and a double-click action that reports the clicked element.
 */
package net.soltaria.tracing.ui.views;

import java.io.IOException;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceWorkspace;
import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.properties.RepositoryPropertySourceProvider;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

public class RepositoryBrowser extends ViewPart implements IResourceChangeListener, Adapter {

	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "net.soltaria.tracing.ui.views.RepositoryBrowser";

	/**
	 * Null until createPartControl runs; every refresh path goes through it.
	 */
	private TreeViewer viewer = null;

	/**
	 * Created with the view and handed out by getAdapter, so the workbench property view and the
	 * refreshes in notifyChanged use this same page.
	 */
	private PropertySheetPage propertySheetPage = new PropertySheetPage();

	/**
	 * Records the notifier last passed to setTarget; as this adapter sits on several notifiers, it
	 * names only one of them.
	 */
	private Notifier target = null;

	private Action testAction;
	private Action commitAction;
	private Action doubleClickAction;

	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new RepositoryContentProvider());
		viewer.setLabelProvider(new RepositoryLabelProvider());
		viewer.setInput(TraceWorkspace.getInstance());
		// Publishing the tree selection lets the workbench property view show the selected
		// element.
		getSite().setSelectionProvider(viewer);
		// Property sources for the selected elements come from this provider.
		propertySheetPage.setPropertySourceProvider(new RepositoryPropertySourceProvider());
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// Listeners are registered only after the viewer exists, since every callback refreshes
		// it. Managers of trace projects created later are adapted on the next resource change.
		// dispose removes them again.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
		for (RepositoryManager manager : TraceWorkspace.getInstance().getRepositoryManagers())
			manager.eAdapters().add(this);
	}

	@Override
	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		for (RepositoryManager manager : TraceWorkspace.getInstance().getRepositoryManagers()) {
			manager.eAdapters().remove(this);
			manager.getExtractionManager().eAdapters().remove(this);
		}
		super.dispose();
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("net.soltaria.tracing.ui.views.RepositoryBrowserContextMenu");
		// The menu is cleared before each showing and rebuilt by fillContextMenu, so its
		// contributions are recomputed every time it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				RepositoryBrowser.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering under the menu id lets other plug-ins add items to the groups created in
		// fillContextMenu.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {
	}

	private void fillContextMenu(IMenuManager manager) {
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("contextAdditions"));
		manager.add(new Separator()); 
		manager.add(new Separator("additions")); 
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(new Separator());
	}

	private void makeActions() {
		this.testAction = new Action() {
			public void run() {

			}
		};
		this.testAction.setText("Test Action");
		this.commitAction = new Action() {
			@Override
			public void run() {
				try {
					// Commits through the persistence manager of the repository manager looked up
					// by the key "emf"; success is confirmed in a dialog.
					TraceWorkspace.getInstance().getRepositoryManager("emf").getPersistenceManager().commit();
					MessageDialog.openInformation(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"Information",
							"transaction sucessfully executed");
				} catch (IOException e) {
					// The error is logged, and the status returned by the log is what the error
					// dialog displays.
					IStatus status = Activator.log.error("commit of transaction failed", e);
					ErrorDialog.openError(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"Error",
							"Error executing transaction",
							status);
				} 
			}
		};
		this.commitAction.setText("Commit");

		this.doubleClickAction = new Action() {
			@Override
			public void run() {
				ISelection selection = RepositoryBrowser.this.viewer.getSelection();
				// Only the first element is reported when several rows are selected.
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				showMessage("Double-click detected on "+obj.toString());
			}
		};
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

	private void showMessage(String message) {
		MessageDialog.openInformation(
				viewer.getControl().getShell(),
				"Repository Browser",
				message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		// Resource events can arrive off the UI thread, so the refresh is posted to the display
		// thread; by then the view may be closed.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (viewer.getControl().isDisposed())
					return;
				// Managers of trace projects created since the last event get this adapter here;
				// the contains check stops a manager being adapted twice, which would deliver each
				// notification twice.
				for (RepositoryManager manager : TraceWorkspace.getInstance().getRepositoryManagers())
					if (!manager.eAdapters().contains(RepositoryBrowser.this))
						manager.eAdapters().add(RepositoryBrowser.this);
				viewer.refresh();
			}
		});
	}

	public void refreshViewer() {
		// Rebuilds the whole tree from the content provider; notifyChanged uses narrower refreshes
		// where it can.
		viewer.refresh();
	}

	public void findParentElement(Object obj) {
	}

	@Override
	public Object getAdapter(Class adapter){

		// check if IPropertySheetPage is requested by UI framework..
		if(adapter.equals(IPropertySheetPage.class)){
			// ..if so return our propertySheetPage instance
			return propertySheetPage;
		}
		else return super.getAdapter(adapter);

	}

	@Override
	public Notifier getTarget() {
		return this.target;
	}

	@Override
	public boolean isAdapterForType(Object type) {
		// True only when the object passed is itself a RepositoryManager.
		if (type instanceof RepositoryManager)
			return true;
		else
			return false;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Notifications that arrive once the tree widget is disposed are dropped.
		if (!this.viewer.getControl().isDisposed()) {
			if (notification.getEventType() == RepositoryManager.CONNECTED) {
				// For CONNECTED the new value is the manager itself; adapting its extraction
				// manager makes extractor changes reach this view too, and dispose removes that
				// adapter again.
				RepositoryManager mgr = ((RepositoryManager)notification.getNewValue());
				mgr.getExtractionManager().eAdapters().add(this);
				viewer.refresh();
				propertySheetPage.refresh();
			}
			else if (notification.getEventType() == RepositoryManager.CHANGED) {
				viewer.refresh();
				propertySheetPage.refresh();
			} 
			else if (notification.getEventType() == Notification.ADD) {
				Object newObj = notification.getNewValue();
				if (newObj != null) {
					// Only the subtree under the added object's parent is refreshed when that
					// parent is found in the tree; otherwise the whole tree is.
					TreeItem item = TreeItemFinder.findParent(viewer, newObj);
					if (item != null)
						viewer.refresh(item.getData());
					else
						viewer.refresh();
				}
			}
			else if (notification.getEventType() != Notification.SET) {
				System.out.println("unknown emf notification: "+notification);
			}
		}
	}

	@Override
	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}
}
