/*
 * Wizard page where the user picks the repository profile for a new repository from those
 * contributed at the core plug-in's repositoryProfile extension point. initialize gathers the
 * configuration elements of every extension, so one extension can add several profiles, and lists
 * each element's id attribute in the read-only combo. createControl validates once after filling
 * the combo, leaving the page incomplete until a profile is chosen. The modify listener repeats
 * that check on each change. getRepositoryProfileId returns the chosen id, or an empty string when
 * nothing is selected.
 */
package net.soltaria.tracing.ui.wizards;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.runtime.IConfigurationElement;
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

public class TraceRepositoryProfilePage extends WizardPage
{
	/**
	 * Null until createControl runs; getRepositoryProfileId relies on it being set.
	 */
	private Combo profileCombo = null;    

	public TraceRepositoryProfilePage()
	{
		super("repositoryProfilePage");
		setTitle("Repository Profile Selection");
		setDescription("Define the profile of the repository by selecting one of profiles below.");
	}
	
	@Override
	public void createControl( Composite parent )
	{
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;
		// A blank label in the first of three columns pushes the caption and the combo into the
		// second and third.
		Label label = new Label(container, SWT.NULL);
		label = new Label(container, SWT.NULL);
		label.setText("Repository Profile:");

		profileCombo = new Combo( container, SWT.DROP_DOWN | SWT.READ_ONLY );
		GridData gd = new GridData(GridData.FILL_HORIZONTAL );
		profileCombo.setLayoutData( gd );
		
		initialize();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Fills the combo with the ids of the registered repository profiles.
	 */
	private void initialize()
	{
		// Combo entries follow the set's iteration order, which need not match the order in which
		// the registry returns extensions.
		HashSet<IConfigurationElement> cfgElementSet = new HashSet<IConfigurationElement>();

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint( "net.soltaria.tracing.core", "repositoryProfile" );
		IExtension extensions[] = point.getExtensions();

		for( int i = 0; i < extensions.length; i++ )
		{
		  for( int j = 0; j < extensions[ i ].getConfigurationElements().length; j++ )
		  {
		    cfgElementSet.add( extensions[ i ].getConfigurationElements()[ j ] );
		  }                                                
		}
		
		// Sized from the set itself, so index never runs past the end while copying ids.
		String items[] = new String[ cfgElementSet.size() ];
		int index = 0;
		
		for( Iterator<IConfigurationElement> it = cfgElementSet.iterator(); it.hasNext(); )
		{
		  IConfigurationElement ce =  it.next(); 
		  items[ index++ ] = ce.getAttribute( "id" );
		}
		
		profileCombo.setItems( items );
		
		profileCombo.addModifyListener( new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				dialogChanged();
			}
		});
	}

	private void dialogChanged()
	{
		if( ( profileCombo.getText() != null ) && ( profileCombo.getText().length() > 0 ) )
		{
			updateStatus( null );
		}
		else
		{
			updateStatus( "a repository profile must be selected for a repository" );
		}
	}

	private void updateStatus(String message)
	{
		setErrorMessage(message);
		// Any non-null message blocks page completion; null clears the error.
		setPageComplete(message == null);
	}

	public String getRepositoryProfileId()
	{
		return profileCombo.getText();
	}
}
