/*
 * Builds the properties view's rows for the selected extractor: fixed name, class and description
 * rows plus one row per parameter, with an editor chosen by the parameter's type. getPropertyValue
 * and setPropertyValue convert between stored values and each editor's form: booleans as combo
 * indexes 0 and 1, and numbers and paths as strings. The descriptors are rebuilt from the current
 * parameter map on each request, and the shared instance depends on setSource being called first.
 */
package net.soltaria.tracing.ui.properties;

import java.io.File;
import java.util.Map;

import net.soltaria.tracing.core.TraceExtractorParameterTypes;
import net.soltaria.tracing.ui.models.ExtractorViewModel;

import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * This class fills the properties view based on the selected extractor
 * in the repository view.
 * 
 * It is used as a singleton.
 */
public class TraceExtractorPropertySource implements IPropertySource {

    /**
     * RepositoryPropertySourceProvider calls setSource on this instance before each use, so it
     * describes the extractor most recently selected.
     */
    static final TraceExtractorPropertySource INSTANCE = new TraceExtractorPropertySource();

    /**
     * Null until setSource; getPropertyDescriptors copes with null, but the value getter and
     * setter dereference it.
     */
    private ExtractorViewModel source = null;

    public TraceExtractorPropertySource() {

    }

    public Object getEditableValue() {
        // Returns the view model itself, not the extractor it wraps.
        return source;
    }

    public IPropertyDescriptor[] getPropertyDescriptors() {
        if (source != null) {
            // Sized to the parameter count plus three fixed rows, e.g. two parameters give five
            // descriptors at indexes 0 to 4.
            IPropertyDescriptor[] descriptors = new IPropertyDescriptor[source
                    .getElement().getParameters().size() + 3];
            int index;
            descriptors[0] = new TextPropertyDescriptor("name", "name");
            descriptors[1] = new PropertyDescriptor("class", "class");
            descriptors[2] = new PropertyDescriptor("description", "description");
            index = 3;
            // Parameter rows follow the map's iteration order and fill from index 3 onward.
            for (Map.Entry<String, Object> entry : source.getElement()
                    .getParameters().entrySet()) {
                // Each parameter's declared type picks its editor; a null type would make the enum
                // switch throw NullPointerException.
                TraceExtractorParameterTypes type = source.getElement()
                        .getParameterType(entry.getKey());
                switch (type) {
                case BOOLEAN:
                    // The combo lists false at index 0 and true at index 1, matching the 0 or 1
                    // that getPropertyValue returns and setPropertyValue reads.
                    descriptors[index++] = new ComboBoxPropertyDescriptor(entry
                            .getKey(), entry.getKey(), new String[] { "false",
                            "true" });
                    break;
                case STRING:
                    descriptors[index++] = new TextPropertyDescriptor(entry
                            .getKey(), entry.getKey());
                    break;
                // INT and FLOAT rows use plain text editors, and setPropertyValue parses the
                // entered string.
                case INT:
                    descriptors[index++] = new TextPropertyDescriptor(entry
                            .getKey(), entry.getKey());
                    break;
                case FLOAT:
                    descriptors[index++] = new TextPropertyDescriptor(entry
                            .getKey(), entry.getKey());
                    break;
                // Directory and file rows get the chooser editors, whose value is the selected
                // path string.
                case DIRECTORY:
                    descriptors[index++] = new DirectoryPropertyDescriptor(
                            entry.getKey(), entry.getKey());
                    break;
                case FILE:
                    descriptors[index++] = new FilePropertyDescriptor(entry
                            .getKey(), entry.getKey());
                    break;
                // RESOURCE is edited as plain text, but setPropertyValue still stores it as a
                // File.
                case RESOURCE:
                    descriptors[index++] = new TextPropertyDescriptor(entry
                            .getKey(), entry.getKey());
                    break;
                // Any other type gets a descriptor with no cell editor, so the row is read-only.
                default:
                        descriptors[index++] = new PropertyDescriptor(entry
                                .getKey(), entry.getKey());
                }
            }
            return descriptors;
        } else {
            return new IPropertyDescriptor[0];
        }
    }

    public Object getPropertyValue(Object id) {
        // The fixed ids are compared with ==, which relies on the same literal String objects from
        // getPropertyDescriptors coming back; parameter ids are looked up by map key instead.
        String sid = (String) id;
        if (sid == "class")
            return source.getElement().getClass().getName();
        else if (sid == "name")
            return source.getElement().getName();
        else if (sid == "description")
            return source.getElement().getDescription();
        else if (source.getElement().getParameters().containsKey(sid)) {
            // A null parameter shows as null, a BOOLEAN shows as combo index 1 for true or 0 for
            // false, and other types show their toString, e.g. a File shows its path; unknown ids
            // give null.
            if (source.getElement().getParameter(sid) == null)
                return null;
            else if (source.getElement().getParameterType(sid) == TraceExtractorParameterTypes.BOOLEAN)
                return ((Boolean) source.getElement().getParameter(sid))
                        .booleanValue() ? 1 : 0;
            else
                return source.getElement().getParameters().get(id).toString();
        } else
            return null;
    }

    public boolean isPropertySet(Object id) {
        return false;
    }

    public void resetPropertyValue(Object id) {
        throw new UnsupportedOperationException();
    }

    public void setPropertyValue(Object id, Object value) {
        // Only the name and parameter keys are handled; other ids and null values are ignored.
        if ((id == "name") && (value != null) && (value instanceof String))
            source.getElement().setName((String) value);
        else if (source.getElement().getParameters().containsKey(id) && (value != null)) {
            TraceExtractorParameterTypes type = source.getElement()
                    .getParameterType((String) id);
            try {
                // The value must match its editor's form: an Integer index for BOOLEAN and a
                // String for the others. A bad cast or an unparsable number is caught below, and
                // types with no case leave the parameter unchanged.
                switch (type) {
                case BOOLEAN:
                    // Combo index 1 maps to true, and any other index, including 0, maps to false.
                    boolean b = ((Integer) value).intValue() == 1;
                    source.getElement().setParameterValue((String) id, b);
                    break;
                case STRING:
                    source.getElement().setParameterValue((String) id, value);
                    break;
                case INT:
                    // Example: "42" is stored as the int 42, while "abc" throws
                    // NumberFormatException before setParameterValue runs, so the parameter keeps
                    // its old value.
                    int i = Integer.parseInt((String) value);
                    source.getElement().setParameterValue((String) id, i);
                    break;
                case FLOAT:
                    // Example: "2.5" is stored as 2.5f.
                    float f = Float.parseFloat((String) value);
                    source.getElement().setParameterValue((String) id, f);
                    break;
                // File, directory and resource values are all stored as File objects built from
                // the path string.
                case FILE:
                    File file = new File((String) value);
                    source.getElement().setParameterValue((String) id, file);
                    break;
                case DIRECTORY:
                    File dir = new File((String) value);
                    source.getElement().setParameterValue((String) id, dir);
                    break;
                case RESOURCE:
                    File res = new File((String) value);
                    source.getElement().setParameterValue((String) id, res);
                    break;
                }
            } catch (Exception ex) {
                // A failure is printed to standard error and the edit is dropped, with nothing
                // shown to the user.
                ex.printStackTrace();
            }
        } 
    }

    /**
     * Package-private; the provider calls it with the selected node just before returning
     * INSTANCE.
     */
    void setSource(final ExtractorViewModel source) {
        this.source = source;
    }
}
