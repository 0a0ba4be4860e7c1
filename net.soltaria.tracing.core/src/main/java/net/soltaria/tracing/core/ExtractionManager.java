package net.soltaria.tracing.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.NotificationImpl;
import org.eclipse.emf.common.notify.impl.NotifierImpl;

/**
 * The trace extractors registered at one repository; listeners are told Notification.ADD (new
 * value: the extractor) for each one registered.
 */
public class ExtractionManager extends NotifierImpl {

	/**
	 * The point id is the plugin id plus ".traceExtractor"; plugin.xml contributions must use this
	 * full id.
	 */
	static final String TRACE_EXTRACTOR_POINT = TraceWorkspace.PLUGIN_ID + ".traceExtractor";

	private final List<TraceExtractor> extractors = new ArrayList<TraceExtractor>();

	/**
	 * @return The ids of the extractors contributed to the traceExtractor extension point.
	 */
	public List<String> findExtractors() {
		List<String> ids = new ArrayList<String>();
		// The registry is asked on every call, so contributions added since the last call are
		// listed too.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TRACE_EXTRACTOR_POINT))
			ids.add(element.getAttribute("id"));
		return ids;
	}

	/**
	 * Creates the extractor of that id, names it and keeps it.
	 */
	public void registerExtractor(String name, String id) throws InstantiationException {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(TRACE_EXTRACTOR_POINT)) {
			// Only the first contribution with a matching id is created.
			if (element.getAttribute("id").equals(id)) {
				TraceExtractor extractor;
				try {
					extractor = (TraceExtractor)element.createExecutableExtension("class");
				} catch (CoreException e) {
					// InstantiationException has no constructor taking a cause, so the
					// CoreException is attached through initCause.
					throw (InstantiationException)new InstantiationException(e.getMessage()).initCause(e);
				}
				extractor.setName(name);
				extractors.add(extractor);
				// The extractor is named and kept before listeners are told, so a listener already
				// finds it in getExtractors.
				eNotify(new NotificationImpl(Notification.ADD, null, extractor));
				return;
			}
		}
		// Reached only when no contribution has that id; nothing is kept and no notification is
		// sent.
		throw new InstantiationException("no trace extractor has the id " + id);
	}

	/**
	 * The live list, so callers see later registrations.
	 */
	public List<TraceExtractor> getExtractors() {
		return extractors;
	}

}
