/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a work item's current step: subject, queue, lock, reassign, parameters and save.
 */
package filenet.vw.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class VWStepElement
{
    private final VWWorkObject item;
    private final Map<String, Object> changed = new LinkedHashMap<>();

    VWStepElement(VWWorkObject item)
    {
        this.item = item;
    }

    public String getSubject()
    {
        Object subject = item.getFieldValue("F_Subject");
        return subject == null ? null : subject.toString();
    }

    public String getQueueName()
    {
        return item.getQueueName();
    }

    public void doLock(boolean override)
    {
        item.doLock(override);
    }

    /** Hands the locked step to another participant and unlocks it. */
    public void doReassign(String participant, boolean delegate, String returnTo)
    {
        if (!item.isLocked())
        {
            throw new VWException("work object " + item.getWorkObjectNumber() + " must be locked to be reassigned");
        }
        String from = item.participant;
        item.participant = participant;
        item.unlock();
        VWWorkObject.LOG.info("reassigned work object " + item.getWorkObjectNumber() + " (step " + item.getStepName()
                + ") from " + from + " to " + participant);
    }

    public boolean hasParameterName(String name)
    {
        return item.parameters.containsKey(name);
    }

    public void setParameterValue(String name, Object value, boolean compareValue)
    {
        if (!hasParameterName(name))
        {
            throw new VWException("step " + item.getStepName() + " has no parameter " + name);
        }
        changed.put(name, value);
    }

    /** Writes the parameters set since the last save, then unlocks when asked. */
    public void doSave(boolean unlock)
    {
        for (Map.Entry<String, Object> entry : changed.entrySet())
        {
            item.parameters.put(entry.getKey(), entry.getValue());
            VWWorkObject.LOG.info("set parameter " + entry.getKey() + "=" + entry.getValue() + " of work object "
                    + item.getWorkObjectNumber() + " (step " + item.getStepName() + ")");
        }
        changed.clear();
        if (unlock)
        {
            item.unlock();
        }
    }
}
