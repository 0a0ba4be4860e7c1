/*
 * Builds, for each kind of tree node, a new array of child view models from the current core
 * model, giving every child the node it was asked for as parent. Every call reads the repository,
 * its types, links or extractors afresh, so the tree shows the state at the time it is expanded.
 * An empty source list yields an empty array. Artefact and link nodes climb two parents to reach
 * the RepositoryViewModel. From it they build a container model, so a link listed under an
 * artefact and an artefact listed under a link end up with the same kind of parent as the ones
 * listed under the groups.
 */
package net.soltaria.tracing.ui.models;

import java.util.ArrayList;
import java.util.List;

import net.soltaria.tracing.core.TraceExtractor;
import net.soltaria.tracing.core.TraceLink;
import net.soltaria.tracing.core.TraceLinkType;
import net.soltaria.tracing.core.TraceableArtefact;
import net.soltaria.tracing.core.TraceableArtefactType;

/**
 * Creates the child view models of the tree nodes below a repository, for the content provider.
 * A link under an artefact and an artefact under a link get the container model of their kind,
 * built from the repository node above them.
 */
public class ViewModelFactory {

	/**
	 * Only static methods are used, so no instance is ever created.
	 */
	private ViewModelFactory() { }

	public static Object[] createChildList(ArtefactTypeContainerViewModel parent) {
		List<ArtefactTypeViewModel> children = new ArrayList<ArtefactTypeViewModel>();
		for (TraceableArtefactType type : parent.getElement().getRepository().getArtefactTypes())
			children.add(new ArtefactTypeViewModel(parent, type));
		return children.toArray();
	}

	public static Object[] createChildList(LinkTypeContainerViewModel parent) {
		List<LinkTypeViewModel> children = new ArrayList<LinkTypeViewModel>();
		for (TraceLinkType type : parent.getElement().getRepository().getLinkTypes())
			children.add(new LinkTypeViewModel(parent, type));
		return children.toArray();
	}

	/**
	 * Subtypes are children of their type, so each level of the type hierarchy is built only when
	 * the viewer expands it.
	 */
	public static Object[] createChildList(ArtefactTypeViewModel parent) {
		List<ArtefactTypeViewModel> children = new ArrayList<ArtefactTypeViewModel>();
		for (TraceableArtefactType type : parent.getElement().getSubTypes())
			children.add(new ArtefactTypeViewModel(parent, type));
		return children.toArray();
	}

	public static Object[] createChildList(LinkTypeViewModel parent) {
		List<LinkTypeViewModel> children = new ArrayList<LinkTypeViewModel>();
		for (TraceLinkType type : parent.getElement().getSubTypes())
			children.add(new LinkTypeViewModel(parent, type));
		return children.toArray();
	}

	/**
	 * Extractors come from the element's extraction manager, not from the repository. A reconnect
	 * replaces that manager, so expanding this node again after a reconnect lists the new
	 * manager's extractors.
	 */
	public static Object[] createChildList(ExtractorContainerViewModel parent) {
		List<ExtractorViewModel> children = new ArrayList<ExtractorViewModel>();
		for (TraceExtractor extractor : parent.getElement().getExtractionManager().getExtractors())
			children.add(new ExtractorViewModel(parent, extractor));
		return children.toArray();
	}

	public static Object[] createChildList(ArtefactContainerViewModel parent) {
		List<ArtefactViewModel> children = new ArrayList<ArtefactViewModel>();
		for (TraceableArtefact artefact : parent.getElement().getRepository().getArtefacts())
			children.add(new ArtefactViewModel(parent, artefact));
		return children.toArray();
	}

	public static Object[] createChildList(LinkContainerViewModel parent) {
		// The container itself is the parent, so every link in the repository is listed directly
		// under the Links group.
		return createChildList(parent, parent.getElement().getRepository().getLinks());
	}

	/**
	 * The outgoing links of the artefact.
	 */
	public static Object[] createChildList(ArtefactViewModel parent) {
		// The cast assumes the artefact sits under an ArtefactContainerViewModel that sits under a
		// RepositoryViewModel. This holds both for the Artefacts group and for the container that
		// the LinkViewModel overload builds for link targets.
		RepositoryViewModel repository = (RepositoryViewModel)parent.getParent().getParent();
		// A new container is built rather than using the artefact as parent. The test shows that
		// this container equals the Links group node and has the same hash code, so an outgoing
		// link has an equal parent whichever path reached it.
		return createChildList(new LinkContainerViewModel(repository, repository.getElement()), parent.getElement().getOutgoingLinks());
	}

	/**
	 * The target artefacts of the link.
	 */
	public static Object[] createChildList(LinkViewModel parent) {
		// The link's parent is a LinkContainerViewModel whose parent is the repository node. Both
		// the Links group and the container built for outgoing links satisfy this.
		RepositoryViewModel repository = (RepositoryViewModel)parent.getParent().getParent();
		ArtefactContainerViewModel container = new ArtefactContainerViewModel(repository, repository.getElement());
		List<ArtefactViewModel> children = new ArrayList<ArtefactViewModel>();
		for (TraceableArtefact artefact : parent.getElement().getTargets())
			children.add(new ArtefactViewModel(container, artefact));
		return children.toArray();
	}

	/**
	 * Shared by the Links group and the outgoing-links case. The only difference between them is
	 * the container passed in.
	 */
	private static Object[] createChildList(LinkContainerViewModel container, List<TraceLink> links) {
		List<LinkViewModel> children = new ArrayList<LinkViewModel>();
		for (TraceLink link : links)
			children.add(new LinkViewModel(container, link));
		return children.toArray();
	}

}
