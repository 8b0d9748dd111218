/*
 * Stand-in for the content-engine API (com.filenet.api.core), which cannot be had here: a folder with its properties, the documents filed in it and, for a case folder, its case comments.
 */
package com.filenet.api.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.filenet.api.collection.DocumentSet;
import com.filenet.api.constants.AutoUniqueName;
import com.filenet.api.constants.DefineSecurityParentage;

public class Folder extends StoredObject
{
    private final Map<String, Document> contained = new LinkedHashMap<>();
    private final List<String> caseComments = new ArrayList<>();

    public Folder(String id, String className, ObjectStore store, Map<String, String> properties)
    {
        super(id, className, store, properties);
    }

    public DocumentSet get_ContainedDocuments()
    {
        return new DocumentSet(new ArrayList<>(contained.values()));
    }

    /** Prepares filing the document here; saving the returned relationship files it. */
    public ReferentialContainmentRelationship file(Document document, AutoUniqueName autoUniqueName,
            String containmentName, DefineSecurityParentage parentage)
    {
        return new ReferentialContainmentRelationship(this, document,
                containmentName != null ? containmentName : document.containmentName());
    }

    /** Files the document under the name, made unique within this folder; returns the name used. */
    String contain(Document document, String name)
    {
        String unique = name;
        for (int i = 1; contained.containsKey(unique); i++)
        {
            unique = name + " (" + i + ")";
        }
        contained.put(unique, document);
        return unique;
    }

    public List<String> getCaseComments()
    {
        return caseComments;
    }

    public void addCaseComment(String text)
    {
        caseComments.add(text);
    }
}
