/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a roster: the work items that name it, queried with a filter.
 */
package filenet.vw.api;

public class VWRoster
{
    private final WorkItemStore store;
    private final String name;

    VWRoster(WorkItemStore store, String name)
    {
        this.store = store;
        this.name = name;
    }

    /** Index, first and last values and flags are not used: items come in seed order. */
    public VWRosterQuery createQuery(String index, Object[] firstValues, Object[] lastValues, int queryFlags,
            String filter, Object[] substitutionVars, int fetchType)
    {
        return new VWRosterQuery(store.find(item -> name.equals(item.getRosterName()), filter, substitutionVars), fetchType);
    }
}
