package com.ibm.icm.jcr;

import com.ibm.icm.ICMProperties;
import com.ibm.icm.i18n.I18NMessages;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.RepositoryException;

/**
 * The main class of the Java Content Repositories API implementation for Content Manager.
 * <br>
 * It is a singleton and is responsible for loading and maintaining Repository instances.
 */
public final class RepositoryFactory {


    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    private static final Logger logger = I18NMessages.getLogger(RepositoryFactory.class);


    private static final String ERROR_REPOSITORY_NOT_FOUND = "RT7507E";

    private static final String ERROR_REPOSITORY_EXISTS = "RT7506E";

    private static final String ERROR_REPOSITORY_NAME = "RT7504E";

    /**
     * The class name of the repository class that the repository factory will create
     */
    private static final String REPOSITORY_CLASS_NAME = "com.ibm.icm.jcr.RepositoryImpl";

    /**
     * Any one of these characters anywhere in a name makes isValidRepositoryName reject it.
     */
    private static final String INVALID_NAME_CHARACTERS = "%/?:#";

    /**
     * Created when the class loads. Every static method locks on this instance while deciding
     * whether init has run.
     */
    private static final RepositoryFactory repositoryFactory = new RepositoryFactory();


    //
    // Instance Members:
    //

    private Method destroyRepositoryMethod;

    /**
     * Both reflective handles are set only by init, and addRepository and removeRepository invoke
     * them after their own init check.
     */
    private Method getRepositoryMethod;

    /**
     * key = repository name
     * value = the Repository instance
     * Synchronized, so that lookups outside the factory lock do not race with adds and removes.
     */
    private final Map repositories = Collections.synchronizedMap(new HashMap(1));

    /**
     * Set from jcr.repository.name in init. removeRepository refuses this name, and
     * getRepository(String) sends it to the default lookup.
     */
    private String defaultRepositoryName;

    private String persistenceDirectory;

    /**
     * Set only after every repository has loaded. If init throws, it stays false and the next
     * static call runs init again.
     */
    private boolean isInitialized;


    /**
     * The constructor is private so no-one else can create a RepositoryFactory.
     */
    private RepositoryFactory() {
    }


