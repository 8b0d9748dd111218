/*
 * Imports system-view XML documents into the default repository's workspace and checks the
 * resulting nodes and properties, conflict reports, visitor callbacks, node type sorting and tree
 * logging. A @BeforeAll step logs in once, keeps the workspace in a static field and registers the
 * node type test:doc, which several tests import against. Each test then calls target() to add a
 * fresh child of the root, so documents imported by different tests never meet by path. The node,
 * prop, type and uuid helpers build the XML by string concatenation, and importXml hands it to
 * Workspace.importSysView.
 */
package com.ibm.icm.jcr.serialization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.icm.jcr.BinaryValue;
import com.ibm.icm.jcr.NodeInfoImpl;
import com.ibm.icm.jcr.Repository;
import com.ibm.icm.jcr.RepositoryFactory;
import com.ibm.icm.jcr.Workspace;
import com.ibm.icm.jcr.nodetype.IndexDefInfo;
import com.ibm.icm.jcr.nodetype.NodeDefInfo;
import com.ibm.icm.jcr.nodetype.NodeType;
import com.ibm.icm.jcr.nodetype.NodeTypeInfo;
import com.ibm.icm.jcr.nodetype.NodeTypeManager;
import com.ibm.icm.jcr.nodetype.NodeTypeManagerImpl;
import com.ibm.icm.jcr.nodetype.PropertyDefInfo;
import com.ibm.icm.jcr.serialization.event.ImportConflictEvent;
import com.ibm.icm.jcr.serialization.event.ImportConflictResult;
import com.ibm.icm.jcr.serialization.event.ImportEvent;
import com.ibm.icm.jcr.serialization.event.ImportEventListener;
import com.ibm.icm.jcr.serialization.event.ImportEventResult;
import com.ibm.icm.jcr.serialization.event.ImportEventType;
import com.ibm.icm.jcr.serialization.event.ImportSkipReservedEventListener;
import com.ibm.icm.jcr.serialization.handler.SysViewContentHandler;
import com.ibm.icm.jcr.serialization.visitor.ImportVisitor;
import com.ibm.icm.jcr.serialization.visitor.ItemVisitor;
import com.ibm.icm.jcr.serialization.visitor.VisitorException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.jcr.ItemExistsException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.SimpleCredentials;
import javax.jcr.Value;
import javax.jcr.nodetype.ConstraintViolationException;
import javax.jcr.nodetype.NoSuchNodeTypeException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.helpers.DefaultHandler;

/**
 * System-view import into the default repository's workspace, each test under a node of its own.
 */
class SysViewImportTest {

    /**
     * These are base UUIDs. The conflict test appends the target path to them to keep them unique
     * per test, while the replacement test imports UX twice as it stands.
     */
    private static final String UX = "uuid-x", UY = "uuid-y";

    /**
     * Every login in these tests uses this one credential with an empty password.
     */
    private static final SimpleCredentials USER = new SimpleCredentials("tester", new char[0]);

    private static Workspace workspace;

    /**
     * This counter is shared by every call to target() across the class and gives node names t1,
     * t2 and so on.
     */
    private static int count;

    /** The node type test:doc, defined through the info classes. */
    @BeforeAll
    static void defineNodeType() throws Exception {
        // Login happens once here, and the workspace it returns serves every test except the one
        // with its own repository.
        workspace = (Workspace) RepositoryFactory.getRepository().login(USER).getWorkspace();
        NodeTypeManager types = (NodeTypeManager) workspace.getNodeTypeManager();
        // A null second argument gives no supertypes; sortsSavedNodeTypesAfterTheTypesTheyNeed
        // passes a supertype array in this place instead.
        NodeTypeInfo doc = types.createNodeType("test:doc", null);
        // The type numbers follow the order 1 string, 2 binary, 3 long. So tags and label are
        // strings, codes and size are longs, and content is binary, and only tags and codes allow
        // several values.
        types.addPropertyDefinition(doc, propertyDef("tags", 1, true));
        types.addPropertyDefinition(doc, propertyDef("codes", 3, true));
        types.addPropertyDefinition(doc, propertyDef("size", 3, false));
        types.addPropertyDefinition(doc, propertyDef("content", 2, false));
        types.addPropertyDefinition(doc, propertyDef("label", 1, false));
        // The only child definition allows a child named page of type nt:default, so
        // nodeTypeDefinitionsAreEnforced expects a child named chapter to be refused.
        NodeDefInfo page = new NodeDefInfo();
        page.setName("page");
        page.setDefaultNodeTypeName("nt:default");
        page.addRequiredNodeTypeName("nt:default");
        types.addChildNodeDefinition(doc, page);
        // Saving registers the type so that imported documents can name it in jcr:nodeType.
        types.saveNodeType(doc);
    }

