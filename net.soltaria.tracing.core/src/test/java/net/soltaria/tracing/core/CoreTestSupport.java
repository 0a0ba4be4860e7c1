/*
 * Test helpers for core: they give Platform an extension registry loaded from core's plugin.xml
 * and build projects as mocks that keep persistent properties in a map and report a folder as
 * their location. connectedManager ties these together into a repository manager connected through
 * file persistence and the basic profile.
 */
package net.soltaria.tracing.core;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Runs core without OSGi: core's own plugin.xml in an extension registry that Platform hands out,
 * and mocked projects (an IProject needs a running workspace) that keep their persistent
 * properties and live in a folder.
 */
public final class CoreTestSupport {

	/**
	 * Ids of core's own contributions, which the tests connect and register with.
	 */
	public static final String FILE_PERSISTENCE_MANAGER = "net.soltaria.tracing.core.filePersistenceManager";
	public static final String BASIC_PROFILE = "net.soltaria.tracing.core.basicProfile";
	public static final String DIRECTORY_EXTRACTOR = "net.soltaria.tracing.core.directoryExtractor";

	/**
	 * Passed as both master and user token, so the same object grants the right to add
	 * contributions.
	 */
	private static final Object TOKEN = new Object();
	/**
	 * The default registry provider is set once per JVM, so later calls return early.
	 */
	private static boolean registryInstalled = false;

	private CoreTestSupport() { }

	public static synchronized void installRegistry() throws Exception {
		if (registryInstalled)
			return;
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, TOKEN, TOKEN);
		URL coreBundle = TraceWorkspace.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent keeps the lookup to core's own location, so another plugin.xml on the test
		// class path is not picked up.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { coreBundle }, null);
				InputStream pluginXml = loader.getResourceAsStream("plugin.xml")) {
			registry.addContribution(pluginXml, ContributorFactorySimple.createContributor(TraceWorkspace.PLUGIN_ID), false, "plugin.xml", null, TOKEN);
		}
		// From here Platform.getExtensionRegistry returns this registry.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		registryInstalled = true;
	}

	public static IProject project(String name, File location) throws Exception {
		IProject project = mock(IProject.class);
		Map<QualifiedName, String> properties = new HashMap<QualifiedName, String>();
		when(project.getName()).thenReturn(name);
		when(project.isOpen()).thenReturn(true);
		when(project.getLocation()).thenReturn(new Path(location.getAbsolutePath()));
		// Reads the shared map, so a property set through setPersistentProperty is returned here.
		when(project.getPersistentProperty(any())).thenAnswer(call -> properties.get(call.getArgument(0)));
		// setPersistentProperty is void, so it is stubbed with doAnswer.
		doAnswer(call -> properties.put(call.getArgument(0), call.getArgument(1))).when(project).setPersistentProperty(any(), any());
		return project;
	}

	public static IProject traceProject(String name, File location, String persistenceManagerId, String profileId) throws Exception {
		IProject project = project(name, location);
		project.setPersistentProperty(TraceWorkspace.PERSISTENCE_MANAGER, persistenceManagerId);
		project.setPersistentProperty(TraceWorkspace.REPOSITORY_PROFILE, profileId);
		return project;
	}

	public static TraceWorkspace workspace(IProject... projects) {
		IWorkspaceRoot root = mock(IWorkspaceRoot.class);
		when(root.getProjects()).thenReturn(projects);
		// The package-private constructor avoids the ResourcesPlugin workspace that getInstance
		// needs.
		return new TraceWorkspace(root);
	}

	/**
	 * The manager of a trace project with core's persistence manager and profile, connected.
	 */
	public static RepositoryManager connectedManager(File location) throws Exception {
		// A fresh folder holds no repository file, so the repository is built from the basic
		// profile.
		installRegistry();
		RepositoryManager manager = new RepositoryManager(traceProject("demo", location, FILE_PERSISTENCE_MANAGER, BASIC_PROFILE));
		manager.connectToRepository();
		return manager;
	}

}
