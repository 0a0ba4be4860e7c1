package net.soltaria.tracing.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.notify.impl.NotificationImpl;

/**
 * The transaction of one connected repository: begin opens it, update queues a changed element,
 * commit writes the whole repository to the store and rollback brings back its last committed
 * content. Subclasses, contributed to the persistenceManager extension point, supply the store.
 */
public abstract class PersistenceManager {

	/**
	 * Holds what update was given since the last commit or rollback; commit still writes the whole
	 * repository, not only these.
	 */
	private final List<Object> queue = new ArrayList<Object>();
	private boolean active = false;
	private RepositoryManager repositoryManager = null;

	/**
	 * Set by RepositoryManager right after creating this manager; commit, rollback and subclasses
	 * rely on it being set.
	 */
	void setRepositoryManager(RepositoryManager repositoryManager) {
		this.repositoryManager = repositoryManager;
	}

	protected RepositoryManager getRepositoryManager() {
		return repositoryManager;
	}

	/**
	 * Begin keeps the queue; calling it again while active changes nothing.
	 */
	public void begin() {
		active = true;
	}

	public void update(Object element) {
		queue.add(element);
	}

	public int queueSize() {
		return queue.size();
	}

	/**
	 * @return True between begin and the next commit or rollback.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Writes the repository; if that fails the transaction stays open.
	 */
	public void commit() throws IOException {
		// Writing comes first: if it throws, the queue and the active flag stay as they were, so
		// the caller can retry or roll back.
		write(repositoryManager.getRepository());
		queue.clear();
		active = false;
		// Listeners hear CHANGED only after a successful write.
		repositoryManager.eNotify(new NotificationImpl(RepositoryManager.CHANGED, null, repositoryManager));
	}

	public void rollback() {
		// The transaction is closed before loading, so it stays closed even when load fails.
		queue.clear();
		active = false;
		try {
			// Load replaces the repository object; anyone still holding the old object keeps
			// seeing the uncommitted changes.
			repositoryManager.load();
		} catch (CoreException e) {
			// Rollback declares no checked exception, so a failed load is rethrown unchecked.
			throw new IllegalStateException(e.getMessage(), e);
		}
		repositoryManager.eNotify(new NotificationImpl(RepositoryManager.CHANGED, null, repositoryManager));
	}

	/**
	 * @return The stored repository, or null if none was ever stored.
	 */
	protected abstract TraceRepository read() throws IOException;

	protected abstract void write(TraceRepository repository) throws IOException;

}
