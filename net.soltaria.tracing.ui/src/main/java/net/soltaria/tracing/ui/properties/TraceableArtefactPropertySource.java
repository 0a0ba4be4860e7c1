/*
 * Exposes a traceable artefact, wrapped in an ArtefactViewModel, to the property sheet: an
 * editable name, a read-only uuid, type, resource URI and counts of incoming and outgoing links,
 * plus one editable row per entry in the artefact's string property map. The shared instance is
 * pointed at the current artefact with setSource before the sheet asks for rows and values. Edits
 * to the name or to existing properties are written straight to the artefact.
 */
package net.soltaria.tracing.ui.properties;

import java.util.Map;

import net.soltaria.tracing.ui.models.ArtefactViewModel;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TraceableArtefactPropertySource implements IPropertySource {

	static final TraceableArtefactPropertySource INSTANCE = new TraceableArtefactPropertySource(); 

	private ArtefactViewModel source = null;

	void setSource(ArtefactViewModel source) {
		this.source = source;
	}

	@Override
	public Object getEditableValue() {
		return source;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (source != null) {
			// Six fixed rows precede the property rows; an artefact with two properties gets eight
			// descriptors, the properties landing at indices 6 and 7 in map iteration order.
			IPropertyDescriptor[] descriptors = new IPropertyDescriptor[source.getElement().getProperties().size() + 6];
			descriptors[0] = new TextPropertyDescriptor("name", "name");
			descriptors[1] = new PropertyDescriptor("uuid", "uuid");
			descriptors[2] = new PropertyDescriptor("type", "type");
			descriptors[3] = new PropertyDescriptor("uri", "uri");
			descriptors[4] = new PropertyDescriptor("size.incoming", "number of incoming links");
			descriptors[5] = new PropertyDescriptor("size.outgoing", "number of outgoing links");
			int index = 6;
			for (Map.Entry<String, String> entry : source.getElement().getProperties().entrySet()) {
				descriptors[index++] = new TextPropertyDescriptor(entry.getKey(), entry.getKey());
			}
			return descriptors;
		}
		else {
			return new IPropertyDescriptor[0];
		}
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (id == "name") {
			return source.getElement().getName();
		}
		else if (id == "uuid") {
			return source.getElement().getUuid().toString();
		}
		else if (id == "type") {
			// An untyped artefact shows the text "null"; a typed one shows the type name followed
			// by its uuid in parentheses.
			if (source.getElement().getType() != null)
				return source.getElement().getType().getName() + " ("
					+ source.getElement().getType().getUuid().toString() + ")";
			else
				return "null";
		}
		else if (id == "uri") {
			return source.getElement().getResourceURI();
		}
		else if (id == "size.incoming") {
			// Link counts are returned as boxed integers, not as text.
			return source.getElement().getIncomingLinks().size();
		}
		else if (id == "size.outgoing") {
			return source.getElement().getOutgoingLinks().size();
		}
		else if (source.getElement().getProperties().containsKey(id)) {
			return source.getElement().getProperties().get(id);
		}
		else {
			return "null";
		}
	}

	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		if (id.equals("name")) {
			source.getElement().setName((String)value);
		}
		else if (source.getElement().getProperties().containsKey(id)) {
			source.getElement().getProperties().put((String)id, (String)value);
		}
	}

}
