/*
 * Part of the plug-in host stand-in: the application server's JNDI context, reduced to lookup of
 * what the host bound (its data source). Named in java.naming.factory.initial by the host.
 */
package pluginhost;

import java.lang.reflect.InvocationHandler;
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
        InvocationHandler handler = (proxy, method, args) -> {
            if (!method.getName().equals("lookup"))
            {
                throw new OperationNotSupportedException(method.getName());
            }
            Object value = BOUND.get(String.valueOf(args[0]));
            if (value == null)
            {
                throw new NameNotFoundException(String.valueOf(args[0]));
            }
            return value;
        };
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
                handler);
    }
}
