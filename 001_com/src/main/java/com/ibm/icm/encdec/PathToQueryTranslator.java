package com.ibm.icm.encdec;

/**
 * Turns an encoded path into a query path: a location path whose steps are separated by
 * '/' ('//' selects descendants) and are each an XML name with at most one sibling index
 * "[n]", n from 1. The path is returned as it is once it has been checked.
 */
public final class PathToQueryTranslator
{
    PathToQueryTranslator()
    {
    }

    public String translatePathName(String path) throws EncoderDecoderException
    {
        if ("/".equals(path))
        {
            return path;
        }
        String[] steps = path.split("/", -1);
        int first = path.startsWith("//") ? 2 : path.startsWith("/") ? 1 : 0;
        for (int i = first; i < steps.length; i++)
        {
            String step = steps[i];
            // one empty step between two names is the descendant separator "//"
            if (step.length() == 0 && i > first && steps[i - 1].length() > 0 && i < steps.length - 1)
            {
                continue;
            }
            int index = step.indexOf('[');
            String name = index < 0 ? step : step.substring(0, index);
            if (!SerializationEncoderDecoder.isXmlName(name)
                    || (index >= 0 && !step.substring(index).matches("\\[[1-9][0-9]*\\]")))
            {
                throw new EncoderDecoderException("step \"" + step + "\" of path " + path
                        + " is not a name with an optional index [n]");
            }
        }
        return path;
    }
}
