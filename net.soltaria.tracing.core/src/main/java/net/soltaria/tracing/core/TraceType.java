package net.soltaria.tracing.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What artefact types and link types have in common: a name, a uuid, custom properties
 * (such as "displayname") and nested sub-types.
 */
public abstract class TraceType<T extends TraceType<T>> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * A new random uuid per instance, so each repository built from a profile gets fresh type
	 * uuids.
	 */
	private final UUID uuid = UUID.randomUUID();
	/**
	 * Keeps the profile's property order.
	 */
	private final Map<String, String> properties = new LinkedHashMap<String, String>();
	/**
	 * The self type keeps sub-types of the same kind as their parent.
	 */
	private final List<T> subTypes = new ArrayList<T>();

	protected TraceType(String name) {
		this.name = name;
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

	public Map<String, String> getProperties() {
		return properties;
	}

	public List<T> getSubTypes() {
		return subTypes;
	}

}
