/*
 * Exposes a link type, wrapped in a LinkTypeViewModel, to the property sheet as an editable name,
 * a read-only uuid and one editable row per entry of the type's string property map. The shared
 * instance is retargeted with setSource, and edits from the sheet go straight into the underlying
 * type.
 */
package net.soltaria.tracing.ui.properties;

import java.util.Map;

import net.soltaria.tracing.ui.models.LinkTypeViewModel;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class TraceLinkTypePropertySource implements IPropertySource {

	final static TraceLinkTypePropertySource INSTANCE = new TraceLinkTypePropertySource(); 

	private LinkTypeViewModel source = null;

	void setSource(LinkTypeViewModel source) {
		this.source = source;
	}

	@Override
	public Object getEditableValue() {
		// Returns null rather than the view model, unlike the other property sources in this
		// package.
		return null;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (source != null) {
			// Two fixed rows come first, then one per property entry, so a type with three
			// properties yields five descriptors at indices 0 to 4.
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
