/*
 * Property descriptor whose cell editor is a DirectorySelectionCellEditor, so the properties view
 * edits the value with a text box and a directory-chooser button.
 */
package net.soltaria.tracing.ui.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class DirectoryPropertyDescriptor extends PropertyDescriptor {

    public DirectoryPropertyDescriptor(Object id, String displayName) {
        super(id,displayName);
    }

    public CellEditor createPropertyEditor(Composite parent) {
        return new DirectorySelectionCellEditor(parent);
    }
}
