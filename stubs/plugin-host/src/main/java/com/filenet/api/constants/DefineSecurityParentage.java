/*
 * Stand-in for the content-engine API (com.filenet.api.constants), which cannot be had here: filing a document does not make the folder its security parent.
 */
package com.filenet.api.constants;

public enum DefineSecurityParentage
{
    DO_NOT_DEFINE_SECURITY_PARENTAGE
}
