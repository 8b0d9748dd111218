/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here: the error of a process-engine call (unchecked here).
 */
package filenet.vw.api;

public class VWException extends RuntimeException
{
    public VWException(String message)
    {
        super(message);
    }
}