    private static PropertyDefInfo propertyDef(String name, int type, boolean multiple) {
        PropertyDefInfo info = new PropertyDefInfo();
        info.setName(name);
        info.setRequiredType(type);
        info.setMultiplesAllowed(multiple);
        return info;
    }

    /** A fresh node under the root to import into. */
    private static String target() throws Exception {
        // The pre-increment makes the first target /t1.
        String name = "t" + (++count);
        ((com.ibm.icm.jcr.Node) workspace.getNodeByAbsPath("/")).addNode(name, "nt:default", false, false);
        return "/" + name;
    }

    /**
     * The sv namespace is declared on every node element, and the body parts are joined in the
     * given order, so the caller controls where jcr:nodeType falls among the properties.
     */
    private static String node(String name, String... body) {
        return "<sv:node xmlns:sv=\"http://www.jcp.org/jcr/sv/1.0\" sv:name=\"" + name + "\">" + String.join("", body) + "</sv:node>";
    }

    /**
     * The type is given without the pt: prefix, which is added here, and each value becomes its
     * own sv:value element, in order.
     */
    private static String prop(String name, String type, String... values) {
        StringBuilder b = new StringBuilder("<sv:property sv:name=\"" + name + "\" sv:type=\"pt:" + type + "\">");
        for (String value : values) {
            b.append("<sv:value>").append(value).append("</sv:value>");
        }
        return b.append("</sv:property>").toString();
    }

    /**
     * The node type travels as an ordinary jcr:nodeType string property, so its position in the
     * body depends on where the caller puts it.
     */
    private static String type(String type) {
        return prop("jcr:nodeType", "string", type);
    }

    private static String uuid(String uuid) {
        return prop("jcr:uuid", "string", uuid);
    }

    /**
     * The XML is encoded as UTF-8, and the false flag, the listener and the visitor pass straight
     * through to importSysView; listener and visitor may be null.
     */
    private static void importXml(Workspace into, String path, String xml, ImportEventListener listener, ItemVisitor visitor) throws RepositoryException {
        into.importSysView(path, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, listener, visitor);
    }

    private static void importXml(String path, String xml, ImportEventListener listener) throws RepositoryException {
        importXml(workspace, path, xml, listener, null);
    }

    private static String string(Node node, String property) throws RepositoryException {
        return node.getProperty(property).getString();
    }

    /** Records the conflicts it is told of and answers skip or fail. */
    private static final class Listener implements ImportEventListener {
        /**
         * This holds every ImportEventResult reported as a failure, in the order reported.
         */
        final List<ImportEventResult> failures = new ArrayList<>();

        /**
         * This is the answer importFailure returns, and the conflict test sets it before each
         * import to take first the failing path and then the skipping one.
         */
        boolean skip;

        /**
         * The result is recorded before answering, so it is collected whether the import then
         * skips or throws.
         */
        public boolean importFailure(String uuid, String path, ImportEventType type, ImportEventResult result) {
            failures.add(result);
            return skip;
        }

        public void importSuccess(String uuid, String path, ImportEventType type, ImportEventResult result) {
        }
    }

