/*
 * Stand-in for the case-management API (com.ibm.casemgmt.api.constants), which cannot be had here: where a comment belongs.
 */
package com.ibm.casemgmt.api.constants;

public enum CommentContext
{
    CASE
}
