/*
 * Scans a directory, optionally with its subdirectories, in two passes: first an artefact per
 * file, then each file is read as UTF-8 text and linked to every other collected file whose base
 * name occurs in it. All of it goes into the repository and the transaction's queue, with no
 * commit.
 */
package net.soltaria.tracing.core.extractors;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.soltaria.tracing.core.PersistenceManager;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceExtractor;
import net.soltaria.tracing.core.TraceExtractorParameterTypes;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Adds one artefact per file of a directory, of the repository's first artefact type, and a link
 * of its first link type from file A to file B where A's text names B (its name without
 * extension).
 */
public class DirectoryExtractor extends TraceExtractor {

	/**
	 * Declared in this order, so getParameters lists directory before recursive; directory stays
	 * null, and run fails, until a File is set.
	 */
	public DirectoryExtractor() {
		addParameter("directory", TraceExtractorParameterTypes.DIRECTORY, null);
		addParameter("recursive", TraceExtractorParameterTypes.BOOLEAN, Boolean.FALSE);
	}

	@Override
	public String getDescription() {
		return "Adds an artefact for each file of the directory and links a file to each file whose base name its text contains.";
	}

	@Override
	public void run(RepositoryManager manager, IProgressMonitor monitor) {
		File directory = (File)getParameter("directory");
		if (directory == null || !directory.isDirectory())
			throw new IllegalStateException("the directory parameter names no directory: " + directory);
		List<File> files = new ArrayList<File>();
		// Boolean.TRUE.equals treats a null or non-Boolean value as false.
		collectFiles(directory, Boolean.TRUE.equals(getParameter("recursive")), files);
		// Two units per file: one in the artefact pass and one in the link pass.
		monitor.beginTask("Extracting from " + directory, 2 * files.size());
		TraceRepository repository = manager.getRepository();
		PersistenceManager persistence = manager.getPersistenceManager();
		// A transaction left open by an earlier run is joined, so one commit can cover several
		// runs.
		if (!persistence.isActive())
			persistence.begin();
		List<TraceableArtefact> artefacts = new ArrayList<TraceableArtefact>();
		for (File file : files) {
			// Every file gets the first artefact type, so the repository needs at least one; a
			// second run over the same files adds fresh artefacts instead of reusing earlier ones.
			TraceableArtefact artefact = new TraceableArtefact(file.getName(), repository.getArtefactTypes().get(0), file.toURI());
			repository.getArtefacts().add(artefact);
			persistence.update(artefact);
			artefacts.add(artefact);
			monitor.worked(1);
		}
		for (int i = 0; i < files.size(); i++) {
			String text;
			try {
				text = new String(Files.readAllBytes(files.get(i).toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			for (int j = 0; j < files.size(); j++) {
				// Plain substring test: alpha.txt holding "needs beta" links to beta.txt; i != j
				// keeps a file from linking to itself.
				if (i != j && text.contains(baseName(files.get(j)))) {
					TraceLink link = new TraceLink(repository.getLinkTypes().get(0), artefacts.get(i), artefacts.get(j));
					repository.getLinks().add(link);
					persistence.update(link);
				}
			}
			monitor.worked(1);
		}
		monitor.done();
	}

	private static void collectFiles(File directory, boolean recursive, List<File> files) {
		for (File file : directory.listFiles()) {
			if (file.isFile())
				files.add(file);
			else if (recursive && file.isDirectory())
				collectFiles(file, recursive, files);
		}
	}

	/**
	 * The name up to its last dot; a name that starts with its only dot is kept whole.
	 */
	private static String baseName(File file) {
		int dot = file.getName().lastIndexOf('.');
		return dot > 0 ? file.getName().substring(0, dot) : file.getName();
	}

}
