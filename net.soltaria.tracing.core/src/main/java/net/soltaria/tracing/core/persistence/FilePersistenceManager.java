/*
 * Stores the repository as a single serialized object graph in a file at the project's root, found
 * through the project's filesystem location.
 */
package net.soltaria.tracing.core.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.soltaria.tracing.core.PersistenceManager;
import net.soltaria.tracing.core.TraceRepository;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Keeps the repository in one file of its project, written with Java serialization on commit
 * and read on connect and rollback.
 */
public class FilePersistenceManager extends PersistenceManager {

	static final String FILE_NAME = "repository.trace";

	@Override
	protected TraceRepository read() throws IOException {
		File file = getFile();
		// No file yet means a repository never committed; null makes the caller build one from the
		// profile.
		if (!file.exists())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return (TraceRepository)in.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapped so callers handle one checked exception type.
			throw new IOException(e);
		}
	}

	@Override
	protected void write(TraceRepository repository) throws IOException {
		// The output stream replaces any earlier file content with the whole current repository.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
			out.writeObject(repository);
		}
		try {
			// lets the workspace see the file
			getRepositoryManager().getProject().refreshLocal(IResource.DEPTH_ONE, null);
		} catch (CoreException e) {
			// Wrapped so commit's failure path, which keeps the transaction open, also covers a
			// failed refresh.
			throw new IOException(e);
		}
	}

	private File getFile() {
		return getRepositoryManager().getProject().getLocation().append(FILE_NAME).toFile();
	}

}