    @Test
    void importsTypedMultiValuedAndBinaryProperties() throws Exception {
        String t = target();
        // The mimeType attribute on the value must survive onto the BinaryValue, and the Base64
        // text must decode to the bytes checked below.
        String binary = "<sv:property sv:name=\"content\" sv:type=\"pt:binary\"><sv:value mimeType=\"text/plain\">SGVsbG8=</sv:value></sv:property>";
        // jcr:uuid and tags come before jcr:nodeType here, so properties other than binaries are
        // accepted ahead of the type.
        importXml(t, node("doc", uuid("uuid-doc"), prop("tags", "string", "a", "b"), type("test:doc"), prop("codes", "long", "1", "2", "3"),
                prop("size", "long", "42"), binary,
                node("page", type("nt:default"), prop("due", "date", "2006-03-31T17:00:00.000+01:00"), prop("done", "boolean", "true"),
                        prop("labels", "string", "x", "y"))), null);

        Node doc = workspace.getNodeByUuid("uuid-doc");
        assertEquals(t + "/doc", doc.getPath());
        assertEquals("test:doc", doc.getNodeType().getName());
        Value[] tags = doc.getProperty("tags").getValues();
        assertEquals("a,b", tags[0].getString() + "," + tags[1].getString());
        Value[] codes = doc.getProperty("codes").getValues();
        assertEquals(3, codes.length);
        // Type code 3 is long, matching pt:long in the document.
        assertEquals(3, codes[2].getType());
        assertEquals("3", codes[2].getString());
        assertEquals("42", string(doc, "size"));
        Value content = doc.getProperty("content").getValues()[0];
        assertArrayEquals("Hello".getBytes(StandardCharsets.UTF_8), content.getStream().readAllBytes());
        assertEquals("text/plain", ((BinaryValue) content).getMimeType());
        Node page = doc.getNode("page");
        // Type code 5 is date.
        assertEquals(5, page.getProperty("due").getValues()[0].getType());
        assertEquals("true", string(page, "done"));
        assertEquals(2, page.getProperty("labels").getValues().length);
    }

    @Test
    void anEmptyValueOfAMultiValuedNumberAddsNoValue() throws Exception {
        String t = target();
        // The empty middle value must be dropped, not stored, leaving only 1 and 3.
        String codes = prop("codes", "long", "1", "", "3");
        importXml(t, node("before", codes, type("test:doc")), null);
        // The same property comes before jcr:nodeType in one document and after it in the other,
        // so the empty value must be dropped on both paths.
        importXml(t, node("after", type("test:doc"), codes), null);
        for (String name : new String[] {"before", "after"}) {
            Value[] values = workspace.getNodeByAbsPath(t + "/" + name).getProperty("codes").getValues();
            // This expects 2,3: two values, the second being 3.
            assertEquals("2,3", values.length + "," + values[1].getString(), name);
        }
    }

    @Test
    void nodeTypeDefinitionsAreEnforced() throws Exception {
        String t = target();
        // size is declared long, so the non-numeric value big must be refused with a message
        // starting RT7005E.
        ConstraintViolationException wrongType = assertThrows(ConstraintViolationException.class,
                () -> importXml(t, node("a", type("test:doc"), prop("size", "string", "big")), null));
        assertTrue(wrongType.getMessage().startsWith("RT7005E"), wrongType.getMessage());
        // test:doc declares no property named other.
        assertThrows(ConstraintViolationException.class, () -> importXml(t, node("b", type("test:doc"), prop("other", "string", "x")), null));
        // test:doc allows only a child named page.
        assertThrows(ConstraintViolationException.class, () -> importXml(t, node("c", type("test:doc"), node("chapter", type("nt:default"))), null));
    }

