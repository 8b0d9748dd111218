-- Tables of the text-search service for the CLOUDSCAPE type (Derby). Statements end with ';'.

-- The pool of hit tables: a null TS marks a free table, else the time it was claimed.
CREATE TABLE ICMSTJCRTSTABLES (
   NAME VARCHAR(128) NOT NULL PRIMARY KEY,
   TS TIMESTAMP
);

-- One row per index (workspace): FLAG 1 while a worker holds its claim, CHECKPT the last
-- checkpoint. The fourth column is the one createIndexSQL fills with null; nothing reads it.
CREATE TABLE ICMSTJCRTSINDEXES (
   WSID INTEGER NOT NULL PRIMARY KEY,
   FLAG SMALLINT NOT NULL DEFAULT 0,
   CHECKPT TIMESTAMP,
   INFO VARCHAR(254)
);

-- Events waiting to be taken into an index.
CREATE TABLE ICMSTJCRTSPENDING (
   TS TIMESTAMP NOT NULL,
   DOCID VARCHAR(254) NOT NULL,
   WSID INTEGER NOT NULL,
   ACT INTEGER NOT NULL,
   PARENTID VARCHAR(254)
);

-- Events that failed, with the stack trace (cut to 3000 characters).
CREATE TABLE ICMSTJCRTSERRORS (
   TS TIMESTAMP NOT NULL,
   DOCID VARCHAR(254),
   WSID INTEGER,
   PARENTID VARCHAR(254),
   ACT INTEGER NOT NULL,
   MSG VARCHAR(3000)
);

-- The repository's nodes per workspace: item id and its uuid as bytes.
CREATE TABLE ICMSTJCRWSNODES (
   WSID INTEGER NOT NULL,
   IID VARCHAR(254) NOT NULL,
   UUID VARCHAR(64) FOR BIT DATA,
   PRIMARY KEY (WSID, IID)
);
