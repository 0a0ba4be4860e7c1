/*
 * Property descriptor that gives the properties view a FileSelectionCellEditor, a text box plus a
 * button that opens a file chooser, for editing its value.
 */
package net.soltaria.tracing.ui.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FilePropertyDescriptor extends PropertyDescriptor {

    public FilePropertyDescriptor(Object id, String displayName) {
        super(id,displayName);
    }

    public CellEditor createPropertyEditor(Composite parent) {
        return new FileSelectionCellEditor(parent);
    }

}
