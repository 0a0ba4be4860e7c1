/*
 * Root of the view-model tree, wrapping the TraceWorkspace with a null parent. getInstance lazily
 * builds one shared root from TraceWorkspace.getInstance() and returns that same root on later
 * calls.
 */
package net.soltaria.tracing.ui.models;

import net.soltaria.tracing.core.TraceWorkspace;

public class WorkspaceViewModel extends ViewModel<TraceWorkspace>{
    
    private static WorkspaceViewModel INSTANCE = null;
    
    public WorkspaceViewModel(TraceWorkspace element) {
        super(null, element);
    }
    
    public static final WorkspaceViewModel getInstance() {
        if (INSTANCE==null) {
            INSTANCE = new WorkspaceViewModel(TraceWorkspace.getInstance());
        }
        return INSTANCE;
    }
    
}
