/*
 * Wraps one TraceableArtefact as a child of ArtefactContainerViewModel, the only parent type its
 * constructor accepts.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceableArtefact;

public class ArtefactViewModel extends ViewModel<TraceableArtefact> {
	
	public ArtefactViewModel(final ArtefactContainerViewModel parent, final TraceableArtefact element) {
		super(parent, element);
	}
	
}
