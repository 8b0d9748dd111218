/*
 * Stand-in for the content-engine API (com.filenet.api.exception), which cannot be had here: the unchecked error of every content-engine call.
 */
package com.filenet.api.exception;

public class EngineRuntimeException extends RuntimeException
{
    public EngineRuntimeException(String message)
    {
        super(message);
    }
}
