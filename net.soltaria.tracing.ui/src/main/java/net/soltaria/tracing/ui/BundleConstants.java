/*
 * Holds the bundle identifier and the bundle-relative paths of the icons shown for folders,
 * artefacts, link types, extractors and repositories. The identifier has the same value as
 * Activator.PLUGIN_ID. Each path has the form Activator.getImage expects, where it serves both as
 * the image registry key and as the location passed to imageDescriptorFromPlugin.
 */
package net.soltaria.tracing.ui;

public class BundleConstants {

	/**
	 * Private so the class is never instantiated; it only carries constants.
	 */
	private BundleConstants() { }
	
	public static final String ID_PLUGIN = "net.soltaria.tracing.ui";
	
	public static final String IMG_FOLDER = "icons/folder.png";
	public static final String IMG_ARTEFACT = "icons/artefact.png";
	public static final String IMG_ARTEFACT_CONTAINER = "icons/artefact_container.png";
	public static final String IMG_ARTEFACT_TYPE = "icons/artefact_type.png";
	public static final String IMG_ARTEFACT_TYPE_CONTAINER = "icons/artefact_type_container.png";
	public static final String IMG_LINK = "icons/link.png";
	public static final String IMG_LINK_CONTAINER = "icons/link_container.png";
	public static final String IMG_LINK_TYPE = "icons/link_type.png";
	public static final String IMG_LINK_TYPE_CONTAINER = "icons/link_type_container.png";
	public static final String IMG_EXTRACTOR_CONTAINER = "icons/extractor_container.png";
	public static final String IMG_EXTRACTOR_DISABLED = "icons/extractor_disabled.png";
	public static final String IMG_EXTRACTOR_ENABLED = "icons/extractor_enabled.png";
	public static final String IMG_REPOSITORY_CONNECTED = "icons/repository_connected.png";
	public static final String IMG_REPOSITORY_DISCONNECTED = "icons/repository_disconnected.png";
	
}
