/*
 * Exposes an artefact type, wrapped in an ArtefactTypeViewModel, to the property sheet as an
 * editable name, a read-only uuid and one editable row per entry in the type's string property
 * map. setSource on the shared instance selects which type is shown, and the sheet's edits are
 * written to that type directly.
 */
package net.soltaria.tracing.ui.properties;

import java.util.Map;

import net.soltaria.tracing.ui.models.ArtefactTypeViewModel;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TraceableArtefactTypePropertySource implements IPropertySource {

	/**
	 * One instance serves every caller, so it shows whichever type was set last.
	 */
	static final TraceableArtefactTypePropertySource INSTANCE = new TraceableArtefactTypePropertySource(); 

	private ArtefactTypeViewModel source = null;

	void setSource(ArtefactTypeViewModel source) {
		this.source = source;
	}

	@Override
	public Object getEditableValue() {
		return source;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (source != null) {
			// Two fixed rows plus one per property: a type with no properties yields just the name
			// and uuid rows.
			IPropertyDescriptor[] descriptors = new IPropertyDescriptor[source.getElement().getProperties().size() + 2];
			descriptors[0] = new TextPropertyDescriptor("name", "name");
			descriptors[1] = new PropertyDescriptor("uuid", "uuid");
			int index = 2;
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
		else if (source.getElement().getProperties().containsKey(id)) {
			return source.getElement().getProperties().get(id);
		}
		else {
			// Ids that match neither a fixed row nor a current property key show the text "null".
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
			// The value comes from a text cell editor, hence the cast to String; keys not already
			// present are never added.
			source.getElement().getProperties().put((String)id, (String)value);
		}
	}

}
