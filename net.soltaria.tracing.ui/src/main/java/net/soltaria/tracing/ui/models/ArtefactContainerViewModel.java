/*
 * Wraps a RepositoryManager under a RepositoryViewModel parent, and ArtefactViewModel nodes take
 * it as their parent.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class ArtefactContainerViewModel extends ViewModel<RepositoryManager> {

	public ArtefactContainerViewModel(final RepositoryViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