    /**
     * Loads the default repository from the ICM properties, then tries each *.properties file in
     * icm.config.file.dir. Callers hold the factory lock. Reflection and I/O failures come out as
     * a RepositoryException with message RT7508E and the original exception as its cause.
     */
    private void init() throws RepositoryException {
        try {
            // Drops what an earlier init registered before it failed, so a retry can succeed.
            repositories.clear();
            if (logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, I18NMessages.getMessage("RT7512I"));

            //
            // Clone the ICM properties so that we can
            // add the multiple repository specific
            // properties.
            //
            final Properties properties = (Properties) ICMProperties.getICMProperties().clone();

            //
            // Load the default repository via reflection.
            //
            final Class c = Class.forName(REPOSITORY_CLASS_NAME);
            // RepositoryImpl is reached only through reflection. It must declare a static
            // getRepository(Properties), because invoke is given a null target.
            getRepositoryMethod = c.getDeclaredMethod("getRepository", new Class[]{Properties.class});
            // destroy takes no arguments and is invoked on a repository instance in
            // removeRepository.
            destroyRepositoryMethod = c.getDeclaredMethod("destroy", new Class[]{});

            final String repositoryName = properties.getProperty("jcr.repository.name");
            // The default name must be valid before any repository is created. Otherwise init
            // fails with RT7504E.
            if (isValidRepositoryName(repositoryName))
                defaultRepositoryName = repositoryName;
            else
                throw new RepositoryException(I18NMessages.formatMessage(ERROR_REPOSITORY_NAME,
                        new String[]{repositoryName}));
            final Repository defaultRepository = (Repository) getRepositoryMethod.invoke(null, new Object[]{properties});
            repositories.put(defaultRepository.getName(), defaultRepository);

            //
            // Create named repositories.
            //
            persistenceDirectory = properties.getProperty("icm.config.file.dir");
            if (logger.isLoggable(Level.FINEST))
                logger.log(Level.FINEST, "init(): Loading repositories from directory: " + persistenceDirectory);
            final File persistenceDir = new File(persistenceDirectory);
            final File[] files = persistenceDir.listFiles(new FileFilter() {
                public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, 5724-E76 and 5724-E77, (C) Copyright Example Vendor 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

                // Accepts plain files whose text after the last '.' is "properties", except
                // icm.properties. With no dot, lastIndexOf gives -1 and the whole name is
                // compared, so a file named just "properties" is accepted.
                @Override
                public boolean accept(final File file) {
                    if (file.isDirectory()) return false;
                    if (file.getName().equals("icm.properties")) return false;
                    final int index = file.getName().lastIndexOf(".");
                    final String extension = file.getName().substring(index + 1);
                    if (extension.equals("properties")) return true;
                    return false;
                }
            });
            // listFiles returns null when the path is not a directory or cannot be read. That case
            // is raised as an IOException and reported as RT7508E below.
            if (files == null)
                throw new IOException(I18NMessages.formatMessage("RT7508E",
                        new Object[]{IOException.class.getName(), persistenceDir.getAbsolutePath()}));
            // listFiles gives no fixed order. When two files name the same repository, which one
            // triggers RepositoryExistsException can vary between runs.
            for (int i = 0; i < files.length; i++) {
                final File file = files[i];
                final InputStream fis = new BufferedInputStream(new FileInputStream(file));
                // Each file gets its own properties, with the default repository's as defaults, so
                // no key leaks into the next file and a file without a repository name is skipped.
                final Properties repositoryProperties = new Properties(properties);
                // Loaded before the two forced values below, so a file cannot override the root
                // node uuid or the root workspace name.
                try {
                    repositoryProperties.load(fis);
                } finally {
                    fis.close();
                }

                // force root node uuid and root workspace name.
                repositoryProperties.setProperty("jcr.rootnodeuuid",
                        "_6QR_0048AAQUGF0A1T2A_18L");
                repositoryProperties.setProperty("jcr.rootworkspacename",
                        "ROOTWORKSPACE");

                if (repositoryProperties.containsKey("jcr.repository.name")) {
                    //
                    // Create its repository.
                    //
                    final String name = repositoryProperties.getProperty("jcr.repository.name");
                    if (isValidRepositoryName(name)) {
                        // A name that is already registered, including the default one, aborts
                        // init.
                        if (repositories.containsKey(name))
                            throw new RepositoryExistsException(I18NMessages.formatMessage(ERROR_REPOSITORY_EXISTS,
                                    new String[]{name}));
                        if (logger.isLoggable(Level.INFO))
                            logger.log(Level.INFO, "init", I18NMessages.formatMessage("RT7511I", new Object[]{name}));
                        final Repository namedRepository = (Repository) getRepositoryMethod.invoke(null, new Object[]{repositoryProperties});
                        repositories.put(namedRepository.getName(), namedRepository);
                    } else
                        throw new RepositoryException(I18NMessages.formatMessage(ERROR_REPOSITORY_NAME,
                                new String[]{name}));
                }
            }
            isInitialized = true;
            if (logger.isLoggable(Level.INFO))
                logger.log(Level.INFO, I18NMessages.getMessage("RT7513I"));
        } catch (final IOException io) {
            final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                    new Object[]{io.getClass().getName(), io.getLocalizedMessage()}));
            re.initCause(io);
            throw re;
        } catch (final ClassNotFoundException cnfe) {
            final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                    new Object[]{cnfe.getClass().getName(), cnfe.getLocalizedMessage()}));
            re.initCause(cnfe);
            throw re;
        } catch (final NoSuchMethodException nsme) {
            final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                    new Object[]{nsme.getClass().getName(), nsme.getLocalizedMessage()}));
            re.initCause(nsme);
            throw re;
        } catch (final IllegalAccessException iae) {
            final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                    new Object[]{iae.getClass().getName(), iae.getLocalizedMessage()}));
            re.initCause(iae);
            throw re;
        } catch (final InvocationTargetException ite) {
            // Unwraps the reflection wrapper so the message names the failure raised inside
            // RepositoryImpl. A root exception carried by a RepositoryException is reported in
            // preference to it.
            final Throwable t = ite.getCause();
            if (t instanceof RepositoryException) {
                final Exception e = ((RepositoryException) t).getRootException();
                if (e != null) {
                    final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                            new Object[]{e.getClass().getName(), e.getLocalizedMessage()}));
                    re.initCause(e);
                    throw re;
                }
            }
            final RepositoryException re = new RepositoryException(I18NMessages.formatMessage("RT7508E",
                    new Object[]{t.getClass().getName(), t.getLocalizedMessage()}));
            re.initCause(t);
            throw re;
        }
    }


    /**
     * Adds the repository to this object's list of ICM jcr's.
     * <p/>
     * {@link RepositoryPermission permission} must be granted to execute this method.
     *
     * @param properties The properties with which to create the repository.
     * @return The created repository.
     * @throws SecurityException   If the process does not have permission to add a repository.
     * @throws RepositoryException If the repository could not be created.
     */
    public static Repository addRepository(final Properties properties) throws SecurityException, RepositoryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "addRepository: ", properties);

        // Lazy init under the lock. The lock is released before the permission check and before
        // the repository is created.
        synchronized (repositoryFactory) {
            if (!repositoryFactory.isInitialized)
                repositoryFactory.init();
        }

        final SecurityManager sm = System.getSecurityManager();
        // The permission is checked only when a SecurityManager is installed.
        if (sm != null) sm.checkPermission(RepositoryPermission.ADD_REPOSITORY_PERMISSION);
        final String repositoryName = properties.getProperty("jcr.repository.name");
        // Validated before anything is created, so an invalid name leaves the map unchanged.
        if (!isValidRepositoryName(repositoryName))
            throw new RepositoryException(I18NMessages.formatMessage(ERROR_REPOSITORY_NAME,
                    new String[]{repositoryName}));
        try {
            final Repository repository;
            synchronized (repositoryFactory) {
                // Creation and registration share one lock. A name that is registered already, the
                // default one included, is refused.
                if (repositoryFactory.repositories.containsKey(repositoryName))
                    throw new RepositoryExistsException(I18NMessages.formatMessage(ERROR_REPOSITORY_EXISTS,
                            new String[]{repositoryName}));
                repository = (Repository) repositoryFactory.getRepositoryMethod.invoke(null, new Object[]{properties});
                repositoryFactory.repositories.put(repositoryName, repository);
            }
            if (logger.isLoggable(Level.FINER))
                logger.log(Level.FINER, "addRepository: ", repository);
            return repository;
        } catch (final IllegalAccessException iae) {
            // Reflection failures are wrapped directly, with no RT message.
            throw new RepositoryException(iae);
        } catch (final InvocationTargetException ite) {
            throw new RepositoryException(ite);
        }
    }


    /**
     * Removes the repository from this object's list of repositories. <p/> The
     * repository must be an existing repository owned by this object, and must
     * not be the default repository.
     * <p/>
     * {@link RepositoryPermission permission} must be granted to execute this
     * method.
     *
     * @throws SecurityException           If the process does not have permission to remove a
     *                                     repository.
     * @throws RepositoryNotFoundException If no repository by the specified name exists.
     * @throws RepositoryException         If the repository could not be removed.
     */
    public static void removeRepository(final Repository repository) throws SecurityException, RepositoryNotFoundException, RepositoryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "removeRepository: ", repository);

        synchronized (repositoryFactory) {
            if (!repositoryFactory.isInitialized)
                repositoryFactory.init();
        }

        final SecurityManager sm = System.getSecurityManager();
        if (sm != null) sm.checkPermission(RepositoryPermission.REMOVE_REPOSITORY_PERMISSION);

        // repository must not be null.
        final String name = repository.getName();
        // The default repository is never removed. Trying reports RT7504E.
        if (name.equals(repositoryFactory.defaultRepositoryName)) {
            throw new RepositoryException(I18NMessages.formatMessage(ERROR_REPOSITORY_NAME,
                    new String[]{name}));
        }

        if (repositoryFactory.repositories.containsKey(name)) {
            try {
                synchronized (repositoryFactory) {
                    // Checked again under the lock, so that two removals cannot both destroy it.
                    if (!repositoryFactory.repositories.containsKey(name))
                        throw new RepositoryNotFoundException(I18NMessages.formatMessage(ERROR_REPOSITORY_NOT_FOUND,
                                new String[]{name}));
                    // destroy runs before removal, so if it throws, the repository stays
                    // registered.
                    repositoryFactory.destroyRepositoryMethod.invoke(repository, new Object[]{});
                    repositoryFactory.repositories.remove(name);
                }
            } catch (final IllegalAccessException iae) {
                throw new RepositoryException(iae);
            } catch (final InvocationTargetException ite) {
                throw new RepositoryException(ite);
            }
        } else {
            throw new RepositoryNotFoundException(I18NMessages.formatMessage(ERROR_REPOSITORY_NOT_FOUND,
                    new String[]{name}));
        }
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "removeRepository: ");
    }


    /**
     * Gets the repository with the specified name.   <p/>
     * If the default repository name is specified then this method returns the default repository.
     *
     * @return A non-null <code>Repository</code> instance.
     * @throws RepositoryNotFoundException If no repository by the specified name
     *                                     exists.
     * @throws RepositoryException         If the name is invalid, or if another
     *                                     error occurred.
     */
    public static Repository getRepository(final String name) throws RepositoryNotFoundException, RepositoryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepository: ", name);

        synchronized (repositoryFactory) {
            if (!repositoryFactory.isInitialized)
                repositoryFactory.init();
        }

        if (!isValidRepositoryName(name))
            throw new RepositoryException(I18NMessages.formatMessage(ERROR_REPOSITORY_NAME,
                    new String[]{name}));

        final Repository repository;
        // After a successful init, defaultRepositoryName is non-null, so this equals call cannot
        // throw.
        if (repositoryFactory.defaultRepositoryName.equals(name)) {
            repository = getRepository();
        } else {
            repository = (Repository) repositoryFactory.repositories.get(name);
            if (repository == null) throw new RepositoryNotFoundException(I18NMessages.formatMessage(ERROR_REPOSITORY_NOT_FOUND,
                    new String[]{name}));
        }
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepository: ", repository);
        return repository;
    }


    /**
     * Gets the default repository.
     *
     * @return The *default* repository.
     */
    public static Repository getRepository() throws RepositoryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepository: ", repositoryFactory.defaultRepositoryName);

        synchronized (repositoryFactory) {
            if (!repositoryFactory.isInitialized)
                repositoryFactory.init();
        }

        final Repository repository = (Repository) repositoryFactory.repositories.get(repositoryFactory.defaultRepositoryName);
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepository: ", repository);
        return repository;
    }


    /**
     * Gets all of the repositories that this factory knows about.
     *
     * @return A non-null array of <code>Repository</code> instances.
     * @throws RepositoryException If the repositories could not be loaded.
     */
    public static Repository[] getRepositories() throws RepositoryException {
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepositories: ");

        synchronized (repositoryFactory) {
            if (!repositoryFactory.isInitialized)
                repositoryFactory.init();
        }
        if (logger.isLoggable(Level.FINER))
            logger.log(Level.FINER, "getRepositories: ", repositoryFactory.repositories.values());
        // Returns a new array, so later adds or removes do not change it.
        return (Repository[]) repositoryFactory.repositories.values().toArray(new Repository[0]);
    }


    /**
     * Rejects null, whitespace-only names, names longer than 255 characters and names containing
     * any of % / ? : #. Example: "main repo" passes, while "a/b" and "   " fail. The length is
     * measured before trimming.
     */
    private static boolean isValidRepositoryName(final String name) {
        if ((name == null) || (name.trim().equals("")) || name.length() > 255) return false;

        //
        // No invalid characters allowed.
        //
        for (int i = 0; i < name.length(); ++i)
            if (INVALID_NAME_CHARACTERS.indexOf(name.charAt(i)) > -1) return false;

        return true;
    }

}
