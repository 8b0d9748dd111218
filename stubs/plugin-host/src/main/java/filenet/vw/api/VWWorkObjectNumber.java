/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: a work object number, as a query substitution value.
 */
package filenet.vw.api;

public class VWWorkObjectNumber
{
    private final String number;

    public VWWorkObjectNumber(String number)
    {
        this.number = number;
    }

    @Override
    public String toString()
    {
        return number;
    }
}
