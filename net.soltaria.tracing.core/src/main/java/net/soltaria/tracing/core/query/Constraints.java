package net.soltaria.tracing.core.query;

import net.soltaria.tracing.core.TraceableArtefact;

/**
 * Constraints for queries.
 */
public final class Constraints {

	private Constraints() { }

	/**
	 * Met by an artefact whose name equals the given name.
	 */
	public static Constraint<TraceableArtefact> hasName(final String name) {
		return new Constraint<TraceableArtefact>() {
			public boolean isMetBy(TraceableArtefact element) {
				// Case-sensitive; an artefact with a null name never meets it.
				return name.equals(element.getName());
			}
		};
	}

}
