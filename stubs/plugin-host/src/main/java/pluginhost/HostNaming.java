/*
 * Part of the plug-in host stand-in: the application server's JNDI context, reduced to lookup of
 * what the host bound (its data source). Named in java.naming.factory.initial by the host.
 */
package pluginhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class HostNaming implements InitialContextFactory
{
    private static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

    static void bind(String name, Object value)
    {
        BOUND.put(name, value);
    }

    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        InvocationHandler handler = (proxy, method, args) -> invoke(proxy, method, args, environment);
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
                handler);
    }

    private static Object invoke(Object proxy, Method method, Object[] args, Hashtable<?, ?> environment) throws Exception
    {
        switch (method.getName())
        {
            case "lookup":
                Object value = BOUND.get(String.valueOf(args[0]));
                if (value == null)
                {
                    throw new NameNotFoundException(String.valueOf(args[0]));
                }
                return value;
            case "close":
                return null;
            case "getEnvironment":
                return environment == null ? new Hashtable<>() : environment.clone();
            case "toString":
                return "host context " + BOUND.keySet();
            case "hashCode":
                return System.identityHashCode(BOUND);
            case "equals":
                return proxy == args[0];
            default:
                throw new OperationNotSupportedException(method.getName());
        }
    }
}
