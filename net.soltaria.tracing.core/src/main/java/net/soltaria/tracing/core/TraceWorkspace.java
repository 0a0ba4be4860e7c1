package net.soltaria.tracing.core;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * The trace repositories of the Eclipse workspace: one repository manager per open project that
 * records a persistence manager, found again on every call, so that new trace projects show up.
 */
public class TraceWorkspace {

	/**
	 * Also prefixes the ids of the extension points and persistent properties.
	 */
	static final String PLUGIN_ID = "net.soltaria.tracing.core";

	/**
	 * Persistent project properties that make a project a trace project: the unique id of its
	 * persistence manager extension and the id of its repository profile.
	 */
	public static final QualifiedName PERSISTENCE_MANAGER = new QualifiedName(PLUGIN_ID, "persistenceManager");
	public static final QualifiedName REPOSITORY_PROFILE = new QualifiedName(PLUGIN_ID, "repositoryProfile");

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static TraceWorkspace instance = null;

	private final IWorkspaceRoot root;

	/**
	 * Entries are never removed; a closed project keeps its manager here but is not returned.
	 */
	private final Map<IProject, RepositoryManager> managers = new HashMap<IProject, RepositoryManager>();

	TraceWorkspace(IWorkspaceRoot root) {
		this.root = root;
	}

	public static synchronized TraceWorkspace getInstance() {
		if (instance == null)
			instance = new TraceWorkspace(ResourcesPlugin.getWorkspace().getRoot());
		return instance;
	}

	/**
	 * A project keeps its manager for the lifetime of the workspace, so listeners added to a
	 * manager stay with it.
	 */
	public synchronized Set<RepositoryManager> getRepositoryManagers() {
		Set<RepositoryManager> result = new LinkedHashSet<RepositoryManager>();
		for (IProject project : root.getProjects()) {
			try {
				// isOpen is checked first, so closed projects are never asked for their
				// properties.
				if (project.isOpen() && project.getPersistentProperty(PERSISTENCE_MANAGER) != null) {
					if (!managers.containsKey(project))
						managers.put(project, new RepositoryManager(project));
					// The set keeps the order in which the root lists its projects.
					result.add(managers.get(project));
				}
			} catch (CoreException e) {
				// a project that cannot be read is no trace project
			}
		}
		return result;
	}

	/**
	 * @return The manager of the trace project of that name, or null.
	 */
	public RepositoryManager getRepositoryManager(String projectName) {
		// The first trace project whose name matches is returned; null also for an open project
		// that is no trace project.
		for (RepositoryManager manager : getRepositoryManagers()) {
			if (manager.getProject().getName().equals(projectName))
				return manager;
		}
		return null;
	}

}
