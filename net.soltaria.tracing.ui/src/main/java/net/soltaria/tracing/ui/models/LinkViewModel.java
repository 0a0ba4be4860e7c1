/*
 * Wraps one TraceLink under a LinkContainerViewModel, and the provider pairs it with
 * TraceLinkPropertySource.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceLink;

public class LinkViewModel extends ViewModel<TraceLink> {
	
	public LinkViewModel(final LinkContainerViewModel parent, final TraceLink element) {
		super(parent, element);
	}
	
}
