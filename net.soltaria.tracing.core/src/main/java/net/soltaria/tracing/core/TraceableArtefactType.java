/*
 * Artefact kind, built from a profile's artefactType elements, possibly nested.
 */
package net.soltaria.tracing.core;

public class TraceableArtefactType extends TraceType<TraceableArtefactType> {

	private static final long serialVersionUID = 1L;

	public TraceableArtefactType(String name) {
		super(name);
	}

}
