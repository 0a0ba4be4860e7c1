/*
 * One artefact of a repository, with its name, type, resource URI, free-form properties and the
 * links that touch it; its link lists are filled by the TraceLink constructor, not by this class.
 */
package net.soltaria.tracing.core;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * An element that takes part in trace links, such as a file, with the resource it stands for.
 */
public class TraceableArtefact implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Drawn once at construction; deserialization restores the stored value instead of drawing a
	 * new one, so it survives commit and reload.
	 */
	private final UUID uuid = UUID.randomUUID();
	private final TraceableArtefactType type;
	private final URI resourceURI;
	private final List<TraceLink> incomingLinks = new ArrayList<TraceLink>();
	private final List<TraceLink> outgoingLinks = new ArrayList<TraceLink>();
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	/**
	 * Two artefacts built from the same arguments stay distinct, since equality is Object's
	 * identity.
	 */
	public TraceableArtefact(String name, TraceableArtefactType type, URI resourceURI) {
		this.name = name;
		this.type = type;
		this.resourceURI = resourceURI;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public UUID getUuid() {
		return uuid;
	}

	public TraceableArtefactType getType() {
		return type;
	}

	public URI getResourceURI() {
		return resourceURI;
	}

	public List<TraceLink> getIncomingLinks() {
		return incomingLinks;
	}

	public List<TraceLink> getOutgoingLinks() {
		return outgoingLinks;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

}
