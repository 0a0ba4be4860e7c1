package net.soltaria.tracing.ui.models;

/**
 * A ViewModel wraps a model element shown in the user interface
 * together with the ViewModel of its parent.
 * 
 * Two ViewModels are equal when they are of the same class and
 * wrap the same element.
 */
public abstract class ViewModel<T> {

    private ViewModel<?> parent=null; 
    
    private T element = null;
    
    public ViewModel(final ViewModel<?> parent, final T element) {
        this.parent = parent;
        this.element = element;
    }
    
    public ViewModel<?> getParent() {
        return parent;
    }
    
    public T getElement() {
        return element;
    }
    
    /**
     * Elements are compared by identity, not by equals; passing null throws NullPointerException.
     */
    public boolean equals(Object x) {
    	if (getClass()==x.getClass() && getElement()==((ViewModel<?>)x).getElement()) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Matches equals, so the viewer keeps the expanded state of nodes across a refresh.
     */
    public int hashCode() {
        return 31 * getClass().hashCode() + System.identityHashCode(getElement());
    }
}
