package com.ibm.icm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings of the default repository: the resource icm.properties, where a system property
 * of the same name (java -Dkey=value) overrides a key.
 */
public final class ICMProperties
{
    private static Properties properties;

    private ICMProperties()
    {
    }

    public static synchronized Properties getICMProperties()
    {
        if (properties == null)
        {
            Properties p = new Properties();
            try (InputStream in = ICMProperties.class.getResourceAsStream("/icm.properties"))
            {
                if (in != null)
                {
                    p.load(in);
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("icm.properties cannot be read", e);
            }
            for (String key : p.stringPropertyNames())
            {
                p.setProperty(key, System.getProperty(key, p.getProperty(key)));
            }
            properties = p;
        }
        return properties;
    }
}
