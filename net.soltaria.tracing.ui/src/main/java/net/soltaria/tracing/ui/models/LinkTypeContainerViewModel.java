/*
 * Wraps a RepositoryManager under a RepositoryViewModel, and top-level LinkTypeViewModel nodes
 * take it as their parent.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class LinkTypeContainerViewModel extends ViewModel<RepositoryManager> {
	
	public LinkTypeContainerViewModel(final RepositoryViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
