package net.soltaria.tracing.core;

/**
 * A link type; its "displayname.forward" property labels the links of this type.
 */
public class TraceLinkType extends TraceType<TraceLinkType> {

	/**
	 * Changing this id makes stored repositories that hold link types unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public TraceLinkType(String name) {
		super(name);
	}

}
