/*
 * Wraps a RepositoryManager under a RepositoryViewModel and is the parent type that
 * ExtractorViewModel requires.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.RepositoryManager;

public class ExtractorContainerViewModel extends ViewModel<RepositoryManager> {

	public ExtractorContainerViewModel(final RepositoryViewModel parent, final RepositoryManager element) {
		super(parent, element);
	}
	
}
