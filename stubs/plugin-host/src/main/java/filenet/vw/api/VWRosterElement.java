/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a roster element: a work item's fields, and its step element.
 */
package filenet.vw.api;

import java.util.Map;

public class VWRosterElement
{
    private final VWWorkObject item;

    VWRosterElement(VWWorkObject item)
    {
        this.item = item;
    }

    public Object getFieldValue(String name)
    {
        return item.getFieldValue(name);
    }

    public Map<String, Object> getDataFields()
    {
        return item.getDataFields();
    }

    /** The step element, locked first when lock is true (overriding another lock when override is). */
    public VWStepElement fetchStepElement(boolean lock, boolean override)
    {
        if (lock)
        {
            item.doLock(override);
        }
        return item.fetchStepElement();
    }
}
