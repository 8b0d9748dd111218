/*
 * Stand-in for the process-engine API (filenet.vw.api), which cannot be had here.
 */
package filenet.vw.api;

public class VWSession
{
}
