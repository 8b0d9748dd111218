/*
 * Part of the process-engine stand-in (not of the API it stands in for): what roster and queue
 * queries share. next() gives a VWRosterElement for fetch type 4, else a VWWorkObject.
 */
package filenet.vw.api;

import java.util.List;

public abstract class WorkQuery
{
    private final List<VWWorkObject> found;
    private final int fetchType;
    private int next;

    WorkQuery(List<VWWorkObject> found, int fetchType)
    {
        this.found = found;
        this.fetchType = fetchType;
    }

    public boolean hasNext()
    {
        return next < found.size();
    }

    public Object next()
    {
        if (!hasNext())
        {
            throw new VWException("the query has no more items");
        }
        VWWorkObject item = found.get(next++);
        return fetchType == 4 ? new VWRosterElement(item) : item;
    }

    public int fetchCount()
    {
        return found.size();
    }
}
