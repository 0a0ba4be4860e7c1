/*
 * Wraps a TraceLinkType. Its two constructors allow a type directly under the link-type container
 * or nested under another link type.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceLinkType;

public class LinkTypeViewModel extends ViewModel<TraceLinkType> {

	public LinkTypeViewModel(LinkTypeViewModel parent, TraceLinkType element) {
		super(parent, element);
	}
	
	public LinkTypeViewModel(LinkTypeContainerViewModel parent, TraceLinkType element) {
		super(parent, element);
	}
	
}
