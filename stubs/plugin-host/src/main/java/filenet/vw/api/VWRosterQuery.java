/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: the result of a roster query.
 */
package filenet.vw.api;

import java.util.List;

public class VWRosterQuery extends WorkQuery
{
    VWRosterQuery(List<VWWorkObject> found, int fetchType)
    {
        super(found, fetchType);
    }
}
