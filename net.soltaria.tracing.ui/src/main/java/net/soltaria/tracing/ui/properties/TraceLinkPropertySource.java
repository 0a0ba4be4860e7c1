/*
 * Exposes one trace link, wrapped in a LinkViewModel, to the Eclipse property sheet as four
 * read-only text rows: its uuid, its type as name and uuid, and the comma-joined names of its
 * source and target artefacts. One shared instance is pointed at the current link with setSource,
 * and the sheet then asks it for descriptors and looks up each value by id.
 */
package net.soltaria.tracing.ui.properties;

import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.ui.models.LinkViewModel;

import org.apache.commons.lang.text.StrBuilder;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class TraceLinkPropertySource implements IPropertySource {

	/**
	 * Shared by all callers, so whichever link was passed to setSource last is the one every
	 * holder of this instance shows.
	 */
	static final TraceLinkPropertySource INSTANCE = new TraceLinkPropertySource(); 

	private LinkViewModel source = null;

	void setSource(LinkViewModel source) {
		this.source = source;
	}

	@Override
	public Object getEditableValue() {
		return source;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		// With no link set the sheet gets no rows, so it has no ids to ask values for.
		if (source != null) {
			IPropertyDescriptor[] descriptors = new IPropertyDescriptor[4];
			descriptors[0] = new PropertyDescriptor("uuid", "uuid");
			descriptors[1] = new PropertyDescriptor("type", "type");
			descriptors[2] = new PropertyDescriptor("sources", "sources");
			descriptors[3] = new PropertyDescriptor("targets", "targets");
			return descriptors;
		}
		else {
			return new IPropertyDescriptor[0];
		}
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (id == "uuid") {
			return source.getElement().getUuid().toString();
		}
		else if (id == "type") {
			if (source.getElement().getType() != null)
				return source.getElement().getType().getName() + " ("
					+ source.getElement().getType().getUuid().toString() + ")";
			else
				return "null";
		}
		else if (id == "sources") {
			StrBuilder sb = new StrBuilder();
			for (TraceableArtefact artefact : source.getElement().getSources()) {
				// appendSeparator adds ", " only when the builder already holds text, so artefacts
				// A and B give "A, B" and an empty list gives an empty string.
				sb = sb.appendSeparator(", ").append(artefact.getName());
			}
			return sb.toString();
		}
		else if (id == "targets") {
			StrBuilder sb = new StrBuilder();
			for (TraceableArtefact artefact : source.getElement().getTargets()) {
				sb = sb.appendSeparator(", ").append(artefact.getName());
			}
			return sb.toString();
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
		// Values cannot be reset; isPropertySet reports false for every id, so the sheet never calls this.
		throw new UnsupportedOperationException();
	}

	/**
	 * Nothing is written back; every descriptor here is a plain PropertyDescriptor, which offers
	 * no cell editor, so the sheet has no edited value to pass in.
	 */
	@Override
	public void setPropertyValue(Object id, Object value) {
	}

}