    @Test
    void spillsLargeBinariesToFilesWhenEnabled(@TempDir Path dir) throws Exception {
        // A second repository named files is set up to spill binary values to files in the JUnit
        // temporary directory.
        Properties properties = new Properties();
        properties.setProperty("jcr.repository.name", "files");
        properties.setProperty("jcr.binaryvaluefile.enabled", "true");
        properties.setProperty("jcr.binaryvaluefile.dir", dir.toString());
        Repository repository = RepositoryFactory.addRepository(properties);
        try {
            // This is 100 KiB of seeded random bytes, large enough that a spill file is expected.
            byte[] data = new byte[100 * 1024];
            new Random(1).nextBytes(data);
            List<String> seen = new ArrayList<>();
            ItemVisitor visitor = new ItemVisitor() {
                public void visit(Node node) {
                }

                // The visitor runs during the import, so listing the directory here shows any
                // temporary file that exists at that moment.
                public void visit(Property property) {
                    for (File file : dir.toFile().listFiles()) {
                        seen.add(file.getName());
                    }
                }
            };
            Workspace files = (Workspace) repository.login(USER).getWorkspace();
            String binary = prop("data", "binary", Base64.getMimeEncoder().encodeToString(data));
            importXml(files, "/", node("big", type("nt:default"), binary), null, visitor);
            // At least one temporary file with this name prefix must have existed during the
            // import.
            assertTrue(seen.stream().anyMatch(name -> name.startsWith("ICM_JCR_BV")), seen.toString());
            // After the import the directory is empty, yet the value below must still read back
            // every byte.
            assertEquals(0, dir.toFile().listFiles().length);
            assertArrayEquals(data, files.getNodeByAbsPath("/big").getProperty("data").getValues()[0].getStream().readAllBytes());
            // A binary before the node type is refused, and its temporary file removed.
            RepositoryException early = assertThrows(RepositoryException.class, () -> importXml(files, "/", node("early", binary, type("nt:default")), null, null));
            assertTrue(early.getMessage().contains("SER3003E"), early.getMessage());
            assertEquals(0, dir.toFile().listFiles().length);
        } finally {
            // The repository is removed in finally so that a failed assertion does not leave the
            // extra repository registered.
            RepositoryFactory.removeRepository(repository);
        }
    }

    @Test
    void replacesNodesOfTheSamePathAndUuid() throws Exception {
        String t = target();
        importXml(t, node("doc", uuid(UX), type("nt:default"), prop("a", "string", "1"), prop("b", "string", "2")), null);
        importXml(t, node("plain", type("nt:default"), prop("x", "long", "1")), null);
        Node doc = workspace.getNodeByAbsPath(t + "/doc");

        // Reimporting the same UUID at the same path replaces the properties, so a becomes 3 and b
        // disappears.
        importXml(t, node("doc", uuid(UX), type("nt:default"), prop("a", "string", "3")), null);
        // Without a UUID, plain is matched by path, and x becomes 2.
        importXml(t, node("plain", type("nt:default"), prop("x", "long", "2")), null);
        // The node is the same object as before, so the existing node is updated, not recreated.
        assertSame(doc, workspace.getNodeByUuid(UX));
        assertEquals("3", string(doc, "a"));
        assertThrows(PathNotFoundException.class, () -> doc.getProperty("b"));
        assertEquals("2", string(workspace.getNodeByAbsPath(t + "/plain"), "x"));
    }

