package com.ibm.icm.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Loggers and the texts of the message keys, read from the resource bundle
 * com.ibm.icm.i18n.ICMMessages. formatMessage fills the {0}, {1}... placeholders of a text
 * with java.text.MessageFormat; a key that the catalogue lacks stands for its own text.
 */
public final class I18NMessages
{
    private static final String BUNDLE_NAME = "com.ibm.icm.i18n.ICMMessages";

    private I18NMessages()
    {
    }

    public static Logger getLogger(Class c)
    {
        return Logger.getLogger(c.getName());
    }

    public static String getMessage(String key)
    {
        try
        {
            return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * @param args the placeholder values; null when the text has none
     */
    public static String formatMessage(String key, Object[] args)
    {
        return MessageFormat.format(getMessage(key), args == null ? new Object[0] : args);
    }
}
