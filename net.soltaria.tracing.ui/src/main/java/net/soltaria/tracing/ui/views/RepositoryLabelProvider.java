/*
 * Supplies the text and icon for each node of the repository tree, deciding by the runtime class
 * of the node's view model. getText and getImage walk parallel instanceof chains over the same
 * view model classes. Text comes from the wrapped element's project name, displayname properties
 * or name, or from a fixed caption for the container nodes. Icons come from the plug-in
 * activator's images, keyed by BundleConstants. Anything not matched falls back to toString for
 * text and to the workbench's shared generic element image for the icon.
 */
package net.soltaria.tracing.ui.views;

import net.soltaria.tracing.ui.Activator;
import net.soltaria.tracing.ui.BundleConstants;
import net.soltaria.tracing.ui.models.ArtefactContainerViewModel;
import net.soltaria.tracing.ui.models.ArtefactTypeContainerViewModel;
import net.soltaria.tracing.ui.models.ArtefactTypeViewModel;
import net.soltaria.tracing.ui.models.ArtefactViewModel;
import net.soltaria.tracing.ui.models.ExtractorContainerViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;
import net.soltaria.tracing.ui.models.LinkContainerViewModel;
import net.soltaria.tracing.ui.models.LinkTypeContainerViewModel;
import net.soltaria.tracing.ui.models.LinkTypeViewModel;
import net.soltaria.tracing.ui.models.LinkViewModel;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class RepositoryLabelProvider extends LabelProvider
{
	/**
	 * A null obj passes every instanceof test and reaches obj.toString(), so it throws a
	 * NullPointerException.
	 */
	@Override
	public String getText( Object obj )
	{
		if( obj instanceof RepositoryViewModel )
		{
			// The repository node is labelled with the name of the project its element belongs to.
			return ( ( RepositoryViewModel )obj ).getElement().getProject().getName();
		}
		else if( obj instanceof ArtefactTypeContainerViewModel )
		{
			return "Artefact Types";
		}
		else if( obj instanceof ArtefactContainerViewModel )
		{
			return "Artefacts";
		}		
		else if( obj instanceof LinkTypeContainerViewModel )
		{
			return "Link Types";
		}		
		else if( obj instanceof LinkContainerViewModel )
		{
			return "Links";
		}		
		else if( obj instanceof ExtractorContainerViewModel )
		{
			return "Trace Extractors";
		}
		else if( obj instanceof ArtefactTypeViewModel )
		{
			// A non-null "displayname" property overrides the type name.
			if( ( ( ArtefactTypeViewModel )obj ).getElement().getProperties().get( "displayname" ) != null )
			{
				return ( ( ArtefactTypeViewModel )obj ).getElement().getProperties().get( "displayname" );
			}
			else
			{
				return ( ( ArtefactTypeViewModel )obj ).getElement().getName();
			}
		}
		else if( obj instanceof LinkTypeViewModel )
		{
			// Link types follow the same rule: only a null displayname falls back to the element
			// name, so an empty one gives an empty label.
			if( ( ( LinkTypeViewModel )obj ).getElement().getProperties().get( "displayname" ) != null )
			{
				return ( ( LinkTypeViewModel )obj ).getElement().getProperties().get( "displayname" );
			}
			else
			{
				return ( ( LinkTypeViewModel )obj ).getElement().getName();
			}
		}
		else if( obj instanceof ExtractorViewModel )
		{
			// isNotEmpty rejects both null and the empty string; an unnamed extractor is then
			// labelled with the class name of the view model object, not of the extractor.
			if( StringUtils.isNotEmpty( ( ( ExtractorViewModel )obj ).getElement().getName() ) )
				return ( ( ExtractorViewModel )obj ).getElement().getName();
			else
				return obj.getClass().getName();
		}
		else if( obj instanceof ArtefactViewModel )
		{
			return ( ( ArtefactViewModel )obj ).getElement().getName();
		}
		else if( obj instanceof LinkViewModel )
		{
			// A link shows the displayname.forward property of its link type rather than a name of
			// its own; with no such property the label is null.
			return ( ( LinkViewModel )obj ).getElement().getType().getProperties().get( "displayname.forward" );
		}
		else
		{
			return obj.toString();
		}
	}

	@Override
	public Image getImage( Object obj )
	{
		// Used only by the final fallback; every recognised view model returns its own image
		// earlier.
		String imageKey = ISharedImages.IMG_OBJ_ELEMENT;
		
		if( obj instanceof RepositoryViewModel )
		{
			// The connection state is read on each call, so the icon changes only when the viewer
			// asks for the image again.
			if( ( ( RepositoryViewModel )obj ).getElement().isConnectedToRepository() )
				return Activator.getDefault().getImage(BundleConstants.IMG_REPOSITORY_CONNECTED);
			else
				return Activator.getDefault().getImage(BundleConstants.IMG_REPOSITORY_DISCONNECTED);
		}
		else if( obj instanceof ArtefactTypeContainerViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_ARTEFACT_TYPE_CONTAINER);
		}
		else if( obj instanceof ArtefactContainerViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_ARTEFACT_CONTAINER);
		}
		else if( obj instanceof LinkTypeContainerViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_LINK_TYPE_CONTAINER);
		}		
		else if( obj instanceof LinkContainerViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_LINK_CONTAINER);
		}		
		else if( obj instanceof ExtractorContainerViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_EXTRACTOR_CONTAINER);
		}
		else if( obj instanceof ArtefactTypeViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_ARTEFACT_TYPE);
		}
		else if( obj instanceof LinkTypeViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_LINK_TYPE);
		}		
		else if( obj instanceof ArtefactViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_ARTEFACT);
		}
		else if( obj instanceof LinkViewModel )
		{
			return Activator.getDefault().getImage(BundleConstants.IMG_LINK);
		}
		else if( obj instanceof ExtractorViewModel )
		{
			// Every extractor gets the enabled icon; no extractor state is checked here.
			return Activator.getDefault().getImage(BundleConstants.IMG_EXTRACTOR_ENABLED);
		}

		return PlatformUI.getWorkbench().getSharedImages().getImage(imageKey);
	}
}
