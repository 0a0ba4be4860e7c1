/*
 * Checks, through core's directory extractor, that registering announces the extractor to
 * listeners, that a run fills the repository inside an open transaction without committing or
 * notifying, and that an unknown id leaves the list empty.
 */
package net.soltaria.tracing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtractionManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<Notification> notifications = new ArrayList<Notification>();

	private TraceExtractor register(RepositoryManager manager) throws Exception {
		// Listens before registering, so the ADD notification is caught.
		manager.getExtractionManager().eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				notifications.add(notification);
			}
		});
		// Core contributes exactly one extractor.
		assertEquals(List.of(CoreTestSupport.DIRECTORY_EXTRACTOR), manager.getExtractionManager().findExtractors());
		manager.getExtractionManager().registerExtractor("files", CoreTestSupport.DIRECTORY_EXTRACTOR);
		return manager.getExtractionManager().getExtractors().get(0);
	}

	private File write(File directory, String name, String text) throws Exception {
		File file = new File(directory, name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void registeredExtractorAddsFilesAndLinksInAnOpenTransaction() throws Exception {
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.newFolder("project"));
		TraceExtractor extractor = register(manager);
		assertEquals("files", extractor.getName());
		assertEquals(1, notifications.size());
		assertEquals(Notification.ADD, notifications.get(0).getEventType());
		assertSame(extractor, notifications.get(0).getNewValue());

		File sources = folder.newFolder("sources");
		File alpha = write(sources, "alpha.txt", "needs beta");
		write(sources, "beta.txt", "stands on its own");
		// Its base name ".hidden" is kept whole and no other text contains it.
		write(sources, ".hidden", "");
		// Lies in a subfolder, so only the recursive run collects it.
		write(folder.newFolder("sources", "sub"), "gamma.txt", "alpha");
		extractor.setParameterValue("directory", sources);

		extractor.run(manager, new NullProgressMonitor());

		TraceRepository repository = manager.getRepository();
		// Three artefacts: alpha.txt, beta.txt and .hidden; the only base name found in another
		// file's text is beta, in alpha.txt.
		assertEquals(3, repository.getArtefacts().size());
		assertEquals(1, repository.getLinks().size());
		TraceLink link = repository.getLinks().get(0);
		assertEquals("alpha.txt", link.getSources().get(0).getName());
		assertEquals(alpha.toURI(), link.getSources().get(0).getResourceURI());
		assertEquals("beta.txt", link.getTargets().get(0).getName());
		// The basic profile's first link and artefact types carry these names.
		assertEquals("references", link.getType().getName());
		assertEquals("File", link.getTargets().get(0).getType().getName());
		assertSame(link, link.getTargets().get(0).getIncomingLinks().get(0));
		assertTrue(manager.getPersistenceManager().isActive());
		// Three artefacts plus one link were queued, and no commit emptied the queue.
		assertEquals(4, manager.getPersistenceManager().queueSize());
		// Still one notification: a run sends none.
		assertEquals(1, notifications.size());

		extractor.setParameterValue("recursive", Boolean.TRUE);
		extractor.run(manager, new NullProgressMonitor());
		// The recursive run adds four new artefacts, gamma.txt included, to the three kept: 3 + 4
		// = 7; links are the old one plus alpha to beta again and gamma to alpha, whose text is
		// "alpha".
		assertEquals(7, repository.getArtefacts().size());
		assertEquals(3, repository.getLinks().size());
	}

	@Test
	public void unknownExtractorIdIsNotRegistered() throws Exception {
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.getRoot());
		try {
			// The id matches no contribution, so nothing is created or added.
			manager.getExtractionManager().registerExtractor("x", "no.such.extractor");
			fail("registered an unknown extractor");
		} catch (InstantiationException e) {
			assertTrue(manager.getExtractionManager().getExtractors().isEmpty());
		}
	}

}
