/*
 * Maps a selected tree node to the property source for its type. For six view-model types it
 * points the matching shared property-source instance at the node and returns it. Because the
 * instances are shared, each source describes the node most recently requested of it.
 */
package net.soltaria.tracing.ui.properties;

import net.soltaria.tracing.ui.models.ArtefactTypeViewModel;
import net.soltaria.tracing.ui.models.ArtefactViewModel;
import net.soltaria.tracing.ui.models.ExtractorViewModel;
import net.soltaria.tracing.ui.models.LinkTypeViewModel;
import net.soltaria.tracing.ui.models.LinkViewModel;
import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.apache.commons.lang.text.StrBuilder;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

public class RepositoryPropertySourceProvider implements IPropertySourceProvider {

    public IPropertySource getPropertySource(Object object) {
        // The order of these checks has no effect, because each of these view-model classes
        // extends ViewModel directly and none extends another.
        if (object instanceof RepositoryViewModel) {
            RepositoryManagerPropertySource.INSTANCE.setSource((RepositoryViewModel)object);
            return RepositoryManagerPropertySource.INSTANCE;
        } else if (object instanceof ArtefactTypeViewModel) {
            TraceableArtefactTypePropertySource.INSTANCE.setSource((ArtefactTypeViewModel)object);
            return TraceableArtefactTypePropertySource.INSTANCE;
        } else if (object instanceof LinkTypeViewModel) {
            TraceLinkTypePropertySource.INSTANCE.setSource((LinkTypeViewModel)object);
            return TraceLinkTypePropertySource.INSTANCE;
        } else if (object instanceof ArtefactViewModel) {
            TraceableArtefactPropertySource.INSTANCE.setSource((ArtefactViewModel)object);
            return TraceableArtefactPropertySource.INSTANCE;
        } else if (object instanceof LinkViewModel) {
            TraceLinkPropertySource.INSTANCE.setSource((LinkViewModel)object);
            return TraceLinkPropertySource.INSTANCE;
        } else if (object instanceof ExtractorViewModel) {
            TraceExtractorPropertySource.INSTANCE.setSource((ExtractorViewModel)object);
            return TraceExtractorPropertySource.INSTANCE;
        }
        // Null for any other object, including container nodes and the workspace root.
        return null;
    }
    
    public static void main(String[] args) {
        StrBuilder sb = new StrBuilder();
        sb.append("a");
        sb.appendSeparator(",");
        System.out.println(sb.toString());
    }
}
