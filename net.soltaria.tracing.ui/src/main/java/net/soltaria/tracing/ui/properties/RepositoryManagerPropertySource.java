/*
 * Read-only property source that shows the status of the repository behind the selected
 * RepositoryViewModel: project name, connection state, persistence manager class, transaction
 * state and queue size. One shared instance is reused. The provider calls setSource before
 * returning it, and getPropertyValue reads that source again on each call. Both editing and reset
 * throw UnsupportedOperationException.
 */
package net.soltaria.tracing.ui.properties;

import net.soltaria.tracing.ui.models.RepositoryViewModel;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class RepositoryManagerPropertySource implements IPropertySource {

    /**
     * Shared instance handed out by RepositoryPropertySourceProvider; its source changes with each
     * selection, so the values reflect the repository most recently passed to setSource.
     */
    static final RepositoryManagerPropertySource INSTANCE = new RepositoryManagerPropertySource();
    
    private IPropertyDescriptor[] descriptors = null;
    
    private RepositoryViewModel source = null;
    
    public RepositoryManagerPropertySource() {
        // The ids are string literals that getPropertyValue compares with ==, which works because
        // the view passes back these same interned String objects as ids.
        descriptors = new IPropertyDescriptor[] {
                new PropertyDescriptor("repositoryName", "Repository Name"),
                new PropertyDescriptor("connected", "Connection State"),
                new PropertyDescriptor("persistenceManager", "Persistence Manager"),
                new PropertyDescriptor("transactionStatus", "Transaction Status"),
                new PropertyDescriptor("transactionQueueSize", "Transaction Queue Size")
        };
    }
    
    public Object getEditableValue() {
        return null;
    }

    public IPropertyDescriptor[] getPropertyDescriptors() {
        return descriptors;
    }

    /**
     * Needs setSource first, because source is dereferenced for every known id; unknown ids yield
     * an empty string.
     */
    public Object getPropertyValue(Object id) {
        if (id=="repositoryName") {
            return source.getElement().getProject().getName();
        } else if (id=="connected") {
            return source.getElement().isConnectedToRepository() ? "connected" : "disconnected";
        } else if (id=="persistenceManager") {
            if (source.getElement().getPersistenceManager()!=null) {
                return source.getElement().getPersistenceManager().getClass().getName();
            } else {
                return "null (not instantiated)";
            }
        } else if (id=="transactionStatus") {
            // Without a persistence manager, transaction status and queue size report unknown
            // instead of calling into it.
            if (source.getElement().getPersistenceManager()!=null) {
                if (source.getElement().getPersistenceManager().isActive()) {
                    return "active";
                } else {
                    return "inactive";
                }
            } else {
                return "unknown (no persistence manager instantiated)";
            }
        } else if (id=="transactionQueueSize") {
            if (source.getElement().getPersistenceManager()!=null) {
                // The queue size is fetched only while the persistence manager is active; an
                // inactive one reports "empty" without being queried.
                if (source.getElement().getPersistenceManager().isActive()) {
                    return source.getElement().getPersistenceManager().queueSize();
                } else {
                    return "empty";
                }
            } else {
                return "unknown (no persistence manager instantiated)";
            }
        } else 
            return "";        
    }

    /**
     * No property is reported as set, so the view never calls reset.
     */
    public boolean isPropertySet(Object id) {
        return false;
    }

    /**
     * Both edit operations throw, which fits the plain PropertyDescriptors above, since those
     * supply no cell editor.
     */
    public void resetPropertyValue(Object id) {
        throw new UnsupportedOperationException();
    }

    public void setPropertyValue(Object id, Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Package-private; RepositoryPropertySourceProvider calls it just before returning the shared
     * instance.
     */
    void setSource(final RepositoryViewModel source) {
        this.source = source;
    }
}
