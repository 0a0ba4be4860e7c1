/*
 * Wizard page where the user picks the persistence manager for a new trace project from the
 * extensions registered at the core plug-in's persistenceManager extension point. createControl
 * lays out the read-only combo, fills it, then validates once, so the page opens incomplete with
 * an error message. The modify listener reruns the same validation on each later selection.
 * getPersistenceManagerId hands the chosen extension id back to the wizard.
 */
package net.soltaria.tracing.ui.wizards;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TraceProjectPersistencePage extends WizardPage
{
	/**
	 * Stays null until createControl runs, so getPersistenceManagerId must not be called before
	 * the page control exists.
	 */
	private Combo mgrCombo = null;    

	public TraceProjectPersistencePage()
	{
		super("persistencePage");
		setTitle("Persistence Selection");
		setDescription("Every trace project requires a persistence manager. Select one of the managers from the list below.");
	}
	
	@Override
	public void createControl( Composite parent )
	{
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		// This blank label fills the first of the three grid columns, putting the caption in the
		// second and the combo in the third.
		Label label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label.setText("Persistence Manager:");

		mgrCombo = new Combo( container, SWT.DROP_DOWN | SWT.READ_ONLY );
		GridData gd = new GridData(GridData.FILL_HORIZONTAL );
		mgrCombo.setLayoutData( gd );
		
		initialize();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Fills the combo with the ids of the registered persistence managers.
	 */
	private void initialize()
	{
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint( "net.soltaria.tracing.core", "persistenceManager" );
		IExtension extensions[] = point.getExtensions();

		String items[] = new String[ extensions.length ];
		
		for( int i = 0; i < extensions.length; i++ )
		{
			items[i] = extensions[i].getUniqueIdentifier();
		}
		mgrCombo.setItems( items );
		
		mgrCombo.addModifyListener( new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				dialogChanged();
			}
		});
	}

	private void dialogChanged()
	{
		// A read-only combo shows empty text until an item is chosen, which keeps the page
		// incomplete.
		if( ( mgrCombo.getText() != null ) && ( mgrCombo.getText().length() > 0 ) )
		{
			updateStatus( null );
		}
		else
		{
			updateStatus( "a persistence manager must be selected for a trace project" );
		}
	}

	private void updateStatus(String message)
	{
		setErrorMessage(message);
		// A null message clears the error and completes the page; any message blocks it.
		setPageComplete(message == null);
	}

	public String getPersistenceManagerId()
	{
		return mgrCombo.getText();
	}
}
