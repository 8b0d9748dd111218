/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a work item: number, roster, queue, step, participant, data fields, step parameters, responses; lock, selected response and dispatch.
 */
package filenet.vw.api;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * One seeded work item held in memory: case-insensitive data fields (its number under F_WobNum)
 * and step parameters, a lock flag, and a dispatched flag that hides it from queries.
 */
public class VWWorkObject
{
    static final Logger LOG = Logger.getLogger("pluginhost.standin");

    private final Map<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, Object> parameters = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final String rosterName;
    private final String queueName;
    private final String stepName;
    private final List<String> responses;
    String participant;
    private boolean locked;
    private boolean dispatched;
    private String selectedResponse;

    public VWWorkObject(String number, String rosterName, String queueName, String stepName, String participant,
            String responses)
    {
        this.rosterName = rosterName;
        this.queueName = queueName;
        this.stepName = stepName;
        this.participant = participant;
        this.responses = responses == null ? List.of() : Arrays.asList(responses.split("\\s*,\\s*"));
        fields.put("F_WobNum", number);
    }

    public void setDataField(String name, Object value)
    {
        fields.put(name, value);
    }

    public void setParameter(String name, Object value)
    {
        parameters.put(name, value);
    }

    public Object getFieldValue(String name)
    {
        return fields.containsKey(name) ? fields.get(name) : parameters.get(name);
    }

    Map<String, Object> getDataFields()
    {
        return new TreeMap<>(fields);
    }

    public String getWorkObjectNumber()
    {
        return String.valueOf(fields.get("F_WobNum"));
    }

    public String getRosterName()
    {
        return rosterName;
    }

    public String getQueueName()
    {
        return queueName;
    }

    public String getStepName()
    {
        return stepName;
    }

    public String getParticipant()
    {
        return participant;
    }

    public boolean isDispatched()
    {
        return dispatched;
    }

    public VWStepElement fetchStepElement()
    {
        return new VWStepElement(this);
    }

    public void doLock(boolean override)
    {
        if (locked && !override)
        {
            throw new VWException("work object " + getWorkObjectNumber() + " is locked");
        }
        locked = true;
    }

    boolean isLocked()
    {
        return locked;
    }

    void unlock()
    {
        locked = false;
    }

    public void setSelectedResponse(String response)
    {
        if (!responses.contains(response))
        {
            throw new VWException("step " + stepName + " has no response " + response + " (only " + responses + ")");
        }
        selectedResponse = response;
    }

    public void doDispatch()
    {
        if (!locked)
        {
            throw new VWException("work object " + getWorkObjectNumber() + " must be locked to be dispatched");
        }
        // Unlike the real process engine, which moves the item on to its next workflow step,
        // dispatch here only sets a flag and unlocks.
        dispatched = true;
        locked = false;
        LOG.info("dispatched work object " + getWorkObjectNumber() + " from step " + stepName + " with response "
                + selectedResponse);
    }
}
