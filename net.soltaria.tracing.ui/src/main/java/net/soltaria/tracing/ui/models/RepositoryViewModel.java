/*
 * Wraps a RepositoryManager under the workspace node, and the container view models take it as
 * their parent.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class RepositoryViewModel extends ViewModel<RepositoryManager> {
	
	public RepositoryViewModel(final WorkspaceViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
