package net.soltaria.tracing.core;

/**
 * The kinds of trace extractor parameters; the Properties view picks an editor by kind.
 */
public enum TraceExtractorParameterTypes {
	/**
	 * DirectoryExtractor stores a File under DIRECTORY and a Boolean under BOOLEAN.
	 */
	BOOLEAN, STRING, INT, FLOAT, FILE, DIRECTORY, RESOURCE
}
