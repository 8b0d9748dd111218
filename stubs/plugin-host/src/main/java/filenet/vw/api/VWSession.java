/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a session with a process engine's connection point.
 */
package filenet.vw.api;

public class VWSession
{
    private final WorkItemStore store;
    private final String connectionPoint;

    public VWSession(WorkItemStore store, String connectionPoint)
    {
        this.store = store;
        this.connectionPoint = connectionPoint;
    }

    public VWRoster getRoster(String name)
    {
        return new VWRoster(store, name);
    }

    public VWQueue getQueue(String name)
    {
        return new VWQueue(store, name);
    }

    public boolean isLoggedOn()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return "VWSession " + connectionPoint;
    }
}
