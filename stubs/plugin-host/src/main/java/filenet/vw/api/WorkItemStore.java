/*
 * Part of the process-engine stand-in (not of the API it stands in for): the work items of the process
 * engine, in memory, and the choice of those a roster or queue query asks for.
 */
package filenet.vw.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.filenet.api.query.WhereClause;

public class WorkItemStore
{
    private final List<VWWorkObject> items = new ArrayList<>();

    public void add(VWWorkObject item)
    {
        items.add(item);
    }

    /** The items not yet dispatched that the predicate takes and that meet the filter. */
    List<VWWorkObject> find(Predicate<VWWorkObject> where, String filter, Object[] substitutions)
    {
        List<VWWorkObject> found = new ArrayList<>();
        try
        {
            WhereClause clause = new WhereClause(filter);
            for (VWWorkObject item : items)
            {
                if (!item.isDispatched() && where.test(item) && clause.matches(item::getFieldValue, substitutions))
                {
                    found.add(item);
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            throw new VWException("filter " + filter + ": " + e.getMessage());
        }
        return found;
    }
}
