/*
 * Wraps a TraceableArtefactType. The two constructors let a type sit directly under the
 * artefact-type container or nest under another type, which forms a type hierarchy.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceableArtefactType;

public class ArtefactTypeViewModel extends ViewModel<TraceableArtefactType> {
	
	public ArtefactTypeViewModel(final ArtefactTypeViewModel parent, final TraceableArtefactType element) {
		super(parent, element);
	}
	
	public ArtefactTypeViewModel(final ArtefactTypeContainerViewModel parent, final TraceableArtefactType element) {
		super(parent, element);
	}
	
}
