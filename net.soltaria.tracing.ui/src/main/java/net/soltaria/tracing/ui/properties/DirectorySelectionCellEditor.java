/*
 * Fills ResourceSelectionCellEditor's dialog hook with an SWT DirectoryDialog. The chosen path
 * string becomes the value, and the null from a cancelled dialog leaves it unchanged.
 */
package net.soltaria.tracing.ui.properties;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;

public class DirectorySelectionCellEditor extends ResourceSelectionCellEditor {
    
    public DirectorySelectionCellEditor(Composite parent) {
        super(parent);
    }

    protected Object openDialogBox(Composite editor) {
        return new DirectoryDialog(editor.getShell()).open();
    }
    
}
