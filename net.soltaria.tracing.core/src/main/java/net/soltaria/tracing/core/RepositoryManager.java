package net.soltaria.tracing.core;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

import net.soltaria.tracing.core.query.QueryManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.notify.impl.NotifierImpl;

/**
 * The connection of one trace project to its repository. Listeners are told CONNECTED (new value:
 * this manager) after a connect, and CHANGED after a disconnect, commit or rollback.
 */
public class RepositoryManager extends NotifierImpl {

	/**
	 * Event types for eNotify; listeners compare getEventType against these two values.
	 */
	public static final int CONNECTED = 8001;
	public static final int CHANGED = 8002;

	static final String PERSISTENCE_MANAGER_POINT = TraceWorkspace.PLUGIN_ID + ".persistenceManager";
	static final String REPOSITORY_PROFILE_POINT = TraceWorkspace.PLUGIN_ID + ".repositoryProfile";

	private final IProject project;
	/**
	 * Replaced on every connect, so listeners on the previous one hear nothing more and must join
	 * the new one when told CONNECTED.
	 */
	private ExtractionManager extractionManager = new ExtractionManager();
	private final QueryManager queryManager = new QueryManager(this);
	private PersistenceManager persistenceManager = null;
	private TraceRepository repository = null;

	RepositoryManager(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public boolean isConnectedToRepository() {
		return persistenceManager != null;
	}

	/**
	 * @return The persistence manager, or null while not connected.
	 */
	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	/**
	 * @return The repository, or null before the first connect. After a disconnect the last
	 *         loaded repository stays readable, so that an expanded tree can still be refreshed.
	 */
	public TraceRepository getRepository() {
		return repository;
	}

	public QueryManager getQueryManager() {
		return queryManager;
	}

	/**
	 * @return The extraction manager of the current (or last) connection; each connect starts a
	 *         new one without extractors, which its listeners join when told CONNECTED.
	 */
	public ExtractionManager getExtractionManager() {
		return extractionManager;
	}

	/**
	 * Creates the persistence manager the project records and loads the repository through it.
	 */
	public void connectToRepository() throws CoreException {
		String id = project.getPersistentProperty(TraceWorkspace.PERSISTENCE_MANAGER);
		IExtension extension = Platform.getExtensionRegistry().getExtension(PERSISTENCE_MANAGER_POINT, id);
		if (extension == null)
			throw new CoreException(new Status(IStatus.ERROR, TraceWorkspace.PLUGIN_ID, "unknown persistence manager " + id));
		// Only the first configuration element of the extension is used; its class attribute must
		// name a PersistenceManager subclass.
		persistenceManager = (PersistenceManager)extension.getConfigurationElements()[0].createExecutableExtension("class");
		// Set before load, since read in subclasses reaches the project through
		// getRepositoryManager.
		persistenceManager.setRepositoryManager(this);
		try {
			load();
		} catch (CoreException e) {
			// A failed load leaves the manager disconnected. The repository keeps its earlier
			// value only if read itself failed; if the profile is unknown it is null.
			persistenceManager = null;
			throw e;
		}
		// The new extraction manager is made only after a successful load and before CONNECTED, so
		// listeners attach to the one that will be used.
		extractionManager = new ExtractionManager();
		eNotify(new NotificationImpl(CONNECTED, null, this));
	}

	/**
	 * Drops the persistence manager, with any change not committed.
	 */
	public void disconnectFromRepository() throws CoreException {
		// Dropping the persistence manager discards its queue and active flag; the repository
		// field is kept.
		persistenceManager = null;
		eNotify(new NotificationImpl(CHANGED, null, this));
	}

	/**
	 * Replaces the repository by the stored one; a repository never stored starts with the
	 * artefact and link types of the project's profile.
	 */
	void load() throws CoreException {
		try {
			repository = persistenceManager.read();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, TraceWorkspace.PLUGIN_ID, "the repository could not be read", e));
		}
		// A repository built from the profile is only in memory until the next commit writes it.
		if (repository == null)
			repository = createRepository();
	}

	private TraceRepository createRepository() throws CoreException {
		String id = project.getPersistentProperty(TraceWorkspace.REPOSITORY_PROFILE);
		for (IConfigurationElement profile : Platform.getExtensionRegistry().getConfigurationElementsFor(REPOSITORY_PROFILE_POINT)) {
			// The first profile with a matching id wins.
			if (profile.getAttribute("id").equals(id)) {
				TraceRepository result = new TraceRepository(project.getName());
				// Artefact types are filled before link types; each list keeps the document order
				// of the profile.
				addTypes(profile, "artefactType", result.getArtefactTypes(), TraceableArtefactType::new);
				addTypes(profile, "linkType", result.getLinkTypes(), TraceLinkType::new);
				return result;
			}
		}
		throw new CoreException(new Status(IStatus.ERROR, TraceWorkspace.PLUGIN_ID, "unknown repository profile " + id));
	}

	/**
	 * Adds a type for each element of that kind below the parent, with the properties and,
	 * recursively, the sub-types the element names.
	 */
	private static <T extends TraceType<T>> void addTypes(IConfigurationElement parent, String kind, List<T> types, Function<String, T> factory) {
		// Sub-types are nested elements of the same kind, e.g. an artefactType inside an
		// artefactType. A property named twice keeps its first position but takes the later value.
		for (IConfigurationElement element : parent.getChildren(kind)) {
			T type = factory.apply(element.getAttribute("name"));
			for (IConfigurationElement property : element.getChildren("property"))
				type.getProperties().put(property.getAttribute("name"), property.getAttribute("value"));
			addTypes(element, kind, type.getSubTypes(), factory);
			// A type is added only after its properties and sub-types are filled.
			types.add(type);
		}
	}

	/**
	 * The project name, which labels the repository in dialogs.
	 */
	@Override
	public String toString() {
		return project.getName();
	}

}
