/*
 * Builds a cell editor whose control is a composite holding a text field and a trailing button,
 * placed by an inner layout. Pressing the button calls the subclass's openDialogBox, and a
 * non-null result becomes the value and is applied at once. The value lives in a private field set
 * by doSetValue or by the dialog and is not read back from the text field. Escape on the button
 * cancels the edit.
 */
package net.soltaria.tracing.ui.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/**
 * Cell editor with a text box and button for opening dialog boxes.
 * 
 * Subclasses implement openDialogBox to open the dialog that supplies the value.
 */
public abstract class ResourceSelectionCellEditor extends CellEditor {
    /**
     * These fields are assigned in createControl, which the JFace CellEditor constructor invokes;
     * editor is also passed to openDialogBox to supply the dialog's shell.
     */
    protected Composite editor;

    protected Button button;

    protected Text text;

    /**
     * Current value, set by doSetValue or a dialog choice and returned by doGetValue; nothing
     * copies typed text into it.
     */
    private Object value;
    
    public ResourceSelectionCellEditor(Composite parent) {
        super(parent);
    }
    
    protected Control createControl(Composite parent) {
        editor = new Composite(parent, getStyle());
        editor.setFont(parent.getFont());
        editor.setBackground(parent.getBackground());
        // ContentCellLayout reads the button and text fields, so both are created right after
        // this, before any layout pass.
        editor.setLayout(new ContentCellLayout());
        text = createText(editor);
        button = createButton(editor);

        button.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.character == '\u001b') {
                    fireCancelEditor();
                }
            }
        });

        button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                Object selected = openDialogBox(editor);
                // A null result, as from a cancelled dialog, leaves value untouched and fires
                // nothing; a real choice is applied immediately, with no further key press.
                if (selected != null) {
                    value = selected;
                    fireApplyEditorValue();
                }
            }
        });

        text.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Key presses in the text go to CellEditor.keyReleaseOccured, which in JFace
                // cancels on Escape and applies on Return.
                keyReleaseOccured(e);
            }
        });

        text.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                // A click in the text field applies the stored value, not whatever text is
                // showing.
                fireApplyEditorValue();
            }
        });

        return editor;
    }

    protected abstract Object openDialogBox(Composite editor);

    protected Button createButton(Composite parent) {
        Button result = new Button(parent, SWT.DOWN);
        result.setFont(parent.getFont());
        result.setText("Select");
        return result;
    }

    protected Text createText(Composite cell) {
        text = new Text(cell, SWT.LEFT);
        text.setFont(cell.getFont());
        text.setBackground(cell.getBackground());
        return text;
    }

    /**
     * May be null until doSetValue or a dialog supplies a value.
     */
    protected Object doGetValue() {
        return value;
    }

    protected void doSetFocus() {
        // Focus goes to the text field, so typed keys reach its key listener.
        text.setFocus();
    }

    protected void doSetValue(Object value) {
        this.value = value;
    }
    
    /**
     * Inner layout that shares the outer editor's button and text fields; it pins the button at
     * its preferred width on the right and gives the text the remaining width.
     */
    private class ContentCellLayout extends Layout {
        public void layout(Composite editor, boolean force) {
            Rectangle bounds = editor.getClientArea();
            // Example: with a 200x20 client area and a 60-wide button, the text spans x 0 to 140
            // and the button spans 140 to 200, both 20 high.
            Point size = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
            // Only the text is checked for null; the button is needed in any case, since its size
            // was read above.
            if (text != null)
                text.setBounds(0, 0, bounds.width - size.x, bounds.height);
            button.setBounds(bounds.width - size.x, 0, size.x, bounds.height);
        }

        public Point computeSize(Composite editor, int wHint, int hHint,
                boolean force) {
            // When both hints are given they are returned unchanged, and no measuring is done.
            if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT)
                return new Point(wHint, hHint);
            // Otherwise the height is the taller of the two, e.g. a 80x18 text and a 60x24 button
            // give a preferred size of 60x24.
            Point contentsSize = text.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
            Point buttonSize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
            // width is that of the button only
            Point result = new Point(buttonSize.x, Math.max(contentsSize.y, buttonSize.y));
            return result;
        }
    }
}
