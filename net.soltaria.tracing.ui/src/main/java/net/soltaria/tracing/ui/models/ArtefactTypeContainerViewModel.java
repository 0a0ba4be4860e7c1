/*
 * Wraps a RepositoryManager under a RepositoryViewModel, and top-level ArtefactTypeViewModel nodes
 * take it as their parent.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class ArtefactTypeContainerViewModel extends ViewModel<RepositoryManager> {
	
	public ArtefactTypeContainerViewModel(final RepositoryViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
