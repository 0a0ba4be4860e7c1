/*
 * Checks the property sources that RepositoryPropertySourceProvider gives the Properties view for
 * extractors, artefact types and repositories. It covers how typed extractor parameters are
 * converted to and from editor values, and how bad or unknown input is ignored. It also checks
 * that resetting rows in a real PropertySheetEntry changes nothing, and how the repository row
 * reports connection and transaction state.
 */
package net.soltaria.tracing.ui.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import net.soltaria.tracing.core.CoreTestSupport;
import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceExtractor;
import net.soltaria.tracing.core.TraceExtractorParameterTypes;
import net.soltaria.tracing.core.TraceableArtefactType;
import net.soltaria.tracing.ui.models.ArtefactTypeViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertySheetEntry;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertySourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final RepositoryPropertySourceProvider provider = new RepositoryPropertySourceProvider();

	/**
	 * Declares one parameter of each of the four types the property source distinguishes.
	 * getDescription and run exist only to complete the subclass.
	 */
	private static class TypedExtractor extends TraceExtractor {
		TypedExtractor() {
			addParameter("count", TraceExtractorParameterTypes.INT, 1);
			addParameter("ratio", TraceExtractorParameterTypes.FLOAT, 1f);
			addParameter("enabled", TraceExtractorParameterTypes.BOOLEAN, Boolean.FALSE);
			addParameter("directory", TraceExtractorParameterTypes.DIRECTORY, null);
		}

		public String getDescription() {
			return "typed";
		}

		public void run(RepositoryManager manager, IProgressMonitor monitor) { }
	}

	@Test
	public void extractorParametersAreEditedByTheirType() {
		TraceExtractor extractor = new TypedExtractor();
		IPropertySource source = provider.getPropertySource(new ExtractorViewModel(null, extractor));
		IPropertyDescriptor[] descriptors = source.getPropertyDescriptors();
		// The four parameters come after three other rows and keep the order in which they were
		// added. Index 5 is the boolean "enabled", edited in a combo box, and index 6 is
		// "directory".
		assertEquals(7, descriptors.length);
		assertTrue(descriptors[5] instanceof ComboBoxPropertyDescriptor);
		assertTrue(descriptors[6] instanceof DirectoryPropertyDescriptor);

		// Number and directory values come in as strings, and the boolean as a combo index. The
		// index 1 becomes Boolean.TRUE.
		source.setPropertyValue("count", "42");
		source.setPropertyValue("ratio", "0.5");
		source.setPropertyValue("enabled", 1);
		source.setPropertyValue("directory", "/tmp/sources");
		source.setPropertyValue("name", "renamed");
		assertEquals(42, extractor.getParameter("count"));
		assertEquals(0.5f, extractor.getParameter("ratio"));
		assertEquals(Boolean.TRUE, extractor.getParameter("enabled"));
		assertEquals(1, source.getPropertyValue("enabled"));
		assertEquals(new File("/tmp/sources"), extractor.getParameter("directory"));
		assertEquals("renamed", source.getPropertyValue("name"));
		// The int parameter is read back as the string "42", not as a number.
		assertEquals("42", source.getPropertyValue("count"));

		// "many" cannot be parsed, so the value stays 42 and no exception reaches the caller. The
		// combo index 0 sets the value to FALSE.
		source.setPropertyValue("count", "many");
		source.setPropertyValue("enabled", 0);
		assertEquals(42, extractor.getParameter("count"));
		assertEquals(Boolean.FALSE, extractor.getParameter("enabled"));
	}

	@Test
	public void typeNameAndExistingPropertiesAreEditable() {
		TraceableArtefactType type = new TraceableArtefactType("File");
		type.getProperties().put("displayname", "Files");
		// The null cast selects the constructor overload that takes a parent
		// ArtefactTypeViewModel.
		IPropertySource source = provider.getPropertySource(new ArtefactTypeViewModel((ArtefactTypeViewModel)null, type));
		// There are three rows: the name, the UUID and the one property that already exists,
		// "displayname".
		assertEquals(3, source.getPropertyDescriptors().length);

		source.setPropertyValue("name", "Document");
		source.setPropertyValue("displayname", "Documents");
		// A key that is not already a property is ignored and does not add a new entry to the map.
		source.setPropertyValue("unknown", "x");

		assertEquals("Document", type.getName());
		assertEquals(Map.of("displayname", "Documents"), type.getProperties());
		// The UUID is shown as its string form.
		assertEquals(type.getUuid().toString(), source.getPropertyValue("uuid"));
	}

	@Test
	public void restoreDefaultValueInTheSheetLeavesEveryRowAsItIs() throws Exception {
		TraceableArtefactType type = new TraceableArtefactType("File");
		TraceExtractor extractor = new TypedExtractor();
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.getRoot());
		for (Object model : new Object[] { new ArtefactTypeViewModel((ArtefactTypeViewModel)null, type),
				new ExtractorViewModel(null, extractor), new RepositoryViewModel(null, manager) }) {
			PropertySheetEntry sheet = new PropertySheetEntry();
			sheet.setPropertySourceProvider(provider);
			sheet.setValues(new Object[] { model });
			for (IPropertySheetEntry row : sheet.getChildEntries())
				row.resetPropertyValue();
		}
		assertEquals("File", type.getName());
		assertEquals(1, extractor.getParameter("count"));
	}

	@Test
	public void repositoryShowsItsConnectionAndTransaction() throws Exception {
		RepositoryManager manager = CoreTestSupport.connectedManager(folder.getRoot());
		IPropertySource source = provider.getPropertySource(new RepositoryViewModel(null, manager));
		// This opens a transaction with one queued change, so the row can report it as active with
		// a queue size of 1.
		manager.getPersistenceManager().begin();
		manager.getPersistenceManager().update(manager.getRepository());
		assertEquals("demo", source.getPropertyValue("repositoryName"));
		assertEquals("connected", source.getPropertyValue("connected"));
		assertEquals("active", source.getPropertyValue("transactionStatus"));
		// The queue size is an Integer while a persistence manager exists. After disconnect it
		// becomes an explanatory string.
		assertEquals(1, source.getPropertyValue("transactionQueueSize"));

		manager.disconnectFromRepository();
		assertEquals("disconnected", source.getPropertyValue("connected"));
		assertEquals("null (not instantiated)", source.getPropertyValue("persistenceManager"));
		assertEquals("unknown (no persistence manager instantiated)", source.getPropertyValue("transactionQueueSize"));
	}

}
