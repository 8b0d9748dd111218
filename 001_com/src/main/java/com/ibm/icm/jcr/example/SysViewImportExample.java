/*
 * Runs once from the command line: main checks the argument, logs in and imports the file, and
 * only then walks the tree from the root, so the printout shows the imported content. print
 * recurses depth-first, writing a node's own line and its property lines before those of its
 * children.
 */
package com.ibm.icm.jcr.example;

import com.ibm.icm.jcr.BinaryValue;
import com.ibm.icm.jcr.Repository;
import com.ibm.icm.jcr.RepositoryConstants;
import com.ibm.icm.jcr.RepositoryFactory;
import com.ibm.icm.jcr.Workspace;
import com.ibm.icm.jcr.serialization.SerializationUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;
import javax.jcr.Ticket;
import javax.jcr.Value;

/**
 * Example: gets the default repository from RepositoryFactory, logs in, imports the system-view
 * XML file named on the command line under the root node and prints the tree: each node's path
 * and type, and each property's name, type and values (binary values as their size).
 */
public final class SysViewImportExample {

    private SysViewImportExample() {
    }

    public static void main(String[] args) throws Exception {
        // Any other argument count prints the usage and stops with exit status 2 before the
        // repository is touched.
        if (args.length != 1) {
            System.err.println("usage: SysViewImportExample <system-view XML file>");
            System.exit(2);
        }
        Repository repository = RepositoryFactory.getRepository();
        // Logs in as user id example with an empty password.
        Ticket ticket = repository.login(new SimpleCredentials("example", new char[0]));
        // The cast to the repository's own Workspace is what gives access to importSysView.
        Workspace workspace = (Workspace) ticket.getWorkspace();
        // The stream is closed as soon as the import returns, before anything is printed.
        try (InputStream in = new FileInputStream(args[0])) {
            workspace.importSysView("/", in, false, null);
        }
        System.out.println("Repository " + repository.getName() + " after importing " + args[0] + ":");
        print(workspace.getNodeByAbsPath("/"));
    }

    private static void print(Node node) throws RepositoryException, IOException {
        System.out.println(node.getPath() + " [" + node.getNodeType().getName() + "]");
        for (PropertyIterator properties = node.getProperties(); properties.hasNext();) {
            Property property = properties.nextProperty();
            Value[] values = property.getValues();
            StringBuffer line = new StringBuffer("    ").append(property.getName());
            for (int i = 0; i < values.length; i++) {
                // The type is written once, taken from the first value, and later values are only
                // joined by ", "; two values a and b give "    name (type) = a, b", while a
                // property without values prints its name alone.
                line.append(i == 0 ? " (" + SerializationUtil.propertyTypeNameFromValue(values[i].getType()) + ") = " : ", ");
                if (values[i].getType() == RepositoryConstants.PROPERTY_TYPE_BINARY.intValue()) {
                    String mimeType = ((BinaryValue) values[i]).getMimeType();
                    // The whole stream is read just to count its bytes, and the MIME type is added
                    // only when the value has one.
                    line.append(values[i].getStream().readAllBytes().length).append(" bytes").append(mimeType == null ? "" : " of " + mimeType);
                } else {
                    line.append(values[i].getString());
                }
            }
            System.out.println(line);
        }
        for (NodeIterator children = node.getNodes(); children.hasNext();) {
            print(children.nextNode());
        }
    }
}
