/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a queue: the work items that name it, queried with a filter.
 */
package filenet.vw.api;

public class VWQueue
{
    private final WorkItemStore store;
    private final String name;

    VWQueue(WorkItemStore store, String name)
    {
        this.store = store;
        this.name = name;
    }

    /** Index, first and last values and flags are not used: items come in seed order. */
    public VWQueueQuery createQuery(String index, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars, int fetchType)
    {
        return new VWQueueQuery(store.find(item -> name.equals(item.getQueueName()), filter, substitutionVars), fetchType);
    }
}
