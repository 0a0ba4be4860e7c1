/*
 * Wraps one TraceExtractor under an ExtractorContainerViewModel; TraceExtractorPropertySource
 * reads and edits it through getElement.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceExtractor;

public class ExtractorViewModel extends ViewModel<TraceExtractor> {
	
	public ExtractorViewModel(final ExtractorContainerViewModel parent, final TraceExtractor element) {
		super(parent, element);
	}
	
}
