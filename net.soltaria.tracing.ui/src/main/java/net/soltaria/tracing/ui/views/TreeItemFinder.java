package net.soltaria.tracing.ui.views;

import net.soltaria.tracing.core.TraceExtractor;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.ui.models.ExtractorContainerViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;
import net.soltaria.tracing.ui.models.LinkContainerViewModel;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Looks up SWT tree items by walking the top-level container nodes of a repository tree.
 */
class TreeItemFinder
{
	/**
	 * Only TraceExtractor items are searched; every other item yields null. The match compares the
	 * extractor that each tree item's view model wraps with the item by identity.
	 */
	static final TreeItem findItem( TreeViewer viewer, Object item )
	{
		TreeItem container = null;
		
		if( item instanceof TraceExtractor )
		{
			container = findContainer( viewer, ExtractorContainerViewModel.class );
		}

		if( container == null )
		{
			return null;
		}

		for( int i = 0; i < container.getItemCount(); i++ )
		{
			if( container.getItem( i ).getData() instanceof ExtractorViewModel
					&& ( (ExtractorViewModel) container.getItem( i ).getData() ).getElement() == item )
			{
				return container.getItem( i );
			}
		}
		 
		return null;
	}
	
	/**
	 * Returns the container node a TraceLink or TraceExtractor would sit under, or null for any
	 * other item.
	 */
	static final TreeItem findParent( TreeViewer viewer, Object item )
	{
		if( item instanceof TraceLink )
		{
			return findContainer( viewer, LinkContainerViewModel.class );
		}
		else if( item instanceof TraceExtractor )
		{
			return findContainer( viewer, ExtractorContainerViewModel.class );
		}
		
		return null;
	}

	private static final TreeItem findContainer( TreeViewer viewer, Class<?> clazz )
	{
		// Only the children of the top item are searched, so the tree must already be populated
		// and its top item must be the repository node. A child without data (the placeholder
		// under a collapsed node) is passed over.
		TreeItem [] containers = viewer.getTree().getTopItem().getItems();
		
		for( int i = 0; i < containers.length; i++ )
		{
			// The class must match exactly; subclasses of the requested container model do not
			// count.
			if( containers[ i ].getData() != null && containers[ i ].getData().getClass() == clazz )
			{
				return containers[ i ];
			}
		}
		
		return null;
	}
}
