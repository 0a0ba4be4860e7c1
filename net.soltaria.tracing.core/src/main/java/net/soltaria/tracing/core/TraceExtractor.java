package net.soltaria.tracing.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Finds artefacts and links and adds them to a repository. Subclasses are contributed to the
 * traceExtractor extension point and declare their typed parameters in their constructor.
 */
public abstract class TraceExtractor {

	private String name = null;
	/**
	 * Keeps declaration order for display; the types only need lookup by name.
	 */
	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private final Map<String, TraceExtractorParameterTypes> parameterTypes = new HashMap<String, TraceExtractorParameterTypes>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public abstract String getDescription();

	/**
	 * Declaring a name again replaces its type and value but keeps its first position.
	 */
	protected void addParameter(String name, TraceExtractorParameterTypes type, Object value) {
		parameterTypes.put(name, type);
		parameters.put(name, value);
	}

	/**
	 * @return The parameter values by name, in the order they were declared.
	 */
	public Map<String, Object> getParameters() {
		// The live map; setting values through it bypasses no check, since none exists.
		return parameters;
	}

	public TraceExtractorParameterTypes getParameterType(String name) {
		return parameterTypes.get(name);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	/**
	 * An undeclared name is added with no type, so getParameterType returns null for it.
	 */
	public void setParameterValue(String name, Object value) {
		parameters.put(name, value);
	}

	/**
	 * Adds what it finds to the manager's repository inside its transaction, begun if none is
	 * open and left open. Runs off the UI thread, so it sends no notification.
	 */
	public abstract void run(RepositoryManager manager, IProgressMonitor monitor);

}
