/*
 * Serializable root of one repository's content, which FilePersistenceManager writes and reads as
 * one object graph. Each getter hands out the live collection, so extractors and profiles add to
 * it in place. The artefact set keeps insertion order and holds one entry per object, not per name
 * or file, since TraceableArtefact keeps Object's equality.
 */
package net.soltaria.tracing.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The content of one trace repository: its top-level artefact and link types, its artefacts
 * (each held once) and its links.
 */
public class TraceRepository implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final List<TraceableArtefactType> artefactTypes = new ArrayList<TraceableArtefactType>();
	private final List<TraceLinkType> linkTypes = new ArrayList<TraceLinkType>();
	private final Set<TraceableArtefact> artefacts = new LinkedHashSet<TraceableArtefact>();
	private final List<TraceLink> links = new ArrayList<TraceLink>();

	public TraceRepository(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<TraceableArtefactType> getArtefactTypes() {
		return artefactTypes;
	}

	public List<TraceLinkType> getLinkTypes() {
		return linkTypes;
	}

	public Set<TraceableArtefact> getArtefacts() {
		return artefacts;
	}

	public List<TraceLink> getLinks() {
		return links;
	}

}
