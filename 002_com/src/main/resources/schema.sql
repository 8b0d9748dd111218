-- The plug-in's database (DB2; the host stand-in runs it on H2 in DB2 mode at each start).

-- GenerateDocSeqNumber: SELECT NEXT VALUE FOR db2admin.generateDocSequenceNo from sysibm.dual
CREATE SCHEMA db2admin;
CREATE SEQUENCE db2admin.generateDocSequenceNo START WITH 1;
CREATE SCHEMA sysibm;
CREATE TABLE sysibm.dual (dummy CHAR(1));
INSERT INTO sysibm.dual VALUES ('X');
