package com.ibm.icm.jcr;

/**
 * ICM-specific extensions to the JCR credentials: <br/> a) reference type used for the representation of JCR references<br/> and b) session flag that controls the
 * creation of the new JCR session.
 */
public interface Credentials extends javax.jcr.Credentials
{
    /**
     * Specifies the credentials attribute that stores the reference type used for the node versions retrieved via JCR navigation.
     */
    public final static String WORKSPACE_STATE_REFERENCE_TYPE = "workspace.state.reference.type";

    /**
     * Specifies the credentials attribute that forces the creation of a new workspace tied to the current session.
     */
    public final static String NEW_SESSION = "new.session";
}
