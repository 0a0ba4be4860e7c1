package net.soltaria.tracing.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A typed link from source artefacts to target artefacts.
 */
public class TraceLink implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Random at creation and serialized with the link, so it stays the same across commit and
	 * reload.
	 */
	private final UUID uuid = UUID.randomUUID();
	private final TraceLinkType type;
	private final List<TraceableArtefact> sources = new ArrayList<TraceableArtefact>();
	private final List<TraceableArtefact> targets = new ArrayList<TraceableArtefact>();

	/**
	 * Links the source to the target, and records the link as outgoing at the source and as
	 * incoming at the target.
	 */
	public TraceLink(TraceLinkType type, TraceableArtefact source, TraceableArtefact target) {
		// The link is not added to any repository here; the caller adds it to getLinks.
		this.type = type;
		sources.add(source);
		targets.add(target);
		// Registering at both ends lets either artefact reach the link; removing a link needs both
		// lists undone.
		source.getOutgoingLinks().add(this);
		target.getIncomingLinks().add(this);
	}

	public UUID getUuid() {
		return uuid;
	}

	public TraceLinkType getType() {
		return type;
	}

	public List<TraceableArtefact> getSources() {
		return sources;
	}

	public List<TraceableArtefact> getTargets() {
		return targets;
	}

}
