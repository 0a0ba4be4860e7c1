package net.soltaria.tracing.ui;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceWorkspace;
import net.soltaria.tracing.ui.views.RepositoryLabelProvider;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "net.soltaria.tracing.ui";

	/**
	 * Simple log implementation which directly provides
	 * IStatus objects to allow easier handling for
	 * error dialogs. Use with:
	 * 
	 * Activator.log.warn("warn message")
	 */
	public static final Log log = new Log();
	
	private static Activator plugin;
	private static ILog ilog = null;
	
	/*
	 * Plugin control methods
	 */
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Runs before the workbench closes so that repositories with an active transaction can be
		// committed while the shell and persistence managers still exist.
		PlatformUI.getWorkbench().addWorkbenchListener(new IWorkbenchListener() {

			public void postShutdown(IWorkbench workbench) { }

			/* (non-Javadoc)
			 * @see org.eclipse.ui.IWorkbenchListener#preShutdown(org.eclipse.ui.IWorkbench, boolean)
			 */
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				// Collects only managers whose persistence manager exists and is active, so a
				// repository never connected does not reach the dialog.
				final List<RepositoryManager> openMgr = new LinkedList<RepositoryManager>();
				for(RepositoryManager mgr : TraceWorkspace.getInstance().getRepositoryManagers()) {
					if(mgr.getPersistenceManager() != null && mgr.getPersistenceManager().isActive())
						openMgr.add(mgr);
				}
				if(openMgr.size() > 0) {
					final ElementListSelectionDialog dialog = new ElementListSelectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), new RepositoryLabelProvider());
					// Accepts any selection, including an empty one, so OK with nothing selected
					// closes the workbench without committing.
					dialog.setValidator(new ISelectionStatusValidator() {
						public IStatus validate(Object[] selection) {
							return new Status(Status.OK, Activator.PLUGIN_ID, "ok");
						}
					});
					dialog.setBlockOnOpen(true);
					dialog.setMultipleSelection(true);
					dialog.setElements(openMgr.toArray());
					dialog.setTitle("Warning");
					dialog.setMessage("The following repositories contain open transactions (unsaved changes),\n" +
							          "select the repositories you want to perform a commit for before\n" +
							          "shutting down the workbench!");
					// Blocks until the user answers because the return value decides whether
					// shutdown may continue.
					int rval = dialog.open();
					if(rval == ElementListSelectionDialog.OK) {
						Object[] result = dialog.getResult();
						// Each selected repository is committed on its own; a failing commit is
						// logged and shown, and the loop carries on with the rest.
						for(int i = 0; i < result.length; i++) {
							try {
								((RepositoryManager)result[i]).getPersistenceManager().commit();
							} catch (IOException e) {
								IStatus status = Activator.logError("error committing changes to repository \"" + ((RepositoryManager)result[i]).getRepository().getName(), e);
								ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error", "committing to repository failed", status);
							}
						}
					} else {
						// Returning false vetoes the shutdown, so cancelling the dialog keeps the
						// workbench open with the transactions untouched.
						return false;
					}
				}
				// Reached when nothing was open or after the commit attempts; shutdown proceeds
				// even if some commits failed.
				return true;
			}
			
		});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null from here on and
		// getDefaultLog would fail if its log were not cached yet.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return The plugin instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	/**
	 * Retrieve the icon image for the specified key.
	 * 
	 * @param key The icon path.
	 * @return The image descriptor or null if no descriptor for the icon was found.
	 */
	public ImageDescriptor getImageDescriptor(String key) {
		return imageDescriptorFromPlugin(PLUGIN_ID, key);
	}

	/**
	 * Simplify access to images to load the ImageDescriptor for
	 * this plugin.
	 * 
	 * @param key The icon path.
	 * @return The image or null if no image was found.
	 */
	public Image getImage(String key) {
		ImageRegistry registry = getImageRegistry();
		Image image = registry.get(key);
		// The first request for a key loads and registers the image; later calls return the same
		// cached instance, which the registry owns and disposes.
		if(image == null) {
			ImageDescriptor desc = getImageDescriptor(key);
			registry.put(key, desc);
			image = registry.get(key);
		}
		return image;
	}
	
	/**
	 * Creates a new error status object with the given message and
	 * exception as parameter. Additionally this method logs all error
	 * messages using the default log facility.
	 * 
	 * Use the field {@link Activator#log} instead.
	 * 
	 * @param message The error message.
	 * @param throwable The exception.
	 * @return The newly created error status object.
	 */
	@Deprecated
	public static IStatus logError(String message, Throwable throwable) {
		IStatus status = new Status(Status.ERROR, PLUGIN_ID, message, throwable);
		getDefaultLog().log(status);
		return status;
	}

	/**
	 * @return The default logging facility for this bundle.
	 */
	public static ILog getDefaultLog() {
		// lazily fetched once and cached
		if(ilog == null)
			ilog = Platform.getLog(getDefault().getBundle());
		return ilog;
	}
	
	/**
	 * Simple log implementation allowing logging at
	 * 3 different levels: info, warn and error. Each
	 * of this method returns a IStatus instance.
	 */
	public static final class Log {
	
		public final IStatus info(String message) {
			IStatus status = new Status(Status.INFO, PLUGIN_ID, message);
			getDefaultLog().log(status);
			return status;
		}
		
		public final IStatus warn(String message) {
			IStatus status = new Status(Status.WARNING, PLUGIN_ID, message);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus warn(String message, Throwable throwable) {
			IStatus status = new Status(Status.WARNING, PLUGIN_ID, message, throwable);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus error(String message) {
			IStatus status = new Status(Status.ERROR, PLUGIN_ID, message);
			getDefaultLog().log(status);
			return status;
		}

		public final IStatus error(String message, Throwable throwable) {
			IStatus status = new Status(Status.ERROR, PLUGIN_ID, message, throwable);
			getDefaultLog().log(status);
			return status;
		}
		
	}
	
}