    @Test
    void reportsEachConflictToTheListener() throws Exception {
        String t = target();
        importXml(t, node("x", uuid(UX + t), type("nt:default"), prop("p", "string", "old")), null);
        importXml(t, node("y", uuid(UY + t), type("nt:default")), null);
        Listener listener = new Listener();
        // There are three conflicts: x with a new UUID at an existing path, y with its old UUID
        // but another node type, and n naming a type that does not exist.
        String[] documents = {node("x", uuid("other" + t), type("nt:default")), node("y", uuid(UY + t), type("test:doc")),
            node("n", type("no:such"))};
        // These are the exceptions expected for each document, by index, when the listener answers
        // false.
        List<Class<? extends Throwable>> failures = List.of(ItemExistsException.class, SerializationException.class, NoSuchNodeTypeException.class);
        // Each document is imported twice, first failing and then skipped, so each result appears
        // twice in the expected list.
        for (int i = 0; i < documents.length; i++) {
            String document = documents[i];
            listener.skip = false;
            assertThrows(failures.get(i), () -> importXml(t, document, listener));
            listener.skip = true;
            importXml(t, document, listener);
        }
        assertEquals(List.of(ImportEventResult.UUID_CONFLICT, ImportEventResult.UUID_CONFLICT, ImportEventResult.NODE_TYPE_CONFLICT,
                ImportEventResult.NODE_TYPE_CONFLICT, ImportEventResult.NO_SUCH_NODE_TYPE, ImportEventResult.NO_SUCH_NODE_TYPE), listener.failures);
        // Skipping left x with its old property.
        assertEquals("old", string(workspace.getNodeByUuid(UX + t), "p"));
        // The skipped node with the unknown type was never created.
        assertFalse(workspace.getNodeByAbsPath(t).hasNode("n"));

        // Without replacing, an existing path or UUID is a conflict too.
        listener.failures.clear();
        Node parent = workspace.getNodeByAbsPath(t);
        // x reuses an existing path with no UUID, and w takes a new path but reuses x's UUID.
        for (String document : new String[] {node("x", type("nt:default")), node("w", uuid(UX + t), type("nt:default"))}) {
            listener.skip = false;
            // Driven through SerializationUtil.parse, the conflict surfaces as
            // SerializationException.
            assertThrows(SerializationException.class, () -> parse(parent, document, listener));
            listener.skip = true;
            parse(parent, document, listener);
        }
        assertEquals(List.of(ImportEventResult.ITEM_EXISTS_BY_PATH, ImportEventResult.ITEM_EXISTS_BY_PATH, ImportEventResult.ITEM_EXISTS_BY_UUID,
                ImportEventResult.ITEM_EXISTS_BY_UUID), listener.failures);
        // The skipped w was not created.
        assertFalse(parent.hasNode("w"));
    }

