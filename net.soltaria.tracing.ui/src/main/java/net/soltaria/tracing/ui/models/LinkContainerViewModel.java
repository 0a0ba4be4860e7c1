/*
 * Wraps a RepositoryManager under a RepositoryViewModel and is the only parent type
 * LinkViewModel's constructor accepts.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class LinkContainerViewModel extends ViewModel<RepositoryManager> {
	
	public LinkContainerViewModel(final RepositoryViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
