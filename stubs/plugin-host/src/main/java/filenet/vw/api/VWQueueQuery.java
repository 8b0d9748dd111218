/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: the result of a queue query.
 */
package filenet.vw.api;

import java.util.List;

public class VWQueueQuery extends WorkQuery
{
    VWQueueQuery(List<VWWorkObject> found, int fetchType)
    {
        super(found, fetchType);
    }
}