    /**
     * The import runs on SysViewContentHandler through SerializationUtil.parse instead of
     * importSysView, with false as the handler's last argument.
     */
    private static void parse(Node root, String xml, ImportEventListener listener) throws RepositoryException {
        SerializationUtil.parse(new SysViewContentHandler(root, listener, false), new DefaultHandler(),
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void skipsReplacingReservedNodes() throws Exception {
        String t = target();
        importXml(t, node("reserved", uuid("r" + t), type("nt:default"), prop("p", "string", "kept")), null);
        importXml(t, node("open", uuid("o" + t), type("nt:default")), null);
        // Only the path t/reserved is listed as reserved.
        ImportSkipReservedEventListener listener = new ImportSkipReservedEventListener(List.of(t + "/reserved"));

        // The UUID conflict at the reserved path is skipped, so p keeps the value kept.
        importXml(t, node("reserved", uuid("new" + t), type("nt:default"), prop("p", "string", "replaced")), listener);
        assertEquals("kept", string(workspace.getNodeByUuid("r" + t), "p"));
        // open is not listed, so the same kind of conflict there is not skipped and throws.
        assertThrows(ItemExistsException.class, () -> importXml(t, node("open", uuid("new" + t), type("nt:default")), listener));
    }

    @Test
    void visitorsSeeAndRejectItems() throws Exception {
        String t = target();
        List<String> started = new ArrayList<>();
        List<ImportEvent> finished = new ArrayList<>();
        ImportVisitor visitor = new ImportVisitor() {
            public void visit(Node node) throws VisitorException {
                // A VisitorException on a node drops that node.
                if (node.toString().endsWith("/rejected")) {
                    throw new VisitorException("rejected");
                }
            }

            public void visit(Property property) throws VisitorException {
                // A VisitorException on a property leaves that property out while its node stays.
                if (property.toString().endsWith("/secret")) {
                    throw new VisitorException("secret");
                }
            }

            public void fireImportNodeStarted(ImportConflictEvent event) {
                started.add(event.getNodeInfo().getPath());
            }

            public void fireImportNodeFinished(ImportEvent event) {
                finished.add(event);
            }
        };
        importXml(workspace, t, node("v", type("nt:default"), prop("keep", "string", "1"), prop("secret", "string", "2"),
                node("rejected", type("nt:default"), node("inner", type("nt:default"))), node("kept", type("nt:default"))), null, visitor);

        Node v = workspace.getNodeByAbsPath(t + "/v");
        assertEquals("1", string(v, "keep"));
        assertThrows(PathNotFoundException.class, () -> v.getProperty("secret"));
        assertFalse(v.hasNode("rejected"));
        assertTrue(v.hasNode("kept"));
        // The start event fires for rejected but not for inner, so the children of a rejected node
        // are never started.
        assertEquals(List.of(t + "/v", t + "/v/rejected", t + "/v/kept"), started);
        // Exactly one finished event is expected for the whole import.
        assertEquals(1, finished.size());
    }

    @Test
    void resolvesConflictsOnTheWorkspace() throws Exception {
        String t = target();
        importXml(t, node("x", uuid("c" + t), type("nt:default")), null);
        // The same UUID at the same path gives NONE.
        assertArrayEquals(new ImportConflictResult[] {ImportConflictResult.NONE},
                ImportConflictEvent.resolveConflict(workspace, new NodeInfoImpl("c" + t, t + "/x", "nt:default")));
        // The same UUID under a different parent gives PARENT.
        assertArrayEquals(new ImportConflictResult[] {ImportConflictResult.PARENT},
                ImportConflictEvent.resolveConflict(workspace, new NodeInfoImpl("c" + t, "/elsewhere/x", "nt:default")));
        // A different UUID at an existing path gives UUID, and the result carries the existing
        // node's info, checked below.
        ImportConflictResult mine = ImportConflictEvent.resolveConflict(workspace, new NodeInfoImpl("another", t + "/x", "nt:default"))[0];
        assertEquals(ImportConflictResult.UUID, mine);

        // Another thread's conflict leaves this thread's existing node as it was; no node found gives none.
        String u = target();
        importXml(u, node("x", uuid("c" + u), type("nt:default")), null);
        String[] other = new String[1];
        Thread thread = new Thread(() -> {
            try {
                other[0] = ImportConflictEvent.resolveConflict(workspace, new NodeInfoImpl("another", u + "/x", "nt:default"))[0].getExistingNodeInfo().getPath();
            } catch (RepositoryException e) {
                throw new IllegalStateException(e);
            }
        });
        thread.start();
        // join makes the thread's write to other[0] visible here.
        thread.join();
        assertEquals(List.of(u + "/x", t + "/x"), List.of(other[0], mine.getExistingNodeInfo().getPath()));
        // A UUID and path with no node yield a result whose existing node info is null.
        assertNull(ImportConflictEvent.resolveConflict(workspace, new NodeInfoImpl("none", "/none", "nt:default"))[0].getExistingNodeInfo());
    }

    @Test
    void sortsSavedNodeTypesAfterTheTypesTheyNeed() throws Exception {
        NodeTypeManagerImpl types = (NodeTypeManagerImpl) workspace.getNodeTypeManager();
        types.saveNodeType(types.createNodeType("eng:base", null));
        // eng:doc takes eng:base as its supertype.
        types.saveNodeType(types.createNodeType("eng:doc", new javax.jcr.nodetype.NodeType[] {types.getNodeType("eng:base")}));
        NodeTypeInfo folder = types.createNodeType("eng:folder", null);
        NodeDefInfo child = new NodeDefInfo();
        child.setName("*");
        // Children of eng:folder default to and require eng:doc, so eng:folder needs eng:doc.
        child.setDefaultNodeTypeName("eng:doc");
        child.addRequiredNodeTypeName("eng:doc");
        types.addChildNodeDefinition(folder, child);
        types.saveNodeType(folder);

        // The types are given in reverse of the needed order, and sorting must place each one
        // after the types it needs.
        javax.jcr.nodetype.NodeType[] sorted = {types.getNodeType("eng:folder"), types.getNodeType("eng:doc"), types.getNodeType("eng:base")};
        SerializationUtil.sortNodeTypes(sorted);
        assertEquals("[eng:base, eng:doc, eng:folder]", List.of(sorted).toString());
    }

    @Test
    void sortsNodeTypesThatNeedEachOtherOrHaveAChildWithoutDefaultType() throws Exception {
        NodeTypeManagerImpl types = (NodeTypeManagerImpl) workspace.getNodeTypeManager();
        // ping and pong default their children to each other, forming a cycle, and loose has no
        // default child type.
        for (String[] type : new String[][] {{"eng:ping", "eng:pong"}, {"eng:loose", null}, {"eng:pong", "eng:ping"}}) {
            NodeTypeInfo info = types.createNodeType(type[0], null);
            NodeDefInfo child = new NodeDefInfo();
            child.setName("*");
            child.setDefaultNodeTypeName(type[1]);
            types.addChildNodeDefinition(info, child);
            types.saveNodeType(info);
        }
        javax.jcr.nodetype.NodeType[] given = {types.getNodeType("eng:ping"), types.getNodeType("eng:loose"), types.getNodeType("eng:pong")};
        javax.jcr.nodetype.NodeType[] sorted = given.clone();
        // The sort runs under a preemptive ten-second limit, so a sort that loops on the cycle
        // fails instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> SerializationUtil.sortNodeTypes(sorted));
        // Order is not checked here, and Set.of throws on duplicate elements, so this also shows
        // no type is lost or repeated.
        assertEquals(Set.of(given), Set.of(sorted));
    }

    @Test
    void savedNodeTypesKeepTheirFlagsAndIndexDefinitions() throws Exception {
        NodeTypeManagerImpl types = (NodeTypeManagerImpl) workspace.getNodeTypeManager();
        NodeTypeInfo indexed = types.createNodeType("eng:indexed", null);
        indexed.setTextSearchable(true);
        indexed.setInLeafTree(true);
        for (String name : new String[] {"byTitle", "byDate"}) {
            IndexDefInfo index = new IndexDefInfo();
            index.setName(name);
            types.addIndexDefinition(indexed, index);
        }
        types.saveNodeType(indexed);
        NodeTypeInfo sub = types.createNodeType("eng:subindexed", new javax.jcr.nodetype.NodeType[] {types.getNodeType("eng:indexed")});
        // An empty index definition is added to the subtype only.
        types.addIndexDefinition(sub, new IndexDefInfo());
        types.saveNodeType(sub);

        assertEquals(2, types.getNodeType("eng:indexed").getDeclaredIndexDefs().length);
        assertEquals(1, types.getNodeType("eng:subindexed").getDeclaredIndexDefs().length);
        // Two declared on the supertype plus one on the subtype give three, so index definitions
        // are inherited.
        assertEquals(3, types.getNodeType("eng:subindexed").getIndexDefs().length);
        String t = target();
        importXml(t, node("i", type("eng:indexed")), null);
        NodeType type = (NodeType) workspace.getNodeByAbsPath(t + "/i").getNodeType();
        // Both flags read back through the type of a node imported with it.
        assertTrue(type.isTextSearchable() && type.isInLeafTree());
        // The subtype reports false for text search even though its supertype sets it.
        assertFalse(types.getNodeType("eng:subindexed").isTextSearchable());
    }

    @Test
    void dumpsTheTreeOfAnImportedNode() throws Exception {
        String t = target();
        // tags is multi-valued and label single-valued in test:doc.
        importXml(t, node("shelf", type("test:doc"), prop("tags", "string", "oak", "pine"), prop("label", "string", "Shelf 9")), null);
        Logger logger = Logger.getLogger(SerializationUtil.class.getName());
        List<Object> logged = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                // Only the first parameter of each record is kept.
                logged.add(record.getParameters()[0]);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        logger.addHandler(handler);
        // The logger is opened to FINEST for the call, and the level and handler are reset in
        // finally.
        logger.setLevel(Level.FINEST);
        try {
            // absent is not a property of the node.
            SerializationUtil.dumpTree(workspace.getNodeByAbsPath(t + "/shelf"), new String[] {"tags", "label", "absent"});
        } finally {
            logger.setLevel(null);
            logger.removeHandler(handler);
        }
        // The first record gives the path. The second lists the requested properties that exist,
        // in the order asked, with multiple values in brackets and strings in single quotes.
        assertEquals(List.of(t + "/shelf", " {tags=['oak','pine'], label='Shelf 9'}"), List.of(logged.get(0), logged.get(1).toString()));
    }
}
