/*
 * Checks the repository tree through RepositoryContentProvider and RepositoryLabelProvider. The
 * repository node has five group nodes. Type nodes nest their subtypes, an artefact lists its
 * outgoing links, and a link lists its targets. Containers built on the way are compared for
 * equality with the group nodes. The labels() helper turns each child array into display texts, so
 * most checks compare ordered lists of labels.
 */
package net.soltaria.tracing.ui.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.soltaria.tracing.core.CoreTestSupport;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceRepository;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.ui.models.ArtefactContainerViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;
import net.soltaria.tracing.ui.models.LinkContainerViewModel;
import net.soltaria.tracing.ui.models.RepositoryViewModel;
import net.soltaria.tracing.ui.models.ViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepositoryContentProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final RepositoryContentProvider provider = new RepositoryContentProvider();
	private final RepositoryLabelProvider labels = new RepositoryLabelProvider();

	private List<String> labels(Object[] elements) {
		List<String> result = new ArrayList<String>();
		for (Object element : elements)
			result.add(labels.getText(element));
		return result;
	}

	@Test
	public void treeShowsTypesArtefactsLinksAndExtractorsOfAConnectedRepository() throws Exception {
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.getRoot());
		TraceRepository repository = manager.getRepository();
		TraceableArtefact a = new TraceableArtefact("a.txt", repository.getArtefactTypes().get(0), null);
		TraceableArtefact b = new TraceableArtefact("b.txt", repository.getArtefactTypes().get(0), null);
		repository.getArtefacts().add(a);
		repository.getArtefacts().add(b);
		// There is one link of the first link type, "references", from a to b. So only a has
		// children, and b is its only target.
		repository.getLinks().add(new TraceLink(repository.getLinkTypes().get(0), a, b));
		manager.getExtractionManager().registerExtractor("files", CoreTestSupport.DIRECTORY_EXTRACTOR);
		Object[] repositories = { new RepositoryViewModel(null, manager) };
		assertEquals(List.of("demo"), labels(repositories));
		assertTrue(provider.hasChildren(repositories[0]));
		Object[] groups = provider.getChildren(repositories[0]);
		// The five groups always come in this order, so groups[0] to groups[4] are used as fixed
		// positions below.
		assertEquals(List.of("Artefact Types", "Link Types", "Artefacts", "Links", "Trace Extractors"), labels(groups));

		Object[] artefactTypes = provider.getChildren(groups[0]);
		assertEquals(List.of("File", "Requirement"), labels(artefactTypes));
		assertEquals(List.of("Text File"), labels(provider.getChildren(artefactTypes[0])));
		// "Requirement" has no subtypes in the basic profile, so it shows no expand arrow.
		assertFalse(provider.hasChildren(artefactTypes[1]));
		Object[] linkTypes = provider.getChildren(groups[1]);
		assertEquals(List.of("references", "realizes"), labels(linkTypes));
		assertEquals(List.of("depends on"), labels(provider.getChildren(linkTypes[0])));

		Object[] artefacts = provider.getChildren(groups[2]);
		assertEquals(List.of("a.txt", "b.txt"), labels(artefacts));
		assertTrue(provider.hasChildren(artefacts[0]));
		assertFalse(provider.hasChildren(artefacts[1]));
		Object[] outgoing = provider.getChildren(artefacts[0]);
		assertEquals(List.of("references"), labels(outgoing));
		LinkContainerViewModel linkContainer = new LinkContainerViewModel((RepositoryViewModel)repositories[0], manager);
		// The parent of an outgoing link equals a freshly built LinkContainerViewModel and has the
		// same hash code. Container models are therefore compared by value, not by identity.
		assertEquals(linkContainer, ((ViewModel<?>)outgoing[0]).getParent());
		assertEquals(linkContainer.hashCode(), ((ViewModel<?>)outgoing[0]).getParent().hashCode());
		Object[] targets = provider.getChildren(outgoing[0]);
		assertEquals(List.of("b.txt"), labels(targets));
		// A link's target hangs under an artefact container equal to the Artefacts group node.
		assertEquals(new ArtefactContainerViewModel((RepositoryViewModel)repositories[0], manager), ((ViewModel<?>)targets[0]).getParent());

		Object[] links = provider.getChildren(groups[3]);
		// The Links group yields link models equal, element by element, to the outgoing links of
		// a, because this repository holds only that one link.
		assertArrayEquals(outgoing, links);
		assertEquals(List.of("b.txt"), labels(provider.getChildren(links[0])));

		Object[] extractors = provider.getChildren(groups[4]);
		assertEquals(List.of("files"), labels(extractors));
		// The extractor node wraps the very extractor object the extraction manager holds, not a
		// copy.
		assertSame(manager.getExtractionManager().getExtractors().get(0), ((ExtractorViewModel)extractors[0]).getElement());
	}

}
