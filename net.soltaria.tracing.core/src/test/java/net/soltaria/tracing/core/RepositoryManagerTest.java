/*
 * Checks RepositoryManager against the demo project that CoreTestSupport builds: connecting and
 * disconnecting, refusing unknown persistence manager or profile ids, committing and rolling back
 * transactions, and reloading committed data after a reconnect. Every manager is built through
 * manager(), which attaches an EMF adapter that copies each notification into a shared list. The
 * tests can then check the event types, their order and their count. Each connect depends on the
 * registry that setUp installs before every test.
 */
package net.soltaria.tracing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepositoryManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 builds a new test instance for every test method, so this list starts empty in each
	 * test. It holds only notifications from managers built by manager().
	 */
	private final List<Notification> notifications = new ArrayList<Notification>();

	@Before
	public void setUp() throws Exception {
		CoreTestSupport.installRegistry();
	}

	/**
	 * Returns a manager that is not yet connected, for a project named "demo" at the given
	 * location with the given ids. The adapter is added before any call, so the list also captures
	 * the CONNECTED event of the first connect.
	 */
	private RepositoryManager manager(File location, String persistenceManagerId, String profileId) throws Exception {
		RepositoryManager manager = new RepositoryManager(CoreTestSupport.traceProject("demo", location, persistenceManagerId, profileId));
		manager.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				notifications.add(notification);
			}
		});
		return manager;
	}

	/**
	 * Keeps the order of the list, so the assertions also check the order of the profile types,
	 * not only which types are present.
	 */
	private static List<String> names(List<? extends TraceType<?>> types) {
		List<String> names = new ArrayList<String>();
		for (TraceType<?> type : types)
			names.add(type.getName());
		return names;
	}

	@Test
	public void connectStartsNewRepositoryWithProfileTypesAndDisconnectDropsIt() throws Exception {
		RepositoryManager manager = manager(folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		// A new manager has no persistence manager until connectToRepository creates one.
		assertFalse(manager.isConnectedToRepository());
		assertNull(manager.getPersistenceManager());

		manager.connectToRepository();

		assertTrue(manager.isConnectedToRepository());
		assertEquals("demo", manager.getRepository().getName());
		// Only the first artefact type, "File", has a subtype in the basic profile.
		assertEquals(List.of("File", "Requirement"), names(manager.getRepository().getArtefactTypes()));
		assertEquals(List.of("Text File"), names(manager.getRepository().getArtefactTypes().get(0).getSubTypes()));
		TraceLinkType references = manager.getRepository().getLinkTypes().get(0);
		assertEquals("references", references.getProperties().get("displayname.forward"));
		assertEquals(List.of("depends on"), names(references.getSubTypes()));
		// Connecting fires exactly one event before disconnect, so index 0 is CONNECTED and
		// carries the manager as its new value.
		assertEquals(RepositoryManager.CONNECTED, notifications.get(0).getEventType());
		assertSame(manager, notifications.get(0).getNewValue());

		manager.disconnectFromRepository();

		assertFalse(manager.isConnectedToRepository());
		assertNull(manager.getPersistenceManager());
		// Disconnecting reports CHANGED, not a separate disconnect event, as the second
		// notification.
		assertEquals(RepositoryManager.CHANGED, notifications.get(1).getEventType());

		// Each connect builds a new extraction manager, so a reference kept from before a
		// reconnect no longer belongs to the connected manager.
		ExtractionManager extractions = manager.getExtractionManager();
		manager.connectToRepository();
		assertNotSame(extractions, manager.getExtractionManager());
	}

	@Test
	public void connectFailsForUnknownPersistenceManagerOrProfile() throws Exception {
		// Each manager is missing exactly one valid id. Each must throw CoreException on connect
		// and stay disconnected.
		for (RepositoryManager manager : List.of(manager(folder.getRoot(), "no.such.manager", CoreTestSupport.BASIC_PROFILE),
				manager(folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, "no.such.profile"))) {
			try {
				manager.connectToRepository();
				fail("connected without " + manager);
			} catch (CoreException e) {
				assertFalse(manager.isConnectedToRepository());
			}
		}
		// A failed connect fires no notification at all.
		assertTrue(notifications.isEmpty());
	}

	@Test
	public void commitWritesQueuedChangesAndRollbackRestoresLastCommit() throws Exception {
		RepositoryManager manager = manager(folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		manager.connectToRepository();
		PersistenceManager persistence = manager.getPersistenceManager();
		TraceableArtefact kept = new TraceableArtefact("kept.txt", manager.getRepository().getArtefactTypes().get(0), URI.create("file:/kept.txt"));
		persistence.begin();
		manager.getRepository().getArtefacts().add(kept);
		persistence.update(kept);
		assertTrue(persistence.isActive());
		// update only queues the change while the transaction is active. Nothing is written until
		// commit.
		assertEquals(1, persistence.queueSize());

		persistence.commit();

		assertFalse(persistence.isActive());
		assertEquals(0, persistence.queueSize());
		// The commit writes repository.trace directly under the project location.
		assertTrue(new File(folder.getRoot(), "repository.trace").isFile());
		assertEquals(RepositoryManager.CHANGED, notifications.get(notifications.size() - 1).getEventType());

		// The null type and null URI are harmless here, because this artefact is rolled back and
		// never written.
		TraceableArtefact dropped = new TraceableArtefact("dropped.txt", null, null);
		persistence.begin();
		manager.getRepository().getArtefacts().add(dropped);
		persistence.update(dropped);
		int before = notifications.size();

		persistence.rollback();

		assertFalse(persistence.isActive());
		assertEquals(0, persistence.queueSize());
		assertEquals(List.of("kept.txt"), artefactNames(manager));
		// Rollback fires exactly one notification and restores the artefact list to what was last
		// committed.
		assertEquals(before + 1, notifications.size());

		// The reconnect reads repository.trace again, so these checks prove the committed artefact
		// was stored with its type "File" resolved.
		manager.disconnectFromRepository();
		manager.connectToRepository();
		assertEquals(List.of("kept.txt"), artefactNames(manager));
		assertEquals("File", manager.getRepository().getArtefacts().iterator().next().getType().getName());
	}

	private static List<String> artefactNames(RepositoryManager manager) {
		List<String> names = new ArrayList<String>();
		for (TraceableArtefact artefact : manager.getRepository().getArtefacts())
			names.add(artefact.getName());
		return names;
	}

	@Test
	public void commitThatCannotWriteKeepsTheTransactionOpen() throws Exception {
		// The project location is an ordinary file, so repository.trace cannot be created beneath
		// it and the commit fails with IOException.
		File notADirectory = folder.newFile("project");
		RepositoryManager manager = manager(notADirectory, CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		manager.connectToRepository();
		manager.getPersistenceManager().begin();
		manager.getPersistenceManager().update(manager.getRepository());
		try {
			manager.getPersistenceManager().commit();
			fail("committed into a file");
		} catch (IOException e) {
			// A failed commit leaves the transaction active with its one queued change, so it can
			// be retried. Only the CONNECTED event has been sent.
			assertTrue(manager.getPersistenceManager().isActive());
			assertEquals(1, manager.getPersistenceManager().queueSize());
			assertEquals(1, notifications.size());
		}
	}

	@Test
	public void addedTypesAreCommittedAndSurviveReconnect() throws Exception {
		RepositoryManager manager = manager(folder.getRoot(), CoreTestSupport.FILE_PERSISTENCE_MANAGER, CoreTestSupport.BASIC_PROFILE);
		manager.connectToRepository();
		// what Add Artefact Type and Add Link Type do after their dialog
		manager.getPersistenceManager().begin();
		TraceableArtefactType artefactType = new TraceableArtefactType("Test Case");
		manager.getRepository().getArtefactTypes().add(artefactType);
		manager.getPersistenceManager().update(artefactType);
		TraceLinkType linkType = new TraceLinkType("verifies");
		manager.getRepository().getLinkTypes().add(linkType);
		manager.getPersistenceManager().update(linkType);
		manager.getPersistenceManager().commit();

		manager.disconnectFromRepository();
		manager.connectToRepository();

		// Types added by the user come after the profile types, in the order they were added.
		assertEquals(List.of("File", "Requirement", "Test Case"), names(manager.getRepository().getArtefactTypes()));
		assertEquals(List.of("references", "realizes", "verifies"), names(manager.getRepository().getLinkTypes()));
		// The UUID survives the write and the reload, so the reloaded type is the same type and
		// not a new one with the same name.
		assertEquals(artefactType.getUuid(), manager.getRepository().getArtefactTypes().get(2).getUuid());
	}

}
