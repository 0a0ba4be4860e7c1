/*
 * Supplies the repository browser's tree: the roots are one RepositoryViewModel per repository
 * manager of the TraceWorkspace set as input, each repository has five fixed container nodes, and
 * deeper levels come from the ViewModelFactory.createChildList overload chosen by the parent's
 * view model class. hasChildren answers from the sizes of the underlying model collections without
 * building child nodes. View models are created anew on each call, and getParent returns null for
 * every element.
 */
package net.soltaria.tracing.ui.views;

import java.util.Set;

import net.soltaria.tracing.core.RepositoryManager;
import net.soltaria.tracing.core.TraceWorkspace;
import net.soltaria.tracing.ui.models.ArtefactContainerViewModel;
import net.soltaria.tracing.ui.models.ArtefactTypeContainerViewModel;
import net.soltaria.tracing.ui.models.ArtefactTypeViewModel;
import net.soltaria.tracing.ui.models.ArtefactViewModel;
import net.soltaria.tracing.ui.models.ExtractorContainerViewModel;
import net.soltaria.tracing.ui.models.LinkContainerViewModel;
import net.soltaria.tracing.ui.models.LinkTypeContainerViewModel;
import net.soltaria.tracing.ui.models.LinkTypeViewModel;
import net.soltaria.tracing.ui.models.LinkViewModel;
import net.soltaria.tracing.ui.models.RepositoryViewModel;
import net.soltaria.tracing.ui.models.ViewModelFactory;
import net.soltaria.tracing.ui.models.WorkspaceViewModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class RepositoryContentProvider implements IStructuredContentProvider, ITreeContentProvider {

	/**
	 * Shared empty result for elements with no children.
	 */
	private static final Object[] EMPTY_ARRAY = new Object[0];

	/**
	 * Set by inputChanged; getElements reads it, so the viewer's input must be a TraceWorkspace
	 * before roots are asked for.
	 */
	private TraceWorkspace workspace = null;

	@Override
	public Object [] getElements(Object inputElement) {
		// The input argument is not consulted; roots come from the workspace kept by inputChanged,
		// in the iteration order of its manager set.
		Set<RepositoryManager> mgrs = this.workspace.getRepositoryManagers();
		RepositoryViewModel[] elements = new RepositoryViewModel[mgrs.size()];
		int index = 0;
		for (RepositoryManager mgr : mgrs) {
			elements[index++] = new RepositoryViewModel(WorkspaceViewModel.getInstance(), mgr);  
		}
		return elements;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Any other input, including null, leaves the previously stored workspace in place.
		if (newInput != null && newInput instanceof TraceWorkspace) {
			this.workspace = (TraceWorkspace) newInput;
		}
	}

	@Override
	public Object[] getChildren(Object parent) {
		if (parent instanceof RepositoryViewModel) {
			RepositoryViewModel rvm = ((RepositoryViewModel)parent);
			RepositoryManager mgr = rvm.getElement();
			// Every repository, connected or not, yields the same five containers in this order:
			// artefact types, link types, artefacts, links and extractors.
			return new Object[] {
					new ArtefactTypeContainerViewModel(rvm, mgr),
					new LinkTypeContainerViewModel(rvm, mgr),
					new ArtefactContainerViewModel(rvm, mgr),
					new LinkContainerViewModel(rvm, mgr),
					new ExtractorContainerViewModel(rvm, mgr),
			};
		}
		else if (parent instanceof ArtefactTypeContainerViewModel) {
			// Each branch casts to the matched class so the factory overload for that node kind
			// builds its children.
			return ViewModelFactory.createChildList((ArtefactTypeContainerViewModel)parent);
		}
		else if (parent instanceof LinkTypeContainerViewModel) {
			return ViewModelFactory.createChildList((LinkTypeContainerViewModel)parent);
		}
		else if (parent instanceof ArtefactTypeViewModel) {
			return ViewModelFactory.createChildList((ArtefactTypeViewModel)parent);
		}
		else if (parent instanceof LinkTypeViewModel) {
			return ViewModelFactory.createChildList((LinkTypeViewModel)parent);
		}
		else if (parent instanceof ExtractorContainerViewModel) {
			return ViewModelFactory.createChildList((ExtractorContainerViewModel)parent);
		}
		else if (parent instanceof ArtefactContainerViewModel) {
			return ViewModelFactory.createChildList((ArtefactContainerViewModel)parent);
		}
		else if (parent instanceof LinkContainerViewModel) {
			return ViewModelFactory.createChildList((LinkContainerViewModel)parent);
		}
		else if (parent instanceof ArtefactViewModel) {
			return ViewModelFactory.createChildList((ArtefactViewModel)parent);
		}
		else if (parent instanceof LinkViewModel) {
			return ViewModelFactory.createChildList((LinkViewModel)parent);
		}
		else {
			// Any node not matched above is a leaf.
			return EMPTY_ARRAY;
		}
	}

	@Override
	public Object getParent(Object element) {
		// Always null, so no element's parent is ever derived from it.
		return null;
	}

	@Override
	public boolean hasChildren(Object parent) {
		if (parent instanceof RepositoryViewModel) {
			// A repository is expandable only while its manager is connected; a disconnected one
			// shows no expand marker, though getChildren would still return its five containers.
			if (((RepositoryViewModel)parent).getElement().isConnectedToRepository()) {
				return true;
			}
		}
		else if (parent instanceof ArtefactTypeContainerViewModel) {
			if (((ArtefactTypeContainerViewModel)parent).getElement().getRepository().getArtefactTypes().size() > 0) {
				return true;
			}
		}
		else if (parent instanceof ArtefactContainerViewModel) {
			if (((ArtefactContainerViewModel)parent).getElement().getRepository().getArtefacts().size() > 0) {
				return true;
			}
		}
		else if (parent instanceof LinkTypeContainerViewModel) {
			if (((LinkTypeContainerViewModel)parent).getElement().getRepository().getLinkTypes().size() > 0) {
				return true;
			}
		}
		else if (parent instanceof LinkContainerViewModel) {
			if (((LinkContainerViewModel)parent).getElement().getRepository().getLinks().size() > 0) {
				return true;
			}
		}
		else if (parent instanceof ExtractorContainerViewModel) {
			if (((ExtractorContainerViewModel)parent).getElement().getExtractionManager().getExtractors().size() > 0) {
				return true;
			} 
		}
		else if(parent instanceof ArtefactTypeViewModel) {
			if (((ArtefactTypeViewModel)parent).getElement().getSubTypes().size() > 0) {
				return true;
			} 
		}
		else if (parent instanceof LinkTypeViewModel) {
			if (((LinkTypeViewModel)parent).getElement().getSubTypes().size() > 0) {
				return true;
			} 
		}
		else if (parent instanceof ArtefactViewModel) {
			// Artefacts expand by outgoing links and links by targets; incoming links and sources
			// are not counted.
			if (((ArtefactViewModel)parent).getElement().getOutgoingLinks().size() > 0) {
				return true;
			} 
		}
		else if (parent instanceof LinkViewModel) {
			if (((LinkViewModel)parent).getElement().getTargets().size() > 0) {
				return true;
			} 
		}
		// Every unmatched class, and every matched one whose collection is empty, ends here.
		return false;
	}
}
